package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 问题主从关联: relates a master pack question (pt_question row) to a slave question, with the kind of
 * relation and where the slave may be used. Fields are boxed so that unset ones stay out of a lookup by
 * example.
 */
@Entity
@Table(name = "pt_question_relation")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class PackQuestionRelationEntity extends BaseEntity {

    /**
     * 主题目(试卷包题目pt_question)id
     */
    @Column
    private Long masterId;

    /**
     * 从题目(试卷包题目pt_question)id
     */
    @Column
    private Long slaveId;

    /**
     * 关联类型
     */
    @Column
    private Integer relevance;

    /**
     * 主题目题库id
     */
    @Column
    private Long masterQuestionId;

    /**
     * 从题目题库id
     */
    @Column
    private Long slaveQuestionId;

    /**
     * 从题第三方类型
     */
    @Column
    private Integer slaveThirdpartyType;

    /**
     * 使用范围：1课前2课后3都包含
     */
    @Column
    private Integer useRange;
}
