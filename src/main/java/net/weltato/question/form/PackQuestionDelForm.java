/*
 * Identifies one relation under a master question to remove.
 */
package net.weltato.question.form;

import java.io.Serializable;

import lombok.Data;

/**
 * 删除组题关联表单
 */
@Data
public class PackQuestionDelForm implements Serializable {

    private long masterId;//母题（组题）id

    private long slaveId;//从题（组题）id，为0时按第三方试题id查找

    private String thirdPartyId;//第三方试题id

    private Integer source;//第三方类型
}
