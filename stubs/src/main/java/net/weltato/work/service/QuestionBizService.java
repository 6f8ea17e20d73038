package net.weltato.work.service;

import com.we.base.common.enums.question.FileTypeEnum;
import com.we.base.common.enums.question.QuestionDiffEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.weltato.base.pquestion.dto.PsersonQuestionDto;
import net.weltato.base.pquestion.service.IPersonQuestionBaseService;
import net.weltato.common.question.dto.CqQuestionDto;
import net.weltato.common.question.dto.LabelRelatesDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.param.ThirdparyPageQueryForm;
import net.weltato.common.question.service.QuestionBaseService;
import net.weltato.common.question.service.QuestionSeeds;
import net.weltato.integration.dto.CqiKnowledgeRelateDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.service.ICqiKnowledgeRelateBaseService;
import net.weltato.integration.service.IThirdpartyKnowledgeBaseService;
import net.weltato.work.dto.QuestionCommonDetailDto;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's question business service (net.weltato.work): a small working
 * replacement over the seed data. Details are built from the seeded questions (or, for other ids, from
 * the platform questions of QuestionBaseService, such as kept copies of outside questions, then the personal questions), with their current knowledge relations and difficulty label, and cached until
 * cleared.
 */
@Service
public class QuestionBizService implements IQuestionBizService {

    private final Map<Long, QuestionCommonDetailDto> cache = new ConcurrentHashMap<>();

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Autowired
    private QuestionBaseService questionBaseService;

    @Autowired
    private IPersonQuestionBaseService personQuestionBaseService;

    @Autowired
    private ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;

    @Autowired
    private IThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    @Override
    public QuestionCommonDetailDto getQuestionCommonDetailDto(Long questionId, Integer thirdpartyType) {
        return detail(questionId);
    }

    @Override
    public QuestionCommonDetailDto getQuestionBaseCommonDto(Long questionId) {
        return detail(questionId);
    }

    @Override
    public QuestionCommonDetailDto getQuestionCommonWithChild(long questionId, int questionType) {
        return detail(questionId);
    }

    @Override
    public void clearQuestionCache(Long questionId, Integer thirdpartyType) {
        if (questionId != null) {
            cache.remove(questionId);
        }
    }

    @Override
    public QuestionCommonDetailDto getParsingByQuestionId(ThirdparyPageQueryForm form, Long questionId) {
        clearQuestionCache(questionId, form == null ? null : form.getThirdpartyType());
        return detail(questionId);
    }

    @Override
    public List<LabelRelatesDto> getQuestionDiffCode(List<Long> questionIds) {
        List<LabelRelatesDto> list = new ArrayList<>();
        if (questionIds == null) {
            return list;
        }
        for (Long questionId : questionIds) {
            String code = diffCode(questionId);
            if (code == null) {
                continue;
            }
            LabelRelatesDto label = new LabelRelatesDto();
            label.setQuestionId(questionId);
            label.setLabelCode(code);
            label.setLabelName(Arrays.stream(QuestionDiffEnum.values()).filter(e -> e.getCode().equals(code))
                    .map(QuestionDiffEnum::getName).findFirst().orElse(code));
            list.add(label);
        }
        return list;
    }

    @Override
    public void updateQuestionDiffCode(Long questionId, Integer thirdpartyType, String diffCode) {
        if (questionId == null || diffCode == null) {
            return;
        }
        // A personal question keeps its difficulty on its own record; the others in the work store.
        PsersonQuestionDto person = personQuestionBaseService.get(questionId);
        if (person != null) {
            person.setDiffCode(diffCode);
            personQuestionBaseService.update(person);
        } else {
            workQuestionStore.setDiffCode(questionId, diffCode);
        }
        cache.remove(questionId);
    }

    private String diffCode(Long questionId) {
        PsersonQuestionDto person = personQuestionBaseService.get(questionId);
        String code = person == null ? null : person.getDiffCode();
        if (code == null) {
            code = workQuestionStore.diffCode(questionId);
        }
        if (code == null) {
            CqQuestionDto platform = questionBaseService.queryQuestionBaseDto(questionId);
            if (platform != null && platform.getDifficulty() > 0) {
                code = String.valueOf(platform.getDifficulty());
            }
        }
        return code;
    }

    /** A personal question (of the personal question base service) as a PERSON_QUESTION platform question, or null. */
    private QuestionDetailDto personQuestion(Long questionId) {
        PsersonQuestionDto q = personQuestionBaseService.get(questionId);
        if (q == null) {
            return null;
        }
        QuestionDetailDto dto = new QuestionDetailDto();
        dto.setId(q.getId());
        dto.setThirdpartyType(ThirdpartTypeEnum.PERSON_QUESTION.getIntKey());
        dto.setSubjectId(q.getSubjectId() == null ? 0L : q.getSubjectId());
        dto.setQuestionType(q.getQuestionType() == null ? 0 : q.getQuestionType());
        dto.setDifficulty(q.getDiffCode() != null && q.getDiffCode().matches("\\d") ? Integer.parseInt(q.getDiffCode()) : 0);
        dto.setContent(q.getContent());
        dto.setScore(q.getScore());
        dto.setAnswer(QuestionBaseService.file(questionId, FileTypeEnum.ANSWER.intKey(), FileTypeEnum.ANSWER.value(), q.getAnswer()));
        dto.setAnalysis(QuestionBaseService.file(questionId, null, "解析", q.getAnalysis()));
        return dto;
    }

    /** A copy of the (cached) detail of a question, or null when no source knows it. */
    QuestionCommonDetailDto detail(Long questionId) {
        if (questionId == null) {
            return null;
        }
        QuestionCommonDetailDto cached = cache.get(questionId);
        if (cached == null) {
            cached = build(questionId);
            if (cached == null) {
                return null;
            }
            cache.put(questionId, cached);
        }
        return copy(cached);
    }

    private QuestionCommonDetailDto build(Long questionId) {
        QuestionCommonDetailDto dto = new QuestionCommonDetailDto();
        QuestionSeeds.Question question = workQuestionStore.question(questionId);
        if (question != null) {
            dto.setId(question.getId());
            dto.setQuestionId(question.getId());
            dto.setSubjectId(subjectOf(question));
            dto.setQuestionType(question.getQuestionType() == null ? 0 : question.getQuestionType());
            dto.setDifficulty(question.getDifficulty() == null ? 0 : question.getDifficulty());
            dto.setContent(question.getContent());
            dto.setScore(question.getScore());
            dto.setAnswer(QuestionBaseService.file(questionId, FileTypeEnum.ANSWER.intKey(), FileTypeEnum.ANSWER.value(), question.getAnswer()));
            dto.setAnalysis(QuestionBaseService.file(questionId, null, "解析", question.getAnalysis()));
        } else {
            QuestionDetailDto platform = questionBaseService.getQuestion(questionId, true);
            if (platform == null) {
                platform = personQuestion(questionId);
            }
            if (platform == null) {
                return null;
            }
            dto.setId(platform.getId());
            dto.setQuestionId(platform.getId());
            dto.setThirdpartyType(platform.getThirdpartyType());
            dto.setThirdPartyId(platform.getThirdPartyId());
            dto.setSubjectId(platform.getSubjectId());
            dto.setQuestionType(platform.getQuestionType());
            dto.setDifficulty(platform.getDifficulty());
            dto.setContent(platform.getContent());
            dto.setScore(platform.getScore());
            dto.setAnswer(platform.getAnswer());
            dto.setAnalysis(platform.getAnalysis());
        }
        dto.setStem(QuestionBaseService.file(questionId, null, "题干", dto.getContent()));
        String code = diffCode(questionId);
        dto.setDiffCode(code);
        dto.setLabelList(code == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(code)));
        List<String> thirdpartyIds = cqiKnowledgeRelateBaseService.listByQuestionId(questionId).stream()
                .map(CqiKnowledgeRelateDto::getThirdpartyId).collect(Collectors.toList());
        dto.setThirdpartyKnowledgeDtos(thirdpartyKnowledgeBaseService.listByIds(thirdpartyIds));
        dto.setKnowledgeIds(dto.getThirdpartyKnowledgeDtos().stream().map(k -> k.getId()).collect(Collectors.toList()));
        return dto;
    }

    private long subjectOf(QuestionSeeds.Question question) {
        if (question.getSubjectId() != null) {
            return question.getSubjectId();
        }
        return workQuestionStore.worksOfQuestion(question.getId()).stream().map(WorkQuestionStore.SeedWork::getSubjectId)
                .filter(Objects::nonNull).findFirst().orElse(0L);
    }

    private static QuestionCommonDetailDto copy(QuestionCommonDetailDto source) {
        QuestionCommonDetailDto dto = new QuestionCommonDetailDto();
        BeanUtils.copyProperties(source, dto);
        dto.setLabelList(new ArrayList<>(source.getLabelList()));
        dto.setKnowledgeIds(new ArrayList<>(source.getKnowledgeIds()));
        dto.setThirdpartyKnowledgeDtos(source.getThirdpartyKnowledgeDtos() == null ? null : new ArrayList<>(source.getThirdpartyKnowledgeDtos()));
        return dto;
    }
}
