/*
 * Drives the student-report flow on the shared running service. packAndTranscript creates a pack
 * over HTTP and, through the transcript service, a transcript in status 5 for classes 201 and 202.
 * add() writes a small file at the report's stored path and registers the report over Dubbo in
 * status 2. Callbacks go either to the queued endpoint, whose tasks wait in the queue service
 * until runJob triggers the handler, or to the -now endpoint, which writes at once. Each test
 * builds its own pack and transcript, and every query it makes is keyed by that transcript, even
 * though students 301, 302 and 304 recur.
 */
package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.we.core.common.exception.impl.BusinessException;
import com.weltato.fileserver.service.FilePathService;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import net.weltato.question.dto.ClassStudentReport;
import net.weltato.question.dto.ReportContentGroupDto;
import net.weltato.question.dto.StudentReportDto;
import net.weltato.question.dto.StudentReportOptionDto;
import net.weltato.question.dto.StudentStatusCountDto;
import net.weltato.question.form.StudentReportConfigForm;
import net.weltato.question.param.ClassReportParam;
import net.weltato.question.param.ReportStyleConfigAddParam;
import net.weltato.question.param.ReportStyleConfigUpdateParam;
import net.weltato.question.param.StudentReportAddParam;
import net.weltato.question.param.StudentReportConfigParam;
import net.weltato.question.param.StudentReportDownLoadParam;
import net.weltato.question.param.TranscriptAddParam;
import net.weltato.question.service.ICallbackQueueManagerService;
import net.weltato.question.service.IStudentReportBizService;
import net.weltato.question.service.IStudentReportDubboService;
import net.weltato.question.service.ITranscriptBaseService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Student reports: records added over Dubbo, callbacks handled at once or queued and drained by
 * the job handler, and the report service calls no controller reaches (configs, styles, downloads).
 */
class StudentReportJobsTest extends ServiceTestBase {

    /**
     * The name of the handler that drains the queued callbacks; runJob triggers it by this name.
     */
    private static final String HANDLER = "report-callback-task-handler";

    /**
     * The queued callback endpoint; tests append -now to reach the one that writes at once.
     */
    private static final String CALLBACK = "/topic-bank/student-report/status/call-back";

    @Autowired
    private IStudentReportBizService biz;

    @Autowired
    private ITranscriptBaseService transcripts;

    /**
     * Its task count tells a callback that is still queued apart from one already written.
     */
    @Autowired
    private ICallbackQueueManagerService queue;

    /**
     * Resolves stored relative paths to files on disk; toStoredPath turns a path taken from an
     * answer back into a stored one.
     */
    @Autowired
    private FilePathService files;

    /** A pack (over HTTP) and its transcript (status 5) for classes 201 and 202, on a work no release names. */
    private long[] packAndTranscript() {
        // nanoTime makes each pack name distinct across tests that share the context.
        JsonNode pack = postJson("/topic-bank/pack/insert", Map.of("packName", "报告包" + System.nanoTime(),
                "packType", 1, "termId", 1, "subjectId", 2, "grade", 7, "schoolId", 100));
        TranscriptAddParam transcript = new TranscriptAddParam();
        transcript.setTopicPackId(pack.get("id").asLong());
        transcript.setWorkId(94010);
        transcript.setSchoolId(100);
        // Class ids are given as JSON array text.
        transcript.setClassIds("[201,202]");
        transcript.setStatus(5);
        // pt[0] is the pack id and pt[1] the transcript id for every helper and test below.
        return new long[] {pack.get("id").asLong(), transcripts.addOne(transcript).getId()};
    }

    /** addReportRecord over Dubbo for a report (status 2, building) whose pdf is stored as file. */
    private StudentReportDto add(long[] pt, long classId, long studentId, String file) throws Exception {
        // The file must exist at the stored path because the class zips and downloads read it; its
        // text only names the student.
        Files.createDirectories(files.resolve(file).getParentFile().toPath());
        Files.writeString(files.resolve(file).toPath(), "pdf of " + studentId);
        StudentReportAddParam param = new StudentReportAddParam();
        param.setPackId(pt[0]);
        param.setTranscriptId(pt[1]);
        param.setClassId(classId);
        param.setStudentId(studentId);
        param.setTermId(1);
        param.setSubjectId(2);
        param.setFilePath(file);
        param.setStatus(2);
        // The answer is the stored record, whose id the tests compare.
        return dubbo(IStudentReportDubboService.class).addReportRecord(param);
    }

    private JsonNode classList(long transcriptId) {
        return get("/topic-bank/student-report/class/list?transcriptId=" + transcriptId);
    }

    /**
     * classIndex 0 is class 201 and 1 is class 202, in the order the class list gives them.
     */
    private JsonNode reportOf(long transcriptId, int classIndex, int studentIndex) {
        return classList(transcriptId).get(classIndex).get("studentReports").get(studentIndex);
    }

    @Test
    void aRecordAddedOverDubboReplacesTheEarlierOneAndTheClassListJoinsClassesAndStudents() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        // A second record for the same student and class replaces the first. It gets a new id, and
        // class 201 still lists two reports, with 301's being the newer one.
        long replaced = add(pt, 201, 301, "reports/" + tid + "-301a.pdf").getId();
        StudentReportDto report = add(pt, 201, 301, "reports/" + tid + "-301.pdf");
        add(pt, 201, 302, "reports/" + tid + "-302.pdf");
        add(pt, 202, 304, "reports/" + tid + "-304.pdf");
        assertNotEquals(replaced, report.getId());

        JsonNode list = classList(tid);
        assertEquals(2, list.size());
        // The class and student names come from seeded data joined into the list.
        assertEquals("七年级1班", list.get(0).get("className").asText());
        assertEquals("", list.get(0).get("classZipPath").asText(), "no zip yet");
        JsonNode first = list.get(0).get("studentReports");
        assertEquals(2, first.size());
        assertEquals(report.getId(), first.get(0).get("id").asLong());
        assertEquals("学生1", first.get(0).get("fullName").asText());
        // filePath comes back as a longer path that ends with the stored relative path.
        assertTrue(first.get(0).get("filePath").asText().endsWith("/reports/" + tid + "-301.pdf"));
        assertEquals(304, list.get(1).get("studentReports").get(0).get("studentId").asLong());
    }

    @Test
    void queuedCallbacksAreWrittenByTheJobHandlerWhichZipsOnlyFullyBuiltClasses() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        add(pt, 201, 301, "reports/" + tid + "-q301.pdf");
        add(pt, 201, 302, "reports/" + tid + "-q302.pdf");
        add(pt, 202, 304, "reports/" + tid + "-q304.pdf");
        // Tasks may already be queued from earlier tests, so the count is compared against this
        // baseline.
        long before = queue.getTaskSize();
        for (String query : List.of("studentId=301&state=OK", "studentId=302&state=OK", "studentId=304&state=FAIL")) {
            // Each queued callback answers success without writing the report yet.
            assertEquals("success", get(CALLBACK + "?transcriptId=" + tid + "&" + query).asText());
        }
        assertEquals(before + 3, queue.getTaskSize());
        assertEquals(2, reportOf(tid, 0, 0).get("status").asInt(), "queued, not yet written");

        // The handler's writes land after the trigger answers, so await polls until class 201 has
        // a zip path.
        assertEquals(200, runJob(HANDLER).getCode());
        await(() -> !classList(tid).get(0).get("classZipPath").asText().isEmpty());
        // The handler drains the whole queue: these three tasks and any left from before.
        assertEquals(0, queue.getTaskSize());
        JsonNode list = classList(tid);
        // OK sets status 3 and FAIL sets -1. Class 201, with both reports built, is zipped with
        // two entries. Class 202 holds the failure, so it gets no zip and the transcript stays at
        // 5.
        assertEquals(3, list.get(0).get("studentReports").get(1).get("status").asInt());
        assertEquals("七年级1班学生报告.zip", list.get(0).get("classZipName").asText());
        String fileName = list.get(0).get("studentReports").get(0).get("fileName").asText();
        assertTrue(fileName.startsWith("学生1-实验中学七年级1班"));
        assertEquals(-1, list.get(1).get("studentReports").get(0).get("status").asInt());
        assertEquals("", list.get(1).get("classZipPath").asText(), "a failed report keeps its class unzipped");
        assertEquals(5, transcripts.get(tid).getStatus());
        // classZipPath is a path from an answer, so it is turned back into a stored path before
        // the zip is opened.
        try (ZipFile zip = new ZipFile(files.resolve(files.toStoredPath(list.get(0).get("classZipPath").asText())))) {
            assertEquals(2, zip.size());
        }
        // countReportStatus returns Object. Of three reports two succeeded, and reportCreate is
        // false.
        StudentStatusCountDto counts = (StudentStatusCountDto) biz.countReportStatus(tid);
        assertEquals(3, counts.getAllCount());
        assertEquals(2, counts.getSuccessCount());
        assertFalse(counts.isReportCreate());
        // An unknown handler name gives code 500.
        assertEquals(500, runJob("no-such-handler").getCode());
    }

    @Test
    void aCallbackHandledAtOnceWritesTheStatusAndFinishesTheTranscriptWhenAllAreBuilt() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        // One report in each class, both still building.
        long id = add(pt, 201, 301, "reports/" + tid + "-n301.pdf").getId();
        add(pt, 202, 304, "reports/" + tid + "-n304.pdf");
        // The -now callback writes status 3 at once, with no job run, and finds 301's report
        // without a classId.
        assertEquals("success", get(CALLBACK + "-now?transcriptId=" + tid + "&studentId=301&state=OK").asText());
        assertEquals(3, reportOf(tid, 0, 0).get("status").asInt());
        String last = CALLBACK + "-now?transcriptId=" + tid + "&classId=202&studentId=304&state=OK";
        assertEquals("success", get(last).asText());
        // Once both reports are built, the transcript moves to status 3 and class 202 gets its
        // zip. This is awaited because it lands after the callback answers.
        await(() -> transcripts.get(tid).getStatus() == 3);
        assertFalse(classList(tid).get(1).get("classZipPath").asText().isEmpty());

        // update-status is a GET; here it sets the report back to building, status 2.
        JsonNode answer = get("/topic-bank/student-report/update-status?id=" + id + "&status=2");
        assertTrue(answer.get("success").asBoolean());
        assertEquals(2, reportOf(tid, 0, 0).get("status").asInt());
    }

    @Test
    void aCallbackForAReportThatDoesNotExistChangesNothing() throws Exception {
        long tid = packAndTranscript()[1];
        // Student 399 has no report, yet the callback still answers success. Nothing is created,
        // and the transcript keeps status 5.
        assertEquals("success", get(CALLBACK + "-now?transcriptId=" + tid + "&studentId=399&state=OK").asText());
        assertEquals(0, classList(tid).size());
        assertEquals(0, ((StudentStatusCountDto) biz.countReportStatus(tid)).getAllCount());
        assertEquals(5, transcripts.get(tid).getStatus());
    }

    /**
     * Builds one layer from a sort, a rank range rangStart to rangEnd, sort times 2 variant
     * questions, and its classes. Range 1..1 takes rank 1 only, and 0..0 takes every student of
     * the classes, as the layering checks below show.
     */
    private static ReportContentGroupDto group(int sort, int from, int to, Long... classIds) {
        ReportContentGroupDto group = new ReportContentGroupDto();
        group.setSort(sort);
        group.setRangStart(from);
        group.setRangEnd(to);
        group.setVariantQuestionNum(sort * 2);
        group.setClassIdList(Arrays.asList(classIds));
        return group;
    }

    @Test
    @SuppressWarnings("unchecked")
    void reportConfigIsStoredWithItsGroupsAndLaysOutTheStudents() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        long id301 = add(pt, 201, 301, "reports/" + tid + "-c301.pdf").getId();
        add(pt, 201, 302, "reports/" + tid + "-c302.pdf");
        add(pt, 202, 304, "reports/" + tid + "-c304.pdf");
        StudentReportConfigParam config = new StudentReportConfigParam();
        config.setTranscriptId(tid);
        // Generate type 2 and content group code 7 are read back exactly as given.
        config.setGenerateType(2);
        config.setContentGroupCode(7);
        // Layer 1 is rank 1 of class 201; layer 2 is all of class 202.
        config.setGroupList(List.of(group(1, 1, 1, 201L), group(2, 0, 0, 202L)));
        biz.addStudentReportConfig(config);

        StudentReportConfigForm form = biz.qryStudentReportConfig(tid);
        // The form adds the transcript's work id and, for each group, the classes with their
        // names.
        assertEquals(94010, form.getWorkId());
        assertEquals(2, form.getGenerateType());
        assertEquals(7, form.getContentGroupCode());
        assertEquals(List.of(201L), form.getGroupList().get(0).getClassIdList());
        assertEquals("七年级2班", form.getGroupList().get(1).getClassList().get(0).getName());
        assertEquals(List.of(301L), biz.getLayeredStudent(form).get(0).getStudentIds(), "rank 1..1 of class 201");
        assertEquals(List.of(304L), biz.getLayeredStudent(form).get(1).getStudentIds());
        // Options for class 201 list both students: 301 with its report id and variant number 2
        // from layer sort 1, and 302 with sort 0.
        List<StudentReportOptionDto> options = biz.getStudentReportOptionList(tid, 201L);
        assertEquals(2, options.size());
        assertEquals(id301, options.get(0).getReportId());
        assertEquals(2, options.get(0).getVariantQuestionNum());
        assertEquals(0, options.get(1).getSort(), "302 is in no layer");
        ClassReportParam query = new ClassReportParam();
        query.setTranscriptId(tid);
        // The Map holds groupList, one entry per layer, and list, the classes with their reports;
        // its first class holds a single report.
        Map<String, Object> view = (Map<String, Object>) biz.listGroupStudentReport(query);
        assertEquals(2, ((List<?>) view.get("groupList")).size());
        assertEquals(1, ((List<ClassStudentReport>) view.get("list")).get(0).getStudentReports().size());

        config.setContentGroupCode(8);
        // The update replaces both layers with one 0..0 layer over both classes, so all three
        // students fall into it in id order.
        config.setGroupList(List.of(group(1, 0, 0, 201L, 202L)));
        biz.updateStudentReportConfig(config);
        form = biz.qryStudentReportConfig(tid);
        assertEquals(8, form.getContentGroupCode());
        assertEquals(1, form.getGroupList().size());
        assertEquals(List.of(301L, 302L, 304L), biz.getLayeredStudent(form).get(0).getStudentIds());
    }

    @Test
    void reportStyleConfigIsOnePerTranscriptAndReportType() {
        long tid = packAndTranscript()[1];
        // No style exists before the first add.
        assertNull(biz.reportStyleConfig(tid, 1));
        ReportStyleConfigAddParam style = new ReportStyleConfigAddParam();
        style.setTranscriptId(tid);
        style.setReportType(1);
        style.setWaterMark("机密");
        style.setFileType(2);
        long styleId = biz.addReportStyleConfig(style).getId();
        style.setWaterMark("内部");
        // A second add for the same transcript and type returns the same id, so it updates the
        // existing style instead of adding one.
        assertEquals(styleId, biz.addReportStyleConfig(style).getId());
        ReportStyleConfigUpdateParam update = new ReportStyleConfigUpdateParam();
        update.setTranscriptId(tid);
        update.setReportType(1);
        update.setWaterMark("公开");
        update.setFileType(1);
        // Update finds the style by transcript and type and returns rows changed. With type 2
        // nothing matches, giving 0.
        assertEquals(1, biz.updateReportStyleConfig(update));
        assertEquals("公开", biz.reportStyleConfig(tid, 1).getWaterMark());
        update.setId(0);
        update.setReportType(2);
        assertEquals(0, biz.updateReportStyleConfig(update), "no style of type 2");
    }

    @Test
    void downloadGivesOneFileOrAZipOfTheSelection() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        long id = add(pt, 201, 301, "reports/" + tid + "-d301.pdf").getId();
        add(pt, 202, 304, "reports/" + tid + "-d304.pdf");
        StudentReportDownLoadParam param = new StudentReportDownLoadParam();
        // A single id gives that report's file path, not a zip.
        param.setIds(List.of(id));
        assertTrue(((String) biz.downloadReport(param)).endsWith("/reports/" + tid + "-d301.pdf"));
        param.setIds(null);
        param.setTranscriptId(tid);
        // With ids cleared and a transcript set, all of the transcript's reports are zipped, with
        // entries placed in one folder per class.
        try (ZipFile zip = new ZipFile(files.resolve((String) biz.downloadReport(param)))) {
            assertEquals(2, zip.size());
            assertNotNull(zip.getEntry("七年级2班/学生4.pdf"));
        }
        // Narrowed to class 202, which holds one report, the answer is again a single file path.
        param.setClassId(202L);
        assertTrue(((String) biz.downloadReport(param)).endsWith("/reports/" + tid + "-d304.pdf"));
        // An unknown transcript raises BusinessException.
        param.setTranscriptId(tid + 100000);
        assertThrows(BusinessException.class, () -> biz.downloadReport(param));
    }
}
