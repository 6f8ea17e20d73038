package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.thedu.question.dubbo.service.IPackQuestionsBizDubboService;
import net.weltato.common.question.dto.QuestionInfoDto;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** Pack questions (PackQuestionController) and the question warehouse (QuestionWarehouseController). */
class PackQuestionJobsTest extends ServiceTestBase {

    private static final String PQ = "/topic-bank/packQuestion/";

    /** The cutting service's Dubbo call that puts cut questions on a page. */
    @Autowired
    private IPackQuestionsBizDubboService cutting;

    /** A new pack with one page, the given questions cut from it; their pack-question ids in order. */
    private List<Long> cutPage(long... questionIds) {
        long packId = postJson("/topic-bank/pack/insert", Map.of("packName", "pq " + UUID.randomUUID(), "packType", 1,
                "termId", 1, "subjectId", 2, "pageDetailDtos", List.of(Map.of("pagePath", "cut.png", "pageNum", 1)))).get("id").asLong();
        long pageId = get("/topic-bank/pack/detail?topicPackId=" + packId).get("pageDetailDtos").get(0).get("id").asLong();
        List<QuestionInfoDto> questions = new ArrayList<>();
        for (long id : questionIds) {
            QuestionInfoDto q = new QuestionInfoDto();
            q.setQuestionId(id);
            q.setPosition("10,20,30,40");
            questions.add(q);
        }
        assertEquals(questionIds.length, cutting.deleteAndInsert(pageId, questions));
        List<Long> ids = new ArrayList<>();
        cutting.queryByPageIds(String.valueOf(pageId), null).forEach(p -> ids.add(p.getId()));
        return ids;
    }

    /** save-new of an outside question under the master; the platform question id it got. */
    private long saveNew(long master, String thirdId, long subjectId, int difficulty, int relevance, long inspection,
                         List<Long> study, String knowledgeCodes) {
        Map<String, Object> form = new java.util.HashMap<>(Map.of(
                "questionDto", Map.of("id", thirdId, "content", "q " + thirdId, "answer", "A" + thirdId, "difficulty", difficulty),
                "thirdPartyConditionForm", Map.of("subjectId", subjectId, "termId", 1, "thirdpartyType", 5),
                "packQuestionUpdateForm", Map.of("masterId", master, "relevance", relevance, "inspectionAbility", inspection, "studyAbility", study)));
        if (knowledgeCodes != null) {
            form.put("knowledgeRelateAddForm", Map.of("knowledgeCodes", knowledgeCodes, "source", 5));
        }
        assertTrue(postJson(PQ + "save-new", form).asBoolean());
        return row(master, "yd:" + thirdId).get("questionId").asLong();
    }

    /** The listed row of the master whose question id (or "yd:" third-party id) is given; null when none. */
    private JsonNode row(long master, String question) {
        for (JsonNode group : get(PQ + "list?masterId=" + master)) {
            for (JsonNode r : group.get("packQuestionDtoList")) {
                if (question.equals(r.get("questionId").asText()) || question.equals("yd:" + r.path("questionDetailDto").path("thirdPartyId").asText())) {
                    return r;
                }
            }
        }
        return null;
    }

    private static List<String> texts(JsonNode array, String field) {
        List<String> list = new ArrayList<>();
        array.forEach(n -> list.add(n.get(field).asText()));
        return list;
    }

    @Test
    void savedQuestionsAreListedCountedUpdatedAndDeleted() {
        List<Long> cut = cutPage(501, 502);
        long master = cut.get(0);
        for (long[] s : new long[][]{{504, 1, 2}, {505, 1, 3}}) {
            assertTrue(postJson(PQ + "save", Map.of("packQuestionUpdateForm",
                    Map.of("masterId", master, "slaveId", s[0], "relevance", s[1], "inspectionAbility", s[2]))).asBoolean());
        }
        String a = UUID.randomUUID().toString();
        String b = UUID.randomUUID().toString();
        long qa = saveNew(master, a, 2, 3, 2, 4, List.of(701L, 702L), "ZS0207010101,ZS0207010102");
        long qb = saveNew(master, b, 2, 1, 2, 5, List.of(), null);

        JsonNode groups = get(PQ + "list?masterId=" + master);
        assertEquals(2, groups.size());
        Map<Integer, List<String>> byRelevance = new TreeMap<>();
        groups.forEach(g -> byRelevance.put(g.get("relevance").asInt(), texts(g.get("packQuestionDtoList"), "questionId")));
        assertEquals(Map.of(1, List.of("504", "505"), 2, List.of(qa + "", qb + "")), byRelevance);
        JsonNode ra = row(master, "yd:" + a);
        assertEquals("分析", ra.get("inspectionAbilityName").asText());
        assertEquals("A" + a, ra.get("questionDetailDto").get("answer").get("content").asText());
        assertEquals(List.of("ZS0207010101", "ZS0207010102"), texts(ra.get("knowledgeDtos"), "tfcode"));
        // the inspection ability is kept as one more ability row after the study abilities
        assertEquals(List.of("701", "702", "4"), texts(ra.get("studyAbility"), "abilityId"));

        // difficulty codes come from the saved question JSON; seeded questions saved by id have none ("0")
        assertEquals("[{\"relevance\":1,\"relevanceCount\":2},{\"relevance\":2,\"relevanceCount\":2},{\"diffCode\":\"0\",\"diffCount\":2},"
                + "{\"diffCode\":\"1\",\"diffCount\":1},{\"diffCode\":\"3\",\"diffCount\":1}]", get(PQ + "count?masterId=" + master).get("list").toString());
        JsonNode perPack = get(PQ + "packQuestionCount?masterId=" + master);
        assertEquals(4, perPack.get("countNumber").asInt());
        assertEquals(2, perPack.get("detail").get(1).get("packQuestionCountParams").size());

        JsonNode original = get(PQ + "original-topic?questionId=" + qa + "&packQuestionId=" + ra.get("id").asLong());
        assertEquals("q " + a, original.get("content").asText());
        assertEquals("分析", original.get("inspectionAbilityDto").get("name").asText());
        assertEquals(List.of("ZS0207010101", "ZS0207010102"), texts(original.get("knowledgeDtos"), "tfcode"));
        // a cut question has no inspection ability yet
        JsonNode cutOriginal = get(PQ + "original-topic?questionId=502&packQuestionId=" + cut.get(1));
        assertEquals("计算：(-3) + 5 = ______。", cutOriginal.get("content").asText());
        assertTrue(cutOriginal.get("inspectionAbilityDto").isNull());

        JsonNode rb = row(master, "yd:" + b);
        assertEquals("更新成功", postJson(PQ + "update", Map.of(
                "packQuestionUpdateForm", Map.of("id", rb.get("relevanceId").asLong(), "relevance", 3,
                        "packQuestionId", rb.get("id").asLong(), "inspectionAbility", 6, "studyAbility", List.of(703)),
                "knowledgeRelateUpdateForm", Map.of("questionId", qb, "knowledgeCode", "ZS0207010201", "source", 5))).asText());
        rb = row(master, "yd:" + b);
        assertEquals(3, rb.get("relevance").asInt());
        assertEquals("创造", rb.get("inspectionAbilityName").asText());
        assertEquals(List.of("ZS0207010201"), texts(rb.get("knowledgeDtos"), "tfcode"));
        assertEquals(List.of("703", "6"), texts(rb.get("studyAbility"), "abilityId"));

        // saving the same outside question again reuses its row; an empty ability list keeps the abilities
        saveNew(master, a, 2, 3, 5, 1, List.of(), null);
        JsonNode again = row(master, "yd:" + a);
        assertEquals(ra.get("id").asLong(), again.get("id").asLong());
        assertEquals(5, again.get("relevance").asInt());
        assertEquals("识记", again.get("inspectionAbilityName").asText());
        assertEquals(List.of("701", "702", "4"), texts(again.get("studyAbility"), "abilityId"));

        assertEquals("更新成功", get(PQ + "del?masterId=" + master + "&slaveId=" + row(master, "505").get("id").asLong()).asText());
        get(PQ + "del?masterId=" + master + "&slaveId=0&source=5&thirdPartyId=" + a);
        get(PQ + "del?masterId=" + master + "&slaveId=0&source=5&thirdPartyId=never-saved");
        assertEquals(2, get(PQ + "packQuestionCount?masterId=" + master).get("countNumber").asInt());
        assertEquals(null, row(master, "yd:" + a));
        assertEquals(1, get(PQ + "list?masterId=" + master + "&relevance=3").get(0).get("packQuestionDtoList").size());

        JsonNode refused = postJson(PQ + "save", Map.of("packQuestionUpdateForm", Map.of("masterId", 0, "slaveId", 504)));
        assertFalse(refused.get("success").asBoolean());
        assertEquals("参数传递异常", refused.get("message").asText());
    }

    @Test
    void knowledgeOfAnotherSubjectIsRemoved() {
        long master = cutPage(503).get(0);
        String english = UUID.randomUUID().toString();
        String math = UUID.randomUUID().toString();
        saveNew(master, english, 3, 2, 1, 1, List.of(), "ZS0207010101,ZS0207010201");
        saveNew(master, math, 2, 2, 1, 1, List.of(), "ZS0207010301");
        get("/topic-bank/delQuestionKnowledge");
        assertEquals(0, row(master, "yd:" + english).get("knowledgeDtos").size());
        assertEquals(List.of("ZS0207010301"), texts(row(master, "yd:" + math).get("knowledgeDtos"), "tfcode"));
    }

    @Test
    void abilitiesAreListed() {
        assertEquals(List.of("识记", "理解", "运用", "分析", "评价", "创造"), texts(get("/topic-bank/inspection-ability/all"), "name"));
        assertEquals(List.of("701", "702", "703"), texts(get("/topic-bank/study-ability/all?subjectId=2"), "id"));
        assertEquals(List.of("703"), texts(get("/topic-bank/study-ability/all?type=1"), "id"));
        assertEquals(0, get("/topic-bank/study-ability/all?subjectId=3").size());
    }

    @Test
    void questionsOfTheSeededWorks() {
        JsonNode work = get(PQ + "work-detail?workId=401");
        assertEquals(List.of("501", "502", "503"), texts(work, "id"));
        assertEquals(List.of("10.0", "10.0", "20.0"), texts(work, "score"));
        assertEquals(0, get(PQ + "work-detail?workId=9999").size());

        cutPage(505);
        JsonNode first = get(PQ + "cut-work-detail?workId=402&currentPage=1&pageSize=2");
        assertEquals(3, first.get("totalCount").asInt());
        assertEquals(List.of("504", "505"), texts(first.get("list"), "id"));
        assertTrue(first.get("list").get(1).get("stem").get("path").asText().startsWith("http"));
        assertEquals(List.of("603"), texts(first.get("list").get(1).get("recommendThirdpartyKnowledgeDtos"), "id"));
        assertEquals(List.of("506"), texts(get(PQ + "cut-work-detail?workId=402&currentPage=2&pageSize=2").get("list"), "id"));

        JsonNode one = get(PQ + "getQuestion?workId=401&questionId=503&thirdpartTypeEnum=0");
        assertEquals("-4", one.get("answer").get("content").asText());
        assertEquals(20.0, one.get("score").asDouble());

        JsonNode page = get("/topic-bank/pack/question-list?currentPage=2&pageSize=2&subjectId=2");
        assertEquals(6, page.get("totalCount").asInt());
        assertEquals(List.of("503", "504"), texts(page.get("list"), "id"));
        assertEquals(List.of("504", "505", "506"), texts(get("/topic-bank/pack/question-list?workId=401").get("list"), "id"));
        assertEquals(List.of("505"), texts(get("/topic-bank/pack/question-list?knowledgeIds=603&questionType=2").get("list"), "id"));
    }

    @Test
    void questionWarehouse() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("keyWords", "同类项,方程");
        form.add("subjectId", "2");
        assertEquals(List.of("504", "505", "506"), texts(postForm("/topic-bank/question/qryQuestionByKnowledgeKeyWords", form, MediaType.APPLICATION_FORM_URLENCODED), "id"));
        form.add("questionType", "2");
        assertEquals(List.of("505"), texts(postForm("/topic-bank/question/qryQuestionByKnowledgeKeyWords", form, MediaType.APPLICATION_FORM_URLENCODED), "id"));

        assertEquals(List.of("503"), texts(get("/topic-bank/question/qryRelateQuestions?questionId=501"), "id"));
        assertEquals(0, get("/topic-bank/question/qryRelateQuestions?questionId=99999").size());

        JsonNode ocr = get("/topic-bank/question/ocrSynImages?questionId=502&images=a.png,b.png");
        assertEquals(List.of("a.png", "b.png"), texts(ocr, "image"));
        assertEquals(0, ocr.get(0).get("ptQuestionId").asLong());
        assertEquals("有理数的加减法", ocr.get(1).get("questions").get(0).get("knowledge").asText());
        assertEquals(2, postForm("/topic-bank/question/getQuestionImageState?questionId=502", null, null).asInt());
        assertEquals(0, postForm("/topic-bank/question/getQuestionImageState?questionId=99999", null, null).asInt());
    }
}
