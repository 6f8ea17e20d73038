package net.weltato.question.dao;

import com.we.core.db.base.BaseMapper;

import net.weltato.question.entity.StudentReportEntity;

/**
 * Mapper for pt_student_report rows (学生作答报告); only the generic BaseMapper operations are used, the
 * conditions are built as tk Examples in StudentReportBaseService.
 */
public interface StudentReportBaseDao extends BaseMapper<StudentReportEntity> {
}
