package net.weltato.question.service;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import net.weltato.question.dto.TranscriptAndTopicPackDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.dto.TranscriptsImportDto;
import net.weltato.question.form.TopicPackSelectForm;
import net.weltato.question.param.ExamSessionParamPack;

/**
 * Storage, status and report operations for transcripts tied to a topic pack.
 */
public interface ITranscriptService {

    /**
     * 列表查询
     * @param page
     * @param topicPackId 考试包id
     * @return
     */
    List<TranscriptDto> findList(Page page, Long topicPackId);

    /**
     * 获取
     * @param id
     * @return
     */
    TranscriptDto getOne (Long id);

    /**
     * 更新状态
     * @param transcriptId
     * @param status 1 未开始 2 解析中 3 结束 -1 失败
     */
    void updateTranscriptStatus(Long transcriptId, Integer status, boolean savePdf, boolean saveDoc);


    /**
     * Status update for async callbacks; unlike updateTranscriptStatus it takes no flags for data
     * or topic pack updates.
     */
    void updateTranscriptStatusCallback(Long transcriptId, Integer status);


    /**
     * 删除成绩单
     * @param id
     */
    int delete(Long id);

    /**
     * 成绩单处理
     * @param transcriptTitles 头信息
     * @param transcriptRows 内容
     * @param paramDto 处理参数
     * @param appId 应用id
     * @param userId 教师id
     * @param dto 成绩单
     */
    void dateProcessing(List<Map<String, Object>> transcriptTitles, List<Map<String, Object>> transcriptRows,
                        TranscriptsImportDto paramDto, Long appId, Long userId, TranscriptDto dto);

    /**
     * 学生报告
     * @param transcriptId
     * @return
     */
    String downStudentReport(long transcriptId);

    /**
     * Same as downStudentReport, but limited to one class.
     */
    String downClassStudentReport(long transcriptId, long classId);

    /**
     * 成绩单基本信息
     * @param transcriptId
     * @return
     */
    TranscriptAndTopicPackDto getHeaderDetails(Long transcriptId);

    /**
     * 成绩单考试门数大于1的报告
     * @param paramDto 生成报告参数
     * @return
     */
    Integer examSession(ExamSessionParamPack paramDto);
}
