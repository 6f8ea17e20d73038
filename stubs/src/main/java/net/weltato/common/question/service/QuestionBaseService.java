package net.weltato.common.question.service;

import com.we.base.common.enums.question.FileTypeEnum;
import net.weltato.common.question.dto.CqQuestionDto;
import net.weltato.common.question.dto.FileDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's common question service (net.weltato.common.question): a small
 * working replacement that holds the questions in memory, starting from the seed data (section
 * "questions"); questions saved by other services get ids from a counter.
 */
@Service
public class QuestionBaseService implements IQuestionService {

    private final Map<Long, QuestionDetailDto> questions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);

    public QuestionBaseService() {
        for (QuestionSeeds.Question q : QuestionSeeds.questions()) {
            QuestionDetailDto dto = new QuestionDetailDto();
            dto.setId(q.getId());
            dto.setSubjectId(q.getSubjectId() == null ? 0L : q.getSubjectId());
            dto.setTermId(q.getTermId());
            dto.setGradeId(q.getGradeId());
            dto.setContent(q.getContent());
            dto.setQuestionType(q.getQuestionType() == null ? 0 : q.getQuestionType());
            dto.setDifficulty(q.getDifficulty() == null ? 0 : q.getDifficulty());
            dto.setScore(q.getScore());
            dto.setAnswer(file(q.getId(), FileTypeEnum.ANSWER.intKey(), "answer", q.getAnswer()));
            dto.setAnalysis(file(q.getId(), null, "analysis", q.getAnalysis()));
            questions.put(q.getId(), dto);
        }
    }

    /** A text part (answer, analysis, stem) of a question as a file item; null when there is no text. */
    public static FileDto file(Long questionId, Integer type, String name, String content) {
        if (content == null) {
            return null;
        }
        FileDto f = new FileDto();
        f.setQuestionId(questionId);
        f.setFileType(type);
        f.setName(name);
        f.setContent(content);
        return f;
    }

    /**
     * Stores a question (a new one gets the next id, one with a known id is replaced) and returns
     * the stored copy.
     */
    public QuestionDetailDto addQuestion(QuestionDetailDto question) {
        QuestionDetailDto stored = copy(question, true);
        if (stored.getId() == null || stored.getId() <= 0) {
            stored.setId(ids.incrementAndGet());
        }
        questions.put(stored.getId(), stored);
        return copy(stored, true);
    }

    /** The question with this id, with answer and analysis when withAnswer is set; null if unknown. */
    public QuestionDetailDto getQuestion(Long questionId, boolean withAnswer) {
        QuestionDetailDto q = questionId == null ? null : questions.get(questionId);
        return q == null ? null : copy(q, withAnswer);
    }

    /** The known questions among the ids, in the order of the ids. */
    public List<QuestionDetailDto> getQuestionByIds(List<Long> questionIds, boolean withAnswer) {
        List<QuestionDetailDto> list = new ArrayList<>();
        if (questionIds != null) {
            for (Long id : questionIds) {
                QuestionDetailDto q = getQuestion(id, withAnswer);
                if (q != null) {
                    list.add(q);
                }
            }
        }
        return list;
    }

    /** The base row of the question (no answer, analysis or knowledge), or null. */
    public CqQuestionDto queryQuestionBaseDto(long questionId) {
        QuestionDetailDto q = questions.get(questionId);
        if (q == null) {
            return null;
        }
        CqQuestionDto dto = new CqQuestionDto();
        BeanUtils.copyProperties(q, dto);
        return dto;
    }

    /** The base rows of all held questions, by id. */
    List<CqQuestionDto> listAllBase() {
        return questions.keySet().stream().sorted().map(this::queryQuestionBaseDto)
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    private static QuestionDetailDto copy(QuestionDetailDto q, boolean withAnswer) {
        QuestionDetailDto c = new QuestionDetailDto();
        BeanUtils.copyProperties(q, c);
        if (q.getThirdpartyKnowledgeDtos() != null) {
            c.setThirdpartyKnowledgeDtos(new ArrayList<>(q.getThirdpartyKnowledgeDtos()));
        }
        if (!withAnswer) {
            c.setAnswer(null);
            c.setAnalysis(null);
        }
        return c;
    }
}
