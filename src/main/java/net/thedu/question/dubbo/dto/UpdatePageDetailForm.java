/*
 * Serializable Dubbo argument that carries one page id and that page's new scaling ratio, which is
 * kept as a string.
 */
package net.thedu.question.dubbo.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Dubbo 试卷页修改表单：页面缩放比例
 */
@Data
public class UpdatePageDetailForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;//页面id

    private String scalingRatio;//缩放比例
}
