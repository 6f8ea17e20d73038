/*
 * Keeps the student reports of a transcript and the settings that shape them. It stores report
 * records and takes build callbacks, which either write the report's status at once or go into a
 * queue that consumerCallBackQueue later drains; either way the transcript's overall status is
 * checked again afterwards. It stores a content configuration with its groups and a style
 * configuration for each transcript. qryStudentReportConfig reads the configuration, and
 * getLayeredStudent turns it into one layer of students per group, using the exam's students found
 * through the work's releases. Those layers drive the grouped report listing and each student's
 * content options. Downloads return either the URL of a single file or the URL of a zip built by
 * the file server.
 */
package net.weltato.question.service;

import com.weltato.fileserver.enums.PdfTaskStateEnum;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.fileserver.util.ZipTaskContent;
import com.we.base.classes.dto.ClassDto;
import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.service.IReleaseBaseService;
import com.we.base.release.service.IReleaseTaskBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;
import com.we.service.ClassCacheUtilService;
import com.we.service.OrganizationCacheUtilService;
import com.we.service.UserCacheService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.weltato.question.dto.ClassStudentReport;
import net.weltato.question.dto.ClassZipReportDto;
import net.weltato.question.dto.ReportContentConfigDto;
import net.weltato.question.dto.ReportContentGroupDto;
import net.weltato.question.dto.ReportStyleConfigDto;
import net.weltato.question.dto.StudentReportCallBackParam;
import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.dto.StudentReportFrontDto;
import net.weltato.question.dto.StudentReportOptionDto;
import net.weltato.question.dto.StudentReportStudentDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.enums.ReportStatusEnum;
import net.weltato.question.form.StudentReportConfigForm;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.ClassZipReportSearchParam;
import net.weltato.question.param.StudentReportAddParam;
import net.weltato.question.param.ReportContentConfigAddParam;
import net.weltato.question.param.ReportContentConfigUpdateParam;
import net.weltato.question.param.ReportContentGroupAddParam;
import net.weltato.question.param.ReportContentGroupUpdateParam;
import net.weltato.question.param.ReportStyleConfigAddParam;
import net.weltato.question.param.ReportStyleConfigUpdateParam;
import net.weltato.question.param.StudentReportConfigParam;
import net.weltato.question.param.StudentReportDownLoadParam;

import org.nutz.json.Json;
import org.nutz.json.JsonFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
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

    @Autowired
    IReportContentConfigBaseService reportContentConfigBaseService;//报告内容配置

    @Autowired
    IReportContentGroupBaseService reportContentGroupBaseService;//报告内容配置组

    @Autowired
    IReportStyleConfigBaseService reportStyleConfigBaseService;//报告样式配置

    /**
     * The bean name picks one IReleaseBaseService implementation, so the injection stays
     * unambiguous when several beans implement the interface.
     */
    @Autowired
    @Qualifier("baseReleaseBaseService")
    IReleaseBaseService releaseBaseService;//发布

    @Autowired
    IReleaseTaskBaseService releaseTaskBaseService;//发布任务

    /**
     * Report types of a student report content configuration (pt_report_content_config.report_type):
     * 1 suited to parents, 2 all. The first is used when a configuration names none.
     */
    private static final int[] STUDENT_REPORT_TYPES = {1, 2};


    /**
     * Records matching the param are deleted first and the new one is added after. Doing it the
     * other way round would delete the record just added whenever it matches the same condition.
     */
    @Override
    public StudentReportDto addReportRecord(StudentReportAddParam studentReportAddParam) {
        studentReportBaseService.deleteByCondition(studentReportAddParam);
        return studentReportBaseService.addOne(studentReportAddParam) ;
    }

    /**
     * Groups the matching report records by class and builds one entry per class. Each entry holds
     * the class name, the class zip's friendly URL and name, and the class's reports with student
     * names and friendly file URLs. No matching records gives an empty result.
     */
    @Override
    public List<ClassStudentReport> listClassStudentReport(ClassReportParam classReportParam) {

        List<StudentReportDto> list = studentReportBaseService.listByStudentReportSearchParam(classReportParam);
        if (Util.isEmpty(list)){
            // Collections.EMPTY_LIST is immutable, so a caller that adds to the result of an empty
            // query gets UnsupportedOperationException.
            return Collections.EMPTY_LIST;
        }
        List<ClassStudentReport> result = new ArrayList<>();

        // The LinkedHashMap keeps classes in the order of their first report in the query result:
        // reports of classes 5, 3, 5 give the entry for class 5, then the one for class 3.
        list.stream().collect(Collectors.groupingBy(StudentReportDto::getClassId, LinkedHashMap::new,Collectors.toList())).
                entrySet().forEach(p ->{
            long classId = p.getKey();
            ClassDto classDto = classCacheUtilService.getClassDto(classId);

            ClassZipReportSearchParam classZipReportSearchParam = new ClassZipReportSearchParam();
            classZipReportSearchParam.setTranscriptId(classReportParam.getTranscriptId());
            // The pack id narrows the zip lookup only when the request gives one; otherwise the
            // zip is looked up by transcript and class alone.
            if (!Util.isEmpty(classReportParam.getPackId())){
                classZipReportSearchParam.setPackId(classReportParam.getPackId());
            }
            classZipReportSearchParam.setClassId(classId);
            ClassZipReportDto classZipReportDto =  classZipReportBaseService.queryZipPath(classZipReportSearchParam);

            List<StudentReportFrontDto> studentReports = BeanTransferUtil.toList(p.getValue(), StudentReportFrontDto.class);
            UserDetailDto userDetailDto = null;
            for (StudentReportFrontDto studentReport : studentReports){

                // A student with no cached user detail keeps whatever full name the bean
                // conversion produced.
                userDetailDto = userCacheService.getUserDetailDto(studentReport.getStudentId());
                if (!Util.isEmpty(userDetailDto)) {
                    studentReport.setFullName(userDetailDto.getFullName());
                }
                // Null paths stay null, and only set paths are turned into friendly URLs through
                // the file server.
                if (studentReport.getFilePath() != null) {
                    studentReport.setFilePath(filePathService.GetFriendlyURLString(studentReport.getFilePath()));
                }
                if (studentReport.getDocPath() != null) {
                    studentReport.setDocPath(filePathService.GetFriendlyURLString(studentReport.getDocPath()));
                }
            }
            ClassStudentReport classStudentReport = new ClassStudentReport();
            // When no class zip is found, the path and the name are both empty strings rather than
            // null.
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

    /**
     * Normalises a build callback and writes its status at once. A task id sent as taskid is
     * copied into taskId. Only a state equal to the OK key becomes BUILD_OK; any other state, null
     * included, becomes BUILD_FAIL, because equals on the key returns false for null.
     */
    @Override
    public void updateCallBackStatus(StudentReportCallBackParam studentReportCallBackParam) {

        if (!Util.isEmpty(studentReportCallBackParam.getTaskid())){
            studentReportCallBackParam.setTaskId(studentReportCallBackParam.getTaskid());
        }
        studentReportCallBackParam
                .setStatus(PdfTaskStateEnum.OK.key().equals(studentReportCallBackParam.getState()) ?
                        ReportStatusEnum.BUILD_OK.intKey() : ReportStatusEnum.BUILD_FAIL.intKey());

        log.info("call back invoked for student report build :{} ", JsonUtil.toJson(studentReportCallBackParam));

        // This path writes the status at once, whereas handleCallback only queues it for
        // consumerCallBackQueue.
        studentReportBaseService.updateCallBackStatus(studentReportCallBackParam);

        // 成功和失败都判断一次
        reportAsyncService.checkUpdateTranscriptStatus(studentReportCallBackParam.getTranscriptId());
    }

    /**
     * Runs the same normalisation as updateCallBackStatus, but only queues the callback. The
     * stored status changes later, when consumerCallBackQueue handles the queue.
     */
    @Override
    public void handleCallback(StudentReportCallBackParam studentReportCallBackParam) {
        if (!Util.isEmpty(studentReportCallBackParam.getTaskid())){
            studentReportCallBackParam.setTaskId(studentReportCallBackParam.getTaskid());
        }
        studentReportCallBackParam
                .setStatus(PdfTaskStateEnum.OK.key().equals(studentReportCallBackParam.getState()) ?
                        ReportStatusEnum.BUILD_OK.intKey() : ReportStatusEnum.BUILD_FAIL.intKey());

        log.info("call back invoked for student report build :{} ", JsonUtil.toJson(studentReportCallBackParam));

        addCallBackQueue(studentReportCallBackParam);
    }


    /**
     * Writes every queued status first, then checks each transcript once. The order matters: the
     * transcript check then sees all the statuses from this batch. For example, callbacks for
     * transcripts 7, 7 and 9 give three status writes and two checks, first for 7 and then for 9.
     */
    @Override
    public void consumerCallBackQueue() {
        List<StudentReportCallBackParam> taskList = callbackQueueManagerService.getAllTask();
        // When getAllTask returns nothing, nothing is written and no transcript is checked.
        if(Util.isEmpty(taskList)){return;}
        log.info("--------call back queue size {}--------------",taskList.size());
        for(StudentReportCallBackParam studentReportCallBackParam:taskList){
            studentReportBaseService.updateCallBackStatus(studentReportCallBackParam);
        }
        taskList.stream().map(p->p.getTranscriptId()).distinct().forEach(tid -> {
            log.info("--------check transcript status where id = {}--------------",tid);
            reportAsyncService.checkUpdateTranscriptStatus(tid);
        });
    }
    /**
     * Puts the callback in the queue held by callbackQueueManagerService, for
     * consumerCallBackQueue to handle later.
     */
    @Override
    public void addCallBackQueue(StudentReportCallBackParam param) {
        callbackQueueManagerService.addTask(param);
    }

    /**
     * Builds the configuration form of a transcript. If the transcript is not found, the form has
     * no work id or release ids. If there is no configuration, the form has no generate type,
     * content group code or groups. Each group gets its stored class-id JSON parsed into a list
     * and resolved into classes; classes missing from the cache are left out of classList but stay
     * in classIdList.
     */
    @Override
    public StudentReportConfigForm qryStudentReportConfig(long transcriptId) {
        StudentReportConfigForm form = new StudentReportConfigForm();
        form.setTranscriptId(transcriptId);

        // The exam behind the transcript: its work and the releases of that work to the
        // transcript's classes.
        TranscriptDto transcriptDto = transcriptBaseService.get(transcriptId);
        if (!Util.isEmpty(transcriptDto)) {
            form.setWorkId(transcriptDto.getWorkId());
            form.setReleaseIdList(transcriptReleaseIds(transcriptDto));
        }

        // Report type 0 states no preference, so type 1 is tried first and type 2 next.
        ReportContentConfigDto configDto = findStudentReportConfig(transcriptId, 0);
        if (!Util.isEmpty(configDto)) {
            form.setGenerateType(configDto.getGenerateType());
            form.setContentGroupCode(configDto.getContentGroupCode());
            List<ReportContentGroupDto> groupList = reportContentGroupBaseService.qryReportContentGroup(configDto.getId());
            if (!Util.isEmpty(groupList)) {
                for (ReportContentGroupDto group : groupList) {
                    // An empty classIds string gives an empty list, so that group resolves no
                    // classes.
                    List<Long> classIds = parseClassIds(group.getClassIds());
                    group.setClassIdList(classIds);
                    List<ClassDto> classList = new ArrayList<>();
                    for (Long classId : classIds) {
                        ClassDto classDto = classCacheUtilService.getClassDto(classId);
                        if (!Util.isEmpty(classDto)) {
                            classList.add(classDto);
                        }
                    }
                    group.setClassList(classList);
                }
            }
            form.setGroupList(groupList);
        }
        return form;
    }

    /**
     * A report type of zero or below is stored as STUDENT_REPORT_TYPES[0]: type 0 is saved as 1,
     * while type 2 is saved as 2.
     */
    @Override
    public void addStudentReportConfig(StudentReportConfigParam configParam) {
        // A transcript keeps one student report configuration: adding again replaces the earlier one.
        ReportContentConfigDto existing = findStudentReportConfig(configParam.getTranscriptId(), configParam.getReportType());
        // The lookup also falls back to the other student report types, so an existing
        // configuration of type 1 is updated even when the request asks for type 2.
        if (!Util.isEmpty(existing)) {
            updateStudentReportConfig(configParam);
            return;
        }
        ReportContentConfigAddParam addParam = BeanTransferUtil.toObject(configParam, ReportContentConfigAddParam.class);
        addParam.setReportType(configParam.getReportType() > 0 ? configParam.getReportType() : STUDENT_REPORT_TYPES[0]);
        // The param and form carry the content group as contentGroupCode; the table keeps it as content_group_id.
        addParam.setContentGroupId(configParam.getContentGroupCode());
        ReportContentConfigDto configDto = reportContentConfigBaseService.addOne(addParam);
        log.info("student report config added :{} ", JsonUtil.toJson(configDto));
        // The groups are saved only after the configuration is added, because they refer to its
        // generated id.
        saveContentGroups(configDto.getId(), configParam.getGroupList());
    }

    /**
     * Updates the configuration that findStudentReportConfig finds for the transcript. A report
     * type of zero or below keeps the stored type, and the groups are then brought in line with
     * the request.
     */
    @Override
    public void updateStudentReportConfig(StudentReportConfigParam configParam) {
        ReportContentConfigDto configDto = findStudentReportConfig(configParam.getTranscriptId(), configParam.getReportType());
        // Updating a transcript that has no configuration yet creates it.
        if (Util.isEmpty(configDto)) {
            addStudentReportConfig(configParam);
            return;
        }
        ReportContentConfigUpdateParam updateParam = BeanTransferUtil.toObject(configParam, ReportContentConfigUpdateParam.class);
        updateParam.setId(configDto.getId());
        updateParam.setReportType(configParam.getReportType() > 0 ? configParam.getReportType() : configDto.getReportType());
        // The content group code goes into the same content group id column as on add, here
        // widened to long for the update param.
        updateParam.setContentGroupId((long) configParam.getContentGroupCode());
        reportContentConfigBaseService.updateOne(updateParam);
        // The groups are reconciled against the configuration that was found: listed groups are
        // updated or added, and stored groups left out of the list are deleted.
        saveContentGroups(configDto.getId(), configParam.getGroupList());
    }

    /**
     * Returns a map with the keys transcriptId, statusCount, generateType, contentGroupCode and
     * list. When groups are configured, it adds groupList, each item holding a group and the class
     * reports of its students. In that case list keeps only the students who are in no group.
     */
    @Override
    public Object listGroupStudentReport(ClassReportParam studentReportParam) {
        Long transcriptId = studentReportParam.getTranscriptId();
        List<ClassStudentReport> classReports = listClassStudentReport(studentReportParam);

        Map<String, Object> view = new LinkedHashMap<>();
        view.put("transcriptId", transcriptId);
        view.put("statusCount", countReportStatus(transcriptId));

        StudentReportConfigForm configForm = qryStudentReportConfig(transcriptId);
        view.put("generateType", configForm.getGenerateType());
        view.put("contentGroupCode", configForm.getContentGroupCode());

        // With no groups configured, list holds every class report unchanged and no groupList key
        // is added.
        if (Util.isEmpty(configForm.getGroupList())) {
            view.put("list", classReports);
            return view;
        }

        // With configured groups, each group shows the reports of its own students, class by
        // class; students in no group are listed apart.
        List<StudentReportStudentDto> layers = getLayeredStudent(configForm);
        Set<Long> groupedStudents = new LinkedHashSet<>();
        List<Map<String, Object>> groupViews = new ArrayList<>();
        // When groups are configured, getLayeredStudent returns one layer per group in the same
        // order, so index i pairs a group with its layer. A student in two groups appears under
        // both. Example: groups A{1,2} and B{2,3} with reports for students 1 to 4 show 1,2 under
        // A and 2,3 under B, and list shows 4.
        for (int i = 0; i < configForm.getGroupList().size() && i < layers.size(); i++) {
            Set<Long> studentIds = new LinkedHashSet<>(layers.get(i).getStudentIds());
            groupedStudents.addAll(studentIds);
            Map<String, Object> groupView = new LinkedHashMap<>();
            groupView.put("group", configForm.getGroupList().get(i));
            groupView.put("classReports", filterClassReports(classReports, studentIds, true));
            groupViews.add(groupView);
        }
        view.put("groupList", groupViews);
        view.put("list", filterClassReports(classReports, groupedStudents, false));
        return view;
    }

    @Override
    public Object countReportStatus(Long transcriptId) {
        return studentReportBaseService.countReportStatus(transcriptId);
    }

    /**
     * Collects the report files to download. Each PDF and each doc becomes one entry named "<class
     * name or class id>/<stored name, or student name plus .pdf or .docx>". A report with both
     * files gives two entries. With no file at all, a business exception is thrown.
     */
    @Override
    public Object downloadReport(StudentReportDownLoadParam downLoadParam) {
        // The selected reports by id; with no selection, every report of the transcript.
        List<StudentReportDto> reports;
        if (!Util.isEmpty(downLoadParam.getIds())) {
            reports = studentReportBaseService.selectStudentIdList(downLoadParam.getIds());
        } else {
            ClassReportParam query = new ClassReportParam();
            query.setTranscriptId(downLoadParam.getTranscriptId());
            // Without selected ids, a class id narrows the query to that class; otherwise every
            // report of the transcript is taken.
            if (!Util.isEmpty(downLoadParam.getClassId())) {
                query.setClassId(String.valueOf(downLoadParam.getClassId()));
            }
            reports = studentReportBaseService.listByStudentReportSearchParam(query);
        }
        List<String> files = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        if (!Util.isEmpty(reports)) {
            for (StudentReportDto report : reports) {
                ClassDto classDto = classCacheUtilService.getClassDto(report.getClassId());
                String folder = Util.isEmpty(classDto) ? String.valueOf(report.getClassId()) : classDto.getName();
                String studentName = studentName(report.getStudentId());
                if (!Util.isEmpty(report.getFilePath())) {
                    files.add(report.getFilePath());
                    fileNames.add(folder + "/" + (!Util.isEmpty(report.getFileName()) ? report.getFileName() : studentName + ".pdf"));
                }
                if (!Util.isEmpty(report.getDocPath())) {
                    files.add(report.getDocPath());
                    fileNames.add(folder + "/" + (!Util.isEmpty(report.getDocName()) ? report.getDocName() : studentName + ".docx"));
                }
            }
        }
        if (files.isEmpty()) {
            throw ExceptionUtil.bEx("没有可下载的学生报告");
        }
        // One file is handed out as it is; several go into one zip.
        if (files.size() == 1) {
            // A single file is returned as its own friendly URL, with no zip built.
            return filePathService.GetFriendlyURLString(files.get(0));
        }
        ZipTaskContent content = new ZipTaskContent();
        // Source files and entry names are filled in the same order, so the n-th entry name labels
        // the n-th file inside the zip.
        content.setSourceFile(files.toArray(new String[0]));
        content.setEntryName(fileNames.toArray(new String[0]));
        // reports cannot be empty here, since at least two files were collected. The zip is filed
        // under the transcript of the first report.
        String zipFilePath = studentZipFilePath(reports.get(0).getTranscriptId());
        content.setZipFileName(zipFilePath);
        String result = filePathService.sendZipTaskNew(content, true);
        // Anything other than "OK", compared without regard to case, counts as a failure: it is
        // logged with the returned text and a business exception is thrown.
        if (!"OK".equalsIgnoreCase(result)) {
            log.error("生成学生报告zip文件失败,{}", result);
            throw ExceptionUtil.bEx("生成学生报告zip文件失败");
        }
        return filePathService.GetFriendlyURLString(zipFilePath);
    }

    @Override
    public ReportStyleConfigDto reportStyleConfig(Long transcriptId, Integer subjectType) {
        return reportStyleConfigBaseService.get(transcriptId, subjectType);
    }

    /**
     * Adds the style when none exists for the transcript and report type. Otherwise it copies the
     * param over the existing style, keeping that style's id.
     */
    @Override
    public ReportStyleConfigDto addReportStyleConfig(ReportStyleConfigAddParam reportStyleConfigAddParam) {
        // One style per transcript and report type: an existing one is updated instead of doubled.
        ReportStyleConfigDto existing = reportStyleConfigBaseService.get(reportStyleConfigAddParam.getTranscriptId(), reportStyleConfigAddParam.getReportType());
        if (Util.isEmpty(existing)) {
            return reportStyleConfigBaseService.add(reportStyleConfigAddParam);
        }
        ReportStyleConfigUpdateParam updateParam = BeanTransferUtil.toObject(reportStyleConfigAddParam, ReportStyleConfigUpdateParam.class);
        updateParam.setId(existing.getId());
        reportStyleConfigBaseService.updateOne(updateParam);
        // The style is read again by id, so the caller gets the stored row after the update rather
        // than the param that was sent.
        return reportStyleConfigBaseService.get(existing.getId());
    }

    /**
     * Returns the count given by updateOne. When the id is zero or below and no style matches the
     * transcript and report type, it returns 0 and writes nothing.
     */
    @Override
    public int updateReportStyleConfig(ReportStyleConfigUpdateParam reportStyleConfigUpdateParam) {
        // Without an id the style is found by transcript and report type.
        if (reportStyleConfigUpdateParam.getId() <= 0) {
            ReportStyleConfigDto existing = reportStyleConfigBaseService.get(reportStyleConfigUpdateParam.getTranscriptId(), reportStyleConfigUpdateParam.getReportType());
            if (Util.isEmpty(existing)) {
                return 0;
            }
            reportStyleConfigUpdateParam.setId(existing.getId());
        }
        return reportStyleConfigBaseService.updateOne(reportStyleConfigUpdateParam);
    }

    /**
     * Turns the configuration into layers of student ids. Each layer carries the generate type and
     * content group code, and with groups also the group's sort, variant settings and range.
     * Students come class by class, in the order that examStudentsByClass gives. With groups there
     * is exactly one layer per group, in group order.
     */
    @Override
    public List<StudentReportStudentDto> getLayeredStudent(StudentReportConfigForm studentReportConfigForm) {
        Map<Long, List<Long>> classStudents = examStudentsByClass(studentReportConfigForm);
        List<StudentReportStudentDto> result = new ArrayList<>();

        List<ReportContentGroupDto> groups = studentReportConfigForm.getGroupList();
        if (Util.isEmpty(groups)) {
            // No groups: one layer holding every student of the exam.
            StudentReportStudentDto layer = newLayer(studentReportConfigForm);
            layer.setStudentIds(studentsOfClasses(classStudents, Collections.emptyList()));
            result.add(layer);
            return result;
        }
        for (ReportContentGroupDto group : groups) {
            // The parsed classIdList is preferred over the raw JSON string. A group with no class
            // ids gets the students of every class, since studentsOfClasses treats an empty filter
            // as all classes.
            List<Long> groupClassIds = !Util.isEmpty(group.getClassIdList()) ? group.getClassIdList() : parseClassIds(group.getClassIds());
            List<Long> students = studentsOfClasses(classStudents, groupClassIds);
            // rangStart..rangEnd are 1-based positions, both included, in the exam's student order.
            if (group.getRangStart() > 0 && group.getRangEnd() >= group.getRangStart()) {
                // Example with 10 students: range 3..5 gives subList(2, 5), the students at
                // positions 3, 4 and 5. Range 8..15 gives subList(7, 10), which is 3 students.
                // Range 12..15 gives subList(10, 10), which is empty. A start of 0, or an end
                // before the start, leaves the list unsliced.
                int from = Math.min(group.getRangStart() - 1, students.size());
                int to = Math.min(group.getRangEnd(), students.size());
                students = new ArrayList<>(students.subList(from, to));
            }
            StudentReportStudentDto layer = newLayer(studentReportConfigForm);
            layer.setStudentIds(students);
            layer.setSort(group.getSort());
            layer.setVariantQuestionNum(group.getVariantQuestionNum());
            layer.setVariantQuestionDifficulty(group.getVariantQuestionDifficulty());
            layer.setRangStart(group.getRangStart());
            layer.setRangEnd(group.getRangEnd());
            result.add(layer);
        }
        return result;
    }

    /**
     * Gives one option per student who has a report, using the first report listed for that
     * student. Each option carries the content settings of the student's layer. A student in no
     * layer gets an option without sort or variant values, and no reports give an empty list.
     */
    @Override
    public List<StudentReportOptionDto> getStudentReportOptionList(Long transcriptId, Long classId) {
        ClassReportParam query = new ClassReportParam();
        query.setTranscriptId(transcriptId);
        if (!Util.isEmpty(classId)) {
            query.setClassId(String.valueOf(classId));
        }
        List<StudentReportDto> reports = studentReportBaseService.getTranscriptStudent(query);
        if (Util.isEmpty(reports)) {
            return new ArrayList<>();
        }

        // The layer a student falls in gives the content options of the student's report.
        Map<Long, StudentReportStudentDto> layerOfStudent = new HashMap<>();
        for (StudentReportStudentDto layer : getLayeredStudent(qryStudentReportConfig(transcriptId))) {
            if (!Util.isEmpty(layer.getStudentIds())) {
                // putIfAbsent means a student found in several layers takes the first one, which
                // is the earliest group in group order.
                layer.getStudentIds().forEach(studentId -> layerOfStudent.putIfAbsent(studentId, layer));
            }
        }

        Map<Long, StudentReportOptionDto> options = new LinkedHashMap<>();
        for (StudentReportDto report : reports) {
            if (options.containsKey(report.getStudentId())) {
                continue;
            }
            StudentReportOptionDto option = new StudentReportOptionDto();
            option.setReportId(report.getId());
            option.setStudentId(report.getStudentId());
            option.setStudentName(studentName(report.getStudentId()));
            option.setStatus(report.getStatus());
            StudentReportStudentDto layer = layerOfStudent.get(report.getStudentId());
            if (!Util.isEmpty(layer)) {
                option.setSort(layer.getSort());
                option.setVariantQuestionNum(layer.getVariantQuestionNum());
                option.setVariantQuestionDifficulty(layer.getVariantQuestionDifficulty());
            }
            options.put(report.getStudentId(), option);
        }
        return new ArrayList<>(options.values());
    }

    /**
     * The student report configuration of a transcript: the one of the given report type, or else
     * the one of any student report type.
     */
    private ReportContentConfigDto findStudentReportConfig(long transcriptId, int reportType) {
        // The requested type is tried first, then the other student report types in array order:
        // type 2 tries 2 then 1, type 0 tries 1 then 2, and type 3 tries 3, 1, 2. Because the
        // stream is lazy, the lookups stop at the first configuration found.
        List<Integer> types = new ArrayList<>();
        if (reportType > 0) {
            types.add(reportType);
        }
        Arrays.stream(STUDENT_REPORT_TYPES).filter(type -> type != reportType).forEach(types::add);
        return types.stream()
                .map(type -> reportContentConfigBaseService.getByTranscriptIdAndReportType(transcriptId, type))
                .filter(configDto -> !Util.isEmpty(configDto))
                .findFirst().orElse(null);
    }

    /**
     * Makes the stored groups of a configuration those of the list: groups with a stored id are
     * updated, new ones added, stored ones missing from the list deleted.
     */
    private void saveContentGroups(long contentConfigId, List<ReportContentGroupDto> groupList) {
        // Example: stored groups 11 and 12, and a list with ids 12 and 0. Group 12 is updated, the
        // group with id 0 is added, and group 11 is deleted. Any list id that is not stored for
        // this configuration is added as a new group.
        List<ReportContentGroupDto> stored = reportContentGroupBaseService.qryReportContentGroup(contentConfigId);
        Set<Long> storedIds = new LinkedHashSet<>();
        if (!Util.isEmpty(stored)) {
            stored.forEach(p -> storedIds.add(p.getId()));
        }
        Set<Long> keptIds = new LinkedHashSet<>();
        if (!Util.isEmpty(groupList)) {
            for (ReportContentGroupDto group : groupList) {
                String classIds = joinClassIds(group);
                if (storedIds.contains(group.getId())) {
                    ReportContentGroupUpdateParam updateParam = BeanTransferUtil.toObject(group, ReportContentGroupUpdateParam.class);
                    updateParam.setId(group.getId());
                    updateParam.setContentConfigId(contentConfigId);
                    updateParam.setClassIds(classIds);
                    reportContentGroupBaseService.updateOne(updateParam);
                    keptIds.add(group.getId());
                } else {
                    ReportContentGroupAddParam addParam = BeanTransferUtil.toObject(group, ReportContentGroupAddParam.class);
                    addParam.setContentConfigId(contentConfigId);
                    addParam.setClassIds(classIds);
                    reportContentGroupBaseService.addOne(addParam);
                }
            }
        }
        // Groups added in this call are not in storedIds, so this loop never deletes them.
        for (Long storedId : storedIds) {
            if (!keptIds.contains(storedId)) {
                reportContentGroupBaseService.delete(storedId);
            }
        }
    }

    /**
     * Class ids of a group as stored, a JSON array as a transcript's ("[201,202]"), taken from
     * classIdList or classList when given.
     */
    private String joinClassIds(ReportContentGroupDto group) {
        // Precedence is classIdList, then the ids of classList, then the raw classIds string as
        // given. An empty list at each level falls through to the next.
        if (!Util.isEmpty(group.getClassIdList())) {
            return Json.toJson(group.getClassIdList(), JsonFormat.compact());
        }
        if (!Util.isEmpty(group.getClassList())) {
            return Json.toJson(group.getClassList().stream().map(ClassDto::getId).collect(Collectors.toList()), JsonFormat.compact());
        }
        return group.getClassIds();
    }

    /**
     * Parses a JSON array of ids, such as "[201,202]", into a list that can be changed. An empty
     * or null string gives an empty list.
     */
    private List<Long> parseClassIds(String classIds) {
        return Util.isEmpty(classIds) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(Json.fromJsonAsArray(Long.class, classIds)));
    }

    /**
     * The releases of the transcript's work to the transcript's classes, the first one per class.
     */
    private List<Long> transcriptReleaseIds(TranscriptDto transcriptDto) {
        List<Long> releaseIds = new ArrayList<>();
        // No classes or no releases of the work give an empty list.
        if (Util.isEmpty(transcriptDto.getClassIds())) {
            return releaseIds;
        }
        Long[] classIds = Json.fromJsonAsArray(Long.class, transcriptDto.getClassIds());
        List<ReleaseDto> releases = releaseBaseService.findByWorkId(transcriptDto.getWorkId());
        if (Util.isEmpty(releases)) {
            return releaseIds;
        }
        // The result follows the transcript's class order. A class with no release of the work is
        // left out, so the list can be shorter than the class list.
        for (Long classId : classIds) {
            releases.stream().filter(p -> classId.equals(Long.valueOf(p.getReceiverId()))).findFirst()
                    .ifPresent(p -> releaseIds.add(p.getId()));
        }
        return releaseIds;
    }

    /**
     * The students who took the exam, by class, in the order of their release tasks; taken from the
     * transcript's student reports when the releases give none.
     */
    private Map<Long, List<Long>> examStudentsByClass(StudentReportConfigForm form) {
        Map<Long, List<Long>> result = new LinkedHashMap<>();
        TranscriptDto transcriptDto = transcriptBaseService.get(form.getTranscriptId());
        // The form's work id wins when it is positive; otherwise the transcript's work id is used,
        // or 0 when the transcript is missing.
        long workId = form.getWorkId() > 0 ? form.getWorkId() : (Util.isEmpty(transcriptDto) ? 0L : transcriptDto.getWorkId());

        List<Long> releaseIds = form.getReleaseIdList();
        if (Util.isEmpty(releaseIds) && !Util.isEmpty(transcriptDto)) {
            releaseIds = transcriptReleaseIds(transcriptDto);
        }
        // Release tasks are used only when there are release ids and a positive work id. Keys
        // follow the order of the release ids, and students follow the order of each release's
        // tasks.
        if (!Util.isEmpty(releaseIds) && workId > 0) {
            Map<Long, Long> classOfRelease = new HashMap<>();
            List<ReleaseDto> releases = releaseBaseService.findByWorkId(workId);
            if (!Util.isEmpty(releases)) {
                releases.forEach(p -> classOfRelease.put(Long.valueOf(p.getId()), Long.valueOf(p.getReceiverId())));
            }
            for (Long releaseId : releaseIds) {
                // A release that is not among the work's releases is filed under class 0. Groups
                // that list class ids then skip those students, while groups without class ids
                // include them.
                Long classId = classOfRelease.getOrDefault(releaseId, 0L);
                List<ReleaseTaskDto> tasks = releaseTaskBaseService.findByReleaseId(releaseId);
                if (Util.isEmpty(tasks)) {
                    continue;
                }
                List<Long> students = result.computeIfAbsent(classId, k -> new ArrayList<>());
                for (ReleaseTaskDto task : tasks) {
                    long userId = task.getUserId();
                    // Students are kept once per class even when two releases to the same class
                    // list them both.
                    if (!students.contains(userId)) {
                        students.add(userId);
                    }
                }
            }
        }
        // The report records are used when releases yield no students: no release ids, no work id,
        // or no tasks at all.
        if (result.isEmpty()) {
            ClassReportParam query = new ClassReportParam();
            query.setTranscriptId(form.getTranscriptId());
            List<StudentReportDto> reports = studentReportBaseService.getTranscriptStudent(query);
            if (!Util.isEmpty(reports)) {
                for (StudentReportDto report : reports) {
                    List<Long> students = result.computeIfAbsent(report.getClassId(), k -> new ArrayList<>());
                    if (!students.contains(report.getStudentId())) {
                        students.add(report.getStudentId());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Students of the given classes (of all classes when none is given), each once.
     */
    private List<Long> studentsOfClasses(Map<Long, List<Long>> classStudents, List<Long> classIds) {
        // The LinkedHashSet keeps a student only once across classes, at that student's first
        // position. An empty or null class filter takes every class.
        Set<Long> students = new LinkedHashSet<>();
        classStudents.forEach((classId, ids) -> {
            if (Util.isEmpty(classIds) || classIds.contains(classId)) {
                students.addAll(ids);
            }
        });
        return new ArrayList<>(students);
    }

    private StudentReportStudentDto newLayer(StudentReportConfigForm form) {
        StudentReportStudentDto layer = new StudentReportStudentDto();
        layer.setGenerateType(form.getGenerateType());
        layer.setContentGroupCode(form.getContentGroupCode());
        return layer;
    }

    /**
     * Copies of the class lists holding only the reports of students in (or, with inside false,
     * not in) the set; classes left empty are dropped.
     */
    private List<ClassStudentReport> filterClassReports(List<ClassStudentReport> classReports, Set<Long> studentIds, boolean inside) {
        // New class entries are built, so the shared classReports list passed in stays unchanged,
        // and each grouping can filter it again. With inside set to true only students in the set
        // are kept; with false only students outside it are kept.
        List<ClassStudentReport> result = new ArrayList<>();
        for (ClassStudentReport classReport : classReports) {
            List<StudentReportFrontDto> reports = classReport.getStudentReports().stream()
                    .filter(p -> studentIds.contains(p.getStudentId()) == inside).collect(Collectors.toList());
            if (reports.isEmpty()) {
                continue;
            }
            ClassStudentReport copy = new ClassStudentReport();
            copy.setClassId(classReport.getClassId());
            copy.setClassName(classReport.getClassName());
            copy.setClassZipPath(classReport.getClassZipPath());
            copy.setClassZipName(classReport.getClassZipName());
            copy.setStudentReports(reports);
            result.add(copy);
        }
        return result;
    }

    private String studentName(long studentId) {
        UserDetailDto userDetailDto = userCacheService.getUserDetailDto(studentId);
        // Falls back to the student id as text when there is no user detail or no full name, so
        // zip entries and options always get a name.
        return Util.isEmpty(userDetailDto) || Util.isEmpty(userDetailDto.getFullName()) ? String.valueOf(studentId) : userDetailDto.getFullName();
    }

    /**
     * base/exam/analysisreport/studentzip/{transcriptId}/{year}/{month}/{uuid}.zip, a new name each
     * time.
     */
    private String studentZipFilePath(long transcriptId) {
        // DateUtil.nowDate sets the clock, so the year and month folders follow that source and
        // not only the JVM's default time.
        Calendar now = Calendar.getInstance();
        now.setTime(DateUtil.nowDate());
        // Calendar.MONTH starts at 0, hence the +1: March gives folder 3. The UUID loses its
        // dashes and becomes 32 hex characters, so every call names a new zip.
        return new StringBuffer().append("base/exam/analysisreport/studentzip/").append(transcriptId)
                .append("/").append(now.get(Calendar.YEAR)).append("/").append(now.get(Calendar.MONTH) + 1)
                .append("/").append(UUID.randomUUID().toString().replaceAll("-", "")).append(".zip").toString();
    }
}
