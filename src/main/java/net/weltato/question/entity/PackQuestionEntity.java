/*
 * JPA-annotated entity for pt_question rows tying a question to a page and an app; Lombok supplies
 * accessors and equality that includes BaseEntity fields.
 */
package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 专题包的题目实体
 */

@Entity
@Table(name = "pt_question")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class PackQuestionEntity extends BaseEntity {

    //题目id
    @Column
    private long questionId;

    //页面ID
    @Column
    private long pageId;

    //  app_id
    @Column
    private long appId;

    //扩展字段(test ues)
    @Column
    private String extendJson;

    //考查能力(1识记、2理解、3运用、4分析、5评价、6创造)
    @Column
    private Integer inspectionAbility;

    /**
     * Free-form string; unlike the primitive id fields, which read 0 when unset, this and
     * inspectionAbility can be null.
     */
    @Column
    private String position;


}
