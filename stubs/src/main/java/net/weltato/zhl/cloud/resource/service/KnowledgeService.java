package net.weltato.zhl.cloud.resource.service;

import net.weltato.common.question.service.QuestionSeeds;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for the resource platform's knowledge service (net.weltato.zhl.cloud.resource): a small
 * working replacement over the seed data (sections "books" and "knowledges"): the knowledge points
 * filed under a chapter, a book or an edition.
 */
@Service
public class KnowledgeService implements IKnowledgeService {

    @Autowired
    private NavigationDubboService navigationDubboService;

    @Override
    public List<NodeBaseDto> queryKnowledgeForTarget(String navigationCode) {
        List<NodeBaseDto> result = new ArrayList<>();
        NodeBaseDto target = navigationDubboService.byCode(navigationCode);
        if (target == null) {
            return result;
        }
        if ("knowledge".equals(target.getType())) {
            result.add(target);
            return result;
        }
        Set<Long> knowledgeIds = new LinkedHashSet<>();
        for (QuestionSeeds.Book b : navigationDubboService.books()) {
            boolean wholeBook = Objects.equals(b.getCode(), target.getTfcode()) || Objects.equals(b.getEditionCode(), target.getTfcode());
            for (QuestionSeeds.Node n : b.getNodes()) {
                if (wholeBook || Objects.equals(n.getCode(), target.getTfcode())) {
                    knowledgeIds.addAll(n.getKnowledgeIds());
                }
            }
        }
        for (Long id : knowledgeIds) {
            NodeBaseDto k = navigationDubboService.byCode(QuestionSeeds.knowledgeCode(id));
            if (k != null) {
                result.add(k);
            }
        }
        return result;
    }
}
