/*
 * MyBatis mapper for PackQuestionRelationEntity rows, each pairing a master id with a slave id; it
 * deletes links, runs count queries over a query form and looks links up by that id pair.
 */
package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import java.util.List;
import java.util.Map;

import net.weltato.common.question.dto.FileDto;
import net.weltato.question.dto.PackQuestionRelationDto;
import net.weltato.question.entity.PackQuestionRelationEntity;
import net.weltato.question.form.PackQuestionCountParam;
import net.weltato.question.form.PackQuestionDelForm;
import net.weltato.question.form.PackQuestionQueryForm;
import net.weltato.question.form.PackQuestionRelationListParam;

import org.apache.ibatis.annotations.Param;

public interface PackQuestionRelationBaseDao  extends BaseMapper<PackQuestionRelationEntity> {
    void del(@Param("param") PackQuestionDelForm param);

    /**
     * Each result row comes back as an untyped column-name-to-value map, so callers read counts by
     * key; countDiff returns the same shape.
     */
    List<Map<String, Object>> countRelevance(@Param("param") PackQuestionQueryForm param);

    List<Map<String, Object>> countDiff(@Param("param") PackQuestionQueryForm param);

    List<PackQuestionCountParam> packQuestionCount(@Param("param") PackQuestionQueryForm param);

    List<PackQuestionRelationDto> listQuestionRelate(@Param("param")PackQuestionRelationListParam packQuestionRelationListParam);

    /**
     * The single-object return makes MyBatis fail if the pair matches more than one row;
     * queryPackQuestionRelationDtos takes the same pair as primitives and returns a list instead.
     */
    PackQuestionRelationDto queryByMasterAndSlave(@Param("masterId") Long masterId, @Param("slaveId") Long slaveId);

    List<PackQuestionRelationDto> queryPackQuestionRelationDtos(@Param("masterId") long masterId, @Param("slaveId") long slaveId);

    FileDto getStemDetail(@Param("questionId") long questionId);
}
