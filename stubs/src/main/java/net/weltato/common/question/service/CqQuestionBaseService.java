package net.weltato.common.question.service;

import net.weltato.common.question.dto.CqQuestionDto;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's common question base service (net.weltato.common.question): lists
 * the base rows of the questions held by QuestionBaseService.
 */
@Service
public class CqQuestionBaseService {

    @Autowired
    private QuestionBaseService questionBaseService;

    /**
     * All questions whose base fields equal the condition's non-null readable properties (a Map
     * is read as property name to value); a condition without properties, e.g. new Object(),
     * matches every question.
     */
    public List<CqQuestionDto> listAll(Object condition) {
        return questionBaseService.listAllBase().stream().filter(q -> matches(q, condition)).collect(Collectors.toList());
    }

    private static boolean matches(CqQuestionDto q, Object condition) {
        if (condition == null) {
            return true;
        }
        BeanWrapperImpl row = new BeanWrapperImpl(q);
        if (condition instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) condition).entrySet()) {
                String name = String.valueOf(e.getKey());
                if (e.getValue() != null && row.isReadableProperty(name)
                        && !String.valueOf(row.getPropertyValue(name)).equals(String.valueOf(e.getValue()))) {
                    return false;
                }
            }
            return true;
        }
        BeanWrapperImpl cond = new BeanWrapperImpl(condition);
        for (java.beans.PropertyDescriptor pd : cond.getPropertyDescriptors()) {
            String name = pd.getName();
            if ("class".equals(name) || !cond.isReadableProperty(name) || !row.isReadableProperty(name)) {
                continue;
            }
            Object v = cond.getPropertyValue(name);
            if (v != null && !Objects.equals(String.valueOf(v), String.valueOf(row.getPropertyValue(name)))) {
                return false;
            }
        }
        return true;
    }
}
