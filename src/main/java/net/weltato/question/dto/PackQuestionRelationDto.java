package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * ClassName: PackQuestionRelationDto
 * Function: 问题主从关联
 */
@Data
public class PackQuestionRelationDto implements Serializable {
    /**
     * 主键
     */
    private Long id;
    /**
     * 整合包关联项ID
     */
    private long masterId;
    /**
     * 问题id
     */
    private long slaveId;
    /**
     * 关联类型
     */
    private int relevance;
    /**
     * 整合包问题详情表id
     */
    private long masterQuestionId;
    /**
     * 问题详情表id
     */
    private long slaveQuestionId;
    /**
     * 从题第三方类型
     */
    private int slaveThirdpartyType;
    /**
     * 拓展：删除标记
     */
    private boolean deleteMark;
    /**
     * 拓展：应用code
     */
    private long appId;
    /**
     * 拓展：创建人code
     */
    private long createrId;
    /**
     * 拓展：使用范围
     */
    private int useRange;
}
