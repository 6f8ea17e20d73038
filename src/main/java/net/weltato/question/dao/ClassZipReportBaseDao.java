package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.ClassZipReportEntity;

/**
 * Mapper for pt_class_zip_report rows (one zip of student reports per class and transcript); only the
 * generic BaseMapper operations are used.
 */
public interface ClassZipReportBaseDao extends BaseMapper<ClassZipReportEntity> {
}
