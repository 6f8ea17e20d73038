/*
 * Serializable Dubbo argument that identifies a question on a third-party source by its id there
 * and the type of that source.
 */
package net.thedu.question.dubbo.param;

import java.io.Serializable;

import lombok.Data;

/**
 * Dubbo 举一反三参数：按第三方试题查找本平台试题（属性名与 net.weltato.question.param.LearnByAnalogyParam 相同）
 */
@Data
public class LearnByAnalogyParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thirdPartyId;//第三方试题id

    private Integer thirdPartyType;//第三方类型
}
