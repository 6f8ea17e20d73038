package net.weltato.common.question.service;

import net.weltato.common.question.dto.AbilityMethodStructureDto;
import net.weltato.common.question.dto.QuestionAbilityRelateDto;
import net.weltato.common.question.param.QuestionAbilityRelateAddParam;
import net.weltato.common.question.param.QuestionAbilityRelateParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import javax.annotation.PostConstruct;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's question-ability relation service (net.weltato.common.question): a
 * small working replacement holding the relations in memory, starting from the abilityIds of the
 * seeded questions (source 0); each relation is returned with its ability's name and type.
 */
@Service
public class QuestionAbilityRelateBaseService implements IQuestionAbilityRelateBaseService {

    private final Map<Long, Row> rows = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Autowired
    private AbilityMethodStructureBaseService abilityMethodStructureBaseService;

    @PostConstruct
    void seed() {
        for (QuestionSeeds.Question q : QuestionSeeds.questions()) {
            for (Long abilityId : q.getAbilityIds()) {
                store(q.getId(), abilityId, 0);
            }
        }
    }

    private Row store(Long questionId, Long abilityId, Integer source) {
        Row r = new Row();
        r.id = ids.incrementAndGet();
        r.questionId = questionId;
        r.abilityId = abilityId;
        r.source = source;
        rows.put(r.id, r);
        return r;
    }

    @Override
    public int deleteByQuestion(Long questionId) {
        List<Long> gone = rows.values().stream().filter(r -> Objects.equals(r.questionId, questionId))
                .map(r -> r.id).collect(Collectors.toList());
        gone.forEach(rows::remove);
        return gone.size();
    }

    @Override
    public List<QuestionAbilityRelateDto> addBatch(List<QuestionAbilityRelateAddParam> list) {
        List<QuestionAbilityRelateDto> result = new ArrayList<>();
        if (list != null) {
            for (QuestionAbilityRelateAddParam p : list) {
                result.add(toDto(store(p.getQuestionId(), p.getAbilityId(), p.getSource())));
            }
        }
        return result;
    }

    @Override
    public List<QuestionAbilityRelateDto> listAllByArbitrarilyParameters(QuestionAbilityRelateParam param) {
        QuestionAbilityRelateParam p = param == null ? new QuestionAbilityRelateParam() : param;
        return rows.values().stream()
                .filter(r -> p.getQuestionId() == null || Objects.equals(r.questionId, p.getQuestionId()))
                .filter(r -> p.getQuestionIdList() == null || p.getQuestionIdList().contains(r.questionId))
                .filter(r -> p.getSource() == null || Objects.equals(r.source, p.getSource()))
                .sorted((a, b) -> Long.compare(a.id, b.id))
                .map(this::toDto)
                .filter(d -> p.getType() == null || Objects.equals(d.getType(), p.getType()))
                .collect(Collectors.toList());
    }

    private QuestionAbilityRelateDto toDto(Row r) {
        QuestionAbilityRelateDto dto = new QuestionAbilityRelateDto();
        dto.setId(r.id);
        dto.setAbilityId(r.abilityId);
        AbilityMethodStructureDto ability = abilityMethodStructureBaseService.get(r.abilityId);
        if (ability != null) {
            dto.setName(ability.getName());
            dto.setType(ability.getType());
            dto.setSubjectId(ability.getSubjectId());
        }
        return dto;
    }

    /** A stored relation row. */
    private static final class Row {
        long id;
        Long questionId;
        Long abilityId;
        Integer source;
    }
}
