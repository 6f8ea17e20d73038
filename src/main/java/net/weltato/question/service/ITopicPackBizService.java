/*
 * Declares the business operations on topic packs, covering their lifecycle, file imports, exam
 * analysis and downloads. Forms carry input, Page arguments drive paging and DTOs return the
 * results.
 */
package net.weltato.question.service;

import com.we.core.db.page.Page;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.weltato.common.question.dto.TopicPackInfoDto;
import net.weltato.question.dto.ExamAnalyzeDto;
import net.weltato.question.dto.TopicPackDownDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.dto.TranscriptsImportDto;
import net.weltato.question.form.TopicPackAddForm;
import net.weltato.question.form.TopicPackSelectForm;
import net.weltato.question.form.TopicPackUpdateForm;
import net.weltato.question.param.DataBoardBaseParam;

import org.springframework.web.multipart.MultipartFile;

public interface ITopicPackBizService {

    TopicPackDto insertTopicPack(TopicPackAddForm topicPackAddForm);

    List<TopicPackDto> listTopicPack(Page listPage, TopicPackSelectForm selectForm);

    /**
     * Returns the add-form type, so a fetched pack has the same shape as creation input; the id is
     * a primitive long, so passing a null Long fails on unboxing.
     */
    TopicPackAddForm topicPackDetail(long id);

    boolean topicPackDelete(Long id);

    boolean topicPackUpdate(TopicPackUpdateForm updateForm);

    /**
     * Callers must handle the IO and reflection exceptions this method declares.
     */
    boolean topicPackImport(MultipartFile file, Long teacherId)throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;

    /**
     * 成绩导入并提交异步计算
     * @param transcriptsImportDto
     * @param appId
     * @param userId
     * @return
     */
    String transcriptsImport(TranscriptsImportDto transcriptsImportDto, Long appId, Long userId);

    boolean addTopicPdf(TopicPackUpdateForm updateForm );

    List<ExamAnalyzeDto> queryList(Page page, TopicPackSelectForm selectForm);

    /**
     * Returns Object, so callers must check its runtime type.
     */
    Object down(TopicPackDownDto topicPackDownDto);

    List<TopicPackInfoDto> selectDtoByParam(DataBoardBaseParam schoolTopicParam);
}
