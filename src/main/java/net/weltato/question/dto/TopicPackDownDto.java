/*
 * Pairs a topic pack id with a list of extended question details; Lombok generates accessors and
 * equality.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TopicPackDownDto implements Serializable {

    private static final long serialVersionUID = -6805171943921398543L;

    private long topicPackId;
    List<QuestionCommonDetailExtendDto> workDetail;

}
