package net.weltato.integration.service;

import java.util.List;

import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.param.ThirdKnowledgeSelectParam;

/**
 * Stand-in for the platform's third-party knowledge service (net.weltato.integration).
 */
public interface IThirdpartyKnowledgeBaseService {

    /** The knowledge points with these ids (ids as text; unknown or non-numeric ids are skipped); a changeable list. */
    List<ThirdpartyKnowledgeDto> listByIds(List<String> ids);

    /** The knowledge points with these outside-bank ids, of the given type (all types when null). */
    List<ThirdpartyKnowledgeDto> listByThirdIds(List<String> thirdpartyIds, Integer thirdpartyType);

    /** The knowledge point with this name and type, or null. */
    ThirdpartyKnowledgeDto getKnowledgeByName(ThirdKnowledgeSelectParam param);
}
