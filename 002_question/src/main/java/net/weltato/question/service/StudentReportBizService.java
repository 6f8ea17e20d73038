package net.weltato.question.service;

import com.weltato.fileserver.enums.PdfTaskStateEnum;
import com.weltato.fileserver.service.FilePathService;
import com.we.base.classes.dto.ClassDto;
import com.we.base.user.dto.UserDetailDto;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;
import com.we.service.ClassCacheUtilService;
import com.we.service.OrganizationCacheUtilService;
import com.we.service.UserCacheService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.weltato.question.dto.ClassStudentReport;
import net.weltato.question.dto.ClassZipReportDto;
import net.weltato.question.dto.StudentReportCallBackParam;
import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.dto.StudentReportFrontDto;
import net.weltato.question.enums.ReportStatusEnum;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.ClassZipReportSearchParam;
import net.weltato.question.param.StudentReportAddParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentReportBizService implements IStudentReportBizService {


    private static final Logger log = LoggerFactory.getLogger(StudentReportBizService.class);

    @Autowired
    IStudentReportBaseService studentReportBaseService;

    @Autowired
    ITopicPackBaseService topicPackBaseService;

    @Autowired
    ITranscriptBaseService transcriptBaseService;

    @Autowired
    ClassCacheUtilService classCacheUtilService;

    @Autowired
    OrganizationCacheUtilService organizationCacheUtilService;

    @Autowired
    IClassZipReportBaseService classZipReportBaseService;

    @Autowired
    UserCacheService userCacheService;

    @Autowired
    FilePathService filePathService;

    @Autowired
    ReportAsyncService reportAsyncService;

    @Autowired
    ICallbackQueueManagerService callbackQueueManagerService;


    @Override
    public StudentReportDto addReportRecord(StudentReportAddParam studentReportAddParam) {
        // Existing records matching the same condition are deleted before the insert, so repeating
        // a call replaces the record rather than adding a duplicate.
        studentReportBaseService.deleteByCondition(studentReportAddParam);
        return studentReportBaseService.addOne(studentReportAddParam) ;
    }

    @Override
    public List<ClassStudentReport> listClassStudentReport(ClassReportParam classReportParam) {

        List<StudentReportDto> list = studentReportBaseService.listByStudentReportSearchParam(classReportParam);
        if (Util.isEmpty(list)){
            // An empty query result gives an empty list, never null.
            return Collections.EMPTY_LIST;
        }
        List<ClassStudentReport> result = new ArrayList<>();

        // Reports are grouped by class in a LinkedHashMap so the classes come out in the order of
        // their first appearance in the query result.
        list.stream().collect(Collectors.groupingBy(StudentReportDto::getClassId, LinkedHashMap::new,Collectors.toList())).
                entrySet().forEach(p ->{
            long classId = p.getKey();
            ClassDto classDto = classCacheUtilService.getClassDto(classId);

            ClassZipReportSearchParam classZipReportSearchParam = new ClassZipReportSearchParam();
            classZipReportSearchParam.setTranscriptId(classReportParam.getTranscriptId());
            if (!Util.isEmpty(classReportParam.getPackId())){
                classZipReportSearchParam.setPackId(classReportParam.getPackId());
            }
            classZipReportSearchParam.setClassId(classId);
            // The zip lookup uses the transcript and class, plus the pack only when the request
            // gives one, so without a pack id the zip is matched on transcript and class alone.
            ClassZipReportDto classZipReportDto =  classZipReportBaseService.queryZipPath(classZipReportSearchParam);

            List<StudentReportFrontDto> studentReports = BeanTransferUtil.toList(p.getValue(), StudentReportFrontDto.class);
            UserDetailDto userDetailDto = null;
            for (StudentReportFrontDto studentReport : studentReports){

                userDetailDto = userCacheService.getUserDetailDto(studentReport.getStudentId());
                // A student missing from the user cache keeps a null full name instead of failing
                // the whole list.
                if (!Util.isEmpty(userDetailDto)) {
                    studentReport.setFullName(userDetailDto.getFullName());
                }
                if (studentReport.getFilePath() != null) {
                    studentReport.setFilePath(filePathService.GetFriendlyURLString(studentReport.getFilePath()));
                }
                if (studentReport.getDocPath() != null) {
                    studentReport.setDocPath(filePathService.GetFriendlyURLString(studentReport.getDocPath()));
                }
            }
            ClassStudentReport classStudentReport = new ClassStudentReport();
            // With no zip record for the class, both zip path and zip name become empty strings,
            // not null.
            classStudentReport.setClassZipPath(Util.isEmpty(classZipReportDto) ? "" : filePathService.GetFriendlyURLString(classZipReportDto.getFilePath()));
            classStudentReport.setClassZipName(Util.isEmpty(classZipReportDto) ? "" : classZipReportDto.getFileName() );
            classStudentReport.setClassId(classId);
            if (!Util.isEmpty(classDto)){
                classStudentReport.setClassName(classDto.getName());
            }
            classStudentReport.setStudentReports(studentReports);
            result.add(classStudentReport);
        });
        return result;
    }

    @Override
    public void updateCallBackStatus(StudentReportCallBackParam studentReportCallBackParam) {

        // The callback may carry the id as "taskid"; when it is present it overwrites "taskId", so
        // the lower-case field wins.
        if (!Util.isEmpty(studentReportCallBackParam.getTaskid())){
            studentReportCallBackParam.setTaskId(studentReportCallBackParam.getTaskid());
        }
        // Any state other than the PDF task OK key, null included, is recorded as a build failure.
        studentReportCallBackParam
                .setStatus(PdfTaskStateEnum.OK.key().equals(studentReportCallBackParam.getState()) ?
                        ReportStatusEnum.BUILD_OK.intKey() : ReportStatusEnum.BUILD_FAIL.intKey());

        log.info("call back invoked for student report build :{} ", JsonUtil.toJson(studentReportCallBackParam));

        // This path writes the status at once, whereas handerCallback only queues it for
        // consumerCallBackQueue.
        studentReportBaseService.updateCallBackStatus(studentReportCallBackParam);

        // 成功和失败都判断一次
        reportAsyncService.checkUpdateTranscriptStatus(studentReportCallBackParam.getTranscriptId());
    }

    @Override
    public void handerCallback(StudentReportCallBackParam studentReportCallBackParam) {
        if (!Util.isEmpty(studentReportCallBackParam.getTaskid())){
            studentReportCallBackParam.setTaskId(studentReportCallBackParam.getTaskid());
        }
        studentReportCallBackParam
                .setStatus(PdfTaskStateEnum.OK.key().equals(studentReportCallBackParam.getState()) ?
                        ReportStatusEnum.BUILD_OK.intKey() : ReportStatusEnum.BUILD_FAIL.intKey());

        log.info("call back invoked for student report build :{} ", JsonUtil.toJson(studentReportCallBackParam));

        addCallBackQueue(studentReportCallBackParam);
    }


    @Override
    public void consumerCallBackQueue() {
        List<StudentReportCallBackParam> taskList = callbackQueueManagerService.getAllTask();
        if(Util.isEmpty(taskList)){return;}
        log.info("--------call back queue size {}--------------",taskList.size());
        // All status rows are written before any transcript check, so each check sees every result
        // from this batch.
        for(StudentReportCallBackParam studentReportCallBackParam:taskList){
            studentReportBaseService.updateCallBackStatus(studentReportCallBackParam);
        }
        // Each transcript is checked once per batch however many of its reports called back.
        taskList.stream().map(p->p.getTranscriptId()).distinct().forEach(tid -> {
            log.info("--------check transcript status where id = {}--------------",tid);
            reportAsyncService.checkUpdateTranscriptStatus(tid);
        });
    }
    @Override
    public void addCallBackQueue(StudentReportCallBackParam param) {
        callbackQueueManagerService.addTask(param);
    }
}
