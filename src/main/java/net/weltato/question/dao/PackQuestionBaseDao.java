/*
 * MyBatis mapper for pt_question rows, the questions placed on pack pages, adding queries and
 * deletes keyed by page id or question id to the inherited BaseMapper calls.
 */
package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import java.util.List;

import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.entity.PackQuestionEntity;
import net.weltato.question.form.PackQuestionQueryForm;

import org.apache.ibatis.annotations.Param;

public interface PackQuestionBaseDao extends BaseMapper<PackQuestionEntity> {

    List<PackQuestionDto> queryPackQuestionParam(@Param("param") PackQuestionQueryForm record);

    List<PackQuestionDto> queryByPageId(@Param("pageId") long pageId);

    int addBatch(@Param("param") List<PackQuestionDto> list);

    PackQuestionDto queryByQuestionId(Long questionId);

    /**
     * The page ids arrive as one string rather than a list, with workId passed beside them as a
     * second bound parameter.
     */
    List<PackPicQuestionDto> queryByPageIds(@Param("pageIds") String pageIds, @Param("workId") Long workId);

    int deleteByPageId(@Param("pageId") long pageId);

    int deleteByQuestionId(@Param("questionId") Long questionId);
}
