package net.weltato.common.question.service;

import net.weltato.common.question.dto.CqQuestionDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * Stand-in for the platform's common question base service (net.weltato.common.question): lists
 * the base rows of the questions held by QuestionBaseService.
 */
@Service
public class CqQuestionBaseService {

    @Autowired
    private QuestionBaseService questionBaseService;

    /** All held questions; the condition (only ever new Object()) sets no filter. */
    public List<CqQuestionDto> listAll(Object condition) {
        return questionBaseService.listAllBase();
    }
}
