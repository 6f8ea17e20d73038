package net.weltato.question.service;

import com.we.thirdparty.youdao.dto.question.LearnByAnalogyResult;
import com.we.thirdparty.youdao.params.question.LearnByAnalogyParam;

import java.util.List;

import net.weltato.common.question.param.ThirdPartyConditionForm;
import net.weltato.question.dto.OcrBizDto;
import net.weltato.question.param.LearnByAnalogyForm;
import net.weltato.question.param.OcrForm;

/**
 * OCR of a pack page image into pack questions, and "learn by analogy" recommendations.
 */
public interface ITopicPackOcrBizService {

    /**
     * Questions of a page: the stored ones, or those recognised from the page image when none is
     * stored yet.
     */
    List<OcrBizDto> ocrImageBiz(OcrForm form);

    /**
     * Recommended similar questions, saved locally and marked when already related to the master
     * question.
     */
    Object learnByAnalogy(LearnByAnalogyForm form);

    /**
     * Recommended similar questions as the third-party service returns them; never null.
     */
    LearnByAnalogyResult learnByAnalogyNew(LearnByAnalogyParam param);

    /**
     * The third-party condition (term, subject, source type) under which OCR questions are saved.
     */
    ThirdPartyConditionForm getThirdPartyConditionForm(OcrForm form);
}
