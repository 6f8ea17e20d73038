/*
 * Carries one pack question as a single serializable unit: flat keys and flags, plus nested
 * question detail, knowledge, ability and relation data. Lombok @Data generates getters, setters,
 * equals, hashCode and toString over every field, so adding a field also changes equality and
 * printed output. Unset primitive fields read as 0 or false. Boxed fields such as relevance,
 * relevanceId, inspectionAbility and slaveThirdpartyType stay null, so only they can tell "absent"
 * apart from 0.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import net.weltato.common.question.dto.AbilityMethodStructureDto;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;

/**
 * ClassName: PackQuestionDto
 * Function: 整合包问题
 */
@Data
public class PackQuestionDto implements Serializable {
    /**
     * 主键
     */
    private long id;
    /**
     * 问题id
     */
    private long questionId;
    /**
     * 页面id
     */
    private long pageId;
    /**
     * 删除标记
     */
    private boolean deleteMark;
    /**
     * 应用code
     */
    private long appId;
    /**
     * 扩展内容 json格式
     */
    private String extendJson;
    /**
     * 创建人id
     */
    private long createrId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 修改时间
     */
    private Date updateTime;
    /**
     * 类型
     */
    private Long relevance;
    /**
     * 关联id
     */
    private Long relevanceId;
    /**
     * 问题详细信息
     */
    private QuestionDetailDto questionDetailDto;
    /**
     * 知识点
     */
    private List<NodeBaseDto> knowledgeDtos;
    /**
     * 第三方系统知识点
     */
    private List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos;
    /**
     * 考查能力
     */
    private Long inspectionAbility;
    /**
     * Plain text with no logic of its own. Nothing in this class keeps it consistent with
     * inspectionAbility or inspectionAbilityDto, so whoever fills the object sets each one
     * separately.
     */
    private String inspectionAbilityName;
    /**
     * 学习力
     */
    private List<QuestionAbilityRelateDto> studyAbility;
    /**
     * 考查能力详情
     */
    private AbilityMethodStructureDto inspectionAbilityDto;
    /**
     * 问题主从关联关联关系主键
     */
    private long masterId;
    /**
     * 问题从主关联关系主键
     */
    private long slaveId;
    /**
     * 从题第三方类型
     */
    private Integer slaveThirdpartyType;
    /**
     * 拓展：题型位置信息
     */
    private String position;
    /**
     * 使用范围
     */
    private int useRange;
}
