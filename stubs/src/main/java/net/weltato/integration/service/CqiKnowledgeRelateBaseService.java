package net.weltato.integration.service;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import net.weltato.common.question.service.QuestionSeeds;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.dto.CqiKnowledgeRelateExtDto;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.work.service.WorkQuestionStore;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's question / third-party knowledge relation service
 * (net.weltato.integration): a small working replacement kept in memory, starting with one Youdao
 * relation for each knowledge id of each question of the seed data.
 */
@Service
public class CqiKnowledgeRelateBaseService implements ICqiKnowledgeRelateBaseService {

    private final Map<Long, CqiKnowledgeRelateDto> relates = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Autowired
    private ThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    @PostConstruct
    public void load() {
        for (QuestionSeeds.Question q : workQuestionStore.questions()) {
            for (Long knowledgeId : q.getKnowledgeIds()) {
                CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
                dto.setQuestionId(q.getId());
                dto.setThirdpartyId(String.valueOf(knowledgeId));
                dto.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
                store(dto);
            }
        }
    }

    private CqiKnowledgeRelateDto store(CqiKnowledgeRelateDto dto) {
        CqiKnowledgeRelateDto saved = new CqiKnowledgeRelateDto();
        saved.setId(ids.incrementAndGet());
        saved.setQuestionId(dto.getQuestionId());
        saved.setThirdpartyId(dto.getThirdpartyId());
        saved.setThirdpartyType(dto.getThirdpartyType());
        relates.put(saved.getId(), saved);
        return copy(saved);
    }

    @Override
    public List<CqiKnowledgeRelateDto> batchAdd(List<?> list) {
        List<CqiKnowledgeRelateDto> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            result.add(store(toRelate(item)));
        }
        return result;
    }

    /** Reads questionId, thirdpartyId and thirdpartyType from any bean that has them (ids may be numbers). */
    private CqiKnowledgeRelateDto toRelate(Object item) {
        if (item instanceof CqiKnowledgeRelateDto) {
            return (CqiKnowledgeRelateDto) item;
        }
        BeanWrapper bean = new BeanWrapperImpl(item);
        CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
        Object questionId = bean.isReadableProperty("questionId") ? bean.getPropertyValue("questionId") : null;
        Object thirdpartyId = bean.isReadableProperty("thirdpartyId") ? bean.getPropertyValue("thirdpartyId") : null;
        Object thirdpartyType = bean.isReadableProperty("thirdpartyType") ? bean.getPropertyValue("thirdpartyType") : null;
        dto.setQuestionId(questionId instanceof Number ? ((Number) questionId).longValue() : null);
        dto.setThirdpartyId(thirdpartyId == null ? null : String.valueOf(thirdpartyId));
        dto.setThirdpartyType(thirdpartyType instanceof Number ? ((Number) thirdpartyType).intValue() : 0);
        return dto;
    }

    @Override
    public int deleteByQuestionId(Long questionId) {
        List<Long> keys = relates.values().stream().filter(r -> Objects.equals(r.getQuestionId(), questionId))
                .map(CqiKnowledgeRelateDto::getId).collect(Collectors.toList());
        keys.forEach(relates::remove);
        return keys.size();
    }

    @Override
    public Boolean deleteById(Long questionId, String thirdpartyId, int thirdpartyType) {
        List<Long> keys = relates.values().stream()
                .filter(r -> Objects.equals(r.getQuestionId(), questionId))
                .filter(r -> Objects.equals(r.getThirdpartyId(), thirdpartyId))
                .filter(r -> r.getThirdpartyType() == thirdpartyType)
                .map(CqiKnowledgeRelateDto::getId).collect(Collectors.toList());
        keys.forEach(relates::remove);
        return !keys.isEmpty();
    }

    @Override
    public List<CqiKnowledgeRelateDto> listByQuestionId(Long questionId) {
        return relates.values().stream().filter(r -> Objects.equals(r.getQuestionId(), questionId))
                .sorted(Comparator.comparingLong(CqiKnowledgeRelateDto::getId))
                .map(this::copy).collect(Collectors.toList());
    }

    @Override
    public List<CqiKnowledgeRelateDto> listByQuestions(List<Long> questionIds, int thirdpartyType) {
        if (questionIds == null) {
            return new ArrayList<>();
        }
        return relates.values().stream()
                .filter(r -> questionIds.contains(r.getQuestionId()) && r.getThirdpartyType() == thirdpartyType)
                .sorted(Comparator.comparingLong(CqiKnowledgeRelateDto::getId))
                .map(this::copy).collect(Collectors.toList());
    }

    @Override
    public List<CqiKnowledgeRelateExtDto> getKnowledgeInfo(List<Long> questionIds) {
        List<CqiKnowledgeRelateExtDto> result = new ArrayList<>();
        if (questionIds == null) {
            return result;
        }
        relates.values().stream().filter(r -> questionIds.contains(r.getQuestionId()))
                .sorted(Comparator.comparingLong(CqiKnowledgeRelateDto::getId))
                .forEach(r -> {
                    List<ThirdpartyKnowledgeDto> knowledge = thirdpartyKnowledgeBaseService.listByIds(java.util.Collections.singletonList(r.getThirdpartyId()));
                    if (knowledge.isEmpty()) {
                        return;
                    }
                    CqiKnowledgeRelateExtDto ext = new CqiKnowledgeRelateExtDto();
                    BeanUtils.copyProperties(knowledge.get(0), ext);
                    result.add(ext);
                });
        return result;
    }

    private CqiKnowledgeRelateDto copy(CqiKnowledgeRelateDto source) {
        CqiKnowledgeRelateDto dto = new CqiKnowledgeRelateDto();
        dto.setId(source.getId());
        dto.setQuestionId(source.getQuestionId());
        dto.setThirdpartyId(source.getThirdpartyId());
        dto.setThirdpartyType(source.getThirdpartyType());
        return dto;
    }
}
