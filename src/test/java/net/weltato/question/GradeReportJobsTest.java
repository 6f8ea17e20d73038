package net.weltato.question;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.weltato.fileserver.service.FilePathService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import net.weltato.question.param.StudentReportAddParam;
import net.weltato.question.service.IStudentReportDubboService;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Grade and class reports over two transcripts imported as the service does (packs on works 401 and 402),
 * with student reports recorded through IStudentReportDubboService and built by the report callback.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GradeReportJobsTest extends ServiceTestBase {

    static final String[][] ROWS = {{"七年级1班", "学生1", "10", "5", "20"}, {"七年级1班", "学生2", "0", "10", "12"},
            {"七年级2班", "学生4", "10", "10", "0"}, {"七年级2班", "学生5", "10", "0", "15"}};

    @Autowired IStudentReportDubboService reports;
    @Autowired FilePathService files;

    final String tag = "期末" + System.nanoTime();
    long t1, t2;

    @BeforeAll
    void importTwoTranscriptsWithReports() throws Exception {
        t1 = importSheet(pack(tag + "A", 401), 401, "2026-12-01 09:00:00", 201L, 202L);
        t2 = importSheet(pack(tag + "B", 402), 402, "2026-12-05 09:00:00", 202L);
        for (long t : new long[]{t1, t2}) {
            await(() -> transcript(t).get("status").asInt() == 5);
            postForm("/topic-bank/updateTranscriptStatus?savePdf=true&saveDoc=true&status=2&transcriptId=" + t, null, null);
            assertEquals(2, transcript(t).get("status").asInt());
        }
        for (long[] r : new long[][]{{t1, 201, 301}, {t1, 201, 302}, {t1, 202, 304}, {t1, 202, 305}, {t2, 202, 304}, {t2, 202, 305}}) {
            StudentReportAddParam p = new StudentReportAddParam();
            p.setTranscriptId(r[0]); p.setPackId(transcript(r[0]).get("topicPackId").asLong());
            p.setClassId(r[1]); p.setStudentId(r[2]); p.setTermId(1); p.setSubjectId(2); p.setStatus(2);
            p.setFilePath(store("i7/" + r[0] + "/" + r[2] + ".pdf")); p.setDocPath(store("i7/" + r[0] + "/" + r[2] + ".docx"));
            reports.addReportRecord(p);
        }
    }

    long pack(String name, long workId) {
        return postJson("/topic-bank/pack/insert", Map.of("packName", name, "packType", 1, "termId", 1, "subjectId", 2,
                "grade", 11, "mathematics", 2, "paperType", 1, "schoolId", 100, "sourceId", workId)).get("id").asLong();
    }

    /** Sheet 0 scores, sheet 1 answers, one row per student of the given classes' seed names. */
    long importSheet(long packId, long workId, String time, Long... classIds) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook wb = Workbook.createWorkbook(out);
        WritableSheet scores = wb.createSheet("成绩", 0), answers = wb.createSheet("作答", 1);
        String[] head = {"*学校", "*班级", "*姓名", "1", "2", "3"};
        int row = 0;
        for (String[] r : ROWS) {
            if (classIds.length == 1 && !r[0].equals("七年级2班")) continue;
            row++;
            String[] line = {"实验中学", r[0], r[1], r[2], r[3], r[4]};
            for (int c = 0; c < head.length; c++) {
                scores.addCell(new Label(c, 0, head[c])); answers.addCell(new Label(c, 0, head[c]));
                scores.addCell(new Label(c, row, line[c])); answers.addCell(new Label(c, row, c < 3 ? line[c] : "A"));
            }
        }
        wb.write(); wb.close();
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(out.toByteArray()) {
            @Override public String getFilename() { return "grades.xls"; }
        });
        form.add("topicPackId", packId); form.add("workId", workId); form.add("termId", 1); form.add("subjectId", 2);
        form.add("schoolId", 100); form.add("releaseTime", time);
        for (Long id : classIds) form.add("classId", id);
        JsonNode answer = postForm("/topic-bank/transcripts-import", form, MediaType.MULTIPART_FORM_DATA);
        return JSON.readTree(answer.get("massage").asText()).get("id").asLong();
    }

    String store(String path) throws Exception {
        files.store(new ByteArrayInputStream(path.getBytes()), path);
        return path;
    }

    JsonNode transcript(long id) {
        return get("/topic-bank/getOne?transcriptId=" + id);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    /** The report callback (all reports of t built OK), then the transcript's own status. */
    void built(long t) throws InterruptedException {
        get("/topic-bank/student-report/status/call-back-now?state=OK&transcriptId=" + t);
        await(() -> transcript(t).get("status").asInt() == 3);
    }

    List<String> zipEntries(String pathOrUrl) throws Exception {
        try (ZipFile zip = new ZipFile(files.resolve(pathOrUrl))) {
            List<String> names = new ArrayList<>();
            zip.stream().forEach(e -> names.add(e.getName()));
            Collections.sort(names);
            return names;
        }
    }

    @Test
    void headerOfATranscriptAndTranscriptsThatDoNotExist() {
        assertTrue(get("/topic-bank/grade-report/test").asBoolean());
        JsonNode h = postJson("/topic-bank/grade-report/getHeaderDetails", Map.of("transcriptId", t1));
        assertEquals(tag + "A", h.get("packName").asText());
        assertEquals(401, h.get("workId").asLong());
        assertEquals("数学", h.get("subjectName").asText());
        assertEquals("七年级", h.get("gradeName").asText());
        assertEquals("理科", h.get("mathematicsName").asText());
        assertEquals("[\"201\",\"202\"]", h.get("classId").toString());
        assertEquals("2026-12-01", h.get("releaseDate").asText());
        // no null checks in the code: an unknown transcript fails the header and the whole download
        assertEquals(500, postJson("/topic-bank/grade-report/getHeaderDetails", Map.of("transcriptId", -7)).get("status").asInt());
        assertEquals(500, get("/topic-bank/grade-report/downStudentReport?transcriptId=-7").get("status").asInt());
        assertTrue(get("/topic-bank/grade-report/downClassStudentReport?transcriptId=-7&classId=201").isNull());
    }

    @Test
    void downloadsZipTheStudentReportsOfATranscriptAndOfOneClass() throws Exception {
        String classZip = get("/topic-bank/grade-report/downClassStudentReport?classId=202&transcriptId=" + t2).asText();
        String prefix = "七年级2班学生报告/学生";
        assertEquals(List.of(prefix + "4-实验中学七年级2班" + tag + "B.docx", prefix + "4-实验中学七年级2班" + tag + "B.pdf",
                prefix + "5-实验中学七年级2班" + tag + "B.docx", prefix + "5-实验中学七年级2班" + tag + "B.pdf"), zipEntries(classZip));
        assertEquals(classZip, get("/topic-bank/grade-report/downClassStudentReport?classId=202&transcriptId=" + t2).asText());

        built(t1); // reports are zipped once they carry their names
        String url = get("/topic-bank/grade-report/downStudentReport?transcriptId=" + t1).asText();
        assertTrue(url.startsWith("http") && url.contains("/studentzip/" + t1 + "/"), url);
        List<String> entries = zipEntries(url);
        assertEquals(8, entries.size());
        assertEquals(4, entries.stream().filter(e -> e.startsWith("实验中学七年级1班" + tag + "A/学生")).count(), entries.toString());
        assertTrue(entries.contains("实验中学七年级2班" + tag + "A/学生5-实验中学七年级2班" + tag + "A.pdf"), entries.toString());
        // the zip recorded on the transcript is answered again
        assertEquals(url, get("/topic-bank/grade-report/downStudentReport?transcriptId=" + t1).asText());
    }

    @Test
    void examListHoldsTheBuiltTranscriptsPaged() throws Exception {
        String byTag = "/topic-bank/grade-report/queryExamList?pageSize=1&packName=" + tag;
        built(t1);
        built(t2);
        JsonNode first = get(byTag + "&currentPage=1"), second = get(byTag + "&currentPage=2");
        assertEquals(2, first.get("totalCount").asInt());
        assertEquals(2, first.get("pageCount").asInt());
        assertEquals(t2, first.get("list").get(0).get("transcriptId").asLong()); // newest exam first
        JsonNode older = second.get("list").get(0);
        assertEquals(1, second.get("list").size());
        assertEquals(t1, older.get("transcriptId").asLong());
        assertEquals(2, older.get("classNumber").asInt());
        assertEquals("单元测试", older.get("paperTypeName").asText());
        JsonNode class201 = get("/topic-bank/grade-report/queryExamList?classId=201&packName=" + tag);
        assertEquals(1, class201.get("totalCount").asInt());
        assertEquals(t1, class201.get("list").get(0).get("transcriptId").asLong());
    }

    @Test
    void analyticsViewsAnswerFromTheForm() {
        Map<String, Object> form = Map.of("transcriptId", t1, "workId", 401, "classIds", List.of(201, 202), "limit", 2);
        String g = "/topic-bank/grade-report/", c = "/topic-bank/class-report/";
        JsonNode basic = postJson(g + "getBasicInfo", form);
        assertEquals(40.0, basic.get("totalScore").asDouble());
        assertEquals(2, basic.get("classCount").asInt());
        assertEquals(34.0, postJson(g + "getUserScoreLineInfo", form).get("excellentLine").asDouble());
        assertEquals(2, postJson(g + "getClassAvgScoreInfo", form).get("classList").size());
        assertEquals(202, postJson(g + "getClassScoreList", form).get(1).get("classId").asLong());
        assertEquals(2, postJson(g + "getQuestionAnalysis", form).get("questionList").size());
        assertEquals(3, postJson(g + "getQuestionDetailList", form).size());
        assertEquals(2, postJson(g + "getQuestionScoringRateLineInfo", form).get("questionList").size());
        assertEquals(3, postJson(g + "getQuestionTypeAnalyse", form).size());
        assertEquals("[3]", postJson(g + "getQuestionDifficultyAnalyse", form).get("orderNumbers").get("3").toString());
        assertEquals("[1,3]", postJson(g + "getFirstKnowledgeAnalyse", form).get("orderNumbers").get("正数和负数").toString());
        assertEquals(40.0, postJson(g + "getQuestionAbilityAnalyse", form).get("totalScores").get("701").asDouble());
        assertEquals(30.0, postJson(g + "getEndKnowledgeAnalyse", form).get("totalScores").get("有理数的加减法").asDouble());

        Map<String, Object> one = Map.of("transcriptId", t1, "workId", 401, "classId", 202, "limit", 1);
        JsonNode suggest = postJson(c + "getSuggestQuestion", one);
        assertEquals(1, suggest.size());
        assertEquals(501, suggest.get(0).get("questionId").asLong());
        assertEquals("[202]", postJson(c + "getBasicInfo", one).get("classIds").toString());
        assertEquals(1, postJson(c + "getQuestionScoringRateLine", one).get("questionList").size());
        assertEquals(24.0, postJson(c + "getClassUserScoreLineInfo", one).get("passLine").asDouble());
        assertEquals(202, postJson(c + "getKnowledgeAnalyseOfClass", one).get("classId").asLong());
    }
}
