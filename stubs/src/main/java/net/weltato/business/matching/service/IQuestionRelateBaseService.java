package net.weltato.business.matching.service;

/**
 * Stand-in for the platform's work-question relation base service (net.weltato.business.matching):
 * the service only injects it and calls none of its members.
 */
public interface IQuestionRelateBaseService {
}
