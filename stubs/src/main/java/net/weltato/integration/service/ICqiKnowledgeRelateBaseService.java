package net.weltato.integration.service;

import java.util.List;

import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.dto.CqiKnowledgeRelateExtDto;

/**
 * Stand-in for the platform's question / third-party knowledge relation service (net.weltato.integration).
 */
public interface ICqiKnowledgeRelateBaseService {

    /** Stores relations given as CqiKnowledgeRelateDto or any bean with questionId, thirdpartyId, thirdpartyType; returns them with ids. */
    List<CqiKnowledgeRelateDto> batchAdd(List<?> relates);

    /** Removes all relations of a question; the number removed. */
    int deleteByQuestionId(Long questionId);

    /** Removes one question's relation to one knowledge point of one type. */
    Boolean deleteById(Long questionId, String thirdpartyId, int thirdpartyType);

    List<CqiKnowledgeRelateDto> listByQuestionId(Long questionId);

    /** The relations of these questions that have the given type. */
    List<CqiKnowledgeRelateDto> listByQuestions(List<Long> questionIds, int thirdpartyType);

    /** The knowledge points related to these questions, with their details. */
    List<CqiKnowledgeRelateExtDto> getKnowledgeInfo(List<Long> questionIds);
}
