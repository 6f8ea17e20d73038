package net.weltato.integration.service;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.we.stub.SeedData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import lombok.Data;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.integration.param.ThirdKnowledgeSelectParam;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's third-party knowledge service (net.weltato.integration): a small working
 * replacement over the seed data. Each knowledge point of the seed section "knowledges" is offered as
 * a Youdao knowledge point with the same id and name, contrasted with the platform code of that point.
 */
@Service
public class ThirdpartyKnowledgeBaseService implements IThirdpartyKnowledgeBaseService {

    private final Map<Long, ThirdpartyKnowledgeDto> knowledges = new ConcurrentHashMap<>();

    @PostConstruct
    public void load() {
        for (SeedKnowledge k : SeedData.list("knowledges", SeedKnowledge.class)) {
            if (k.getId() == null) {
                continue;
            }
            ThirdpartyKnowledgeDto dto = new ThirdpartyKnowledgeDto();
            dto.setId(k.getId());
            dto.setThirdpartyId(String.valueOf(k.getId()));
            dto.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
            dto.setName(k.getName());
            dto.setSubjectId(k.getSubjectId() == null ? 0 : k.getSubjectId());
            dto.setKnowledgeCode(k.getCode() == null ? String.valueOf(k.getId()) : k.getCode());
            knowledges.put(dto.getId(), dto);
        }
    }

    /** One knowledge point by id, or null. */
    public ThirdpartyKnowledgeDto get(long id) {
        return copy(knowledges.get(id));
    }

    @Override
    public List<ThirdpartyKnowledgeDto> listByIds(List<String> ids) {
        List<ThirdpartyKnowledgeDto> list = new ArrayList<>();
        if (ids == null) {
            return list;
        }
        for (String id : ids.stream().filter(Objects::nonNull).map(String::trim).distinct().collect(Collectors.toList())) {
            try {
                ThirdpartyKnowledgeDto dto = knowledges.get(Long.valueOf(id));
                if (dto != null) {
                    list.add(copy(dto));
                }
            } catch (NumberFormatException e) {
                // not an id of this service
            }
        }
        return list;
    }

    @Override
    public List<ThirdpartyKnowledgeDto> listByThirdIds(List<String> thirdpartyIds, Integer thirdpartyType) {
        if (thirdpartyIds == null || thirdpartyIds.isEmpty()) {
            return new ArrayList<>();
        }
        return knowledges.values().stream()
                .filter(k -> thirdpartyIds.contains(k.getThirdpartyId()))
                .filter(k -> thirdpartyType == null || k.getThirdpartyType() == thirdpartyType)
                .sorted(Comparator.comparingLong(ThirdpartyKnowledgeDto::getId))
                .map(this::copy)
                .collect(Collectors.toList());
    }

    @Override
    public ThirdpartyKnowledgeDto getKnowledgeByName(ThirdKnowledgeSelectParam param) {
        if (param == null || param.getKnowledgeName() == null) {
            return null;
        }
        return knowledges.values().stream()
                .filter(k -> param.getKnowledgeName().trim().equals(k.getName()))
                .filter(k -> param.getThirdpartyType() == 0 || k.getThirdpartyType() == param.getThirdpartyType())
                .min(Comparator.comparingLong(ThirdpartyKnowledgeDto::getId))
                .map(this::copy)
                .orElse(null);
    }

    private ThirdpartyKnowledgeDto copy(ThirdpartyKnowledgeDto source) {
        if (source == null) {
            return null;
        }
        ThirdpartyKnowledgeDto dto = new ThirdpartyKnowledgeDto();
        BeanUtils.copyProperties(source, dto);
        return dto;
    }

    /** A knowledge point of the seed section "knowledges" (only the fields read here). */
    @Data
    public static class SeedKnowledge {
        private Long id;
        private String name;
        private Long subjectId;
        @JsonAlias({"tfcode", "knowledgeCode"})
        private String code;
    }
}
