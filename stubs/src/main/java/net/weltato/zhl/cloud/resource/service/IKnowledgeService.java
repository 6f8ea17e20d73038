package net.weltato.zhl.cloud.resource.service;

import net.weltato.zhl.cloud.resource.dto.NodeBaseDto;

import java.util.List;

/**
 * Stand-in for the resource platform's knowledge service (net.weltato.zhl.cloud.resource).
 */
public interface IKnowledgeService {

    /** The knowledge points under the navigation node (chapter, book or edition) with this code. */
    List<NodeBaseDto> queryKnowledgeForTarget(String navigationCode);
}
