package net.weltato.common.question.service;

import net.weltato.question.form.LabelRelateUpdateFrom;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's question-label relation service (net.weltato.common.question): a
 * small working replacement that keeps, per question, the label forms it is given.
 */
@Service
public class CqLabelRelateBaseService {

    private final Map<Long, List<LabelRelateUpdateFrom>> labels = new ConcurrentHashMap<>();

    /** Removes the labels of the question; returns how many label forms were removed. */
    public int deleteLabelRelateByQuestionId(Long questionId) {
        if (questionId == null) {
            return 0;
        }
        List<LabelRelateUpdateFrom> removed = labels.remove(questionId);
        return removed == null ? 0 : removed.size();
    }

    /** Keeps the labels of the form under its question id; returns how many forms the question now has. */
    public int add(LabelRelateUpdateFrom form) {
        Long questionId = form.getQuestionId();
        if (questionId == null) {
            return 0;
        }
        List<LabelRelateUpdateFrom> list = labels.computeIfAbsent(questionId, k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(form);
        return list.size();
    }
}
