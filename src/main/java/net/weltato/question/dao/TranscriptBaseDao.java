/*
 * MyBatis mapper for transcripts, adding a lookup that returns a TranscriptAndTopicPackDto and a
 * school query driven by a search param.
 */
package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.dto.TranscriptAndTopicPackDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.entity.TranscriptEntity;
import net.weltato.question.param.TranscriptSearchParam;

import org.apache.ibatis.annotations.Param;

/**
 * 成绩单base dao类
 */
public interface TranscriptBaseDao extends BaseMapper<TranscriptEntity> {

    /**
     * The id is bound under the name transcriptId in the mapper SQL, not id.
     */
    TranscriptAndTopicPackDto selectById(@Param("transcriptId") Long id);

    TranscriptDto getSchoolsByTopicPackId(@Param("param")TranscriptSearchParam param);

}
