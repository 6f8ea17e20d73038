/*
 * Exercises pack-question endpoints and question-warehouse endpoints. Each test pairs matched
 * questions with a fresh master. cutQuestion makes a one-page pack and sets a seeded question on
 * that page through the Dubbo provider; the returned pack-question id is the master. save attaches
 * seeded questions and save-new attaches outside ones. row finds a master's listed row again by
 * question id or by "yd:" third-party id, so each check reads the stored state back through the
 * list endpoint. Several checks compare an endpoint's answer with the JSON the service's own
 * mapper writes for a direct call with the same parameters.
 */
package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.thedu.question.dubbo.service.IPackQuestionsBizDubboService;
import net.weltato.common.question.dto.QuestionInfoDto;
import net.weltato.common.question.param.AbilityMethodStructureParam;
import net.weltato.common.question.param.ThirdpartyKnowledgeQuestionListForm;
import net.weltato.common.question.service.AbilityMethodStructureBaseService;
import net.weltato.identify.param.WorkOcrOneParam;
import net.weltato.identify.service.IIdentifyTopicDubboService;
import net.weltato.work.param.QuestionRelatingParam;
import net.weltato.work.service.IMatchingQuestionsService;
import net.weltato.work.service.IQuestionRelatingService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** Pack questions (PackQuestionController) and the question warehouse (QuestionWarehouseController). */
class PackQuestionJobsTest extends ServiceTestBase {

    /**
     * Base path of the pack-question endpoints.
     */
    private static final String PQ = "/topic-bank/packQuestion/";

    /** The service's own JSON mapper, to compare an answer with a stand-in's own answer. */
    @Autowired
    private ObjectMapper mapper;

    @Autowired
    private AbilityMethodStructureBaseService abilities;

    @Autowired
    private IQuestionRelatingService relating;

    @Autowired
    private IMatchingQuestionsService matching;

    @Autowired
    private IIdentifyTopicDubboService identify;

    /** A new pack page with the question cut from it (through the Dubbo provider); its pack-question id. */
    private long cutQuestion(long questionId) {
        // A random pack name keeps packs apart across tests; the single page is "cut.png", page 1.
        long packId = postJson("/topic-bank/pack/insert", Map.of("packName", "pq " + UUID.randomUUID(), "packType", 1,
                "termId", 1, "subjectId", 2, "pageDetailDtos", List.of(Map.of("pagePath", "cut.png", "pageNum", 1)))).get("id").asLong();
        // The page's id is read back from the pack detail, since the insert answers only the pack
        // id.
        long pageId = get("/topic-bank/pack/detail?topicPackId=" + packId).get("pageDetailDtos").get(0).get("id").asLong();
        QuestionInfoDto question = new QuestionInfoDto();
        question.setQuestionId(questionId);
        // This position string is what cut-work-detail later reports as the stem content.
        question.setPosition("10,20,30,40");
        IPackQuestionsBizDubboService provider = dubbo(IPackQuestionsBizDubboService.class);
        // Replaces the page's questions with this single one; the provider reports 1 row.
        assertEquals(1, provider.deleteAndInsert(pageId, new ArrayList<>(List.of(question))));
        // The first row of the page is the cut question; its id becomes the master id for later
        // saves.
        return provider.queryByPageIds(String.valueOf(pageId), null).get(0).getId();
    }

    /** save-new of an outside question under the master; the platform question id it got. */
    private long saveNew(long master, String thirdId, long subjectId, int difficulty, int relevance, long inspection,
                         List<Long> study, String knowledgeCodes) {
        // A HashMap wraps the Map.of because Map.of is immutable and the optional knowledge form
        // may be added below.
        Map<String, Object> form = new HashMap<>(Map.of(
                "questionDto", Map.of("id", thirdId, "content", "q " + thirdId, "answer", "A", "difficulty", difficulty),
                "thirdPartyConditionForm", Map.of("subjectId", subjectId, "termId", 1, "thirdpartyType", 5),
                "packQuestionUpdateForm", Map.of("masterId", master, "relevance", relevance, "inspectionAbility", inspection, "studyAbility", study)));
        // With null codes, no knowledge form is sent at all.
        if (knowledgeCodes != null) {
            form.put("knowledgeRelateAddForm", Map.of("knowledgeCodes", knowledgeCodes, "source", 5));
        }
        assertTrue(postJson(PQ + "save-new", form).asBoolean());
        // The saved question is found by its "yd:"-prefixed third-party id, which yields the
        // platform question id it was given.
        return row(master, "yd:" + thirdId).get("questionId").asLong();
    }

    /** The listed row of the master whose question id (or "yd:" third-party id) is given; null when none. */
    private JsonNode row(long master, String question) {
        // The list answers one group for each relevance, each with its packQuestionDtoList rows.
        for (JsonNode group : get(PQ + "list?masterId=" + master)) {
            for (JsonNode r : group.get("packQuestionDtoList")) {
                // path() instead of get() keeps a row without questionDetailDto from causing a
                // null dereference.
                if (question.equals(r.get("questionId").asText()) || question.equals("yd:" + r.path("questionDetailDto").path("thirdPartyId").asText())) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The answer as the service's JSON mapper writes it. */
    private JsonNode json(Object answer) throws Exception {
        // Written by the service's mapper and read by the test's, so both sides of a comparison
        // are plain JSON trees.
        return JSON.readTree(mapper.writeValueAsString(answer));
    }

    /**
     * Collects one field's text from each array element, keeping array order.
     */
    private static List<String> texts(JsonNode array, String field) {
        List<String> list = new ArrayList<>();
        array.forEach(n -> list.add(n.get(field).asText()));
        return list;
    }

    @Test
    void matchedQuestionsAreSavedGroupedCountedUpdatedAndDeleted() {
        // Master cut from question 501; 504 and 505 are attached with relevance 1 and inspection
        // ability 2.
        long master = cutQuestion(501);
        for (long slave : new long[]{504, 505}) {
            assertTrue(postJson(PQ + "save", Map.of("packQuestionUpdateForm",
                    Map.of("masterId", master, "slaveId", slave, "relevance", 1, "inspectionAbility", 2))).asBoolean());
        }
        String a = UUID.randomUUID().toString();
        String b = UUID.randomUUID().toString();
        // qa: subject 2, difficulty 3, relevance 2, inspection 4, study abilities 701 and 702, two
        // knowledge codes; qb: difficulty 1, inspection 5, no study abilities or knowledge.
        long qa = saveNew(master, a, 2, 3, 2, 4, List.of(701L, 702L), "ZS0207010101,ZS0207010102");
        long qb = saveNew(master, b, 2, 1, 2, 5, List.of(), null);

        Map<Integer, List<String>> byRelevance = new TreeMap<>();
        get(PQ + "list?masterId=" + master).forEach(g -> byRelevance.put(g.get("relevance").asInt(), texts(g.get("packQuestionDtoList"), "questionId")));
        // Relevance 1 holds the two seeded slaves and relevance 2 the two outside questions, in
        // save order.
        assertEquals(Map.of(1, List.of("504", "505"), 2, List.of(qa + "", qb + "")), byRelevance);
        JsonNode ra = row(master, "yd:" + a);
        assertEquals("分析", ra.get("inspectionAbilityName").asText());
        assertEquals(List.of("ZS0207010101", "ZS0207010102"), texts(ra.get("knowledgeDtos"), "tfcode"));
        // the inspection ability is kept as one more ability row after the study abilities
        assertEquals(List.of("701", "702", "4"), texts(ra.get("studyAbility"), "abilityId"));

        // difficulty codes come from the saved question JSON; seeded questions saved by id have none ("0")
        assertEquals("[{\"relevance\":1,\"relevanceCount\":2},{\"relevance\":2,\"relevanceCount\":2},{\"diffCode\":\"0\",\"diffCount\":2},"
                + "{\"diffCode\":\"1\",\"diffCount\":1},{\"diffCode\":\"3\",\"diffCount\":1}]", get(PQ + "count?masterId=" + master).get("list").toString());
        JsonNode perPack = get(PQ + "packQuestionCount?masterId=" + master);
        // Two seeded slaves plus two outside questions give 4.
        assertEquals(4, perPack.get("countNumber").asInt());
        assertEquals(2, perPack.get("detail").get(1).get("packQuestionCountParams").size());

        // The original topic returns the content saved for qa, "q " followed by its third-party
        // id.
        JsonNode original = get(PQ + "original-topic?questionId=" + qa + "&packQuestionId=" + ra.get("id").asLong());
        assertEquals("q " + a, original.get("content").asText());
        assertEquals("分析", original.get("inspectionAbilityDto").get("name").asText());
        assertEquals(List.of("ZS0207010101", "ZS0207010102"), texts(original.get("knowledgeDtos"), "tfcode"));

        // an update with a knowledge form replaces the knowledge and the abilities
        JsonNode rb = row(master, "yd:" + b);
        // qb moves to relevance 3 with inspection 6 and study ability 703, and its knowledge is
        // replaced by one code.
        assertEquals("更新成功", postJson(PQ + "update", Map.of(
                "packQuestionUpdateForm", Map.of("id", rb.get("relevanceId").asLong(), "relevance", 3,
                        "packQuestionId", rb.get("id").asLong(), "inspectionAbility", 6, "studyAbility", List.of(703)),
                "knowledgeRelateUpdateForm", Map.of("questionId", qb, "knowledgeCode", "ZS0207010201", "source", 5))).asText());
        rb = row(master, "yd:" + b);
        assertEquals(List.of("ZS0207010201"), texts(rb.get("knowledgeDtos"), "tfcode"));
        // Study ability 703 comes first, then inspection 6 appended after it.
        assertEquals(List.of("703", "6"), texts(rb.get("studyAbility"), "abilityId"));

        // saving the same outside question again reuses its row; an empty ability list keeps the abilities
        saveNew(master, a, 2, 3, 5, 1, List.of(), null);
        JsonNode again = row(master, "yd:" + a);
        // Same row id as before; relevance 5 and inspection 1 come from the second save.
        assertEquals(ra.get("id").asLong(), again.get("id").asLong());
        assertEquals(5, again.get("relevance").asInt());
        assertEquals("识记", again.get("inspectionAbilityName").asText());
        assertEquals(List.of("701", "702", "4"), texts(again.get("studyAbility"), "abilityId"));

        // A seeded slave is deleted by its row id.
        assertEquals("更新成功", get(PQ + "del?masterId=" + master + "&slaveId=" + row(master, "505").get("id").asLong()).asText());
        get(PQ + "del?masterId=" + master + "&slaveId=0&source=5&thirdPartyId=" + a);
        // Deleting a third-party id that was never saved still answers the success message.
        assertEquals("更新成功", get(PQ + "del?masterId=" + master + "&slaveId=0&source=5&thirdPartyId=never-saved").asText());
        // Four rows less 505 and question a leave 2.
        assertEquals(2, get(PQ + "packQuestionCount?masterId=" + master).get("countNumber").asInt());
        assertNull(row(master, "yd:" + a));

        // A save with masterId 0 is refused with success false and a message.
        JsonNode refused = postJson(PQ + "save", Map.of("packQuestionUpdateForm", Map.of("masterId", 0, "slaveId", 504)));
        assertFalse(refused.get("success").asBoolean());
        assertEquals("参数传递异常", refused.get("message").asText());
    }

    /** Issue 15: an update without a knowledge form used to fail reading that form's source. */
    @Test
    void updateWithoutKnowledgeFormSaves() {
        long master = cutQuestion(502);
        assertTrue(postJson(PQ + "save", Map.of("packQuestionUpdateForm",
                Map.of("masterId", master, "slaveId", 506, "relevance", 1, "inspectionAbility", 2))).asBoolean());
        JsonNode saved = row(master, "506");
        // The update body has only packQuestionUpdateForm: relevance 2 and inspection 5, no
        // knowledge form.
        assertEquals("更新成功", postJson(PQ + "update", Map.of("packQuestionUpdateForm", Map.of("id", saved.get("relevanceId").asLong(),
                "relevance", 2, "packQuestionId", saved.get("id").asLong(), "inspectionAbility", 5))).asText());
        JsonNode updated = row(master, "506");
        assertEquals(2, updated.get("relevance").asInt());
        assertEquals("评价", updated.get("inspectionAbilityName").asText());
    }

    @Test
    void knowledgeOfAnotherSubjectIsRemoved() {
        long master = cutQuestion(503);
        String english = UUID.randomUUID().toString();
        String math = UUID.randomUUID().toString();
        // The first question is saved under subject 3 with two codes, the second under subject 2
        // with one.
        saveNew(master, english, 3, 2, 1, 1, List.of(), "ZS0207010101,ZS0207010201");
        saveNew(master, math, 2, 2, 1, 1, List.of(), "ZS0207010301");
        get("/topic-bank/delQuestionKnowledge");
        assertEquals(0, row(master, "yd:" + english).get("knowledgeDtos").size());
        assertEquals(List.of("ZS0207010301"), texts(row(master, "yd:" + math).get("knowledgeDtos"), "tfcode"));
    }

    @Test
    void abilitiesAreListed() throws Exception {
        // The names in positions 1, 4 and 5 are the ones the other tests expect for inspection
        // abilities 1, 4 and 5.
        assertEquals(List.of("识记", "理解", "运用", "分析", "评价", "创造"), texts(get("/topic-bank/inspection-ability/all"), "name"));
        AbilityMethodStructureParam param = new AbilityMethodStructureParam();
        param.setSubjectId(2L);
        // The study abilities listed for subject 2 must match the base service's listAll for the
        // same subject.
        assertEquals(json(abilities.listAll(param)), get("/topic-bank/study-ability/all?subjectId=2"));
    }

    @Test
    void questionsOfWorks() throws Exception {
        JsonNode work = get(PQ + "work-detail?workId=401");
        // Work 401 holds seeded questions 501 to 503, scored 10, 10 and 20; the third has
        // knowledge 601 and 602.
        assertEquals(List.of("501", "502", "503"), texts(work, "id"));
        assertEquals(List.of("10.0", "10.0", "20.0"), texts(work, "score"));
        assertEquals(List.of("601", "602"), texts(work.get(2).get("thirdpartyKnowledgeDtos"), "id"));

        // Cutting 505 gives it a page, so its row in the cut listing has a stem.
        cutQuestion(505);
        // Page 1 of size 2 out of three questions on work 402.
        JsonNode cut = get(PQ + "cut-work-detail?workId=402&currentPage=1&pageSize=2");
        assertEquals(3, cut.get("totalCount").asInt());
        assertEquals(List.of("504", "505"), texts(cut.get("list"), "id"));
        JsonNode stem = cut.get("list").get(1).get("stem");
        assertTrue(stem.get("path").asText().endsWith("cut.png"));
        assertEquals("10,20,30,40", stem.get("content").asText());
        assertEquals(List.of("603"), texts(cut.get("list").get(1).get("recommendThirdpartyKnowledgeDtos"), "id"));

        JsonNode one = get(PQ + "getQuestion?workId=401&questionId=503&thirdpartTypeEnum=0");
        assertEquals(503, one.get("id").asLong());
        assertEquals(20.0, one.get("score").asDouble());

        QuestionRelatingParam param = new QuestionRelatingParam();
        param.setSubjectId(2L);
        param.setWorkId(401L);
        JsonNode all = json(relating.getQuestionListByKAML(param));
        JsonNode page = get("/topic-bank/pack/question-list?subjectId=2&workId=401&currentPage=2&pageSize=2");
        assertEquals(all.size(), page.get("totalCount").asInt());
        // Page 2 of size 2 holds a single element equal to the third one, so the full list has
        // exactly three questions.
        assertEquals(JSON.createArrayNode().add(all.get(2)), page.get("list"));
    }

    @Test
    void questionWarehouseHandsOnItsForms() throws Exception {
        // The form fields carry the same values as the form object sent to the service directly.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("keyWords", "同类项,方程");
        form.add("subjectId", "2");
        ThirdpartyKnowledgeQuestionListForm sent = new ThirdpartyKnowledgeQuestionListForm();
        sent.setKeyWords("同类项,方程");
        sent.setSubjectId(2L);
        assertEquals(json(matching.qryQuestionByKnowledgeKeyWords(sent)),
                postForm("/topic-bank/question/qryQuestionByKnowledgeKeyWords", form, MediaType.APPLICATION_FORM_URLENCODED));
        assertEquals(json(matching.qryRelateQuestions(501)), get("/topic-bank/question/qryRelateQuestions?questionId=501"));

        // the controller asks for the synonym OCR (type 1) with no platform question (0)
        WorkOcrOneParam ocr = new WorkOcrOneParam();
        ocr.setQuestionId(502L);
        ocr.setImages(List.of("a.png", "b.png"));
        ocr.setType(1);
        ocr.setPtQuestionId(0L);
        // The comma-joined images parameter reaches the service as the two-element list a.png,
        // b.png.
        assertEquals(json(identify.ocrNewImages(ocr)), get("/topic-bank/question/ocrSynImages?questionId=502&images=a.png,b.png"));
        // questionId goes in the query string; the form and content type are null.
        assertEquals(json(identify.getPqQuestionImageState(502L)), postForm("/topic-bank/question/getQuestionImageState?questionId=502", null, null));
    }
}
