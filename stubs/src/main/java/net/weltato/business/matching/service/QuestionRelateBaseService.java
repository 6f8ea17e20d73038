package net.weltato.business.matching.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's work-question relation base service (net.weltato.business.matching):
 * the bean that is injected; no member of it is called.
 */
@Service
public class QuestionRelateBaseService implements IQuestionRelateBaseService {
}
