package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 试卷包-试卷类型 (真题包子类型): a paper type name offered for packs of one term (学段);
 * pt_topic_pack.paper_type holds the id of a row here.
 */
@Entity
@Table(name = "pt_paper_type")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class PackPaperTypeEntity extends BaseEntity {

    /**
     * 试卷类型名称
     */
    @Column
    private String paperType;

    /**
     * 学段id
     */
    @Column
    private Long termId;
}
