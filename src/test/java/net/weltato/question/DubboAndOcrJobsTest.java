/*
 * Integration tests that drive the pack and pack-question Dubbo providers and the OCR /
 * learn-by-analogy service against fresh data. Each test builds its own pack over HTTP through
 * packWithPages, and names and image paths carry System.nanoTime(), so runs do not collide on
 * stored rows. Pack tests check the state that updates leave behind by reading it back over Dubbo.
 * The OCR tests first write real files under the file server root, because a page whose path has
 * no file yields no questions. The learn-by-analogy test chains OCR, a third-party recommendation,
 * an HTTP save and the Dubbo lookups, so each step depends on the rows the earlier ones created.
 */
package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.we.thirdparty.youdao.dto.question.LearnByAnalogyResult;
import com.we.thirdparty.youdao.dto.question.QuestionDto;
import com.we.thirdparty.youdao.params.question.LearnByAnalogyParam;
import com.we.thirdparty.youdao.service.IYoudaoQuestionService;
import com.weltato.fileserver.config.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.thedu.question.dubbo.dto.TopicPackUpdateDubboForm;
import net.thedu.question.dubbo.dto.UpdatePageDetailForm;
import net.thedu.question.dubbo.service.IPackQuestionsBizDubboService;
import net.thedu.question.dubbo.service.ITopicPackBizDubboService;
import net.weltato.common.question.dto.PackPagePicDetailDto;
import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.dto.QuestionInfoDto;
import net.weltato.common.question.param.ThirdPartyConditionForm;
import net.weltato.question.dto.MatchQuestionDetailDto;
import net.weltato.question.dto.OcrBizDto;
import net.weltato.question.param.LearnByAnalogyForm;
import net.weltato.question.param.OcrForm;
import net.weltato.question.service.ITopicPackOcrBizService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Dubbo providers of packs and pack questions called by a consumer, and the OCR / learn-by-analogy
 * service called as a Spring bean.
 */
class DubboAndOcrJobsTest extends ServiceTestBase {

    /**
     * Injected as a Spring bean and called in-process, unlike the providers, which are reached
     * through dubbo(...).
     */
    @Autowired
    private ITopicPackOcrBizService ocr;

    /**
     * The third-party question client, called directly so its answer can be compared with what
     * learnByAnalogyNew returns.
     */
    @Autowired
    private IYoudaoQuestionService youdao;

    /**
     * Supplies the root directory under which storedImage writes the files that pages then refer
     * to by relative path.
     */
    @Autowired
    private Config fileConfig;

    /** A pack made over HTTP with one page a path: the pack id, then the page ids read over Dubbo. */
    private long[] packWithPages(String... paths) {
        // Builds one page map per path with a 1-based pageNum; for two paths the pages get pageNum
        // 1 and 2, named 第1页 and 第2页.
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            pages.add(Map.of("pagePath", paths[i], "pageNum", i + 1, "name", "第" + (i + 1) + "页"));
        }
        // The nanoTime suffix makes each pack name distinct; the response JSON carries the new
        // pack id.
        JsonNode pack = postJson("/topic-bank/pack/insert", Map.of("packName", "Dubbo包" + System.nanoTime(),
                "packType", 1, "termId", 1, "subjectId", 2, "priority", 1, "inputMode", 1, "pageDetailDtos", pages));
        // Layout: ids[0] is the pack id, and ids[i] for i ≥ 1 is the page built from paths[i - 1],
        // so for two paths the array has length 3.
        long[] ids = new long[paths.length + 1];
        ids[0] = pack.get("id").asLong();
        // The pages are read back over Dubbo, and the path check below proves that their order
        // matches paths, which the index mapping above relies on.
        List<PackPagePicDetailDto> stored = dubbo(ITopicPackBizDubboService.class).queryByPackId(ids[0]);
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], stored.get(i).getPagePath());
            ids[i + 1] = stored.get(i).getId();
        }
        return ids;
    }

    /**
     * Always sets cuttingState to 2; sourceId is passed through unchanged, so null reaches the
     * provider as null.
     */
    private static TopicPackUpdateDubboForm packForm(long packId, Long sourceId) {
        TopicPackUpdateDubboForm form = new TopicPackUpdateDubboForm();
        form.setId(packId);
        form.setSourceId(sourceId);
        form.setCuttingState(2);
        return form;
    }

    @Test
    void topicPackProviderRecordsSourceCuttingStateAndPageScaling() {
        ITopicPackBizDubboService packs = dubbo(ITopicPackBizDubboService.class);
        long[] ids = packWithPages("/p/a1.png", "/p/a2.png");
        // 1 is the number of rows the update changed; sourceId 401 and cutting state 2 are then
        // read back.
        assertEquals(1, packs.updateTopicPack(packForm(ids[0], 401L)));
        assertEquals(401L, packs.getWorkIdByPackId(ids[0]).getSourceId());
        assertEquals(2, packs.getWorkIdByPackId(ids[0]).getCuttingState());
        // This call moves the cutting state from 2 to 1, as the next assertion shows.
        assertEquals(1, packs.updateTopicPackCuttingOrderStatus(ids[0]));
        assertEquals(1, packs.getWorkIdByPackId(ids[0]).getCuttingState());
        // Only the first page is scaled, so the second page's null ratio shows that the update is
        // limited to that id.
        UpdatePageDetailForm page = new UpdatePageDetailForm();
        page.setId(ids[1]);
        page.setScalingRatio("1.25");
        assertEquals(1, packs.updatePageScalingRatio(page));
        List<PackPagePicDetailDto> pages = packs.queryByPackId(ids[0]);
        assertEquals("1.25", pages.get(0).getScalingRatio());
        assertNull(pages.get(1).getScalingRatio());
    }

    @Test
    void anExceptionThrownByAProviderReachesTheConsumerAsThatException() {
        // A one-page pack gives updateTopicPack a real id, so the failure comes only from the null
        // sourceId.
        long packId = packWithPages("/p/e1.png")[0];
        ITopicPackBizDubboService packs = dubbo(ITopicPackBizDubboService.class);
        // The consumer sees the provider's NullPointerException type itself, not an RPC wrapper.
        assertThrows(NullPointerException.class, () -> packs.updateTopicPack(packForm(packId, null)));
    }

    /**
     * Each position is JSON that embeds its own id (id 5 gives {"q":5}), so a position read back
     * can be matched to its question.
     */
    private static List<QuestionInfoDto> questions(long... questionIds) {
        List<QuestionInfoDto> list = new ArrayList<>();
        for (long id : questionIds) {
            QuestionInfoDto dto = new QuestionInfoDto();
            dto.setQuestionId(id);
            dto.setPosition("{\"q\":" + id + "}");
            dto.setCreaterId(300);
            list.add(dto);
        }
        return list;
    }

    @Test
    void pageQuestionsAreReplacedReadBackAndFilteredByTheWorkOfThePack() {
        IPackQuestionsBizDubboService provider = dubbo(IPackQuestionsBizDubboService.class);
        long[] ids = packWithPages("/p/b1.png", "/p/b2.png");
        // Question ids come from the page id: page 7 gives q = 9000070 and ids 9000071–9000073.
        // Since distinct pages differ by at least 1, their ranges of ten never overlap.
        long q = 9_000_000 + ids[1] * 10;
        // deleteAndInsert returns the count inserted: 2 for the first page and 1 for the second.
        assertEquals(2, provider.deleteAndInsert(ids[1], questions(q + 1, q + 2)));
        assertEquals(1, provider.deleteAndInsert(ids[2], questions(q + 3)));
        // Replacing the first page with only q + 2 returns 1 and drops q + 1, so each call
        // replaces the page's whole set.
        assertEquals(1, provider.deleteAndInsert(ids[1], questions(q + 2)));
        assertEquals(List.of(q + 2), provider.getQuestionIdsByPageId(ids[1]));
        String pageIds = ids[1] + "," + ids[2];
        // A null work id means no filter by work, so both pages' questions come back.
        List<PackPicQuestionDto> both = provider.queryByPageIds(pageIds, null);
        // Results follow the page order: the first page's remaining question comes before the
        // second page's.
        assertEquals(List.of(q + 2, q + 3), both.stream().map(PackPicQuestionDto::getQuestionId).toList());
        // pagePath is joined from the page row, and position is returned exactly as it was stored.
        assertEquals("/p/b2.png", both.get(1).getPagePath());
        assertEquals("{\"q\":" + (q + 2) + "}", both.get(0).getPosition());
        // pages of a pack already made into another work are left out; empty pageIds give nothing
        dubbo(ITopicPackBizDubboService.class).updateTopicPack(packForm(ids[0], 402L));
        // Once the pack's source is 402, asking for work 401 gives nothing, while 402 returns both
        // pages.
        assertTrue(provider.queryByPageIds(pageIds, 401L).isEmpty());
        assertEquals(2, provider.queryByPageIds(pageIds, 402L).size());
        assertTrue(provider.queryByPageIds("", 402L).isEmpty());
        // Removing q + 3 by question id deletes one row and leaves the second page with no
        // questions.
        assertEquals(1, provider.deleteByQuestionId(q + 3));
        assertTrue(provider.getQuestionIdsByPageId(ids[2]).isEmpty());
    }

    /**
     * termId 1 and subjectId 2 set here are what getThirdPartyConditionForm later returns.
     */
    private static OcrForm ocrForm(long pageId, String path) {
        OcrForm form = new OcrForm();
        form.setPageId(pageId);
        form.setPath(path);
        form.setTermId(1L);
        form.setSubjectId(2L);
        form.setCurrentUserId(300);
        return form;
    }

    /** An image stored under a new path of the file server; its stored path. */
    private String storedImage(String name) throws Exception {
        // The nanoTime directory gives every call a new relative path, which is what pages store.
        String path = "ocr-test/" + System.nanoTime() + "/" + name;
        Path file = fileConfig.getRootDir().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        // The content embeds the unique path, so no two stored images have the same bytes.
        Files.write(file, (path + " image").getBytes(StandardCharsets.UTF_8));
        return path;
    }

    @Test
    void ocrRecognisesAPageOnceAndStoresItsQuestionsUnderThePage() throws Exception {
        String p1 = storedImage("c1.png");
        String p2 = storedImage("c2.png");
        // The third path is never written, so that page has no image file.
        long[] ids = packWithPages(p1, p2, "ocr-test/missing.png");
        // The first OCR of a page with a file yields one question, stored with relationNumber 0
        // because nothing is related to it yet.
        List<OcrBizDto> first = ocr.ocrImageBiz(ocrForm(ids[1], p1));
        assertEquals(1, first.size());
        OcrBizDto dto = first.get(0);
        assertEquals(ids[1], dto.getPageId());
        assertEquals(0, dto.getRelationNumber());
        // The recognised question is also stored under the page in the pack-question table, where
        // the Dubbo provider can read it.
        assertEquals(List.of(dto.getQuestionDto().getId()),
                dubbo(IPackQuestionsBizDubboService.class).getQuestionIdsByPageId(ids[1]));
        List<PackPagePicDetailDto> pages = dubbo(ITopicPackBizDubboService.class).queryByPackId(ids[0]);
        assertEquals(dto.getTemplateId(), pages.get(0).getTemplateId(), "the page keeps the template it was read with");
        // A second call for the same page returns the stored question, the same packQuestionId,
        // rather than a new recognition.
        List<OcrBizDto> again = ocr.ocrImageBiz(ocrForm(ids[1], p1));
        assertEquals(1, again.size());
        assertEquals(dto.getPackQuestionId(), again.get(0).getPackQuestionId(), "not recognised again");

        OcrBizDto other = ocr.ocrImageBiz(ocrForm(ids[2], p2)).get(0);
        assertEquals(ids[2], other.getPageId());
        assertNotEquals(dto.getPackQuestionId(), other.getPackQuestionId());
        // A page whose file does not exist yields an empty list, not an error.
        assertTrue(ocr.ocrImageBiz(ocrForm(ids[3], "ocr-test/missing.png")).isEmpty());
        ThirdPartyConditionForm condition = ocr.getThirdPartyConditionForm(ocrForm(ids[1], p1));
        assertEquals(1L, condition.getTermId());
        assertEquals(2L, condition.getSubjectId());
        // The thirdpartyType is fixed at 5, while term and subject come from the form.
        assertEquals(5, condition.getThirdpartyType());
    }

    /**
     * The cast is unchecked because learnByAnalogy is declared to return Object; the helper also
     * overwrites masterId on the caller's form.
     */
    @SuppressWarnings("unchecked")
    private MatchQuestionDetailDto recommended(LearnByAnalogyForm form, long masterId) {
        form.setMasterId(masterId);
        return ((LearnByAnalogyResult<MatchQuestionDetailDto>) ocr.learnByAnalogy(form)).getRecQuestions().get(0);
    }

    @Test
    void learnByAnalogySavesRecommendationsAndMarksThoseRelatedToTheMaster() throws Exception {
        String p1 = storedImage("d1.png");
        String p2 = storedImage("d2.png");
        long[] ids = packWithPages(p1, p2);
        OcrBizDto master = ocr.ocrImageBiz(ocrForm(ids[1], p1)).get(0);
        // The second page's question serves as a master that has no relations, for the negative
        // isMatch check.
        long otherMaster = ocr.ocrImageBiz(ocrForm(ids[2], p2)).get(0).getPackQuestionId();
        LearnByAnalogyParam param = new LearnByAnalogyParam();
        // The nanoTime in q keeps each run's query unique.
        param.setQ("类似题 " + System.nanoTime());
        param.setSessionInfo("s-1");
        @SuppressWarnings("unchecked")
        LearnByAnalogyResult<QuestionDto> raw = ocr.learnByAnalogyNew(param);
        // The results are compared as Jackson trees, so equality is checked field by field without
        // relying on the DTOs' equals.
        assertEquals(JSON.valueToTree(youdao.learnByAnalogy(param)), JSON.valueToTree(raw));
        String thirdId = raw.getRecQuestions().get(0).getId();
        // the recommended question saved as related to the first master, with a knowledge point
        assertTrue(postJson("/topic-bank/packQuestion/save-new", Map.of(
                "questionDto", Map.of("id", thirdId, "content", param.getQ(), "answer", "A"),
                "thirdPartyConditionForm", Map.of("termId", 1, "subjectId", 2, "thirdpartyType", 5),
                "packQuestionUpdateForm", Map.of("masterId", master.getPackQuestionId(), "relevance", 1),
                "knowledgeRelateAddForm", Map.of("knowledgeCodes", "ZS0207010101", "source", 5))).asBoolean());
        // After the HTTP save links the recommendation to the first master, that page's OCR result
        // reports a relationNumber above 0.
        assertTrue(ocr.ocrImageBiz(ocrForm(ids[1], p1)).get(0).getRelationNumber() > 0);

        // The form reuses the same query and the first page's condition, so both recommended calls
        // below see the same recommendation.
        LearnByAnalogyForm form = new LearnByAnalogyForm();
        form.setLearnByAnalogyParam(param);
        form.setThirdPartyConditionForm(ocr.getThirdPartyConditionForm(ocrForm(ids[1], p1)));
        MatchQuestionDetailDto rec = recommended(form, master.getPackQuestionId());
        assertEquals(thirdId, rec.getThirdPartyId());
        assertTrue(rec.isMatch());
        assertEquals("ZS0207010101", rec.getKnowledgeDtos().get(0).getTfcode());
        // The same recommendation is not marked for the second master, so marking is decided per
        // master.
        assertFalse(recommended(form, otherMaster).isMatch());

        // the Dubbo side: the OCR question found by its third-party id, and its related question
        IPackQuestionsBizDubboService provider = dubbo(IPackQuestionsBizDubboService.class);
        // This is the Dubbo package's LearnByAnalogyParam, fully qualified because another class
        // of that name is imported.
        net.thedu.question.dubbo.param.LearnByAnalogyParam byThirdId =
                new net.thedu.question.dubbo.param.LearnByAnalogyParam();
        // The OCR question's third-party id is read from the "id" field of its extendJson.
        byThirdId.setThirdPartyId(JSON.readTree(master.getExtendJson()).get("id").asText());
        byThirdId.setThirdPartyType(5);
        assertEquals(master.getQuestionDto().getId(), provider.getCQuestionDto(byThirdId).getId());
        // Exactly one related question comes back: the recommendation saved against this master.
        List<QuestionDetailDto> related = provider.learnByAnalogy(byThirdId);
        assertEquals(List.of(rec.getId()), related.stream().map(QuestionDetailDto::getId).toList());
        // a recommendation saved on the platform but in no pack has no related questions
        param.setQ("另一类似题 " + System.nanoTime());
        // With a new query, recommended saves a new recommendation that sits in no pack, so
        // nothing is related to it.
        byThirdId.setThirdPartyId(recommended(form, master.getPackQuestionId()).getThirdPartyId());
        assertTrue(provider.learnByAnalogy(byThirdId).isEmpty());
        // An unknown third-party id gives null for the question and an empty related list.
        byThirdId.setThirdPartyId("no-such-question");
        assertNull(provider.getCQuestionDto(byThirdId));
        assertTrue(provider.learnByAnalogy(byThirdId).isEmpty());
    }
}
