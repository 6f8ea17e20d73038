package net.weltato.question.service;

import com.we.core.common.util.Util;
import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.weltato.question.dao.StudentReportBaseDao;
import net.weltato.question.dto.StudentReportCallBackParam;
import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.dto.StudentStatusCountDto;
import net.weltato.question.entity.StudentReportEntity;
import net.weltato.question.enums.ReportStatusEnum;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.StudentReportAddParam;
import net.weltato.question.param.StudentReportUpdateParam;

import org.nutz.json.Json;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @类名: StudentReportBaseService
 * 学生作答报告 (pt_student_report) 基本服务. The conditional reads and writes are built as tk Examples on
 * the generic mapper, so the DAO needs no SQL of its own.
 */
@Service
@Transactional
public class StudentReportBaseService extends DtoBaseService<StudentReportBaseDao, StudentReportEntity, StudentReportDto> implements IStudentReportBaseService {

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";

    /**
     * 新增，返回新增记录
     */
    @Override
    public StudentReportDto addOne(StudentReportAddParam objectAdd) {
        return super.add(objectAdd);
    }

    /**
     * 修改一条数据
     * @return 0：失败；1：成功
     */
    @Override
    public int updateOne(StudentReportUpdateParam objectUpdate) {
        return super.update(objectUpdate);
    }

    /**
     * 批量修改数据
     * @return 成功修改数量
     */
    public int updateBatch(List<StudentReportUpdateParam> objectUpdateList) {
        return super.batchUpdate(objectUpdateList);
    }

    /**
     * 根据ID数组删除数据
     * @param idList ID数组
     */
    public int delete(List<Long> idList) {
        return super.batchDelete(idList);
    }


    /**
     * Reports of one transcript, narrowed by pack and by class when the param gives them; classId may hold
     * several ids separated by commas. Ordered by class, then student.
     */
    @Override
    public List<StudentReportDto> listByStudentReportSearchParam(ClassReportParam studentReportParam) {
        Example example = byClassReportParam(studentReportParam);
        // id is the final tie-break, so a student's reports keep a stable order between calls.
        example.orderBy("classId").asc().orderBy("studentId").asc().orderBy("id").asc();
        return toDtoList(dao.selectByExample(example));
    }

    /**
     * Writes the callback's status (and the pdf/doc names when it carries them) onto the reports of the
     * transcript, narrowed to the class and student it names.
     */
    @Override
    public void updateCallBackStatus(StudentReportCallBackParam callBackParam) {
        Example example = new Example(StudentReportEntity.class);
        Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED);
        criteria.andEqualTo("transcriptId", callBackParam.getTranscriptId());
        // A classId or studentId of 0 or below is not applied, e.g. classId 0 with studentId 5
        // updates that student's reports in every class of the transcript.
        if (callBackParam.getClassId() > 0) {
            criteria.andEqualTo("classId", callBackParam.getClassId());
        }
        if (callBackParam.getStudentId() > 0) {
            criteria.andEqualTo("studentId", callBackParam.getStudentId());
        }
        // No match leaves the loop empty, and the callback is then a no-op.
        List<StudentReportEntity> rows = dao.selectByExample(example);
        for (StudentReportEntity row : rows) {
            row.setStatus(callBackParam.getStatus());
            // Empty names keep the stored file and doc names, so a status-only callback does not
            // clear them.
            if (!Util.isEmpty(callBackParam.getFileName())) {
                row.setFileName(callBackParam.getFileName());
            }
            if (!Util.isEmpty(callBackParam.getDocName())) {
                row.setDocName(callBackParam.getDocName());
            }
            // Every row updated gets the current time, even when only its status changes.
            row.setUpdateTime(new Date());
            // Each row is updated on its own, but inside this class's transaction, so a runtime
            // exception rolls back every row of the callback.
            dao.updateByPrimaryKey(row);
        }
    }

    /**
     * Deletes the reports of the same transcript and student (and pack and class when set) as the given
     * add parameter, so that a new record can replace them.
     */
    @Override
    public void deleteByCondition(StudentReportAddParam reportParam) {
        Example example = new Example(StudentReportEntity.class);
        Example.Criteria criteria = example.createCriteria();
        // transcriptId and studentId always narrow the delete; a packId or classId of 0 or below
        // widens it to every pack or class. There is no delete_mark condition, so soft-deleted
        // matches are removed too.
        criteria.andEqualTo("transcriptId", reportParam.getTranscriptId());
        criteria.andEqualTo("studentId", reportParam.getStudentId());
        if (reportParam.getPackId() > 0) {
            criteria.andEqualTo("packId", reportParam.getPackId());
        }
        if (reportParam.getClassId() > 0) {
            criteria.andEqualTo("classId", reportParam.getClassId());
        }
        dao.deleteByExample(example);
    }

    /**
     * One report per student of the transcript (the first one found), under the same filters as
     * listByStudentReportSearchParam.
     */
    @Override
    public List<StudentReportDto> getTranscriptStudent(ClassReportParam qryReportParam) {
        Map<Long, StudentReportDto> byStudent = new LinkedHashMap<>();
        for (StudentReportDto dto : listByStudentReportSearchParam(qryReportParam)) {
            // putIfAbsent keeps the first row in class, student, id order, so a student with
            // reports in two classes keeps the one with the lower classId.
            byStudent.putIfAbsent(dto.getStudentId(), dto);
        }
        return new ArrayList<>(byStudent.values());
    }

    /**
     * allCount: reports of the transcript; successCount: those built OK; reportCreate false when any
     * report failed to build.
     */
    @Override
    public StudentStatusCountDto countReportStatus(Long transcriptId) {
        StudentStatusCountDto countDto = new StudentStatusCountDto();
        Example example = new Example(StudentReportEntity.class);
        example.createCriteria().andCondition(NOT_DELETED).andEqualTo("transcriptId", transcriptId);
        List<StudentReportEntity> rows = dao.selectByExample(example);
        int success = 0;
        boolean failed = false;
        for (StudentReportEntity row : rows) {
            // Statuses other than OK and FAIL count only toward allCount. E.g. 10 rows with 7 OK,
            // 2 still building and 1 failed give allCount 10, successCount 7, reportCreate false.
            if (row.getStatus() == ReportStatusEnum.BUILD_OK.intKey()) {
                success++;
            } else if (row.getStatus() == ReportStatusEnum.BUILD_FAIL.intKey()) {
                failed = true;
            }
        }
        countDto.setAllCount(rows.size());
        countDto.setSuccessCount(success);
        countDto.setReportCreate(!failed);
        return countDto;
    }

    /**
     * Number of reports of the transcript that were built OK.
     */
    @Override
    public Integer getSuccessReport(Long transcriptId) {
        Example example = new Example(StudentReportEntity.class);
        example.createCriteria().andCondition(NOT_DELETED).andEqualTo("transcriptId", transcriptId)
                .andEqualTo("status", ReportStatusEnum.BUILD_OK.intKey());
        // Counted in the database rather than by loading the rows.
        return dao.selectCountByExample(example);
    }

    /**
     * Reports by primary id; an empty id list gives an empty list.
     */
    @Override
    public List<StudentReportDto> selectStudentIdList(List<Long> ids) {
        // Returns before querying, so no IN condition is ever built from an empty list.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        Example example = new Example(StudentReportEntity.class);
        example.createCriteria().andCondition(NOT_DELETED).andIn("id", ids);
        example.orderBy("id").asc();
        return toDtoList(dao.selectByExample(example));
    }

    /**
     * transcriptId when given; packId and studentId when above 0; classId when it names at least one class;
     * status when given.
     */
    private Example byClassReportParam(ClassReportParam param) {
        Example example = new Example(StudentReportEntity.class);
        Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED);
        Long transcriptId = param.getTranscriptId();
        // A null transcriptId leaves the transcript open, so the query then spans every
        // transcript.
        if (transcriptId != null) {
            criteria.andEqualTo("transcriptId", transcriptId);
        }
        Long packId = param.getPackId();
        // A null or non-positive packId means any pack.
        if (packId != null && packId > 0) {
            criteria.andEqualTo("packId", packId);
        }
        // classId: one class id or several joined by commas
        if (!Util.isEmpty(param.getClassId())) {
            // The comma list is wrapped as a JSON array and parsed, e.g. "12,15" becomes "[12,15]"
            // and then the ids 12 and 15.
            criteria.andIn("classId", Arrays.asList(Json.fromJsonAsArray(Long.class, "[" + param.getClassId() + "]")));
        }
        // A null or non-positive studentId means any student.
        if (param.getStudentId() != null && param.getStudentId() > 0) {
            criteria.andEqualTo("studentId", param.getStudentId());
        }
        // A null status means any status; 0 is matched literally.
        if (param.getStatus() != null) {
            criteria.andEqualTo("status", param.getStatus());
        }
        return example;
    }

    private List<StudentReportDto> toDtoList(List<StudentReportEntity> rows) {
        // Null or empty results become a new empty list, so callers never receive null.
        if (rows == null || rows.isEmpty()) {
            return new ArrayList<>();
        }
        return BeanTransferUtil.toList(rows, StudentReportDto.class);
    }
}
