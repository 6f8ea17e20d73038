package net.weltato.identify.service;

import com.we.thirdparty.youdao.dto.question.OneQuestionResult;

import java.util.List;

import net.weltato.identify.param.WorkOcrOneParam;

/**
 * Stand-in for the platform's question identify service (net.weltato.identify).
 */
public interface IIdentifyTopicDubboService {

    /** One result per image of the request. */
    List<OneQuestionResult> ocrNewImages(WorkOcrOneParam param);

    /** Recognition state of a question's images: 0 not recognised, 2 recognised. */
    Integer getPqQuestionImageState(Long questionId);

    /** The platform questions linked with a (personal) question. */
    long[] getCqQuestionsByPqQuestionId(Long pqQuestionId);
}
