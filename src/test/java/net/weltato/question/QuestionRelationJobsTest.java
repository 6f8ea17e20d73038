/*
 * Exercises the question-relation, question-column and personal-question endpoints over HTTP
 * through the base class helpers, with every request made as teacher 300. Each test first adds its
 * own questions with question(), which posts to person/add and returns the new id. It then links
 * them with relate() or labels them through the column endpoints, and reads back lists, groups and
 * counts. longs() compares id order and diffs() compares difficulty tallies. Tests use separate
 * work ids 4901 to 4904, so a listing by work sees only that test's questions in the shared
 * context.
 */
package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.weltato.work.service.IQuestionBizService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Question relations and columns (PackQuestionRelationController) and personal questions
 * (PersonQuestionJZTKController). Every test works on personal questions it adds itself, so the
 * seeded questions stay as they are (one test changes 506's difficulty and sets it back).
 */
class QuestionRelationJobsTest extends ServiceTestBase {

    /**
     * Path prefixes for the relation, column and person endpoints; callers append the action, such
     * as add, update, list or count, plus any query string.
     */
    private static final String R = "/topic-bank/question-relate/";
    private static final String C = "/topic-bank/question-column/";
    private static final String P = "/topic-bank/person/";

    /** The service's own JSON mapper, to compare an answer with a stand-in's own answer. */
    @Autowired
    private ObjectMapper mapper;

    @Autowired
    private IQuestionBizService questions;

    /** A personal question of the work added through person/add, with these knowledge ids; its id. */
    private long question(long workId, String content, String diffCode, Object... knowledge) {
        // Each knowledge id becomes one thirdpartyKnowledgeList entry with thirdpartyType 3, and
        // no ids give an empty list; Map.of throws on a null value, so a null id fails here.
        List<Object> list = new ArrayList<>();
        for (Object k : knowledge) {
            list.add(Map.of("thirdpartyId", k, "thirdpartyType", 3));
        }
        // Subject 2, term 1, question type 3 and score 5 are the same for every question. If the
        // answer has no id, get returns null and asLong throws, so a failed add stops the test
        // here.
        return postJson(P + "add", Map.of("subjectId", 2, "termId", 1, "workId", workId, "content", content,
                "questionType", 3, "diffCode", diffCode, "score", 5, "thirdKnowledgeList", list)).get("id").asLong();
    }

    /** question-relate/add (id null) or /update of a relation; more holds further name, value pairs. */
    private JsonNode relate(Object id, long master, long slave, int relevance, int useRange, Object... more) {
        // A mutable copy is needed because Map.of is immutable and the id and extra pairs are put
        // afterwards; the slave type is always 1.
        Map<String, Object> p = new HashMap<>(Map.of("masterQuestionId", master, "slaveQuestionId", slave,
                "slaveThirdpartyType", 1, "relevance", relevance, "useRange", useRange));
        if (id != null) {
            p.put("id", id);
        }
        // more alternates name and value: an odd length throws ArrayIndexOutOfBoundsException, and
        // a non-String name throws ClassCastException. A name equal to a base key replaces that
        // key's value.
        for (int i = 0; i < more.length; i += 2) {
            p.put((String) more[i], more[i + 1]);
        }
        // For add, the answer is the created relation, read for its id and createrId; for update,
        // it is read as an int, which the tests expect to be 1.
        return postJson(R + (id == null ? "add" : "update"), p);
    }

    /**
     * Reads the field from each element in order, so assertions on the result check order as well
     * as content; an element without the field throws.
     */
    private static List<Long> longs(JsonNode array, String field) {
        List<Long> ids = new ArrayList<>();
        array.forEach(n -> ids.add(n.get(field).asLong()));
        return ids;
    }

    /**
     * Maps each diffCode in a group's diffList to its count; if a diffCode repeats, the later
     * entry wins.
     */
    private static Map<String, Long> diffs(JsonNode group) {
        Map<String, Long> m = new HashMap<>();
        group.get("diffList").forEach(d -> m.put(d.get("diffCode").asText(), d.get("count").asLong()));
        return m;
    }

    @Test
    void relationsAreAddedListedGroupedCountedUpdatedAndDeleted() {
        // Four questions with difficulties 1, 1, 2 and 3. Relation r1 below gives s1 difficulty 4,
        // which is why the later counts show 4 for it and never 1.
        long master = question(4901, "主题", "1");
        long s1 = question(4901, "从题一", "1");
        long s2 = question(4901, "从题二", "2");
        long s3 = question(4901, "从题三", "3");
        // The extra pairs attach a difficulty, two knowledge ids as one comma-separated string, a
        // list of study abilities and a single inspection ability.
        JsonNode r1 = relate(null, master, s1, 1, 1, "diffCode", "4", "youdaoKnowledgeIds", "601,602",
                "studyAbility", List.of(701), "inspectionAbility", 703);
        assertEquals(300, r1.get("createrId").asLong());
        // r2 has use range 3, and r3 has use range 2 and relevance 2, so the filters and the
        // grouping each split the three relations differently.
        long r2 = relate(null, master, s2, 1, 3).get("id").asLong();
        long r3 = relate(null, master, s3, 2, 2).get("id").asLong();

        assertEquals(List.of(s1, s2, s3), longs(get(R + "list?masterQuestionId=" + master), "slaveQuestionId"));
        // use range 1 (课前) also takes the relations marked 3 (都包含); 3 takes only those
        assertEquals(List.of(s1, s2), longs(get(R + "list?useRange=1&masterQuestionId=" + master), "slaveQuestionId"));
        assertEquals(List.of(s2), longs(get(R + "list?useRange=3&masterQuestionId=" + master), "slaveQuestionId"));
        // detailMark adds questionDetail; its diffCode 4 shows that the relation's difficulty was
        // written onto s1, which was created with 1.
        assertEquals("4", get(R + "list?detailMark=true&masterQuestionId=" + master + "&slaveQuestionId=" + s1)
                .get(0).get("questionDetail").get("diffCode").asText());

        // r1 and r2 share relevance 1 and r3 alone has 2, giving two groups in either order, so
        // the loop identifies each group by its relevance.
        JsonNode groups = get(R + "group-list?masterQuestionId=" + master);
        assertEquals(2, groups.size());
        for (JsonNode g : groups) {
            JsonNode items = g.get("packQuestionDtoList");
            if (g.get("relevance").asInt() == 2) {
                assertEquals(List.of(s3), longs(items, "questionId"));
                continue;
            }
            // The relevance 1 group keeps insertion order. Its first item, r1, carries the
            // extra-pair abilities, and the string 601,602 comes back split into ids 601 and 602.
            assertEquals(List.of(r1.get("id").asLong(), r2), longs(items, "id"));
            JsonNode first = items.get(0);
            assertEquals(List.of(701L), longs(first.get("studyAbility"), "abilityId"));
            assertEquals(703, first.get("inspectionAbilityDto").get("abilityId").asInt());
            assertEquals(List.of(601L, 602L), longs(first.get("questionDetailDto").get("thirdpartyKnowledgeDtos"), "id"));
        }

        // Worked example: the total is 3. Relevance 1 counts 2, with one each of difficulty 4 (s1)
        // and 2 (s2); relevance 2 counts 1, with difficulty 3 (s3).
        JsonNode count = get(R + "count?masterQuestionId=" + master);
        assertEquals(3, count.get("count").asInt());
        for (JsonNode g : count.get("relevanceList")) {
            boolean one = g.get("relevance").asInt() == 1;
            assertEquals(one ? 2 : 1, g.get("count").asInt());
            assertEquals(one ? Map.of("4", 1L, "2", 1L) : Map.of("3", 1L), diffs(g));
        }

        // Moving r3 to relevance 1 with difficulty 5 leaves a single group holding difficulties 4,
        // 2 and 5, one each.
        assertEquals(1, relate(r3, master, s3, 1, 2, "diffCode", "5").asInt());
        JsonNode all = get(R + "count?masterQuestionId=" + master).get("relevanceList");
        assertEquals(1, all.size());
        assertEquals(Map.of("4", 1L, "2", 1L, "5", 1L), diffs(all.get(0)));

        // Deleting r2 removes s2 from the list and leaves s1 and s3 in order.
        assertEquals(1, postJson(R + "delete", Map.of("id", r2)).asInt());
        assertEquals(List.of(s1, s3), longs(get(R + "list?masterQuestionId=" + master), "slaveQuestionId"));
    }

    @Test
    void updateWithoutIdIsRejectedAndUnknownSlavesLeaveTheGroups() {
        long master = question(4902, "主题", "1");
        relate(null, master, 987654321L, 3, 1);
        // An update without an id comes back with a message instead of a count.
        JsonNode rejected = postJson(R + "update", Map.of("masterQuestionId", master, "slaveQuestionId", 987654321L, "relevance", 4));
        assertEquals("请提供匹配记录的id", rejected.get("message").asText());
        // the relation is kept, but its group drops the slave whose question is unknown
        JsonNode groups = get(R + "group-list?masterQuestionId=" + master);
        assertEquals(1, groups.size());
        assertEquals(0, groups.get(0).get("packQuestionDtoList").size());
    }

    /** Also issues 16 and 21: the difficulty a column update gives is the one person/get and work-detail show. */
    @Test
    void columnsUpdateReplaceAndAddToTheKnowledge() {
        // The question starts with knowledge 604, which the column update below replaces.
        long q = question(4903, "列题", "1", "604");
        // One call sets difficulty 4, knowledge 601 and 602, and abilities 702 and 703; the answer
        // is a boolean.
        assertTrue(postJson(C + "update", Map.of("questionId", q, "thirdpartyType", 1, "workId", 4903, "diffCode", "4",
                "youdaoKnowledgeIds", "601,602", "studyAbility", List.of(702), "inspectionAbility", 703)).asBoolean());
        JsonNode label = get(P + "get?questionId=" + q).get("labelList");
        assertEquals(1, label.size());
        assertEquals("4", label.get(0).get("code").asText());
        assertEquals("较难", label.get(0).get("name").asText());
        // a question of a seeded work shows it in the work's detail (set back after, for the other tests)
        assertTrue(postJson(C + "update", Map.of("questionId", 506, "thirdpartyType", 0, "workId", 402, "diffCode", "4")).asBoolean());
        // get(2) relies on 506 being the third entry in work 402's detail.
        assertEquals("4", get("/topic-bank/packQuestion/work-detail?workId=402").get(2).get("diffCode").asText());
        // Writes difficulty 3 back to 506 without checking the answer.
        postJson(C + "update", Map.of("questionId", 506, "thirdpartyType", 0, "workId", 402, "diffCode", "3"));
        // q is the only question of work 4903, so row 0 is q. Its old knowledge 604 is gone, while
        // both abilities are kept in order.
        JsonNode row = get(P + "list?workId=4903").get("list").get(0);
        assertEquals(List.of(601L, 602L), longs(row.get("thirdpartyKnowledgeDtos"), "id"));
        assertEquals(List.of(702L, 703L), longs(row.get("questionAbilityDtoList"), "abilityId"));

        // Unlike update, add appends: 603 comes back as type 5, and deleting 601 by type, id and
        // question leaves 602 then 603.
        JsonNode added = postJson(C + "add", Map.of("slaveQuestionId", q, "youdaoKnowledgeIds", "603"));
        assertEquals(5, added.get(0).get("thirdpartyType").asInt());
        assertTrue(get(C + "delete?thirdpartyType=5&youdaoKnowledgeId=601&questionId=" + q).asBoolean());
        row = get(P + "list?workId=4903").get("list").get(0);
        assertEquals(List.of(602L, 603L), longs(row.get("thirdpartyKnowledgeDtos"), "id"));
    }

    @Test
    void personQuestionsAreAddedUpdatedListedByWorkAndShown() throws Exception {
        // first gets knowledge 604 then 601; the listing keeps that order rather than sorting it.
        long first = question(4904, "第一题", "3", "604", "601");
        long second = question(4904, "第二题", "2");
        // Page 1 with size 1 counts both questions in totalCount but holds only the one added
        // first.
        JsonNode page = get(P + "list?workId=4904&currentPage=1&pageSize=1");
        assertEquals(2, page.get("totalCount").asInt());
        JsonNode row = page.get("list").get(0);
        assertEquals(first, row.get("id").asLong());
        // knowledge is stored as YOUDAO knowledge whatever type the caller gave
        assertEquals(List.of(604L, 601L), longs(row.get("thirdpartyKnowledgeDtos"), "id"));
        // a work without questions gives no page at all
        assertTrue(get(P + "list?workId=4999").isNull());

        assertEquals("改后", postJson(P + "update", Map.of("id", second, "content", "改后")).get("content").asText());
        // The expected tree is the service result written by the application's mapper and read
        // back with JSON, so the trees compare by structure. Question type 3 matches what
        // question() created.
        assertEquals(JSON.readTree(mapper.writeValueAsString(questions.getQuestionCommonWithChild(second, 3))),
                get(P + "get-question-detail?questionType=3&questionId=" + second));
    }
}
