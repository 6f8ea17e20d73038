/*
 * Transfer copy of a paper type name that is offered for one term, with its creator, timestamps
 * and soft-delete flag.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 试卷包-试卷类型
 */
@Data
public class PackPaperTypeDto implements Serializable {
    private Long id;
    private String paperType;//试卷类型名称
    private Long termId;//学段id
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
}
