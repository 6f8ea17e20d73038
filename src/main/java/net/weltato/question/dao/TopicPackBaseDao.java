package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;
import com.we.core.db.page.Page;

import java.util.List;

import net.weltato.common.question.dto.TopicPackInfoDto;
import net.weltato.question.dto.ExamAnalyzeDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.entity.TopicPackEntity;
import net.weltato.question.form.TopicPackSelectForm;

import org.apache.ibatis.annotations.Param;

public interface TopicPackBaseDao extends BaseMapper<TopicPackEntity> {

    /**
     * 老师工作区专题包
     */
    List<TopicPackDto> listTopicPack(Page page,@Param("form") TopicPackSelectForm topicPackSelectForm);

    /**
     * 分析专题包列表
     */
    List<ExamAnalyzeDto> selectListByForm(Page page,@Param("form") TopicPackSelectForm topicPackSelectForm,@Param("reportStatus") Integer reportStatus);

    void updateMathematics(long id);


    /**
     * Returns the updated row count, so 0 means no pack with that id.
     */
    int finishCutting(@Param("id") long id,@Param("cuttingState") int cuttingState);

    /**
     * The cutting state is updated in the same call.
     */
    int updateSourceId(@Param("id") long id, @Param("sourceId") long sourceId, @Param("cuttingState") int cuttingState);

    TopicPackInfoDto findById(@Param("id") long id);

    /**
     * Counts one download of the pack's back-test paper: adds 1 to pt_topic_pack.back_test_paper_down
     * (a column of schema.sql, {@code INT DEFAULT 0}, not mapped by TopicPackEntity; a null counts as 0)
     * and sets update_time. Returns the updated row count, so 0 means no pack with that id.
     */
    int updateBackTestPaperDown(@Param("id") Long id);
}
