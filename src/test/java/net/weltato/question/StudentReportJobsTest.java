package net.weltato.question;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.we.core.common.exception.impl.BusinessException;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import net.weltato.question.dto.*;
import net.weltato.question.form.StudentReportConfigForm;
import net.weltato.question.param.*;
import net.weltato.question.service.*;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.spring.ServiceBean;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import com.weltato.fileserver.service.FilePathService;

/** Student reports: records added over Dubbo, callbacks queued and drained by the job handler, configs, downloads. */
class StudentReportJobsTest extends ServiceTestBase {

    static final String HANDLER = "report-callback-task-handler";

    @Autowired ApplicationContext ctx;
    @Autowired IStudentReportBizService biz;
    @Autowired ITranscriptBaseService transcripts;
    @Autowired ICallbackQueueManagerService queue;
    @Autowired FilePathService files;

    /** A pack (over HTTP) and a transcript of it for classes 201 and 202, on a work no release names. */
    long[] packAndTranscript() {
        long packId = postJson("/topic-bank/pack/insert", Map.of("packName", "报告包" + System.nanoTime(),
                "packType", 1, "termId", 1, "subjectId", 2, "grade", 7, "schoolId", 100)).get("id").asLong();
        TranscriptAddParam t = new TranscriptAddParam();
        t.setTopicPackId(packId); t.setWorkId(94010); t.setSchoolId(100); t.setClassIds("[201,202]"); t.setStatus(5);
        return new long[]{packId, transcripts.addOne(t).getId()};
    }

    /** addReportRecord through a Dubbo consumer on the port the provider was exported on. */
    IStudentReportDubboService dubbo() {
        int dubboPort = ctx.getBeansOfType(ServiceBean.class).values().iterator().next().getExportedUrls().get(0).getPort();
        ReferenceConfig<IStudentReportDubboService> ref = new ReferenceConfig<>();
        ref.setInterface(IStudentReportDubboService.class);
        ref.setUrl("dubbo://127.0.0.1:" + dubboPort);
        ref.setTimeout(10000); // a cold first call outlasts the 1 s default, and a retry would add the record twice
        ref.setRetries(0);
        return ref.get();
    }

    StudentReportDto add(IStudentReportDubboService svc, long[] pt, long classId, long studentId, String file) throws Exception {
        Files.createDirectories(files.resolve("reports/x").getParentFile().toPath());
        Files.writeString(files.resolve(file).toPath(), "pdf of " + studentId);
        StudentReportAddParam p = new StudentReportAddParam();
        p.setPackId(pt[0]); p.setTranscriptId(pt[1]); p.setClassId(classId); p.setStudentId(studentId);
        p.setTermId(1); p.setSubjectId(2); p.setFilePath(file); p.setStatus(2);
        return svc.addReportRecord(p);
    }

    JsonNode classList(long transcriptId) {
        return get("/topic-bank/student-report/class/list?transcriptId=" + transcriptId);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void recordsQueuedCallbacksDrainedByTheHandlerAndHandledAtOnce() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        IStudentReportDubboService svc = dubbo();
        long replaced = add(svc, pt, 201, 301, "reports/" + tid + "-301a.pdf").getId();
        StudentReportDto r301 = add(svc, pt, 201, 301, "reports/" + tid + "-301.pdf");
        assertNotEquals(replaced, r301.getId());
        assertEquals("reports/" + tid + "-301.pdf", r301.getFilePath());
        add(svc, pt, 201, 302, "reports/" + tid + "-302.pdf");
        add(svc, pt, 202, 304, "reports/" + tid + "-304.pdf");

        JsonNode list = classList(tid);
        assertEquals(2, list.size());
        assertEquals("七年级1班", list.get(0).get("className").asText());
        assertEquals(2, list.get(0).get("studentReports").size());
        assertEquals("学生1", list.get(0).get("studentReports").get(0).get("fullName").asText());
        assertTrue(list.get(0).get("studentReports").get(0).get("filePath").asText().endsWith("/reports/" + tid + "-301.pdf"));
        assertEquals("", list.get(1).get("classZipPath").asText());

        long before = queue.getTaskSize();
        for (String q : new String[]{"studentId=301&state=OK", "studentId=302&taskid=t2&state=OK", "studentId=304&state=FAIL"})
            assertEquals("success", get("/topic-bank/student-report/status/call-back?transcriptId=" + tid + "&" + q).asText());
        assertEquals(before + 3, queue.getTaskSize());
        assertEquals(2, classList(tid).get(0).get("studentReports").get(0).get("status").asInt(), "queued, not yet written");

        assertEquals(200, XxlJobExecutor.loadJobHandler(HANDLER).execute("").getCode());
        assertEquals(0, queue.getTaskSize());
        await(() -> !classList(tid).get(0).get("classZipPath").asText().isEmpty());
        list = classList(tid);
        assertEquals(3, list.get(0).get("studentReports").get(1).get("status").asInt());
        assertEquals("七年级1班学生报告.zip", list.get(0).get("classZipName").asText());
        assertTrue(list.get(0).get("studentReports").get(0).get("fileName").asText().startsWith("学生1-实验中学七年级1班"));
        assertEquals(-1, list.get(1).get("studentReports").get(0).get("status").asInt());
        assertEquals("", list.get(1).get("classZipPath").asText(), "a failed report keeps its class unzipped");
        assertEquals(5, transcripts.get(tid).getStatus());
        try (ZipFile zip = new ZipFile(files.resolve(files.toStoredPath(list.get(0).get("classZipPath").asText())))) {
            assertEquals(2, zip.size());
        }
        StudentStatusCountDto counts = (StudentStatusCountDto) biz.countReportStatus(tid);
        assertEquals(3, counts.getAllCount());
        assertEquals(2, counts.getSuccessCount());
        assertFalse(counts.isReportCreate());

        assertEquals("success", get("/topic-bank/student-report/status/call-back-now?transcriptId=" + tid + "&classId=202&studentId=304&state=OK").asText());
        await(() -> transcripts.get(tid).getStatus() == 3);
        assertFalse(classList(tid).get(1).get("classZipPath").asText().isEmpty());

        assertEquals(true, get("/topic-bank/student-report/update-status?id=" + r301.getId() + "&status=2").get("success").asBoolean());
        assertEquals(2, classList(tid).get(0).get("studentReports").get(0).get("status").asInt());
    }

    @Test
    void callbackForAReportThatDoesNotExistChangesNothing() throws Exception {
        long tid = packAndTranscript()[1];
        long before = queue.getTaskSize();
        get("/topic-bank/student-report/status/call-back?transcriptId=" + tid + "&studentId=399&state=OK");
        assertEquals(before + 1, queue.getTaskSize());
        assertEquals(200, XxlJobExecutor.loadJobHandler(HANDLER).execute("").getCode());
        assertEquals(0, queue.getTaskSize());
        assertEquals("success", get("/topic-bank/student-report/status/call-back-now?transcriptId=" + tid + "&studentId=399&state=OK").asText());
        Thread.sleep(300);
        assertEquals(0, classList(tid).size());
        assertEquals(5, transcripts.get(tid).getStatus());
        assertEquals(0, ((StudentStatusCountDto) biz.countReportStatus(tid)).getAllCount());
        assertEquals(200, XxlJobExecutor.loadJobHandler(HANDLER).execute("").getCode(), "empty queue");
    }

    ReportContentGroupDto group(int sort, int from, int to, Long... classIds) {
        ReportContentGroupDto g = new ReportContentGroupDto();
        g.setSort(sort); g.setRangStart(from); g.setRangEnd(to); g.setVariantQuestionNum(sort * 2);
        g.setClassIdList(Arrays.asList(classIds));
        return g;
    }

    @Test
    void reportConfigGroupsLayersOptionsAndStyles() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        IStudentReportDubboService svc = dubbo();
        long id301 = add(svc, pt, 201, 301, "reports/" + tid + "-c301.pdf").getId();
        add(svc, pt, 201, 302, "reports/" + tid + "-c302.pdf");
        add(svc, pt, 202, 304, "reports/" + tid + "-c304.pdf");

        StudentReportConfigParam cp = new StudentReportConfigParam();
        cp.setTranscriptId(tid); cp.setGenerateType(2); cp.setContentGroupCode(7);
        cp.setGroupList(List.of(group(1, 1, 1, 201L), group(2, 0, 0, 202L)));
        biz.addStudentReportConfig(cp);
        StudentReportConfigForm form = biz.qryStudentReportConfig(tid);
        assertEquals(94010, form.getWorkId());
        assertEquals(2, form.getGenerateType());
        assertEquals(7, form.getContentGroupCode());
        assertEquals(List.of(201L), form.getGroupList().get(0).getClassIdList());
        assertEquals("七年级2班", form.getGroupList().get(1).getClassList().get(0).getName());

        List<StudentReportStudentDto> layers = biz.getLayeredStudent(form);
        assertEquals(List.of(301L), layers.get(0).getStudentIds(), "rank 1..1 of class 201");
        assertEquals(List.of(304L), layers.get(1).getStudentIds());
        List<StudentReportOptionDto> options = biz.getStudentReportOptionList(tid, 201L);
        assertEquals(2, options.size());
        assertEquals(id301, options.get(0).getReportId());
        assertEquals(2, options.get(0).getVariantQuestionNum());
        assertEquals(0, options.get(1).getSort(), "302 is in no layer");

        @SuppressWarnings("unchecked")
        Map<String, Object> view = (Map<String, Object>) biz.listGroupStudentReport(query(tid));
        assertEquals(2, ((List<?>) view.get("groupList")).size());
        assertEquals(1, ((List<ClassStudentReport>) view.get("list")).get(0).getStudentReports().size());

        cp.setContentGroupCode(8);
        cp.setGroupList(List.of(group(1, 0, 0, 201L, 202L)));
        biz.updateStudentReportConfig(cp);
        form = biz.qryStudentReportConfig(tid);
        assertEquals(8, form.getContentGroupCode());
        assertEquals(1, form.getGroupList().size());
        assertEquals(List.of(301L, 302L, 304L), biz.getLayeredStudent(form).get(0).getStudentIds());

        assertNull(biz.reportStyleConfig(tid, 1));
        ReportStyleConfigAddParam style = new ReportStyleConfigAddParam();
        style.setTranscriptId(tid); style.setReportType(1); style.setWaterMark("机密"); style.setFileType(2);
        long styleId = biz.addReportStyleConfig(style).getId();
        style.setWaterMark("内部");
        assertEquals(styleId, biz.addReportStyleConfig(style).getId(), "one style per transcript and type");
        ReportStyleConfigUpdateParam upd = new ReportStyleConfigUpdateParam();
        upd.setTranscriptId(tid); upd.setReportType(1); upd.setWaterMark("公开"); upd.setFileType(1);
        assertEquals(1, biz.updateReportStyleConfig(upd));
        assertEquals("公开", biz.reportStyleConfig(tid, 1).getWaterMark());
        upd.setId(0); upd.setReportType(2);
        assertEquals(0, biz.updateReportStyleConfig(upd), "no style of type 2");
    }

    ClassReportParam query(long tid) {
        ClassReportParam q = new ClassReportParam();
        q.setTranscriptId(tid);
        return q;
    }

    @Test
    void downloadGivesOneFileOrAZipOfTheSelection() throws Exception {
        long[] pt = packAndTranscript();
        long tid = pt[1];
        IStudentReportDubboService svc = dubbo();
        long a = add(svc, pt, 201, 301, "reports/" + tid + "-d301.pdf").getId();
        add(svc, pt, 202, 304, "reports/" + tid + "-d304.pdf");
        StudentReportDownLoadParam p = new StudentReportDownLoadParam();
        p.setIds(List.of(a));
        assertTrue(((String) biz.downloadReport(p)).endsWith("/reports/" + tid + "-d301.pdf"));
        p.setIds(null); p.setTranscriptId(tid);
        String zipUrl = (String) biz.downloadReport(p);
        try (ZipFile zip = new ZipFile(files.resolve(zipUrl))) {
            assertEquals(2, zip.size());
            assertNotNull(zip.getEntry("七年级2班/学生4.pdf"));
        }
        p.setClassId(202L);
        assertTrue(((String) biz.downloadReport(p)).endsWith("/reports/" + tid + "-d304.pdf"));
        p.setTranscriptId(tid + 100000);
        assertThrows(BusinessException.class, () -> biz.downloadReport(p));
    }
}
