/*
 * Serializable Dubbo argument that names one pack by id and carries the source id and cutting
 * state to record on it.
 */
package net.thedu.question.dubbo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Dubbo 试卷包修改表单：记录采卷（来源）id和切题状态
 */
@Data
public class TopicPackUpdateDubboForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;//试卷包id

    private Long sourceId;//来源（采卷）id

    private Integer cuttingState;//切题状态
}
