/*
 * Imports three transcripts once, with each one's pack, score and answer sheets, class ids and
 * per-student pdf and docx files. The tests then read them back through the grade-report and
 * class-report endpoints. All tests share the transcript ids in t1, t2 and t3. Only A and B go
 * through the report callback, so list queries see two transcripts while C is still used for a
 * class download. The endpoint answers are compared with release order, with the JSON of direct
 * service calls for the same forms, or with zip entry names rebuilt from ROWS and the pack tag.
 */
package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.weltato.fileserver.service.FilePathService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import net.weltato.question.param.StudentReportAddParam;
import net.weltato.question.service.IStudentReportDubboService;
import net.weltato.work.form.ExamAnalyseReportForm;
import net.weltato.work.form.ExamAnalyseReportFormExt;
import net.weltato.work.service.IClassScoreAnalysisReportService;
import net.weltato.work.service.IExamAnalyseReportService;
import net.weltato.work.service.IExamReportOfClassService;
import net.weltato.work.service.IScoreAnalysisReportService;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;

/**
 * Grade and class reports over three transcripts imported as the service does: A (work 401, classes
 * 201 and 202) and B (work 402, class 202) with their student reports built by the report callback,
 * and C (work 402, class 201) whose reports are recorded but not built.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GradeReportJobsTest extends ServiceTestBase {

    /** Seeded class id, class name, student name and student id, one row a student. */
    private static final String[][] ROWS = {{"201", "七年级1班", "学生1", "301"}, {"201", "七年级1班", "学生2", "302"},
            {"202", "七年级2班", "学生4", "304"}, {"202", "七年级2班", "学生5", "305"}};

    /**
     * Header row of both sheets: three fixed columns, then one column for each of three questions.
     */
    private static final String[] HEAD = {"*学校", "*班级", "*姓名", "1", "2", "3"};

    /**
     * Base path of the grade-report endpoints; in the analytics test a key with this prefix is
     * sent the whole-grade form.
     */
    private static final String GRADE = "/topic-bank/grade-report/";

    /**
     * Base path of the class-report endpoints; in the analytics test a key with this prefix is
     * sent the single-class form.
     */
    private static final String CLASS = "/topic-bank/class-report/";

    @Autowired
    private FilePathService files;
    @Autowired
    private IScoreAnalysisReportService scoreAnalysis;
    @Autowired
    private IExamAnalyseReportService examAnalyse;
    @Autowired
    private IClassScoreAnalysisReportService classScoreAnalysis;
    @Autowired
    private IExamReportOfClassService classReport;

    /**
     * Makes this run's pack names unique, so queries filtered by packName see only the three packs
     * made here and the counts of 2 hold.
     */
    private final String tag = "期末" + System.nanoTime();
    private long t1;
    private long t2;
    private long t3;

    /**
     * PER_CLASS lets this method be non-static and set t1..t3 once for every test; all three
     * imports finish before any callback runs.
     */
    @BeforeAll
    void importTranscriptsWithReports() throws Exception {
        // The release times rank B newest, then C, then A, which is why the exam list puts t2
        // ahead of t1.
        t1 = transcript("A", 401, "2026-12-01 09:00:00", "201", "202");
        t2 = transcript("B", 402, "2026-12-05 09:00:00", "202");
        t3 = transcript("C", 402, "2026-12-03 09:00:00", "201");
        built(t1);
        built(t2);
    }

    /**
     * Makes the pack tag+suffix on the work, imports an .xls of the classes' rows for it, starts the
     * analysis once imported and records a pdf and docx report a student; the transcript's id.
     */
    private long transcript(String suffix, long workId, String time, String... classIds) throws Exception {
        // Keeps the seeded students of the given classes, e.g. A (201, 202) gets all four rows and
        // B (202) only students 304 and 305.
        List<String[]> rows = Arrays.stream(ROWS).filter(r -> Arrays.asList(classIds).contains(r[0])).toList();
        // One extra row for HEAD; each sheet has its header at index 0, then the students in ROWS
        // order.
        String[][] scores = new String[rows.size() + 1][];
        String[][] answers = new String[rows.size() + 1][];
        scores[0] = HEAD;
        answers[0] = HEAD;
        for (int r = 0; r < rows.size(); r++) {
            // Every student scores 10, 5 and 20 on the three questions and answers "A" to each.
            scores[r + 1] = new String[] {"实验中学", rows.get(r)[1], rows.get(r)[2], "10", "5", "20"};
            answers[r + 1] = new String[] {"实验中学", rows.get(r)[1], rows.get(r)[2], "A", "A", "A"};
        }
        // sourceId ties the pack to the work; the pack's id goes on the import form.
        long packId = postJson("/topic-bank/pack/insert", Map.of("packName", tag + suffix, "packType", 1, "termId", 1,
                "subjectId", 2, "grade", 11, "mathematics", 2, "paperType", 1, "schoolId", 100, "sourceId", workId))
                .get("id").asLong();
        MultiValueMap<String, Object> form = file(xls(scores, answers), "grades.xls");
        form.add("topicPackId", packId);
        form.add("workId", workId);
        form.add("termId", 1);
        form.add("subjectId", 2);
        form.add("schoolId", 100);
        form.add("releaseTime", time);
        // classId is repeated once for each class, so a multi-class transcript sends several
        // values under the same key.
        for (String classId : classIds) {
            form.add("classId", classId);
        }
        JsonNode answer = postForm("/topic-bank/transcripts-import", form, MediaType.MULTIPART_FORM_DATA);
        // The import answers with the transcript as a JSON string in its "massage" field, so that
        // string is parsed again to get the id.
        long id = JSON.readTree(answer.get("massage").asText()).get("id").asLong();
        // The status update below is sent only after the imported transcript reaches status 5.
        await(() -> status(id) == 5);
        // Everything rides in the query string; the form and content type are null.
        postForm("/topic-bank/updateTranscriptStatus?savePdf=true&saveDoc=true&status=2&transcriptId=" + id, null, null);
        // One report record for each student, with pdf and docx paths under i7/<transcript
        // id>/<student id>.
        for (String[] row : rows) {
            StudentReportAddParam report = new StudentReportAddParam();
            report.setTranscriptId(id);
            report.setPackId(packId);
            report.setClassId(Long.parseLong(row[0]));
            report.setStudentId(Long.parseLong(row[3]));
            report.setTermId(1);
            report.setSubjectId(2);
            report.setStatus(2);
            report.setFilePath(store("i7/" + id + "/" + row[3] + ".pdf"));
            report.setDocPath(store("i7/" + id + "/" + row[3] + ".docx"));
            dubbo(IStudentReportDubboService.class).addReportRecord(report);
        }
        return id;
    }

    /**
     * Writes the path's own bytes as the file, so the file exists when zipped; only entry names
     * are checked later, never contents.
     */
    private String store(String path) throws Exception {
        files.store(new ByteArrayInputStream(path.getBytes()), path);
        return path;
    }

    /**
     * Polled by await until the transcript reaches the status wanted.
     */
    private int status(long transcriptId) {
        return get("/topic-bank/getOne?transcriptId=" + transcriptId).get("status").asInt();
    }

    /** The report callback (all reports of the transcript built OK), then the transcript's own status. */
    private void built(long transcriptId) throws InterruptedException {
        get("/topic-bank/student-report/status/call-back-now?state=OK&transcriptId=" + transcriptId);
        // Waits for status 3 after the callback, so tests never see a transcript whose callback
        // has not been applied.
        await(() -> status(transcriptId) == 3);
    }

    /**
     * Sorts the entry names so they compare equal to reportEntries whatever order the zip was
     * written in.
     */
    private List<String> zipEntries(String pathOrUrl) throws Exception {
        try (ZipFile zip = new ZipFile(files.resolve(pathOrUrl))) {
            List<String> names = new ArrayList<>();
            zip.stream().forEach(e -> names.add(e.getName()));
            Collections.sort(names);
            return names;
        }
    }

    /** The sorted pdf and docx entries of the classes' students in a zip of the pack tag+suffix. */
    private List<String> reportEntries(String suffix, boolean classZip, String... classIds) {
        List<String> names = new ArrayList<>();
        for (String[] row : ROWS) {
            if (Arrays.asList(classIds).contains(row[0])) {
                // A class zip groups files in a folder named after the class; a transcript zip
                // uses one folder named school + class + pack name for each class.
                String folder = classZip ? row[1] + "学生报告/" : "实验中学" + row[1] + tag + suffix + "/";
                // E.g. student 学生1 of class 201 in C's class zip becomes 七年级1班学生报告/学生1-实验中学七年级1班 +
                // tag + "C", with a .docx and a .pdf.
                String name = folder + row[2] + "-实验中学" + row[1] + tag + suffix;
                names.add(name + ".docx");
                names.add(name + ".pdf");
            }
        }
        Collections.sort(names);
        return names;
    }

    @Test
    void serviceAnswersItsLivenessCheck() {
        // The liveness endpoint answers the JSON boolean true.
        assertTrue(get(GRADE + "test").asBoolean());
    }

    @Test
    void headerOfATranscriptJoinsItsPackSubjectAndClasses() {
        // The expected names follow from the pack fields set in transcript: subjectId 2, grade 11
        // and mathematics 2.
        JsonNode header = postJson(GRADE + "getHeaderDetails", Map.of("transcriptId", t1));
        assertEquals(tag + "A", header.get("packName").asText());
        assertEquals(401, header.get("workId").asLong());
        assertEquals("数学", header.get("subjectName").asText());
        assertEquals("七年级", header.get("gradeName").asText());
        assertEquals("理科", header.get("mathematicsName").asText());
        // Class ids come back as a string array in the order they were sent on the import form.
        assertEquals("[\"201\",\"202\"]", header.get("classId").toString());
        // Only the date part of the import's releaseTime is returned.
        assertEquals("2026-12-01", header.get("releaseDate").asText());
    }

    @Test
    void examListHoldsOnlyBuiltTranscriptsNewestFirstAndPaged() {
        // With one item a page, the two built transcripts fill two pages; C is absent because its
        // callback never ran.
        String byTag = GRADE + "queryExamList?pageSize=1&packName=" + tag;
        JsonNode first = get(byTag + "&currentPage=1");
        JsonNode second = get(byTag + "&currentPage=2");
        assertEquals(2, first.get("totalCount").asInt());
        assertEquals(2, first.get("pageCount").asInt());
        // B has the latest release time, so it comes first.
        assertEquals(t2, first.get("list").get(0).get("transcriptId").asLong());
        JsonNode older = second.get("list").get(0);
        assertEquals(1, second.get("list").size());
        assertEquals(t1, older.get("transcriptId").asLong());
        // A was imported for two classes.
        assertEquals(2, older.get("classNumber").asInt());
        assertEquals("单元测试", older.get("paperTypeName").asText());
        // Both A and C cover class 201, but only A is built, so exactly one row comes back.
        JsonNode class201 = get(GRADE + "queryExamList?classId=201&packName=" + tag).get("list");
        assertEquals(1, class201.size());
        assertEquals(t1, class201.get(0).get("transcriptId").asLong());
    }

    @Test
    void analyticsViewsAnswerWhatTheAnalyticsServiceAnswersForTheFormSent() throws Exception {
        // The grade form covers A's work and both of its classes; the Ext form below covers B's
        // work and class 202.
        ExamAnalyseReportForm grade = new ExamAnalyseReportForm();
        grade.setWorkId(401L);
        grade.setClassIds(List.of(201L, 202L));
        grade.setLimit(2);
        ExamAnalyseReportFormExt one = new ExamAnalyseReportFormExt();
        one.setWorkId(402L);
        one.setClassIds(List.of(202L));
        one.setClassId(202L);
        one.setLimit(1);
        // Each expected answer is computed by calling the analytics service directly with the same
        // form the endpoint will receive.
        Map<String, Object> views = Map.ofEntries(
                Map.entry(GRADE + "getBasicInfo", scoreAnalysis.getBasicInfo(grade)),
                Map.entry(GRADE + "getUserScoreLineInfo", scoreAnalysis.getUserScoreLineInfo(grade)),
                Map.entry(GRADE + "getClassAvgScoreInfo", scoreAnalysis.getClassAvgScoreInfo(grade)),
                Map.entry(GRADE + "getClassScoreList", scoreAnalysis.getClassScoreList(grade)),
                Map.entry(GRADE + "getQuestionAnalysis", scoreAnalysis.getQuestionAnalysis(grade)),
                Map.entry(GRADE + "getQuestionDetailList", scoreAnalysis.getQuestionDetailList(grade)),
                Map.entry(GRADE + "getQuestionScoringRateLineInfo", scoreAnalysis.getQuestionScoringRateLineInfo(grade)),
                Map.entry(GRADE + "getQuestionTypeAnalyse", examAnalyse.getQuestionTypeAnalyse(grade)),
                Map.entry(GRADE + "getQuestionDifficultyAnalyse", examAnalyse.getQuestionDifficultyAnalyse(grade)),
                Map.entry(GRADE + "getQuestionAbilityAnalyse", examAnalyse.getQuestionAbilityAnalyse(grade)),
                Map.entry(GRADE + "getFirstKnowledgeAnalyse", examAnalyse.getFirstKnowledgeAnalyse(grade)),
                Map.entry(GRADE + "getEndKnowledgeAnalyse", examAnalyse.getEndKnowledgeAnalyse(grade)),
                Map.entry(CLASS + "getSuggestQuestion", classReport.getSuggestQuestion(one)),
                Map.entry(CLASS + "getKnowledgeAnalyseOfClass", classReport.getKnowledgeAnalyseOfClass(one)),
                Map.entry(CLASS + "getBasicInfo", classScoreAnalysis.getBasicInfo(one)),
                Map.entry(CLASS + "getQuestionScoringRateLine", classScoreAnalysis.getClassQuestionScoringRateLineInfo(one)),
                Map.entry(CLASS + "getClassUserScoreLineInfo", classScoreAnalysis.getClassUserScoreLineInfo(one)));
        for (Map.Entry<String, Object> view : views.entrySet()) {
            Object form = view.getKey().startsWith(CLASS) ? one : grade;
            // Round-trips the service's result through JSON so that trees are compared; the
            // endpoint path is the failure message.
            JsonNode expected = JSON.readTree(JSON.writeValueAsString(view.getValue()));
            assertEquals(expected, postJson(view.getKey(), form), view.getKey());
        }
    }

    @Test
    void downloadsZipTheStudentReportsOfATranscriptAndOfOneClass() throws Exception {
        // C's class zip is made even though C never got the callback, and it holds only class
        // 201's students.
        String ofClass = GRADE + "downClassStudentReport?classId=201&transcriptId=" + t3;
        String classZip = get(ofClass).asText();
        assertEquals(reportEntries("C", true, "201"), zipEntries(classZip));
        // Asking twice gives the same path.
        assertEquals(classZip, get(ofClass).asText());

        String ofTranscript = GRADE + "downStudentReport?transcriptId=" + t1;
        String zip = get(ofTranscript).asText();
        // The transcript zip's location is keyed by the transcript id under a studentzip folder.
        assertTrue(zip.contains("/studentzip/" + t1 + "/"), zip);
        assertEquals(reportEntries("A", false, "201", "202"), zipEntries(zip));
        assertEquals(zip, get(ofTranscript).asText());
    }
}
