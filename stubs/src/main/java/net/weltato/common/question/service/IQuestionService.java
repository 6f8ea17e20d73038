package net.weltato.common.question.service;

/**
 * Stand-in for the platform's question service interface (net.weltato.common.question); its bean
 * is QuestionBaseService ("questionBaseService"). The service only injects it and calls none of its
 * members.
 */
public interface IQuestionService {
}
