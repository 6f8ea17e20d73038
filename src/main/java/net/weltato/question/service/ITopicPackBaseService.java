/*
 * Declares the persistence contract for topic packs. It covers paged listing and exam analysis
 * queries filtered by a select form, and status, source and flag updates on one pack. It also
 * offers a lookup by id and data-board queries driven by a shared base param.
 */
package net.weltato.question.service;

import com.we.core.db.interfaces.IDtoBaseService;
import com.we.core.db.page.Page;

import java.util.List;

import net.weltato.common.question.dto.TopicPackInfoDto;
import net.weltato.question.dto.ExamAnalyzeDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.form.TopicPackSelectForm;
import net.weltato.question.param.DataBoardBaseParam;

/**
 * 套远程 基本服务
 * ITopicPackBaseService.java
 */
public interface ITopicPackBaseService extends IDtoBaseService<TopicPackDto> {
	
	/**
	 * The page bounds the rows and the form supplies the filters.
	 */
	List<TopicPackDto> listTopicPack( Page page, TopicPackSelectForm topicPackSelectForm);

    /**
     * Restricted to packs whose transcripts have the given report status, as well as the form filters.
     */
    List<ExamAnalyzeDto> selectList(Page page, TopicPackSelectForm topicPackSelectForm,Integer reportStatus);

    void updateMathematics(long topicPackId);

    /**
     * Sets the cutting status of one pack and returns an int result.
     */
    int changeCuttingStatus(long topicPackId, int cuttingStatus);

	/**
	 * Sets caijuanId and the cutting status of a pack in one call.
	 */
	public Integer updateSourceId(long topicPackId,long caijuanId,int cuttingStatus);

	/**
	 * 根据试卷包ID查询试卷包信息
	 * @param topicPackId
	 * @return
	 */
	TopicPackInfoDto findById(long topicPackId);

	/**
	 * Shares the data-board param type with selectExamClassIdByParam.
	 */
	List<TopicPackInfoDto> selectDtoByParam(DataBoardBaseParam dataBoardScaleParam);

	/**
	 * Takes only a boxed pack id, so the new value is not supplied by the caller.
	 */
	int updateBackTestPaperDown(Long topicPackId);

    List<TopicPackInfoDto> selectExamClassIdByParam(DataBoardBaseParam param);
}
