package net.weltato.common.question.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's knowledge contrast service (net.weltato.common.question): the bean
 * that is injected; no member of it is called.
 */
@Service
public class CqiKnowledgeContrastBaseService implements ICqiKnowledgeContrastBaseService {
}
