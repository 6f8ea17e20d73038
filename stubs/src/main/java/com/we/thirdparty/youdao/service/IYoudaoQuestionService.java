package com.we.thirdparty.youdao.service;

import com.we.thirdparty.youdao.dto.question.LearnByAnalogyResult;
import com.we.thirdparty.youdao.dto.question.OCRQuestionResult;
import com.we.thirdparty.youdao.dto.question.QuestionDto;
import com.we.thirdparty.youdao.params.question.LearnByAnalogyParam;
import com.we.thirdparty.youdao.params.question.OCRParam;

/**
 * Stand-in for the Youdao question service (com.we.thirdparty.youdao): OCR of a page image and
 * "learn by analogy" recommendations.
 */
public interface IYoudaoQuestionService {

    OCRQuestionResult ocrImage(OCRParam param);

    LearnByAnalogyResult<QuestionDto> learnByAnalogy(LearnByAnalogyParam param);
}
