package net.weltato.question.service;

import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.param.StudentReportAddParam;

/**
 * Student report calls offered to other services over Dubbo.
 */
public interface IStudentReportDubboService {

    /**
     * Records one student report; an earlier record for the same transcript, class and student is
     * replaced. Returns the stored record.
     */
    StudentReportDto addReportRecord(StudentReportAddParam studentReportAddParam);
}
