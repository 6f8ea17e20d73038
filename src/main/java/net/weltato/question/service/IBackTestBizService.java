package net.weltato.question.service;

import java.util.List;

import net.weltato.question.dto.BackTestQuestionDto;
import net.weltato.question.param.BackTestQuestionAddParam;

/**
 * Business operations for back-test papers, keyed by the original library id.
 */
public interface IBackTestBizService {

    //根据原始PdfId查询题目基本信息
    List<BackTestQuestionDto> listQuestion(long originalId);


    /**
     * 模拟试卷下载
     * @param originalId
     * @param fileType
     * @param type
     * @param userId
     * @return
     */
    Object down(long originalId, String fileType, String type, Long userId);


    /**
     * 保存自选 （自动组卷）
     * @param addParam
     */
    void save(BackTestQuestionAddParam addParam);

}
