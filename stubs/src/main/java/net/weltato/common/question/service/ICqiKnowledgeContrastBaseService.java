package net.weltato.common.question.service;

/**
 * Stand-in for the platform's knowledge contrast service (net.weltato.common.question): the
 * service only injects it and calls none of its members.
 */
public interface ICqiKnowledgeContrastBaseService {
}
