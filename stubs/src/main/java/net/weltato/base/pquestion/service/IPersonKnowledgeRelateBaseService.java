package net.weltato.base.pquestion.service;

import net.weltato.base.pquestion.dto.PersonKnowledgeRelateDto;
import net.weltato.base.pquestion.param.PersonKnowledgeRelateAddParam;

import java.util.List;

/**
 * Stand-in for the platform's question-knowledge relation service (net.weltato.base.pquestion).
 */
public interface IPersonKnowledgeRelateBaseService {

    /** The knowledge relations of the question, oldest first. */
    List<PersonKnowledgeRelateDto> listByQuestionId(Long questionId);

    /** Removes one relation; returns 1 if it existed, else 0. */
    int delete(Long id);

    /** Removes every relation of the question; returns how many were removed. */
    int deleteByQuestionId(Long questionId);

    /** Stores the relations and returns them with their ids. */
    List<PersonKnowledgeRelateDto> addBatch(List<PersonKnowledgeRelateAddParam> list);
}
