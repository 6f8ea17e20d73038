package net.weltato.base.pquestion.service;

import net.weltato.base.pquestion.dto.PsersonQuestionDto;
import net.weltato.common.question.service.QuestionSeeds;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's personal question base service (net.weltato.base.pquestion): a small
 * working replacement holding the questions in memory. It starts from the seeded questions (section
 * "questions"), which are the questions of the teacher who made the seeded works; new questions get
 * ids from a counter.
 */
@Service
public class PersonQuestionBaseService implements IPersonQuestionBaseService {

    private final Map<Long, PsersonQuestionDto> questions = new ConcurrentHashMap<>();
    /** From 30001 on, clear of the platform questions (10001 on) and their outside copies (stub.dumped-question.first-id, 20001). */
    private final AtomicLong ids = new AtomicLong(30000);

    public PersonQuestionBaseService() {
        for (QuestionSeeds.Question q : QuestionSeeds.questions()) {
            PsersonQuestionDto dto = new PsersonQuestionDto();
            dto.setId(q.getId());
            dto.setCreaterId(q.getCreaterId());
            dto.setSubjectId(q.getSubjectId());
            dto.setTermId(q.getTermId());
            dto.setWorkId(q.getWorkId());
            dto.setContent(q.getContent());
            dto.setAnswer(q.getAnswer());
            dto.setAnalysis(q.getAnalysis());
            dto.setQuestionType(q.getQuestionType());
            dto.setDiffCode(q.getDifficulty() == null ? null : String.valueOf(q.getDifficulty()));
            dto.setScore(q.getScore());
            questions.put(dto.getId(), dto);
        }
    }

    private static PsersonQuestionDto copy(PsersonQuestionDto q) {
        PsersonQuestionDto c = new PsersonQuestionDto();
        BeanUtils.copyProperties(q, c);
        return c;
    }

    @Override
    public PsersonQuestionDto get(Long id) {
        PsersonQuestionDto q = id == null ? null : questions.get(id);
        return q == null ? null : copy(q);
    }

    @Override
    public PsersonQuestionDto add(PsersonQuestionDto question) {
        PsersonQuestionDto stored = copy(question);
        stored.setId(ids.incrementAndGet());
        questions.put(stored.getId(), stored);
        return copy(stored);
    }

    @Override
    public int update(PsersonQuestionDto question) {
        if (question == null || question.getId() == null || !questions.containsKey(question.getId())) {
            return 0;
        }
        questions.put(question.getId(), copy(question));
        return 1;
    }

    @Override
    public List<PsersonQuestionDto> listAll() {
        return questions.values().stream().sorted((a, b) -> Long.compare(a.getId(), b.getId()))
                .map(PersonQuestionBaseService::copy).collect(Collectors.toList());
    }
}
