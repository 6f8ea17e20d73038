package net.weltato.common.question.service;

import net.weltato.common.question.dto.AbilityMethodStructureDto;
import net.weltato.common.question.param.AbilityMethodStructureParam;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's ability structure service (net.weltato.common.question): a small
 * working replacement over the seed data (section "abilities").
 */
@Service
public class AbilityMethodStructureBaseService {

    private final List<AbilityMethodStructureDto> abilities = new ArrayList<>();

    public AbilityMethodStructureBaseService() {
        for (QuestionSeeds.Ability a : QuestionSeeds.abilities()) {
            AbilityMethodStructureDto dto = new AbilityMethodStructureDto();
            dto.setId(a.getId());
            dto.setName(a.getName());
            dto.setType(a.getType());
            dto.setSubjectId(a.getSubjectId());
            abilities.add(dto);
        }
    }

    /** The abilities matching the param's type, subject and name part (null param or field: any). */
    public List<AbilityMethodStructureDto> listAll(AbilityMethodStructureParam param) {
        return abilities.stream()
                .filter(a -> param == null || param.getType() == null || Objects.equals(a.getType(), param.getType()))
                .filter(a -> param == null || param.getSubjectId() == null || Objects.equals(a.getSubjectId(), param.getSubjectId()))
                .filter(a -> param == null || param.getName() == null || param.getName().isEmpty()
                        || (a.getName() != null && a.getName().contains(param.getName())))
                .map(AbilityMethodStructureBaseService::copy)
                .collect(Collectors.toList());
    }

    /** The ability with this id, or null. */
    public AbilityMethodStructureDto get(Long id) {
        return abilities.stream().filter(a -> Objects.equals(a.getId(), id)).findFirst()
                .map(AbilityMethodStructureBaseService::copy).orElse(null);
    }

    private static AbilityMethodStructureDto copy(AbilityMethodStructureDto a) {
        AbilityMethodStructureDto c = new AbilityMethodStructureDto();
        c.setId(a.getId());
        c.setName(a.getName());
        c.setType(a.getType());
        c.setSubjectId(a.getSubjectId());
        return c;
    }
}
