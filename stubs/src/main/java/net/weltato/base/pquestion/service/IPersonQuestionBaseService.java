package net.weltato.base.pquestion.service;

import net.weltato.base.pquestion.dto.PsersonQuestionDto;

import java.util.List;

/**
 * Stand-in for the platform's personal question base service (net.weltato.base.pquestion).
 */
public interface IPersonQuestionBaseService {

    /** The question with this id, or null. */
    PsersonQuestionDto get(Long id);

    /** Stores a new question under the next id and returns it. */
    PsersonQuestionDto add(PsersonQuestionDto question);

    /** Replaces the stored question with the same id; returns 1 if it existed, else 0. */
    int update(PsersonQuestionDto question);

    /** All held questions, by id. */
    List<PsersonQuestionDto> listAll();
}
