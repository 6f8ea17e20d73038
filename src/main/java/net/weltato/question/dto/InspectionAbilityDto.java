/*
 * Transfer copy of one row from the inspection-ability dictionary, with its creator, timestamps
 * and soft-delete flag.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 考查能力
 */
@Data
public class InspectionAbilityDto implements Serializable {
    private long id;
    private String name;//考查能力名称
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
}
