package net.weltato.biz.pquestion;

/**
 * Stand-in for the platform's personal question file service (net.weltato.biz.pquestion): the
 * controller only injects it and calls none of its members.
 */
public interface IPersonQuestionFileBizService {
}
