package net.weltato.base.pquestion.service;

import net.weltato.base.pquestion.dto.PersonKnowledgeRelateDto;
import net.weltato.base.pquestion.param.PersonKnowledgeRelateAddParam;
import net.weltato.common.question.service.QuestionSeeds;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's question-knowledge relation service (net.weltato.base.pquestion): a
 * small working replacement holding the relations in memory, starting from the knowledgeIds of the
 * seeded questions (sections "questions" and "knowledges": code of the knowledge point).
 */
@Service
public class PersonKnowledgeRelateBaseService implements IPersonKnowledgeRelateBaseService {

    private final Map<Long, PersonKnowledgeRelateDto> relations = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public PersonKnowledgeRelateBaseService() {
        for (QuestionSeeds.Question q : QuestionSeeds.questions()) {
            for (Long knowledgeId : q.getKnowledgeIds()) {
                store(q.getId(), QuestionSeeds.knowledgeCode(knowledgeId));
            }
        }
    }

    private PersonKnowledgeRelateDto store(Long questionId, String knowledgeCode) {
        PersonKnowledgeRelateDto dto = new PersonKnowledgeRelateDto();
        dto.setId(ids.incrementAndGet());
        dto.setQuestionId(questionId);
        dto.setKnowledgeCode(knowledgeCode);
        relations.put(dto.getId(), dto);
        return copy(dto);
    }

    private static PersonKnowledgeRelateDto copy(PersonKnowledgeRelateDto r) {
        PersonKnowledgeRelateDto c = new PersonKnowledgeRelateDto();
        c.setId(r.getId());
        c.setQuestionId(r.getQuestionId());
        c.setKnowledgeCode(r.getKnowledgeCode());
        return c;
    }

    @Override
    public List<PersonKnowledgeRelateDto> listByQuestionId(Long questionId) {
        return relations.values().stream().filter(r -> Objects.equals(r.getQuestionId(), questionId))
                .sorted((a, b) -> Long.compare(a.getId(), b.getId()))
                .map(PersonKnowledgeRelateBaseService::copy).collect(Collectors.toList());
    }

    @Override
    public int delete(Long id) {
        return id != null && relations.remove(id) != null ? 1 : 0;
    }

    @Override
    public int deleteByQuestionId(Long questionId) {
        List<Long> gone = relations.values().stream().filter(r -> Objects.equals(r.getQuestionId(), questionId))
                .map(PersonKnowledgeRelateDto::getId).collect(Collectors.toList());
        gone.forEach(relations::remove);
        return gone.size();
    }

    @Override
    public List<PersonKnowledgeRelateDto> addBatch(List<PersonKnowledgeRelateAddParam> list) {
        List<PersonKnowledgeRelateDto> result = new ArrayList<>();
        if (list != null) {
            for (PersonKnowledgeRelateAddParam p : list) {
                result.add(store(p.getQuestionId(), p.getKnowledgeCode()));
            }
        }
        return result;
    }
}
