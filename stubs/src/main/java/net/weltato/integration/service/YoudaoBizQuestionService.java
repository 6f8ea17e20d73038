package net.weltato.integration.service;

import com.we.core.common.exception.impl.BusinessException;
import com.we.thirdparty.youdao.dto.question.ORCQuestion;
import com.we.thirdparty.youdao.dto.question.QuestionDto;

import net.weltato.common.question.dto.CqQuestionDto;
import net.weltato.common.question.param.ThirdPartyConditionForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's Youdao question business service (net.weltato.integration): a small
 * working replacement that keeps a platform copy of each OCR-recognised question (through
 * ThirdpartyQuestionYoudaoSaveService).
 */
@Service
public class YoudaoBizQuestionService {

    @Autowired
    private ThirdpartyQuestionYoudaoSaveService thirdpartyQuestionYoudaoSaveService;

    /** Saves the question recognised by OCR; a result without a question is refused with BusinessException. */
    public CqQuestionDto saveOCRQuestion(ORCQuestion question, ThirdPartyConditionForm condition) {
        if (question == null || question.getDetail() == null) {
            throw new BusinessException("OCR result holds no question");
        }
        QuestionDto detail = question.getDetail();
        if (detail.getId() == null) {
            detail.setId(question.getId());
        }
        return thirdpartyQuestionYoudaoSaveService.dumpedQuestionBiz(detail, condition);
    }
}
