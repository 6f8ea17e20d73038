package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 班级报告打包下载表: one row per class of a transcript, holding the zip of that class's student reports.
 * Ids are boxed so that a lookup by example (select by the set fields) leaves unset ones out.
 */
@Entity
@Table(name = "pt_class_zip_report")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ClassZipReportEntity extends BaseEntity {

    /**
     * 学段id
     */
    @Column
    private Long termId;

    /**
     * 学科id
     */
    @Column
    private Long subjectId;

    /**
     * 试卷包id
     */
    @Column
    private Long packId;

    /**
     * 成绩单id
     */
    @Column
    private Long transcriptId;

    /**
     * 班级id
     */
    @Column
    private Long classId;

    /**
     * zip文件路径(文件服务器上的路径)
     */
    @Column
    private String filePath;

    /**
     * zip文件名称
     */
    @Column
    private String fileName;
}
