/*
 * Builds answers straight from the request: ocrImage puts the trimmed q in an img tag, as a URL
 * when it starts with http and otherwise as base64 PNG data, and gives the question, detail and
 * template one name-based UUID without dashes. A blank q fails in ocrImage but gives
 * learnByAnalogy an empty list.
 */
package com.we.thirdparty.youdao.service;

import com.we.core.common.exception.impl.BusinessException;
import com.we.thirdparty.youdao.dto.question.LearnByAnalogyResult;
import com.we.thirdparty.youdao.dto.question.OCRQuestionData;
import com.we.thirdparty.youdao.dto.question.OCRQuestionResult;
import com.we.thirdparty.youdao.dto.question.ORCQuestion;
import com.we.thirdparty.youdao.dto.question.QuestionDto;
import com.we.thirdparty.youdao.params.question.LearnByAnalogyParam;
import com.we.thirdparty.youdao.params.question.OCRParam;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the Youdao question service (com.we.thirdparty.youdao), a host that is not rebuilt: no
 * recognition is done. OCR answers with one question per image given, whose content is that image;
 * "learn by analogy" recommends the question text it is given. Ids are derived from the input, so the
 * same input gives the same ids.
 */
@Service
public class YoudaoQuestionService implements IYoudaoQuestionService {

    @Override
    public OCRQuestionResult ocrImage(OCRParam param) {
        if (param == null || param.getQ() == null || param.getQ().trim().isEmpty()) {
            throw new BusinessException("OCR: no image given");
        }
        String image = param.getQ().trim();
        String id = idOf(image);

        QuestionDto detail = new QuestionDto();
        detail.setId(id);
        detail.setContent(image.startsWith("http") ? "<img src=\"" + image + "\"/>"
                : "<img src=\"data:image/png;base64," + image + "\"/>");

        ORCQuestion question = new ORCQuestion();
        question.setId(id);
        question.setDetail(detail);

        OCRQuestionData data = new OCRQuestionData();
        data.setTemplateId("tpl-" + id);
        data.setQuestions(new ArrayList<>(Collections.singletonList(question)));

        OCRQuestionResult result = new OCRQuestionResult();
        result.setData(data);
        return result;
    }

    @Override
    public LearnByAnalogyResult<QuestionDto> learnByAnalogy(LearnByAnalogyParam param) {
        if (param == null) {
            throw new BusinessException("learnByAnalogy: no request");
        }
        List<QuestionDto> questions = new ArrayList<>();
        if (param.getQ() != null && !param.getQ().trim().isEmpty()) {
            QuestionDto question = new QuestionDto();
            question.setId(idOf(param.getQ().trim()));
            question.setContent(param.getQ().trim());
            questions.add(question);
        }
        LearnByAnalogyResult<QuestionDto> result = new LearnByAnalogyResult<>();
        result.setSessionId(param.getSessionInfo());
        result.setUserId(param.getUserInfo());
        result.setRecQuestions(questions);
        return result;
    }

    private static String idOf(String input) {
        return UUID.nameUUIDFromBytes(input.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
