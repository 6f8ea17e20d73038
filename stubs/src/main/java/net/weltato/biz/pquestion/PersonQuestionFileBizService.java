package net.weltato.biz.pquestion;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's personal question file service (net.weltato.biz.pquestion): the bean
 * that is injected; no member of it is called.
 */
@Service
public class PersonQuestionFileBizService implements IPersonQuestionFileBizService {
}
