/*
 * Manages uploaded score sheets ("transcripts") for topic packs and turns them into submitted
 * student work and downloadable reports. Listing enriches each transcript with its school name,
 * class names and a friendly file URL. Status changes and soft deletes go through
 * transcriptBaseService, and updateTranscriptStatus also queues an analysis job holding the
 * release of each class. The asynchronous import deletes earlier releases of the work for the
 * target classes, matches each sheet row to a student by name and class, releases the work per
 * class, waits until the release tasks exist, and submits per-question answers and scores,
 * recording the outcome as the transcript status. Report downloads zip the per-student PDF and
 * document files, either for the whole transcript (cached in its zipUrl) or per class (through
 * class zip records).
 */
package net.weltato.question.service;

import com.weltato.fileserver.service.FilePathService;
import com.weltato.fileserver.util.ZipTaskContent;
import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;
import com.we.base.common.enums.AnswerCorrectEnum;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.common.enums.ObjectTypeEnum;
import com.we.base.organization.dto.OrganizationDto;
import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.param.ReleaseListByMode;
import com.we.base.release.service.IReleaseBaseService;
import com.we.base.release.service.IReleaseTaskBaseService;
import com.we.base.subject.dto.SubjectDto;
import com.we.base.subject.service.ISubjectBaseService;
import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.biz.basedata.dto.ClassDetailBizDto;
import com.we.biz.basedata.service.IClassBizService;
import com.we.biz.basedata.service.IOrganizationBizService;
import com.we.biz.submit.form.ExtendedProperties;
import com.we.biz.submit.form.QuestionBizCommitForm;
import com.we.biz.submit.form.StudentBizCommitForm;
import com.we.biz.submit.service.ISubmitBizService;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.service.IUserClassService;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;
import com.we.service.ClassCacheUtilService;
import com.we.service.OrganizationCacheUtilService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.qdedu.dto.WorkAnalyzeQueueAddForm;
import net.qdedu.service.IWorkAnalyzeQueueAddService;
import net.weltato.assignmentsheet.enums.AssignmentSheetStudentStateEnum;
import net.weltato.business.matching.dto.QuestionRelateDto;
import net.weltato.question.dto.ClassZipReportDto;
import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.dto.TranscriptAndTopicPackDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.dto.TranscriptsImportDto;
import net.weltato.question.enums.TopicPackGrade;
import net.weltato.question.enums.TopicPackSubject;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.ClassZipReportSearchParam;
import net.weltato.question.param.ExamSessionParamBase;
import net.weltato.question.param.ExamSessionParamPack;
import net.weltato.question.param.TranscriptUpdateParam;
import net.weltato.question.utils.Constants;
import net.weltato.work.form.matching.WorkRelaseBizForm;
import net.weltato.work.service.IQuestionRelateBizService;
import net.weltato.work.service.IWorkReleaseService;

import org.apache.log4j.Logger;
import org.nutz.json.Json;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

/**
 * 成绩单实现类
 * @ClassName: TranscriptService
 *
 */
@Service
@EnableAsync
public class TranscriptService implements ITranscriptService {
    private final static Logger log = Logger.getLogger(TranscriptService.class);

    @Autowired
    private ITranscriptBaseService transcriptBaseService;
    /**
     * Optional injections: if no bean of the type exists, Spring leaves the field null and any
     * method below that calls it throws NullPointerException.
     */
    @Autowired(required = false)
    private IOrganizationBizService organizationBizService;
    @Autowired(required = false)
    private IClassBizService classBizService;
    @Autowired
    private FilePathService filePathService;
    @Autowired(required = false)
    private IWorkAnalyzeQueueAddService workAnalyzeQueueAddService;
    /**
     * The qualifier injects the bean named baseReleaseBaseService, which decides the bean when
     * more than one IReleaseBaseService implementation is registered.
     */
    @Autowired
    @Qualifier("baseReleaseBaseService")
    private IReleaseBaseService releaseBaseService;
    @Autowired(required = false)
    private IUserClassService userClassService;
    @Autowired
    private IWorkReleaseService workReleaseService;
    @Autowired
    private IReleaseTaskBaseService releaseTaskBaseService;
    @Autowired
    private IQuestionRelateBizService questionRelateBizService;
    @Autowired(required = false)
    private ISubmitBizService submitBizService;
    @Autowired
    private IClassBaseService classBaseService;
    @Autowired
    private StudentReportBaseService studentReportBaseService;
    @Autowired
    private ITopicPackBaseService topicPackBaseService;
    @Autowired
    private ClassCacheUtilService classCacheUtilService;
    @Autowired
    private OrganizationCacheUtilService organizationCacheUtilService;
    @Autowired
    private IClassZipReportBaseService classZipReportBaseService;
    @Autowired
    private ReportAsyncService reportAsyncService;
    @Autowired
    private ISubjectBaseService subjectBaseService;

    /**
     * Pages through the transcripts of one topic pack and fills in display data on each one. A row
     * costs one school lookup plus one class lookup per stored class id. A null or empty page is
     * returned unchanged.
     */
    public List<TranscriptDto> findList(Page page, Long topicPackId) {
        TranscriptDto dto = new TranscriptDto();
        dto.setTopicPackId(topicPackId);
        List<TranscriptDto> list = transcriptBaseService.list(dto, page);
        if (list != null && list.size() > 0) {
            list.forEach(transcriptDto -> {
                SchoolInfoDto schoolInfoDto = organizationBizService.detail(transcriptDto.getSchoolId());
                transcriptDto.setSchoolName(schoolInfoDto.getName());

                // Class ids are stored as JSON array text, for example "[101,102]", which parses
                // to two ids and so two class detail lookups.
                Long[] classIds = Json.fromJsonAsArray(Long.class, transcriptDto.getClassIds());
                List<String> classNames = new ArrayList<>();
                for (long classId : classIds) {
                    ClassDetailBizDto classDetailBizDto = classBizService.detail(classId);
                    classNames.add(classDetailBizDto.getName());
                }
                transcriptDto.setClassNames(classNames);
                // The stored fileUrl is a storage path; the friendly form is what the caller gets
                // as filePath.
                String path = filePathService.GetFriendlyURLString(transcriptDto.getFileUrl());
                transcriptDto.setFilePath(path);
            });
        }
        return list;
    }

    public TranscriptDto getOne(Long transcriptId) {
        return transcriptBaseService.get(transcriptId);
    }

    /**
     * The analysis job is queued only when updateOne reports at least one changed row, so an
     * unknown transcript id changes nothing and queues nothing.
     */
    public void updateTranscriptStatus(Long transcriptId, Integer status, boolean savePdf, boolean saveDoc) {
        int result = updateStatus(transcriptId, status);
        if (result > 0) {
            TranscriptDto dto = transcriptBaseService.get(transcriptId);
            Long[] classIds = Json.fromJsonAsArray(Long.class, dto.getClassIds());

            // For each class, the first release of the work to that class is used. Classes with no
            // release are skipped, so the list can be shorter than the class ids, and it can be
            // empty.
            List<Long> releaseIds = new ArrayList<>();
            for (long classId : classIds) {
                ReleaseDto releaseDto = getReleaseTime(dto.getWorkId(), classId);
                if (null != releaseDto) {
                    releaseIds.add(releaseDto.getId());
                }
            }
            // The exam time sent with the job is the transcript's own release time, not the time
            // of any release found above.
            WorkAnalyzeQueueAddForm form = new WorkAnalyzeQueueAddForm();
            form.setPackId(dto.getTopicPackId());
            form.setWorkId(dto.getWorkId());
            form.setTranscriptId(dto.getId());
            form.setExamTime(dto.getReleaseTime());
            form.setReleaseIdList(releaseIds);
            form.setSavePdf(savePdf);
            form.setSaveDoc(saveDoc);
            log.info("实体类" + form);
            log.info("SAVEPDF" + form.isSavePdf());
            log.info("SAVEDOC" + form.isSaveDoc());
            boolean flag = workAnalyzeQueueAddService.add(form);
            log.info("workAnalyzeQueueAddService.add,msg=={}" + flag);
        }
    }

    /**
     * Sets only the status and queues no analysis job. The import uses it to record success or
     * failure.
     */
    public void updateTranscriptStatusCallback(Long transcriptId, Integer status) {
        updateStatus(transcriptId, status);
    }

    /**
     * Soft delete: the row is kept with deleteMark set, and the count of updated rows is returned.
     */
    @Override
    public int delete(Long transcriptId) {
        TranscriptUpdateParam dto = new TranscriptUpdateParam();
        dto.setId(transcriptId);
        dto.setDeleteMark(true);
        return transcriptBaseService.updateOne(dto);
    }

    /**
     * Runs on Spring's async executor only when called through the bean proxy. A call from inside
     * this class runs on the caller's thread. The caller gets no result, and the outcome shows
     * only in the transcript status.
     */
    @Override
    @Async
    public void dateProcessing(List<Map<String, Object>> transcriptsMapList, List<Map<String, Object>> answerMapList, TranscriptsImportDto transcriptsImportDto,
                               Long currentAppId, Long currentUserId, TranscriptDto transcriptDto) {
        try {

            // Sheet rows and answer rows are paired by index, so row i of answers belongs to row i
            // of grades. When the sizes differ, nothing is written and the status stays as it was.
            if (transcriptsMapList.size() == answerMapList.size()) {
                /**
                 * 先处理重复导入的情况 根据workId和班级删除之前的发布记录和任务
                 */
                clearReleaseToTask(transcriptsImportDto.getWorkId(), transcriptsImportDto.getClassId());
                // userGradeMap and userResultMap are keyed by user id across all classes.
                // releaseIds and classToStudentIds are keyed by class id, and submitWork reads all
                // four.
                Map<Long, Long> releaseIds = new HashMap<>();
                Map<Long, Map<String, Object>> userGradeMap = new HashMap<>();
                Map<Long, Map<String, Object>> userResultMap = new HashMap<>();
                Map<Long, List<Long>> classToStudentIds = new HashMap<>();
                for (Long classId : transcriptsImportDto.getClassId()) {
                    List<SimpleUserDetailDto> simpleUserDetailDtos = userClassService.list4SimpleStudentDto(classId);
                    // Students are matched by full name. With two students of the same name in a
                    // class, each row goes to the first of them that no earlier row took.
                    Map<String, List<SimpleUserDetailDto>> userMap = simpleUserDetailDtos.stream().collect(Collectors.groupingBy(SimpleUserDetailDto::getFullName));
                    List<Long> studentIds = new ArrayList<>();
                    for (int i = 0; i < transcriptsMapList.size(); i++) {
                        Map<String, Object> transcriptsMap = transcriptsMapList.get(i);
                        // Rows are read by their column headers for name and class. A missing cell
                        // becomes the text "null", which matches no student.
                        String userName = String.valueOf(transcriptsMap.get("*姓名"));
                        String className = String.valueOf(transcriptsMap.get("*班级"));

                        if (userMap.containsKey(userName)) {
                            // A row is taken only when its class column equals the current class's
                            // name exactly. For example, a row for "Class 2" is skipped while
                            // Class 1 is processed, even if Class 1 has a student of that name.
                            ClassDto classDto = classBaseService.get(classId);
                            if (className.equals(classDto.getName())) {
                                SimpleUserDetailDto userDetailDto = userMap.get(userName).stream().filter(u -> !studentIds.contains(u.getUserId())).findFirst().orElse(null);
                                if (!Util.isEmpty(userDetailDto)) {
                                    Map<String, Object> answerMap = answerMapList.get(i);
                                    long userId = userDetailDto.getUserId();
                                    userGradeMap.put(userId, transcriptsMap);
                                    userResultMap.put(userId, answerMap);

                                    // Adding the id here both records the match and keeps later
                                    // rows with the same name from taking this student again.
                                    studentIds.add(userId);
                                }
                            }
                        }
                    }
                    // Only classes with at least one matched student get a release. A class with
                    // no matched rows gets no release and no submissions.
                    if (studentIds != null && studentIds.size() > 0) {
                        classToStudentIds.put(classId, studentIds);
                        Long releaseId = this.release(transcriptsImportDto, classId, studentIds, currentUserId);
                        releaseIds.put(classId, releaseId);
                    }
                }

                // Success needs a release for at least one class. All students are then submitted
                // and the status becomes Constants.FIVE. With no match in any class, the status
                // becomes Constants.ERROR.
                if (releaseIds != null && releaseIds.size() > 0) {
                    submitWork(transcriptsImportDto, releaseIds, classToStudentIds, userGradeMap, userResultMap);
                    updateTranscriptStatusCallback(transcriptDto.getId(), Constants.FIVE);
                } else {
                    updateTranscriptStatusCallback(transcriptDto.getId(), Constants.ERROR);
                }
            }
        } catch (Exception e) {
            // Any exception sets the status to Constants.ERROR. This includes the
            // IllegalStateException thrown when the task wait is interrupted.
            log.error("上传成绩单error,msg={}", e);
            updateTranscriptStatusCallback(transcriptDto.getId(), Constants.ERROR);
        }
    }

    /**
     * Returns the cached zip when one was built before. Otherwise it zips every student report of
     * the transcript into one folder per class and returns the zip's friendly URL, or null when
     * there are no reports or zipping fails.
     */
    public String downStudentReport(long transcriptId) {
        TranscriptDto transcriptDto = transcriptBaseService.get(transcriptId);
        if (transcriptDto.getZipUrl() != null) {
            return filePathService.GetFriendlyURLString(transcriptDto.getZipUrl());
        }
        ClassReportParam query = new ClassReportParam();
        query.setTranscriptId(transcriptId);
        List<StudentReportDto> studentReportDtos = studentReportBaseService.listByStudentReportSearchParam(query);
        if (!Util.isEmpty(studentReportDtos)) {
            // The pack of the first report names the folders of every class.
            TopicPackDto topicPackDto = topicPackBaseService.get(studentReportDtos.get(0).getPackId());

            List<String> files = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();

            studentReportDtos.stream().collect(Collectors.groupingBy(StudentReportDto::getClassId))
                    .entrySet().stream().forEach(classListEntry -> {
                ClassDto classDto = classCacheUtilService.getClassDto(classListEntry.getKey());
                List<StudentReportDto> reportDtos = classListEntry.getValue();
                OrganizationDto organizationDto = organizationCacheUtilService.getOrganizationDto(classDto.getOrganizationId());
                // School, class and pack names are joined with no separator. For example, school
                // "S", class "C1" and pack "P" give the folder "/SC1P/".
                String folderName = new StringBuffer().append("/").append(organizationDto.getName()).append(classDto.getName())
                        .append(topicPackDto.getPackName()).append("/").toString();
                for (StudentReportDto reportDto : reportDtos) {
                    // A report adds zero, one or two entries, each only when both its path and its
                    // name are set. Both lists grow together, so entry name i always labels file
                    // i.
                    if (reportDto.getFilePath() != null && reportDto.getFileName() != null) {
                        files.add(reportDto.getFilePath());
                        fileNames.add(folderName + reportDto.getFileName());
                    }
                    if (reportDto.getDocPath() != null && reportDto.getDocName() != null) {
                        files.add(reportDto.getDocPath());
                        fileNames.add(folderName + reportDto.getDocName());
                    }
                }
            });

            String[] filesArray = new String[files.size()];
            String[] namesArray = new String[fileNames.size()];
            files.toArray(filesArray);
            fileNames.toArray(namesArray);

            ZipTaskContent content = new ZipTaskContent();
            content.setSourceFile(filesArray);
            content.setEntryName(namesArray);
            // A fresh random path is made on every build, so each rebuild writes a new zip.
            String zipFilePath = getZipFilePath(transcriptId);
            content.setZipFileName(zipFilePath);

            String result = filePathService.sendZipTaskNew(content, true);

            // Only the reply "OK", in any case, counts as success. The path is then saved as
            // zipUrl, so later calls take the early return.
            if ("OK".equalsIgnoreCase(result)) {
                TranscriptUpdateParam objectUpdate = new TranscriptUpdateParam();
                objectUpdate.setId(transcriptId);
                objectUpdate.setZipUrl(zipFilePath);
                transcriptBaseService.updateOne(objectUpdate);
                return filePathService.GetFriendlyURLString(zipFilePath);
            } else {
                log.error("生成班级报告zip文件失败," + result);
            }
        }
        return null;
    }

    /**
     * Per-class counterpart of downStudentReport. Cached and newly built zips are tracked as class
     * zip records, and the stored file path is returned as it is, with no friendly URL conversion.
     */
    public String downClassStudentReport(long transcriptId, long classId) {

        ClassZipReportSearchParam classZipReportSearchParam = new ClassZipReportSearchParam();
        classZipReportSearchParam.setTranscriptId(transcriptId);
        classZipReportSearchParam.setClassId(classId);

        ClassZipReportDto classZipReportDto = classZipReportBaseService.queryZipPath(classZipReportSearchParam);
        if (classZipReportDto != null) {
            return classZipReportDto.getFilePath();

        }

        ClassReportParam query = new ClassReportParam();
        query.setTranscriptId(transcriptId);
        // The search parameter takes the class id as text.
        query.setClassId(classId + "");
        List<StudentReportDto> studentReportDtos = studentReportBaseService.listByStudentReportSearchParam(query);
        if (!Util.isEmpty(studentReportDtos)) {
            TopicPackDto topicPackDto = topicPackBaseService.get(studentReportDtos.get(0).getPackId());
            // Each class group is handed to reportAsyncService with its class, organization and a
            // zip path built there, and that service records the class zip.
            studentReportDtos.stream().collect(Collectors.groupingBy(StudentReportDto::getClassId))
                    .entrySet().stream().forEach(classListEntry -> {
                ClassDto classDto = classCacheUtilService.getClassDto(classListEntry.getKey());

                OrganizationDto organizationDto = organizationCacheUtilService.getOrganizationDto(classDto.getOrganizationId());
                String zipPath = reportAsyncService.getZipFilePath(topicPackDto, classDto, organizationDto);

                reportAsyncService.addClassZipReport(topicPackDto, classListEntry, classDto, zipPath, organizationDto);

            });
        }

        // The record is queried again after the build. If none exists yet, null is returned.
        ClassZipReportDto dto = classZipReportBaseService.queryZipPath(classZipReportSearchParam);
        if (dto != null) {
            return dto.getFilePath();

        }

        return null;
    }

    /**
     * @param transcriptsImportDto
     * @param classId
     * @param studentIds
     * @param userId
     * @return java.lang.Long
     * @Title: release
     * @Description: 发布
     */
    private Long release(TranscriptsImportDto transcriptsImportDto, Long classId, List<Long> studentIds, Long userId) {
        // Releases the work to a single class and only to the listed students, as a topic
        // selection paper under the examination report module, timestamped now. Only the id of the
        // first returned release is used, and an empty result throws.
        long[] ids = {classId};
        WorkRelaseBizForm form = new WorkRelaseBizForm(
                userId, ids, transcriptsImportDto.getWorkId(), ObjectTypeEnum.TOPIC_SELECTION_PAPER.intKey(), transcriptsImportDto.getTermId(),
                transcriptsImportDto.getSubjectId(), transcriptsImportDto.getPackName(), ModuleTypeEnum.EXAMINATION_REPORT.intKey(), studentIds, null, DateUtil.nowTimeStamp());
        List<ReleaseDto> list = workReleaseService.release(form);
        return list.get(0).getId();
    }

    /**
     * @Title: clearReleaseToTask
     * @Description: 清除之前的上传成绩单、避免重复导入
     */
    private void clearReleaseToTask(Long workId, Long[] classIds) {
        // For every release of the work to each class, its tasks are soft-deleted first and then
        // the release itself. Re-importing a sheet therefore never leaves two live releases for
        // the same work and class.
        for (long classId : classIds) {
            ReleaseListByMode mode = new ReleaseListByMode();
            mode.setObjectId(workId);
            mode.setReceiverId(classId);
            List<ReleaseDto> list = releaseBaseService.list(mode);
            if (list != null && list.size() > 0) {
                List<Long> releaseIds = list.stream().map(ReleaseDto::getId).collect(Collectors.toList());
                list.forEach(releaseDto -> {
                    List<ReleaseTaskDto> tasks = releaseTaskBaseService.findByReleaseId(releaseDto.getId());
                    if (tasks != null && tasks.size() > 0) {
                        tasks.forEach(releaseTaskDto -> {
                            ReleaseTaskDto taskDto = new ReleaseTaskDto();
                            taskDto.setId(releaseTaskDto.getId());
                            taskDto.setDeleteMark(true);
                            releaseTaskBaseService.update(taskDto);
                        });
                    }
                    ReleaseDto deletedRelease = new ReleaseDto();
                    deletedRelease.setId(releaseDto.getId());
                    deletedRelease.setDeleteMark(true);
                    releaseBaseService.update(deletedRelease);
                });
            }
        }
    }

    /**
     * @param transcriptsImportDto
     * @param releaseIds
     * @param classToStudentIds
     * @param userGradeMap
     * @param userResultMap
     * @Title: submitWork
     * @Description: 按成绩单为每个学生提交作答和得分
     */
    private void submitWork(TranscriptsImportDto transcriptsImportDto, Map<Long, Long> releaseIds, Map<Long, List<Long>> classToStudentIds, Map<Long, Map<String, Object>> userGradeMap,
                            Map<Long, Map<String, Object>> userResultMap) {

        // Questions are grouped by their order number, so a sheet column "3" maps to the question
        // ordered 3. When several share a number, the first is used. A numeric column with no
        // matching question throws, which ends the import with an error status.
        Map<Integer, List<QuestionRelateDto>> questions = questionRelateBizService.getAllQuestionRelateDtosByWorkId(transcriptsImportDto.getWorkId()).stream().collect(Collectors.groupingBy(QuestionRelateDto::getOrderQuestionNo));

        for (long classId : releaseIds.keySet()) {
            long releaseId = releaseIds.get(classId);
            List<Long> studentIds = classToStudentIds.get(classId);

            // Blocks until the new release has tasks, because each submission needs the student's
            // task id.
            List<ReleaseTaskDto> taskDtoLists = getReleaseTaskList(releaseId);
            Map<Long, List<ReleaseTaskDto>> taskDtos = taskDtoLists.stream().collect(Collectors.groupingBy(ReleaseTaskDto::getUserId));
            for (long studentId : studentIds) {
                StudentBizCommitForm form = new StudentBizCommitForm();
                form.setWorkId(transcriptsImportDto.getWorkId());
                form.setReleaseId(releaseId);
                form.setStudentId(studentId);
                // Imported work is submitted as learned, with client version "0" and zero time
                // used, because the sheet carries no timing.
                form.setState(AssignmentSheetStudentStateEnum.LEARNED.intKey());
                form.setClassId(classId);
                form.setClientVersion("0");
                form.setUseTime(0);
                // A student's first task is used. A matched student with no task throws
                // NullPointerException.
                form.setTaskId(taskDtos.get(studentId).get(0).getId());

                Map<String, Object> gradeMap = userGradeMap.get(studentId);
                Map<String, Object> resultMap = userResultMap.get(studentId);
                List<QuestionBizCommitForm> questionBizCommitFormList = new ArrayList<>();
                // Only keys that pass isInteger, such as "3", are question columns. The name and
                // class headers fail the pattern and are skipped.
                for (String key : gradeMap.keySet()) {
                    if (isInteger(key)) {
                        QuestionRelateDto questionRelateDto = questions.get(Integer.parseInt(key)).get(0);
                        QuestionBizCommitForm commitForm = new QuestionBizCommitForm();
                        commitForm.setQuestionId(questionRelateDto.getQuestionId());

                        // The answer comes from the same column of the paired answer row.
                        commitForm.setAnswer(resultMap.get(key).toString());
                        commitForm.setStudentId(studentId);
                        commitForm.setUseTime("0");
                        ExtendedProperties properties = new ExtendedProperties();
                        // 得分
                        Double score = Double.parseDouble(gradeMap.get(key).toString());
                        //满分
                        Double normScore = questionRelateDto.getScore();

                        // Worked case with a full score of 5: a score of 5 is right, 3 is half
                        // right, and 0 is wrong. A score of 6 is above the full score, so neither
                        // of the first two tests holds and it is also wrong.
                        properties.setGainScore(score);
                        // 正确/错误
                        if (normScore.compareTo(score) == 0) {
                            properties.setCorrect(AnswerCorrectEnum.RIFGHT.intKey());
                        } else if (normScore.compareTo(score) > 0 && score > 0) {
                            properties.setCorrect(AnswerCorrectEnum.HALF_RIGHT.intKey());
                        } else {
                            properties.setCorrect(AnswerCorrectEnum.WRONG.intKey());
                        }
                        commitForm.setExtPro(properties);
                        questionBizCommitFormList.add(commitForm);
                    }
                }
                form.setQuestionBizCommitFormList(questionBizCommitFormList);
                // One submission per student, holding all of that student's question forms.
                submitBizService.addStudentWork(form);
            }
        }
    }

    /**
     * @param releaseId
     * @return java.util.List<com.we.base.release.dto.ReleaseTaskDto>
     * @Title: getReleaseTaskList
     * @Description: 每秒轮询一次，直到该发布生成了任务
     */
    private List<ReleaseTaskDto> getReleaseTaskList(Long releaseId) {
        // Polls once per second with no upper bound, returning only when the release has at least
        // one task. An interrupt ends the wait with an exception, and the thread stays interrupted.
        while (true) {
            try {
                Thread.sleep(1000);
                List<ReleaseTaskDto> list = releaseTaskBaseService.findByReleaseId(releaseId);
                if (list != null && list.size() > 0) {
                    return list;
                }
            } catch (InterruptedException e) {
                log.error("getReleaseTaskList-sleep,msg={}", e);
                Thread.currentThread().interrupt();
                throw new IllegalStateException("getReleaseTaskList interrupted", e);
            }
        }
    }

    // 判断字符串是否是数字
    Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");

    /**
     * The pattern allows an optional sign followed by digits. For example, "12", "+3" and "-3"
     * match, while "1.5" and "*姓名" do not.
     */
    private boolean isInteger(String key) {
        return pattern.matcher(key).matches();
    }

    /**
     * Returns the updated row count, which updateTranscriptStatus uses to decide whether to queue
     * the analysis job.
     */
    private int updateStatus(Long transcriptId, Integer status) {
        TranscriptUpdateParam dto = new TranscriptUpdateParam();
        dto.setId(transcriptId);
        dto.setStatus(status);
        return transcriptBaseService.updateOne(dto);
    }

    /**
     * @param workId
     * @param classId
     * @return com.we.base.release.dto.ReleaseDto
     * @Title: getReleaseTime
     * @Description: 查找作业发布给该班级的第一条发布记录
     */
    private ReleaseDto getReleaseTime(Long workId, Long classId) {
        // Loads every release of the work, then groups them by receiver. It returns the first
        // release for the class, or null when the work has no releases or none went to that class.
        List<ReleaseDto> releaseResult = releaseBaseService.findByWorkId(workId);
        Map<Long, List<ReleaseDto>> releaseMap = releaseResult.stream().collect(Collectors.groupingBy(ReleaseDto::getReceiverId));

        if (releaseMap != null && releaseMap.size() > 0) {
            if (releaseMap.containsKey(classId)) {
                return releaseMap.get(classId).get(0);
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * Builds a storage path from the transcript id, the current year and month, and a UUID without
     * dashes. For example, transcript 42 in March gives ".../studentzip/42/<year>/3/<32 hex
     * chars>.zip". Calendar months start at 0, so 1 is added.
     */
    private String getZipFilePath(long transcriptId) {
        Date createTime = DateUtil.nowDate();
        Calendar now = Calendar.getInstance();
        now.setTime(createTime);
        return new StringBuffer().append("base/exam/analysisreport/studentzip/").append(transcriptId)
                .append("/").append(now.get(Calendar.YEAR)).append("/").append(now.get(Calendar.MONTH)+1)
                .append("/").append(UUID.randomUUID().toString().replaceAll("-", "")).append(".zip").toString();
    }

    /**
     * Loads the transcript joined with its pack and fills in the display names before returning
     * it.
     */
    public TranscriptAndTopicPackDto getHeaderDetails(Long transcriptId){
        TranscriptAndTopicPackDto dto = transcriptBaseService.selectById(transcriptId);
        setHeaderDetails(dto);
        return dto;
    }

    /**
     * The pack-level parameters are copied onto the base parameters by name and counted there.
     */
    @Override
    public Integer examSession(ExamSessionParamPack paramDto) {
        ExamSessionParamBase examSessionParam = BeanTransferUtil.toObject(paramDto, ExamSessionParamBase.class);
        return transcriptBaseService.examSession(examSessionParam);
    }

    /**
     * Fills the subject name only when the subject exists. Class id text such as "[1, 2]" has its
     * spaces and brackets removed and becomes {"1","2"}. Null and "[]" leave classId unset. Grade
     * and mathematics codes are mapped to names through their enums only when present.
     */
    private void setHeaderDetails(TranscriptAndTopicPackDto dto){
        SubjectDto subjectDto = subjectBaseService.get(dto.getSubjectId());

        if (subjectDto!=null){
            dto.setSubjectName(subjectDto.getName());
        }
        if(dto.getClassIds()!=null && !"[]".equals(dto.getClassIds())) {
            String[] classId = dto.getClassIds().replace(" ", "").replace("[", "").replace("]", "").split(",");
            dto.setClassId(classId);
        }
        if(dto.getGrade()!=null){
            dto.setGradeName(TopicPackGrade.getValue(dto.getGrade()));
        }
        if(dto.getMathematics()!=null){
            dto.setMathematicsName(TopicPackSubject.getValue(dto.getMathematics()));
        }
    }


}
