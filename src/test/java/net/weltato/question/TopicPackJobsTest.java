package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.service.IReleaseBaseService;
import com.we.base.release.service.IReleaseTaskBaseService;
import com.we.biz.submit.form.StudentBizCommitForm;
import com.we.biz.submit.service.ISubmitBizService;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.qdedu.dto.WorkAnalyzeQueueAddForm;
import net.qdedu.service.IWorkAnalyzeQueueAddService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** Topic packs and transcripts (TopicPackController, TopicPackBizService, TranscriptService). */
class TopicPackJobsTest extends ServiceTestBase {

    @Autowired @Qualifier("baseReleaseBaseService") IReleaseBaseService releases;
    @Autowired IReleaseTaskBaseService tasks;
    @Autowired ISubmitBizService submits;
    @Autowired IWorkAnalyzeQueueAddService analyses;

    /** An .xls workbook, one String[][] (header row first) a sheet. */
    static byte[] xls(String[][]... sheets) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WritableWorkbook w = Workbook.createWorkbook(out);
        for (int s = 0; s < sheets.length; s++) {
            WritableSheet sheet = w.createSheet("s" + s, s);
            for (int r = 0; r < sheets[s].length; r++)
                for (int c = 0; c < sheets[s][r].length; c++) sheet.addCell(new Label(c, r, sheets[s][r][c]));
        }
        w.write();
        w.close();
        return out.toByteArray();
    }

    MultiValueMap<String, Object> file(byte[] bytes, String name) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(bytes) { public String getFilename() { return name; } });
        return form;
    }

    JsonNode list(String query) {
        return get("/topic-bank/pack/list?currentPage=1&pageSize=10&" + query);
    }

    long insert(String json) {
        return postJson("/topic-bank/pack/insert", json(json)).get("id").asLong();
    }

    static Object json(String s) {
        try { return JSON.readTree(s); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    @Test
    void packsAreCreatedListedEditedCutAndDeleted() {
        String tag = "包" + System.nanoTime();
        long a = insert("{\"packName\":\"" + tag + "A\",\"packType\":3,\"termId\":1,\"subjectId\":2,\"priority\":2,\"inputMode\":1,"
                + "\"paperType\":3,\"bookCode\":\"RJ02000171\",\"grade\":11,\"mathematics\":2,"
                + "\"pageDetailDtos\":[{\"pagePath\":\"p/a1.png\"},{\"pagePath\":\"p/a2.png\"}]}");
        long b = insert("{\"packName\":\"" + tag + "B\",\"packType\":2,\"termId\":1,\"subjectId\":1,\"priority\":0}");

        JsonNode page = get("/topic-bank/pack/list?currentPage=1&pageSize=1&packName=" + tag);
        assertEquals(2, page.get("totalCount").asInt());
        assertEquals(1, page.get("list").size());
        assertEquals(b, page.get("list").get(0).get("id").asLong()); // newest first
        JsonNode found = list("packName=" + tag + "&subjectId=2").get("list");
        assertEquals(1, found.size());
        JsonNode pa = found.get(0);
        assertEquals("真题", pa.get("typeName").asText());
        assertEquals("P2", pa.get("priorityType").asText());
        assertEquals("期中考试", pa.get("paperTypeName").asText());
        assertEquals("七年级上册", pa.get("bookName").asText());
        assertEquals("人教版", pa.get("bookVersion").asText());
        assertEquals("七年级", pa.get("gradeName").asText());
        assertTrue(pa.get("packPath").asText().endsWith("/p/a1.png")); // cut-image mode: first page is the cover

        JsonNode detail = get("/topic-bank/pack/detail?topicPackId=" + a);
        assertEquals("王老师", detail.get("creatorName").asText());
        assertEquals("p/a2.png", detail.get("pageDetailDtos").get(1).get("relativePath").asText());
        assertEquals(2, detail.get("pageDetailDtos").get(1).get("pageNum").asInt());

        // update in cut-image mode with cutting state 0 replaces the pages, renumbered from 1
        assertTrue(postJson("/topic-bank/pack/update", json("{\"id\":" + a + ",\"packName\":\"" + tag + "A2\",\"inputMode\":1,"
                + "\"cuttingState\":0,\"mathematics\":0,\"pageDetailDtos\":[{\"pagePath\":\"p/n1.png\"}]}")).asBoolean());
        detail = get("/topic-bank/pack/detail?topicPackId=" + a);
        assertEquals(tag + "A2", detail.get("packName").asText());
        assertTrue(detail.get("mathematics").isNull());
        assertEquals(1, detail.get("pageDetailDtos").size());
        assertEquals("p/n1.png", detail.get("pageDetailDtos").get(0).get("relativePath").asText());

        // add-file appends pages after the stored ones; without an id it answers false
        assertTrue(postJson("/topic-bank/pack/add-file", json("{\"id\":" + a + ",\"pageDetailDtos\":[{\"pagePath\":\"p/f.pdf\"}]}")).asBoolean());
        assertEquals(2, get("/topic-bank/pack/detail?topicPackId=" + a).get("pageDetailDtos").get(1).get("pageNum").asInt());
        assertFalse(postJson("/topic-bank/pack/add-file", json("{\"packName\":\"x\"}")).asBoolean());

        assertEquals(1, get("/topic-bank/pack/finish-cutting?id=" + b).asInt());
        assertEquals(b, list("packName=" + tag + "&cuttingState=2").get("list").get(0).get("id").asLong());
        assertTrue(get("/topic-bank/pack/delete?topicPackId=" + b).asBoolean());
        assertEquals(1, list("packName=" + tag).get("totalCount").asInt());

        JsonNode types = get("/topic-bank/pack/paper-type?termId=1&paperType=" + "月考");
        assertEquals(1, types.size());
        assertEquals(2, types.get(0).get("id").asLong());
        assertEquals("[11, 12, 13]", get("/topic-bank/grade?termId=2").findValuesAsText("gradeCode").toString());
        assertEquals("[文科, 理科]", get("/topic-bank/mathematics").findValuesAsText("subjectName").toString());
    }

    @Test
    void importTurnsSheetRowsIntoPacksOrSavesNothingWhenOneRowIsWrong() throws Exception {
        String tag = "导入" + System.nanoTime();
        String[] head = {"题包名称", "题包类型", "学段", "学科", "教材版本", "教材名称", "年份", "匹配优先级", "试卷类型", "学期"};
        String term = "2026-2027学年第一学期";
        byte[] good = xls(new String[][]{head,
                {tag + "1", "教辅", term, "数学", "人教版", "数学七年级上册", "2026", "P1", "", "上学期"},
                {tag + "2", "试卷", term, "语文", "", "", "2025", "P3", "期末考试", "下学期"}});
        assertTrue(postForm("/topic-bank/pack/import", file(good, "p.xls"), MediaType.MULTIPART_FORM_DATA).asBoolean());
        JsonNode packs = list("packName=" + tag).get("list");
        assertEquals(2, packs.size());
        JsonNode p1 = packs.get(1), p2 = packs.get(0);
        assertEquals(300, p1.get("createrId").asLong());
        assertEquals("[1, 2, 1, 1, RJ02000171]", List.of(p1.get("packType").asInt(), p1.get("subjectId").asInt(),
                p1.get("termId").asInt(), p1.get("priority").asInt(), p1.get("bookCode").asText()).toString());
        assertEquals("[2, 1, 3, 4, 下学期]", List.of(p2.get("packType").asInt(), p2.get("subjectId").asInt(),
                p2.get("priority").asInt(), p2.get("paperType").asInt(), p2.get("semester").asText()).toString());

        byte[] bad = xls(new String[][]{head,
                {tag + "3", "教辅", term, "数学", "", "", "", "P1", "", ""},
                {tag + "4", "不存在", term, "数学", "", "", "", "P1", "", ""}});
        JsonNode error = postForm("/topic-bank/pack/import", file(bad, "bad.xls"), MediaType.MULTIPART_FORM_DATA);
        assertTrue(error.get("message").asText().contains("题包类型"));
        assertEquals(2, list("packName=" + tag).get("totalCount").asInt());
    }

    @Test
    void downPostsThePackDocumentAndAnswersItsUrl() {
        long id = insert("{\"packName\":\"下载包\",\"packType\":2,\"termId\":1,\"subjectId\":2,\"priority\":0,\"sourceId\":401}");
        String url = get("/topic-bank/down?topicPackId=" + id).asText();
        JsonNode document = JSON.valueToTree(json(rest.getForObject(url, String.class)));
        assertEquals(id, document.get("topicPackId").asLong());
        assertEquals("[501, 502, 503]", document.get("workDetail").findParents("orderNumber").stream()
                .map(q -> q.get("questionId").asText()).collect(Collectors.toList()).toString());
    }

    MultiValueMap<String, Object> transcript(byte[] sheet, long packId, String name) {
        MultiValueMap<String, Object> form = file(sheet, "成绩单.xls");
        form.add("topicPackId", packId); form.add("packName", name); form.add("workId", 402);
        form.add("termId", 1); form.add("subjectId", 2); form.add("schoolId", 100);
        form.add("classId", 201); form.add("classId", 202); form.add("releaseTime", "2026-12-01 09:00:00");
        return form;
    }

    JsonNode waitForImport(long transcriptId) throws InterruptedException {
        JsonNode t = null;
        for (int i = 0; i < 40; i++, Thread.sleep(500))
            if ((t = get("/topic-bank/getOne?transcriptId=" + transcriptId)).get("status").asInt() != -1) return t;
        return t;
    }

    @Test
    void transcriptImportReleasesTheWorkSubmitsScoresAndMakesReports() throws Exception {
        String name = "成绩包" + System.nanoTime();
        long pack = insert("{\"packName\":\"" + name + "\",\"packType\":2,\"termId\":1,\"subjectId\":2,\"priority\":0}");
        String[] head = {"*学校", "*班级", "*姓名", "1", "2", "3"};
        String[][] scores = {head, {"实验中学", "七年级1班", "学生1", "10", "5", "20"}, {"实验中学", "七年级1班", "学生2", "0", "10", "12"},
                {"实验中学", "七年级2班", "学生4", "10", "10", "20"}, {"实验中学", "七年级2班", "无此人", "1", "1", "1"}};
        String[][] answers = {head, {"实验中学", "七年级1班", "学生1", "B", "-x", "x = -6"}, {"", "", "", "A", "x", "x=1"},
                {"", "", "", "B", "-x", "x = -6"}, {"", "", "", "C", "1", "2"}};

        JsonNode answer = postForm("/topic-bank/transcripts-import", transcript(xls(scores, answers), pack, name), MediaType.MULTIPART_FORM_DATA);
        assertEquals(200, answer.get("code").asInt());
        long id = JSON.readTree(answer.get("massage").asText()).get("id").asLong();
        assertEquals(5, waitForImport(id).get("status").asInt());

        JsonNode listed = get("/topic-bank/findTranscript?currentPage=1&pageSize=5&topicPackId=" + pack);
        assertEquals(1, listed.size());
        assertEquals("[七年级1班, 七年级2班]", listed.get(0).get("classNames").toString().replace("\"", "").replace(",", ", "));
        assertEquals("实验中学", listed.get(0).get("schoolName").asText());
        assertTrue(rest.getForObject(listed.get(0).get("filePath").asText(), byte[].class).length > 0);

        // one release a class, tasks for the named students only, each task's work submitted and scored
        List<ReleaseDto> released = releases.findByWorkId(402L).stream().filter(r -> name.equals(r.getName())).collect(Collectors.toList());
        Map<Long, List<Long>> studentsByClass = new TreeMap<>();
        for (ReleaseDto r : released) {
            studentsByClass.put(r.getReceiverId(), tasks.findByReleaseId(r.getId()).stream().map(t -> t.getUserId()).collect(Collectors.toList()));
            assertTrue(tasks.findByReleaseId(r.getId()).stream().allMatch(t -> t.getState() == 1));
        }
        assertEquals("{201=[301, 302], 202=[304]}", studentsByClass.toString());
        StudentBizCommitForm work = submits.listByReleaseId(released.get(0).getId()).get(0);
        assertEquals(301L, work.getStudentId());
        assertEquals("[B 10.0 1, -x 5.0 2, x = -6 20.0 1]", work.getQuestionBizCommitFormList().stream()
                .map(q -> q.getAnswer() + " " + q.getExtPro().getGainScore() + " " + q.getExtPro().getCorrect()).collect(Collectors.toList()).toString());

        // a class not among the selected ones: CLASS_INFO_ERROR, nothing stored
        scores[4][1] = "八年级9班";
        answer = postForm("/topic-bank/transcripts-import", transcript(xls(scores, answers), pack, name), MediaType.MULTIPART_FORM_DATA);
        assertEquals("10001", answer.get("code").asText());
        assertEquals("成绩单中的班级或学校信息有误，请核对后重新导入", answer.get("massage").asText());
        assertEquals(1, get("/topic-bank/findTranscript?currentPage=1&pageSize=5&topicPackId=" + pack).size());

        // status update queues the analysis and makes both reports on the document service
        postForm("/topic-bank/updateTranscriptStatus?transcriptId=" + id + "&status=6&savePdf=true&saveDoc=true", null, null);
        assertEquals(6, get("/topic-bank/getOne?transcriptId=" + id).get("status").asInt());
        WorkAnalyzeQueueAddForm queued = analyses.list().stream().filter(f -> f.getTranscriptId() == id).findFirst().get();
        assertEquals(2, queued.getReleaseIdList().size());
        for (String url : List.of(queued.getPdfUrl(), queued.getDocUrl())) {
            JsonNode report = JSON.readTree(rest.getForObject(url, String.class));
            assertEquals(35.0, report.get("scores").get(String.valueOf(released.get(0).getId())).get("301").asDouble());
        }

        postForm("/topic-bank/delete?transcriptId=" + id, null, null);
        assertTrue(get("/topic-bank/getOne?transcriptId=" + id).get("deleteMark").asBoolean());
        assertEquals(0, get("/topic-bank/findTranscript?currentPage=1&pageSize=5&topicPackId=" + pack).size());
    }
}
