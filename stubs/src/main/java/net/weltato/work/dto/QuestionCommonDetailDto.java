package net.weltato.work.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import net.weltato.common.question.dto.FileDto;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;

/**
 * Stand-in for the platform's common question detail (net.weltato.work): a question as shown in a
 * work, with its order number and score there, its texts, knowledge points and abilities.
 */
@Data
public class QuestionCommonDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The question's id. */
    private Long id;

    /** The question's id in its source bank (the same as id for platform questions). */
    private Long questionId;

    /** The work the order number and score belong to, when read through a work. */
    private Long workId;

    private int orderNumber;

    /** See ThirdpartTypeEnum; 0 for a platform question. */
    private int thirdpartyType;

    private String thirdPartyId;

    private long subjectId;

    private int questionType;

    private int difficulty;

    /** Difficulty label code. */
    private String diffCode;

    /** Label codes of the question (its difficulty code). */
    private List<String> labelList = new ArrayList<>();

    private String content;

    private FileDto stem;

    private FileDto answer;

    private FileDto analysis;

    /** Full score (in the work when read through one). */
    private Double score;

    /** Score of the practice variant. */
    private Double lxScore;

    private List<Long> knowledgeIds = new ArrayList<>();

    private List<ThirdpartyKnowledgeDto> thirdpartyKnowledgeDtos;

    private List<QuestionAbilityRelateDto> questionAbilityDtoList;
}
