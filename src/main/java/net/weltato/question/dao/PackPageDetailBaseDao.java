/*
 * MyBatis mapper for pt_page_detail rows, adding queries and a delete keyed by topic pack id to
 * the inherited BaseMapper operations.
 */
package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import java.util.List;

import net.weltato.common.question.dto.PackPagePicDetailDto;
import net.weltato.question.dto.PackPageDetailDto;
import net.weltato.question.entity.PackPageDetailEntity;

import org.apache.ibatis.annotations.Param;

public interface PackPageDetailBaseDao extends BaseMapper<PackPageDetailEntity> {

    List<PackPageDetailDto> listByPackId(@Param("topicPackId") Long topicPackId);

    /**
     * Takes the whole entity under the name entity, not a bare id; the returned int is the number
     * of rows deleted, so 0 means nothing matched.
     */
    int deleteByTopicPack(@Param("entity")PackPageDetailEntity entity);

    List<PackPagePicDetailDto> queryByPackId(@Param("topicPackId") Long topicPackId);

    int updatePageScalingRatio(@Param("id") long id, @Param("scalingRatio") String scalingRatio);
}
