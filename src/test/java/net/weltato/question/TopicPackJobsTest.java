/*
 * Runs the topic-pack and transcript endpoints end to end through the helpers of ServiceTestBase
 * (postJson, get, postForm, xls, file, await) and checks the JSON they answer. For transcripts, it
 * also reads the releases and student tasks stored by the release services. Each test gives its
 * names a System.nanoTime() suffix and filters lists by that name, so packs made by other tests in
 * the same database do not show up. The helpers chain: insert returns a pack id, which list,
 * detail, update and the transcript import then use. A transcript import answers an id, and the
 * test polls status on it until the asynchronous processing leaves -1. The assertions rely on
 * fixed ids that the environment's data must hold: school 100, classes 201 and 202, works 401 and
 * 402, and students from 301.
 */
package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.service.IReleaseBaseService;
import com.we.base.release.service.IReleaseTaskBaseService;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;

/** Topic packs and transcripts (TopicPackController, TopicPackBizService, TranscriptService). */
class TopicPackJobsTest extends ServiceTestBase {

    /**
     * Header row shared by the score sheet and the answer sheet: three starred columns for school,
     * class and name, then questions 1 to 3, so every data row holds six values.
     */
    static final String[] HEAD = {"*学校", "*班级", "*姓名", "1", "2", "3"};

    /**
     * The text the import answers under "massage", with code 10001, when a sheet's class or school
     * does not fit the chosen ones or the two sheets differ in rows.
     */
    static final String CLASS_ERROR = "成绩单中的班级或学校信息有误，请核对后重新导入";

    /**
     * The qualifier selects the bean named baseReleaseBaseService; findByWorkId on it reads back
     * the releases a transcript import made.
     */
    @Autowired
    @Qualifier("baseReleaseBaseService")
    IReleaseBaseService releases;

    /**
     * Gives the per-student tasks of those releases, whose user ids and states are asserted.
     */
    @Autowired
    IReleaseTaskBaseService tasks;

    /** Creates a pack of term 1 named name with the other fields given as JSON members; its id. */
    long insert(String name, String fields) throws Exception {
        // The body is joined as text, so name must hold no quote or backslash, and fields must be
        // bare members without braces; for example, "\"packType\":2" gives
        // {"packName":"x","termId":1,"packType":2}.
        String body = "{\"packName\":\"" + name + "\",\"termId\":1," + fields + "}";
        return postJson("/topic-bank/pack/insert", JSON.readTree(body)).get("id").asLong();
    }

    JsonNode list(String query) {
        // First page of ten; query is appended as further filters such as packName=... or
        // subjectId=....
        return get("/topic-bank/pack/list?currentPage=1&pageSize=10&" + query);
    }

    JsonNode detail(long id) {
        return get("/topic-bank/pack/detail?topicPackId=" + id);
    }

    /** Imports the sheets (scores, answers) for the pack and work, classes of school 100; the answer. */
    JsonNode importTranscript(long pack, String name, long work, String[][] scores, String[][] answers,
            long... classIds) throws Exception {
        // The file name matters only for the local copy the server writes; the overload below lets
        // a test pick it.
        return importTranscript("成绩单.xls", pack, name, work, scores, answers, classIds);
    }

    JsonNode importTranscript(String fileName, long pack, String name, long work, String[][] scores,
            String[][] answers, long... classIds) throws Exception {
        // Both arrays are written into one xls workbook, which is sent as the multipart file part.
        MultiValueMap<String, Object> form = file(xls(scores, answers), fileName);
        // The pack, its name and the work come from the caller; term 1, subject 2, school 100 and
        // the release time are the same for every import.
        form.add("topicPackId", pack);
        form.add("packName", name);
        form.add("workId", work);
        form.add("termId", 1);
        form.add("subjectId", 2);
        form.add("schoolId", 100);
        form.add("releaseTime", "2026-12-01 09:00:00");
        // classId is added once per id, so the server receives a list; for example, 201 and 202
        // give two classId parts.
        for (long classId : classIds) {
            form.add("classId", classId);
        }
        return postForm("/topic-bank/transcripts-import", form, MediaType.MULTIPART_FORM_DATA);
    }

    /**
     * The code is checked first, so a rejected import fails here rather than in the parse. On code
     * 200, "massage" carries a JSON string that is parsed again to reach the transcript id.
     */
    static long transcriptId(JsonNode answer) throws Exception {
        assertEquals(200, answer.get("code").asInt());
        return JSON.readTree(answer.get("massage").asText()).get("id").asLong();
    }

    int status(long transcriptId) {
        // The tests read -1 as still processing, 5 as finished, -2 as ended in error, and 6 as the
        // value set through updateTranscriptStatus.
        return get("/topic-bank/getOne?transcriptId=" + transcriptId).get("status").asInt();
    }

    JsonNode transcripts(long pack) {
        // Five per page is enough, since each test makes at most one transcript per pack; deleted
        // transcripts are not listed.
        return get("/topic-bank/findTranscript?currentPage=1&pageSize=5&topicPackId=" + pack);
    }

    @Test
    void createdPacksAreListedNewestFirstWithTheirNamesAndDetailedWithTheirPages() throws Exception {
        // Both packs share the unique tag, so the packName filter finds exactly these two.
        String tag = "包" + System.nanoTime();
        // Pack A is in cut-image mode (inputMode 1) with two pages, and its codes are the ones
        // whose display names are asserted below.
        long a = insert(tag + "A", "\"packType\":3,\"subjectId\":2,\"priority\":2,\"inputMode\":1,\"paperType\":3,"
                + "\"bookCode\":\"RJ02000171\",\"grade\":11,\"mathematics\":2,"
                + "\"pageDetailDtos\":[{\"pagePath\":\"p/a1.png\"},{\"pagePath\":\"p/a2.png\"}]");
        long b = insert(tag + "B", "\"packType\":2,\"subjectId\":1,\"priority\":0");

        // A page size of 1 with two matches: totalCount stays 2 but the list holds one entry, B,
        // which was inserted last, so the list is newest first.
        JsonNode page = get("/topic-bank/pack/list?currentPage=1&pageSize=1&packName=" + tag);
        assertEquals(2, page.get("totalCount").asInt());
        assertEquals(1, page.get("list").size());
        assertEquals(b, page.get("list").get(0).get("id").asLong());
        // subjectId 2 leaves only A, since B has subject 1.
        JsonNode found = list("packName=" + tag + "&subjectId=2").get("list");
        assertEquals(1, found.size());
        JsonNode pa = found.get(0);
        // Each code of A comes back as a name: packType 3, priority 2 as "P2", paperType 3, grade
        // 11, and the book code's name and version.
        assertEquals("真题", pa.get("typeName").asText());
        assertEquals("P2", pa.get("priorityType").asText());
        assertEquals("期中考试", pa.get("paperTypeName").asText());
        assertEquals("七年级上册", pa.get("bookName").asText());
        assertEquals("人教版", pa.get("bookVersion").asText());
        assertEquals("七年级", pa.get("gradeName").asText());
        // cut-image mode: the first page is the cover
        assertTrue(pa.get("packPath").asText().endsWith("/p/a1.png"));

        JsonNode detail = detail(a);
        assertEquals("王老师", detail.get("creatorName").asText());
        // Pages are numbered from 1 in the order sent, and each pagePath comes back as
        // relativePath, so the second page has pageNum 2.
        assertEquals("p/a2.png", detail.get("pageDetailDtos").get(1).get("relativePath").asText());
        assertEquals(2, detail.get("pageDetailDtos").get(1).get("pageNum").asInt());
    }

    @Test
    void updateReplacesThePagesNumberedFromOneAndAddFileAppendsAfterThem() throws Exception {
        String name = "改包" + System.nanoTime();
        long a = insert(name, "\"packType\":3,\"subjectId\":2,\"priority\":0,\"inputMode\":1,\"mathematics\":2,"
                + "\"pageDetailDtos\":[{\"pagePath\":\"p/a1.png\"},{\"pagePath\":\"p/a2.png\"}]");

        // The update sends one page and mathematics 0. After it, mathematics reads back as null,
        // filePath follows the new first page, and the old two pages are gone.
        String update = "{\"id\":" + a + ",\"packName\":\"" + name + "2\",\"inputMode\":1,\"cuttingState\":0,"
                + "\"mathematics\":0,\"pageDetailDtos\":[{\"pagePath\":\"p/n1.png\"}]}";
        assertTrue(postJson("/topic-bank/pack/update", JSON.readTree(update)).asBoolean());
        JsonNode detail = detail(a);
        assertEquals(name + "2", detail.get("packName").asText());
        assertTrue(detail.get("mathematics").isNull());
        assertTrue(detail.get("filePath").asText().endsWith("p/n1.png"));
        assertEquals(1, detail.get("pageDetailDtos").size());
        assertEquals("p/n1.png", detail.get("pageDetailDtos").get(0).get("relativePath").asText());
        assertEquals(1, detail.get("pageDetailDtos").get(0).get("pageNum").asInt());

        String file = "{\"id\":" + a + ",\"pageDetailDtos\":[{\"pagePath\":\"p/f.pdf\"}]}";
        // add-file appends after the existing pages, so the only page 1 is followed by the new
        // file as page 2.
        assertTrue(postJson("/topic-bank/pack/add-file", JSON.readTree(file)).asBoolean());
        JsonNode added = detail(a).get("pageDetailDtos").get(1);
        assertEquals("p/f.pdf", added.get("relativePath").asText());
        assertEquals(2, added.get("pageNum").asInt());
        // A body without an id is answered with false.
        assertFalse(postJson("/topic-bank/pack/add-file", JSON.readTree("{\"packName\":\"x\"}")).asBoolean());
    }

    @Test
    void finishedPacksAreListedAsCutAndDeletedPacksAreNotListed() throws Exception {
        String tag = "切包" + System.nanoTime();
        long a = insert(tag + "A", "\"packType\":2,\"subjectId\":1,\"priority\":0");
        long b = insert(tag + "B", "\"packType\":2,\"subjectId\":1,\"priority\":0");

        // finish-cutting answers 1, and the pack then shows up under cuttingState=2 while A does
        // not.
        assertEquals(1, get("/topic-bank/pack/finish-cutting?id=" + b).asInt());
        JsonNode cut = list("packName=" + tag + "&cuttingState=2").get("list");
        assertEquals(1, cut.size());
        assertEquals(b, cut.get(0).get("id").asLong());

        // After the delete, the pack is no longer listed and A is the only one left.
        assertTrue(get("/topic-bank/pack/delete?topicPackId=" + b).asBoolean());
        JsonNode left = list("packName=" + tag).get("list");
        assertEquals(1, left.size());
        assertEquals(a, left.get(0).get("id").asLong());
    }

    @Test
    void paperTypesGradesAndSubjectsAreListed() {
        // The type named 月考 of term 1 has id 2. findValuesAsText collects every gradeCode or
        // subjectName field in the tree, in document order.
        JsonNode types = get("/topic-bank/pack/paper-type?termId=1&paperType=月考");
        assertEquals(1, types.size());
        assertEquals(2, types.get(0).get("id").asLong());
        assertEquals("[11, 12, 13]", get("/topic-bank/grade?termId=2").findValuesAsText("gradeCode").toString());
        assertEquals("[文科, 理科]", get("/topic-bank/mathematics").findValuesAsText("subjectName").toString());
    }

    @Test
    void importTurnsSheetRowsIntoPacksOrSavesNothingWhenOneRowIsWrong() throws Exception {
        String tag = "导入" + System.nanoTime();
        // Each row after the header becomes one pack, and its text values are turned into codes by
        // the import.
        String[] head = {"题包名称", "题包类型", "学段", "学科", "教材版本", "教材名称", "年份", "匹配优先级", "试卷类型", "学期"};
        String term = "2026-2027学年第一学期";
        byte[] good = xls(new String[][] {head,
                {tag + "1", "教辅", term, "数学", "人教版", "数学七年级上册", "2026", "P1", "", "上学期"},
                {tag + "2", "试卷", term, "语文", "", "", "2025", "P3", "期末考试", "下学期"}});
        assertTrue(postForm("/topic-bank/pack/import", file(good, "p.xls"), MediaType.MULTIPART_FORM_DATA).asBoolean());
        JsonNode packs = list("packName=" + tag).get("list");
        assertEquals(2, packs.size());
        // The list is newest first, so the pack of the first sheet row is at index 1.
        JsonNode p1 = packs.get(1);
        JsonNode p2 = packs.get(0);
        // The creator is the user making the request (300), not a sheet column.
        assertEquals(300, p1.get("createrId").asLong());
        // Row 1: 教辅 gives packType 1, 数学 gives subject 2, P1 gives priority 1, and the book name
        // gives code RJ02000171. Row 2: 试卷 gives 2, 语文 gives 1, P3 gives 3, 期末考试 gives paperType
        // 4, and the semester is kept as text.
        assertEquals("[1, 2, 1, 1, RJ02000171]", List.of(p1.get("packType").asInt(), p1.get("subjectId").asInt(),
                p1.get("termId").asInt(), p1.get("priority").asInt(), p1.get("bookCode").asText()).toString());
        assertEquals("[2, 1, 3, 4, 下学期]", List.of(p2.get("packType").asInt(), p2.get("subjectId").asInt(),
                p2.get("priority").asInt(), p2.get("paperType").asInt(), p2.get("semester").asText()).toString());

        // Row 3 alone would be valid, but row 4 has an unknown pack type. The message names that
        // column, and the count staying at 2 shows that row 3 was not saved either.
        byte[] bad = xls(new String[][] {head,
                {tag + "3", "教辅", term, "数学", "", "", "", "P1", "", ""},
                {tag + "4", "不存在", term, "数学", "", "", "", "P1", "", ""}});
        JsonNode error = postForm("/topic-bank/pack/import", file(bad, "bad.xls"), MediaType.MULTIPART_FORM_DATA);
        assertTrue(error.get("message").asText().contains("题包类型"));
        assertEquals(2, list("packName=" + tag).get("totalCount").asInt());
    }

    @Test
    void downPostsThePackDocumentAndAnswersItsUrl() throws Exception {
        // sourceId 401 ties the pack to the work whose questions 501 to 503 the document must
        // list.
        long id = insert("下载包" + System.nanoTime(), "\"packType\":2,\"subjectId\":2,\"priority\":0,\"sourceId\":401");
        // down answers a URL; the document is then fetched from it.
        String url = get("/topic-bank/down?topicPackId=" + id).asText();
        JsonNode document = JSON.readTree(rest.getForObject(url, String.class));
        assertEquals(id, document.get("topicPackId").asLong());
        // findParents returns each object carrying an orderNumber, that is, each question entry,
        // in document order.
        List<String> questions = document.get("workDetail").findParents("orderNumber").stream()
                .map(q -> q.get("questionId").asText()).collect(Collectors.toList());
        assertEquals(List.of("501", "502", "503"), questions);
    }

    @Test
    void transcriptImportReleasesTheWorkToTheNamedStudentsOfEachClassAndSubmitsTheirWork() throws Exception {
        String name = "成绩包" + System.nanoTime();
        long pack = insert(name, "\"packType\":2,\"subjectId\":2,\"priority\":0");
        // Class 1 names two students. Class 2 names 学生4, 学生5 twice, and a name no student has.
        String[][] scores = {HEAD, {"实验中学", "七年级1班", "学生1", "10", "5", "20"},
                {"实验中学", "七年级1班", "学生2", "0", "10", "12"}, {"实验中学", "七年级2班", "学生4", "10", "10", "20"},
                {"实验中学", "七年级2班", "学生5", "0", "0", "0"}, {"实验中学", "七年级2班", "学生5", "10", "10", "20"},
                {"实验中学", "七年级2班", "无此人", "1", "1", "1"}};
        // Answer rows line up with score rows one to one and hold answers to questions 1 to 3.
        String[][] answers = {HEAD, {"", "", "", "B", "-x", "x = -6"}, {"", "", "", "A", "x", "x=1"},
                {"", "", "", "B", "-x", "x = -6"}, {"", "", "", "A", "x", "x=1"}, {"", "", "", "B", "-x", "x = -6"},
                {"", "", "", "C", "1", "2"}};

        long id = transcriptId(importTranscript(pack, name, 402, scores, answers, 201, 202));
        // await polls until processing leaves -1; only then is 5, the finished state, expected.
        await(() -> status(id) != -1);
        assertEquals(5, status(id));

        JsonNode listed = transcripts(pack);
        assertEquals(1, listed.size());
        assertEquals(JSON.valueToTree(List.of("七年级1班", "七年级2班")), listed.get(0).get("classNames"));
        assertEquals("实验中学", listed.get(0).get("schoolName").asText());
        // filePath is a URL of the uploaded sheet, and a non-empty download shows the upload
        // happened.
        assertTrue(rest.getForObject(listed.get(0).get("filePath").asText(), byte[].class).length > 0);

        // one release a class, with tasks for the students the sheet names only (two of the same name: one row
        // each), each submitted as learned
        Map<Long, List<Long>> studentsByClass = new TreeMap<>();
        // Other tests also import against work 402, so releases are kept only when they carry this
        // test's pack name. The TreeMap orders classes by id, which keeps the string below stable.
        for (ReleaseDto release : releases.findByWorkId(402L)) {
            if (name.equals(release.getName())) {
                List<ReleaseTaskDto> made = tasks.findByReleaseId(release.getId());
                studentsByClass.put(release.getReceiverId(),
                        made.stream().map(ReleaseTaskDto::getUserId).collect(Collectors.toList()));
                assertTrue(made.stream().allMatch(t -> t.getState() == 1));
            }
        }
        // Class 202 gets three tasks from four named rows: 304 for 学生4, 305 and 306 for the two
        // 学生5 rows, and none for the unknown name.
        assertEquals("{201=[301, 302], 202=[304, 305, 306]}", studentsByClass.toString());
    }

    @Test
    void transcriptWithAnUnchosenClassAnotherSchoolOrUnevenSheetsIsRejectedAndNotStored() throws Exception {
        String name = "错成绩" + System.nanoTime();
        long pack = insert(name, "\"packType\":2,\"subjectId\":2,\"priority\":0");
        String[] row = {"实验中学", "七年级1班", "学生1", "10", "5", "20"};
        // Class 202 was not chosen, since only 201 is passed. The next sheet names a school other
        // than school 100, and the last pair has one more answer row than score rows.
        String[][] otherClass = {HEAD, {"实验中学", "七年级2班", "学生4", "10", "5", "20"}};
        String[][] otherSchool = {HEAD, {"别的中学", "七年级1班", "学生1", "10", "5", "20"}};
        String[][] one = {HEAD, row};
        String[][] two = {HEAD, row, row};

        for (JsonNode answer : List.of(importTranscript(pack, name, 402, otherClass, otherClass, 201),
                importTranscript(pack, name, 402, otherSchool, otherSchool, 201),
                importTranscript(pack, name, 402, one, two, 201))) {
            assertEquals("10001", answer.get("code").asText());
            assertEquals(CLASS_ERROR, answer.get("massage").asText());
        }
        // the sheet's local copy cannot be written (a folder stands in its place), so it is not uploaded
        File blocked = new File(getClass().getClassLoader().getResource("").getPath() + "examination_report/"
                + LocalDate.now() + "/挡住.xls");
        // mkdirs creates a directory at the path where the file would be written. isDirectory
        // covers a rerun on the same day, when it already exists.
        assertTrue(blocked.mkdirs() || blocked.isDirectory());
        assertEquals("500", importTranscript("挡住.xls", pack, name, 402, one, one, 201).get("code").asText());
        // None of the four imports left a transcript.
        assertEquals(0, transcripts(pack).size());
    }

    @Test
    void transcriptStatusIsUpdatedAndTheTranscriptSoftDeleted() throws Exception {
        String name = "状态包" + System.nanoTime();
        long pack = insert(name, "\"packType\":2,\"subjectId\":2,\"priority\":0");
        String[][] scores = {HEAD, {"实验中学", "七年级2班", "学生5", "10", "0", "15"}};
        long id = transcriptId(importTranscript(pack, name, 402, scores, scores, 202));
        // The status is changed only after processing has finished, so the asynchronous run cannot
        // overwrite 6.
        await(() -> status(id) == 5);

        // The parameters travel in the query string, so the form body and its type are null.
        postForm("/topic-bank/updateTranscriptStatus?transcriptId=" + id + "&status=6&savePdf=true&saveDoc=true",
                null, null);
        assertEquals(6, status(id));

        postForm("/topic-bank/delete?transcriptId=" + id, null, null);
        // The delete is soft: getOne still finds the transcript with deleteMark set, but the
        // pack's list omits it.
        assertTrue(get("/topic-bank/getOne?transcriptId=" + id).get("deleteMark").asBoolean());
        assertEquals(0, transcripts(pack).size());
    }

    /**
     * Issue 14: the error found by the asynchronous dateProcessing (no named student is in the chosen
     * classes) must reach the transcript, which the import has committed before it runs.
     */
    @Test
    void transcriptNamingNoStudentOfTheChosenClassesEndsInError() throws Exception {
        String name = "无人包" + System.nanoTime();
        long pack = insert(name, "\"packType\":2,\"subjectId\":2,\"priority\":0");
        String[][] sheet = {HEAD, {"实验中学", "七年级1班", "李四", "10", "10", "20"}};
        long id = transcriptId(importTranscript(pack, name, 401, sheet, sheet, 201, 202));
        await(() -> status(id) != -1);
        // -2 is the error status the asynchronous run leaves when none of the named students is
        // found in the chosen classes.
        assertEquals(-2, status(id));
    }
}
