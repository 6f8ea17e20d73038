/*
 * Declares the transcript persistence contract on top of the inherited base service. It offers
 * paged listing by an example DTO, a lookup pairing a transcript with its topic pack, and a school
 * lookup by search param. It also adds exam session and latest exam queries.
 */
package net.weltato.question.service;

import com.we.base.common.service.IBaseService;
import com.we.core.db.page.Page;

import java.util.List;

import net.weltato.question.dto.TranscriptAndTopicPackDto;
import net.weltato.question.dto.TranscriptBaseDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.param.ExamByLatestParamBase;
import net.weltato.question.param.ExamSessionParamBase;
import net.weltato.question.param.TranscriptAddParam;
import net.weltato.question.param.TranscriptSearchParam;
import net.weltato.question.param.TranscriptUpdateParam;

/**
 * 成绩单 基本服务
 * ITranscriptBaseService.java
 */
public interface ITranscriptBaseService extends IBaseService<TranscriptDto, TranscriptAddParam, TranscriptUpdateParam> {
	

	/**
	 * The DTO serves as the filter and the page bounds the rows.
	 */
	public List<TranscriptDto> list(TranscriptDto condition, Page page);
	
	TranscriptAndTopicPackDto selectById(Long transcriptId);
	
	/**
	 * Returns a single transcript DTO for the search param.
	 */
	TranscriptDto getSchoolsByTopicPackId(TranscriptSearchParam transcriptSearchParam);

    /**
     * Returns a single Integer for the session param.
     */
    Integer examSession(ExamSessionParamBase examSessionParam);

    /**
     * Returns TranscriptBaseDto records rather than full TranscriptDto records.
     */
    List<TranscriptBaseDto> examByLatest(ExamByLatestParamBase examByLatestParam);
}
