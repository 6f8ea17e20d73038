package net.weltato.zhl.cloud.resource.service;

import net.weltato.zhl.cloud.resource.dto.BookInfoDto;
import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;

import java.util.List;

/**
 * Stand-in for the resource platform's navigation service (net.weltato.zhl.cloud.resource).
 */
public interface INavigationDubboService {

    /** The nodes (knowledge points, chapters, books, editions) with these codes, in code order. */
    List<NodeBaseDto> queryNodeByCode(String[] codes);

    /** The book or edition with this code, or null. */
    BookInfoDto getBookInfoByCode(String code);

    /** The editions that have books for the term and subject. */
    List<NodeBaseDto> queryEdition(Long termId, Long subjectId);

    /** The books of an edition. */
    List<NodeBaseDto> queryBook(Long editionId);
}
