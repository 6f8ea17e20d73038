package net.weltato.zhl.cloud.resource.service;

import net.weltato.common.question.service.QuestionSeeds;
import net.weltato.zhl.cloud.resource.dto.BookInfoDto;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stand-in for the resource platform's navigation service (net.weltato.zhl.cloud.resource): a small
 * working replacement over the seed data (sections "books" and "knowledges"): editions, books,
 * their chapters and the knowledge points.
 */
@Service
public class NavigationDubboService implements INavigationDubboService {

    /** Every node by code, in seed order. */
    private final Map<String, NodeBaseDto> nodes = new LinkedHashMap<>();
    private final List<QuestionSeeds.Book> books = QuestionSeeds.books();

    public NavigationDubboService() {
        for (QuestionSeeds.Knowledge k : QuestionSeeds.knowledges()) {
            nodes.put(k.getCode(), node(k.getId(), k.getName(), k.getCode(), k.getSubjectId(), "knowledge"));
        }
        for (QuestionSeeds.Book b : books) {
            nodes.putIfAbsent(b.getEditionCode(), node(b.getEditionId(), b.getEditionName(), b.getEditionCode(),
                    b.getSubjectId(), "edition"));
            nodes.put(b.getCode(), node(b.getId(), b.getName(), b.getCode(), b.getSubjectId(), "book"));
            for (QuestionSeeds.Node n : b.getNodes()) {
                nodes.put(n.getCode(), node(n.getId(), n.getName(), n.getCode(), b.getSubjectId(), "chapter"));
            }
        }
    }

    private static NodeBaseDto node(Long id, String name, String code, Long subjectId, String type) {
        NodeBaseDto n = new NodeBaseDto();
        n.setId(id);
        n.setName(name);
        n.setTfcode(code);
        n.setSubjectId(subjectId == null ? 0L : subjectId);
        n.setType(type);
        return n;
    }

    static NodeBaseDto copy(NodeBaseDto n) {
        return node(n.getId(), n.getName(), n.getTfcode(), n.getSubjectId(), n.getType());
    }

    /** The node with this code (a copy), or null. */
    NodeBaseDto byCode(String code) {
        NodeBaseDto n = code == null ? null : nodes.get(code.trim());
        return n == null ? null : copy(n);
    }

    /** The seeded books. */
    List<QuestionSeeds.Book> books() {
        return books;
    }

    @Override
    public List<NodeBaseDto> queryNodeByCode(String[] codes) {
        List<NodeBaseDto> list = new ArrayList<>();
        if (codes != null) {
            for (String code : codes) {
                NodeBaseDto n = byCode(code);
                if (n != null) {
                    list.add(n);
                }
            }
        }
        return list;
    }

    @Override
    public BookInfoDto getBookInfoByCode(String code) {
        NodeBaseDto n = byCode(code);
        if (n == null || !("book".equals(n.getType()) || "edition".equals(n.getType()))) {
            return null;
        }
        BookInfoDto dto = new BookInfoDto();
        dto.setId(n.getId());
        dto.setCode(n.getTfcode());
        dto.setName(n.getName());
        return dto;
    }

    @Override
    public List<NodeBaseDto> queryEdition(Long termId, Long subjectId) {
        return books.stream()
                .filter(b -> termId == null || Objects.equals(b.getTermId(), termId))
                .filter(b -> subjectId == null || Objects.equals(b.getSubjectId(), subjectId))
                .map(QuestionSeeds.Book::getEditionCode).distinct()
                .map(this::byCode).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    @Override
    public List<NodeBaseDto> queryBook(Long editionId) {
        return books.stream().filter(b -> Objects.equals(b.getEditionId(), editionId))
                .map(b -> byCode(b.getCode())).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }
}
