package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 考查能力字典 (1识记、2理解、3运用、4分析、5评价、6创造): pt_question.inspection_ability holds the id of a row
 * here.
 */
@Entity
@Table(name = "pt_inspection_ability")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class InspectionAbilityEntity extends BaseEntity {

    /**
     * 能力名称
     */
    @Column
    private String name;
}
