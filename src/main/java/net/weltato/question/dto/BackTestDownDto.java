/*
 * Holds a list of back-test questions with a page size, type and paper name; Lombok generates
 * accessors, equality and toString.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BackTestDownDto implements Serializable {

    private static final long serialVersionUID = -6805171943921398543L;

    List<BackTestQuestionDto> backTestQuestionDtos;
    private String pageSize;
    private String type;
    public String paperName;

}
