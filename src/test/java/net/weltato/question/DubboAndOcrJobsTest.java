package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.we.thirdparty.youdao.dto.question.LearnByAnalogyResult;
import com.we.thirdparty.youdao.dto.question.QuestionDto;
import com.we.thirdparty.youdao.params.question.LearnByAnalogyParam;
import com.weltato.fileserver.config.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import net.thedu.question.dubbo.dto.TopicPackUpdateDubboForm;
import net.thedu.question.dubbo.dto.UpdatePageDetailForm;
import net.thedu.question.dubbo.service.IPackQuestionsBizDubboService;
import net.thedu.question.dubbo.service.ITopicPackBizDubboService;
import net.weltato.common.question.dto.PackPagePicDetailDto;
import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.common.question.dto.QuestionInfoDto;
import net.weltato.question.dto.MatchQuestionDetailDto;
import net.weltato.question.dto.OcrBizDto;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.param.LearnByAnalogyForm;
import net.weltato.question.param.OcrForm;
import net.weltato.question.param.StudentReportAddParam;
import net.weltato.question.service.IStudentReportDubboService;
import net.weltato.question.service.ITopicPackOcrBizService;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.config.spring.ServiceBean;
import org.apache.dubbo.rpc.model.FrameworkModel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * The Dubbo providers called by a consumer over the port the service exported them on, and the
 * OCR / learn-by-analogy service called as a Spring bean.
 */
class DubboAndOcrJobsTest extends ServiceTestBase {

    private static FrameworkModel consumerModel;
    private static final Map<Class<?>, Object> REFS = new java.util.HashMap<>();

    @Autowired
    private ApplicationContext context;
    @Autowired
    private ITopicPackOcrBizService ocr;
    @Autowired
    private Config fileConfig;

    @SuppressWarnings("unchecked")
    private synchronized <T> T dubbo(Class<T> type) {
        if (consumerModel == null) {
            ServiceBean<?> exported = context.getBeansOfType(ServiceBean.class).values().iterator().next();
            String url = "dubbo://127.0.0.1:" + exported.getExportedUrls().get(0).getPort();
            consumerModel = new FrameworkModel();
            ApplicationConfig app = new ApplicationConfig("question-test-consumer");
            app.setQosEnable(false);
            DubboBootstrap bootstrap = DubboBootstrap.newInstance(consumerModel).application(app);
            for (Class<?> api : List.of(ITopicPackBizDubboService.class, IPackQuestionsBizDubboService.class,
                    IStudentReportDubboService.class)) {
                ReferenceConfig<Object> ref = new ReferenceConfig<>();
                ref.setInterface(api);
                ref.setUrl(url);
                ref.setTimeout(20000);
                bootstrap.reference(ref);
                REFS.put(api, ref);
            }
            bootstrap.start();
        }
        return ((ReferenceConfig<T>) REFS.get(type)).get();
    }

    @AfterAll
    static void stopConsumer() {
        if (consumerModel != null) {
            consumerModel.destroy();
        }
    }

    /** A pack made over HTTP with two pages; the page ids, from the Dubbo page query. */
    private long[] packWithPages(String... paths) {
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            pages.add(Map.of("pagePath", paths[i], "pageNum", i + 1, "name", "第" + (i + 1) + "页"));
        }
        JsonNode pack = postJson("/topic-bank/pack/insert", Map.of("packName", "Dubbo包", "packType", 1, "termId", 1,
                "subjectId", 2, "priority", 1, "inputMode", 1, "pageDetailDtos", pages));
        List<PackPagePicDetailDto> stored = dubbo(ITopicPackBizDubboService.class).queryByPackId(pack.get("id").asLong());
        long[] ids = new long[paths.length + 1];
        ids[0] = pack.get("id").asLong();
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], stored.get(i).getPagePath());
            ids[i + 1] = stored.get(i).getId();
        }
        return ids;
    }

    @Test
    void topicPackProviderRecordsSourceCuttingStateAndPageScaling() {
        ITopicPackBizDubboService packs = dubbo(ITopicPackBizDubboService.class);
        long[] ids = packWithPages("/p/a1.png", "/p/a2.png");
        TopicPackUpdateDubboForm form = new TopicPackUpdateDubboForm();
        form.setId(ids[0]);
        form.setSourceId(401L);
        form.setCuttingState(2);
        assertEquals(1, packs.updateTopicPack(form));
        assertEquals(401L, packs.getWorkIdByPackId(ids[0]).getSourceId());
        assertEquals(2, packs.getWorkIdByPackId(ids[0]).getCuttingState());
        assertEquals(1, packs.updateTopicPackCuttingOrderStatus(ids[0]));
        assertEquals(1, packs.getWorkIdByPackId(ids[0]).getCuttingState());
        UpdatePageDetailForm page = new UpdatePageDetailForm();
        page.setId(ids[1]);
        page.setScalingRatio("1.25");
        assertEquals(1, packs.updatePageScalingRatio(page));
        List<PackPagePicDetailDto> pages = packs.queryByPackId(ids[0]);
        assertEquals("1.25", pages.get(0).getScalingRatio());
        assertNull(pages.get(1).getScalingRatio());
    }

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
        long q = 9_000_000 + ids[1] * 10;
        assertEquals(2, provider.deleteAndInsert(ids[1], questions(q + 1, q + 2)));
        assertEquals(1, provider.deleteAndInsert(ids[2], questions(q + 3)));
        assertEquals(1, provider.deleteAndInsert(ids[1], questions(q + 2)));
        assertEquals(List.of(q + 2), provider.getQuestionIdsByPageId(ids[1]));
        String pageIds = ids[1] + "," + ids[2];
        List<PackPicQuestionDto> both = provider.queryByPageIds(pageIds, null);
        assertEquals(List.of(q + 2, q + 3), both.stream().map(PackPicQuestionDto::getQuestionId).toList());
        assertEquals("/p/b2.png", both.get(1).getPagePath());
        assertEquals("{\"q\":" + (q + 2) + "}", both.get(0).getPosition());
        // pages of a pack already made into another work are left out; empty pageIds give nothing
        TopicPackUpdateDubboForm form = new TopicPackUpdateDubboForm();
        form.setId(ids[0]);
        form.setSourceId(402L);
        form.setCuttingState(2);
        dubbo(ITopicPackBizDubboService.class).updateTopicPack(form);
        assertTrue(provider.queryByPageIds(pageIds, 401L).isEmpty());
        assertEquals(2, provider.queryByPageIds(pageIds, 402L).size());
        assertTrue(provider.queryByPageIds("", 402L).isEmpty());
        assertEquals(1, provider.deleteByQuestionId(q + 3));
        assertTrue(provider.getQuestionIdsByPageId(ids[2]).isEmpty());
    }

    @Test
    void aRepeatedStudentReportReplacesTheEarlierOne() {
        IStudentReportDubboService reports = dubbo(IStudentReportDubboService.class);
        long transcriptId = 800_000 + System.nanoTime() % 100_000;
        StudentReportAddParam param = new StudentReportAddParam();
        param.setTranscriptId(transcriptId);
        param.setClassId(201);
        param.setStudentId(302);
        param.setPackId(1);
        param.setFilePath("/r/302.pdf");
        param.setStatus(1);
        long first = reports.addReportRecord(param).getId();
        param.setFilePath("/r/302-v2.pdf");
        assertEquals("/r/302-v2.pdf", reports.addReportRecord(param).getFilePath());
        JsonNode classes = get("/topic-bank/student-report/class/list?transcriptId=" + transcriptId);
        JsonNode students = classes.get(0).get("studentReports");
        assertEquals(1, students.size());
        assertTrue(students.get(0).get("id").asLong() != first);
        assertTrue(students.get(0).get("filePath").asText().endsWith("/r/302-v2.pdf"));
    }

    private OcrForm ocrForm(long pageId, String path) {
        OcrForm form = new OcrForm();
        form.setPageId(pageId);
        form.setPath(path);
        form.setTermId(1L);
        form.setSubjectId(2L);
        form.setCurrentUserId(300);
        return form;
    }

    private String storedImage(String name, String content) throws Exception {
        String path = "ocr-test/" + System.nanoTime() + "/" + name;
        Path file = fileConfig.getRootDir().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
        return path;
    }

    @Test
    void ocrRecognisesAPageOnceAndStoresItsQuestions() throws Exception {
        String p1 = storedImage("c1.png", "image one " + System.nanoTime());
        String p2 = storedImage("c2.png", "image two " + System.nanoTime());
        long[] ids = packWithPages(p1, p2, "ocr-test/missing.png");
        List<OcrBizDto> first = ocr.ocrImageBiz(ocrForm(ids[1], p1));
        assertEquals(1, first.size());
        OcrBizDto dto = first.get(0);
        assertEquals(ids[1], dto.getPageId());
        assertTrue(dto.getTemplateId().startsWith("tpl-"));
        assertEquals(0, dto.getRelationNumber());
        String base64 = Base64.getEncoder().encodeToString(Files.readAllBytes(fileConfig.getRootDir().toPath().resolve(p1)));
        assertTrue(dto.getQuestionDto().getContent().contains(base64));
        assertEquals(2L, dto.getQuestionDto().getSubjectId());
        assertEquals(5, dto.getQuestionDto().getThirdpartyType());
        assertEquals(dto.getPackQuestionId(), ocr.ocrImageBiz(ocrForm(ids[1], p1)).get(0).getPackQuestionId());

        List<PackQuestionDto> second = ocr.ocrImage(ocrForm(ids[2], p2));
        assertEquals(ids[2], second.get(0).getPageId());
        assertFalse(second.get(0).getQuestionId() == dto.getQuestionDto().getId());
        assertTrue(ocr.ocrImageBiz(ocrForm(ids[3], "ocr-test/missing.png")).isEmpty());
        assertEquals(5, ocr.getThirdPartyConditionForm(ocrForm(ids[1], p1)).getThirdpartyType());
    }

    @SuppressWarnings("unchecked")
    private MatchQuestionDetailDto recommended(LearnByAnalogyForm form, long masterId) {
        form.setMasterId(masterId);
        return ((LearnByAnalogyResult<MatchQuestionDetailDto>) ocr.learnByAnalogy(form)).getRecQuestions().get(0);
    }

    @Test
    void learnByAnalogySavesRecommendationsAndMarksThoseRelatedToTheMaster() throws Exception {
        String p1 = storedImage("d1.png", "master one " + System.nanoTime());
        String p2 = storedImage("d2.png", "master two " + System.nanoTime());
        long[] ids = packWithPages(p1, p2);
        OcrBizDto master = ocr.ocrImageBiz(ocrForm(ids[1], p1)).get(0);
        long otherMaster = ocr.ocrImageBiz(ocrForm(ids[2], p2)).get(0).getPackQuestionId();
        String text = "类似题 " + System.nanoTime();
        LearnByAnalogyParam param = new LearnByAnalogyParam();
        param.setQ(text);
        param.setSessionInfo("s-1");
        LearnByAnalogyResult<QuestionDto> raw = ocr.learnByAnalogyNew(param);
        assertEquals("s-1", raw.getSessionId());
        String thirdId = raw.getRecQuestions().get(0).getId();
        // the recommended question related to the first master, with an answer and a knowledge point
        assertTrue(postJson("/topic-bank/packQuestion/save-new", Map.of(
                "questionDto", Map.of("id", thirdId, "content", text, "answer", "A"),
                "thirdPartyConditionForm", Map.of("termId", 1, "subjectId", 2, "thirdpartyType", 5),
                "packQuestionUpdateForm", Map.of("masterId", master.getPackQuestionId(), "relevance", 1),
                "knowledgeRelateAddForm", Map.of("knowledgeCodes", "ZS0207010101", "source", 5))).asBoolean());

        assertTrue(ocr.ocrImageBiz(ocrForm(ids[1], p1)).get(0).getRelationNumber() > 0);
        LearnByAnalogyForm form = new LearnByAnalogyForm();
        form.setLearnByAnalogyParam(param);
        form.setThirdPartyConditionForm(ocr.getThirdPartyConditionForm(ocrForm(ids[1], p1)));
        MatchQuestionDetailDto rec = recommended(form, master.getPackQuestionId());
        assertEquals(text, rec.getContent());
        assertEquals(thirdId, rec.getThirdPartyId());
        assertTrue(rec.isMatch());
        assertEquals("正数和负数", rec.getKnowledgeDtos().get(0).getName());
        assertFalse(recommended(form, otherMaster).isMatch());

        // the Dubbo side: the OCR question found by its third-party id, and its related question
        IPackQuestionsBizDubboService provider = dubbo(IPackQuestionsBizDubboService.class);
        net.thedu.question.dubbo.param.LearnByAnalogyParam byThirdId = new net.thedu.question.dubbo.param.LearnByAnalogyParam();
        byThirdId.setThirdPartyId(JSON.readTree(master.getExtendJson()).get("id").asText());
        byThirdId.setThirdPartyType(5);
        assertEquals(master.getQuestionDto().getId(), provider.getCQuestionDto(byThirdId).getId());
        assertEquals(List.of(rec.getId()), provider.learnByAnalogy(byThirdId).stream().map(q -> q.getId()).toList());
        byThirdId.setThirdPartyId("no-such-question");
        assertNull(provider.getCQuestionDto(byThirdId));
        assertTrue(provider.learnByAnalogy(byThirdId).isEmpty());

        param.setQ(" ");
        assertTrue(ocr.learnByAnalogyNew(param).getRecQuestions().isEmpty());
    }
}
