package net.weltato.integration.service;

import com.we.base.common.enums.question.FileTypeEnum;
import com.we.thirdparty.youdao.dto.question.QuestionDto;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import net.weltato.common.question.dto.CqQuestionDto;
import net.weltato.common.question.dto.FileDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.param.ThirdPartyConditionForm;
import net.weltato.common.question.service.QuestionBaseService;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's service that keeps a platform copy of outside (Youdao) questions
 * (net.weltato.integration): a small working replacement kept in memory. Each outside question is
 * copied once per source type and id (later saves return the same copy) and stored as a platform
 * question in QuestionBaseService under an id from stub.dumped-question.first-id on.
 */
@Service
public class ThirdpartyQuestionYoudaoSaveService {

    private final Map<Long, CqQuestionDto> questions = new ConcurrentHashMap<>();
    private final Map<String, Long> byThirdId = new ConcurrentHashMap<>();
    private final AtomicLong itemIds = new AtomicLong();
    private AtomicLong questionIds;

    @Autowired
    private IThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    @Autowired
    private QuestionBaseService questionBaseService;

    @Value("${stub.dumped-question.first-id:20001}")
    public void setFirstId(long firstId) {
        questionIds = new AtomicLong(firstId - 1);
    }

    private static String key(String thirdPartyId, Integer thirdpartyType) {
        return (thirdpartyType == null ? 0 : thirdpartyType) + ":" + thirdPartyId;
    }

    /** The platform copy of an outside question, or null when it was never copied. */
    public CqQuestionDto getThirdQuestionContrastedCqQuestion(String thirdPartyId, Integer thirdpartyType) {
        if (thirdPartyId == null) {
            return null;
        }
        Long id = byThirdId.get(key(thirdPartyId, thirdpartyType));
        return id == null ? null : copy(questions.get(id));
    }

    /** A platform copy by its own id, or null. */
    public CqQuestionDto get(Long id) {
        return id == null ? null : copy(questions.get(id));
    }

    /** Copies an outside question into the platform (once); returns the copy. */
    public synchronized CqQuestionDto dumpedQuestionBiz(QuestionDto question, ThirdPartyConditionForm condition) {
        if (question == null) {
            throw new IllegalArgumentException("no question to save");
        }
        int type = ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey();
        Number subjectId = null;
        Number termId = null;
        Number gradeId = null;
        if (condition != null) {
            Number conditionType = condition.getThirdpartyType();
            if (conditionType != null && conditionType.intValue() != 0) {
                type = conditionType.intValue();
            }
            subjectId = condition.getSubjectId();
            termId = condition.getTermId();
            gradeId = condition.getGradeId();
        }
        String thirdPartyId = question.getId() != null ? question.getId()
                : UUID.nameUUIDFromBytes(String.valueOf(question.getContent()).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Long existing = byThirdId.get(key(thirdPartyId, type));
        if (existing != null) {
            return copy(questions.get(existing));
        }
        CqQuestionDto dto = new CqQuestionDto();
        dto.setId(questionIds.incrementAndGet());
        dto.setThirdPartyId(thirdPartyId);
        dto.setThirdpartyType(type);
        dto.setSubjectId(subjectId == null ? 0 : subjectId.longValue());
        dto.setTermId(termId == null ? null : termId.longValue());
        dto.setContent(question.getContent());
        dto.setQuestionType(question.getQuestionType() == null ? 0 : question.getQuestionType());
        dto.setDifficulty(question.getDifficulty() == null ? 0 : question.getDifficulty());
        dto.setGradeId(gradeId == null ? null : gradeId.longValue());
        questions.put(dto.getId(), dto);

        QuestionDetailDto platform = new QuestionDetailDto();
        BeanUtils.copyProperties(dto, platform);
        platform.setAnswer(QuestionBaseService.file(dto.getId(), FileTypeEnum.ANSWER.intKey(), FileTypeEnum.ANSWER.value(), question.getAnswer()));
        platform.setAnalysis(QuestionBaseService.file(dto.getId(), null, "解析", question.getAnalysis()));
        questionBaseService.addQuestion(platform);
        byThirdId.put(key(thirdPartyId, type), dto.getId());
        return copy(dto);
    }

    /** Copies several outside questions; each copy once, in input order. */
    public List<CqQuestionDto> dumpedQuestionListBiz(List<QuestionDto> list, ThirdPartyConditionForm condition) {
        Map<Long, CqQuestionDto> result = new LinkedHashMap<>();
        if (list != null) {
            for (QuestionDto question : list) {
                if (question != null) {
                    CqQuestionDto dto = dumpedQuestionBiz(question, condition);
                    result.putIfAbsent(dto.getId(), dto);
                }
            }
        }
        return new ArrayList<>(result.values());
    }

    /** The platform knowledge codes contrasted with these outside knowledge points; a changeable list. */
    public List<String> getContrastKnowledge(List<String> thirdpartyIds, int thirdpartyType) {
        return thirdpartyKnowledgeBaseService.listByThirdIds(thirdpartyIds, thirdpartyType).stream()
                .map(ThirdpartyKnowledgeDto::getKnowledgeCode).filter(Objects::nonNull).distinct()
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /** Stores a text part (e.g. the answer) of a question as a file item; returns the item. */
    public FileDto addItem(String content, QuestionDetailDto question, FileTypeEnum fileType) {
        FileDto file = new FileDto();
        file.setId(itemIds.incrementAndGet());
        file.setQuestionId(question == null ? null : question.getId());
        file.setFileType(fileType == null ? null : fileType.intKey());
        file.setName(fileType == null ? null : fileType.value());
        file.setContent(content);
        if (fileType == FileTypeEnum.ANSWER && file.getQuestionId() != null) {
            QuestionDetailDto stored = questionBaseService.getQuestion(file.getQuestionId(), true);
            if (stored != null) {
                FileDto answer = new FileDto();
                BeanUtils.copyProperties(file, answer);
                stored.setAnswer(answer);
                questionBaseService.addQuestion(stored);
            }
        }
        FileDto result = new FileDto();
        BeanUtils.copyProperties(file, result);
        return result;
    }

    private static CqQuestionDto copy(CqQuestionDto source) {
        if (source == null) {
            return null;
        }
        CqQuestionDto dto = new CqQuestionDto();
        BeanUtils.copyProperties(source, dto);
        return dto;
    }
}
