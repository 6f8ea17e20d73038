package net.weltato.work.service;

import com.we.stub.SeedData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import lombok.Data;

import net.weltato.common.question.service.QuestionSeeds;

import org.springframework.stereotype.Component;

/**
 * Stand-in support for the platform's work services (net.weltato.work), not platform code: the works
 * (exam papers) of the seed data with their questions and scores, and the question details of the seed
 * section "questions", held in memory; score and difficulty changes are kept here.
 */
@Component
public class WorkQuestionStore {

    private final Map<Long, SeedWork> works = new ConcurrentHashMap<>();
    private final Map<Long, QuestionSeeds.Question> questions = new ConcurrentHashMap<>();
    /** Difficulty label codes set through updateQuestionDiffCode (personal questions keep theirs), by question id. */
    private final Map<Long, String> diffCodes = new ConcurrentHashMap<>();

    @PostConstruct
    public void load() {
        for (QuestionSeeds.Question q : QuestionSeeds.questions()) {
            if (q.getId() != null) {
                questions.put(q.getId(), q);
            }
        }
        for (SeedWork w : SeedData.list("works", SeedWork.class)) {
            if (w.getId() == null) {
                continue;
            }
            // A work given only by question ids gets order numbers 1.. and the questions' own scores.
            if (w.getQuestions().isEmpty()) {
                int order = 1;
                for (Long qid : w.getQuestionIds()) {
                    SeedWorkQuestion wq = new SeedWorkQuestion();
                    wq.setQuestionId(qid);
                    wq.setOrderNumber(order++);
                    QuestionSeeds.Question q = questions.get(qid);
                    wq.setScore(q == null ? null : q.getScore());
                    w.getQuestions().add(wq);
                }
            }
            works.put(w.getId(), w);
        }
    }

    public SeedWork work(Long workId) {
        return workId == null ? null : works.get(workId);
    }

    public QuestionSeeds.Question question(Long questionId) {
        return questionId == null ? null : questions.get(questionId);
    }

    public List<QuestionSeeds.Question> questions() {
        return questions.values().stream().sorted(Comparator.comparing(QuestionSeeds.Question::getId)).collect(Collectors.toList());
    }

    /** The questions of a work in order; empty for an unknown work. */
    public List<SeedWorkQuestion> workQuestions(Long workId) {
        SeedWork work = work(workId);
        if (work == null) {
            return new ArrayList<>();
        }
        return work.getQuestions().stream()
                .sorted(Comparator.comparing(SeedWorkQuestion::getOrderNumber, Comparator.nullsLast(Comparator.naturalOrder())))
                .collect(Collectors.toList());
    }

    /** The works that hold a question. */
    public List<SeedWork> worksOfQuestion(Long questionId) {
        return works.values().stream()
                .filter(w -> w.getQuestions().stream().anyMatch(q -> q.getQuestionId().equals(questionId)))
                .sorted(Comparator.comparing(SeedWork::getId))
                .collect(Collectors.toList());
    }

    /** Sets a question's full score in a work (all works holding it when workId is null); the number changed. */
    public synchronized int updateScore(Long workId, Long questionId, Double score) {
        int changed = 0;
        for (SeedWork w : works.values()) {
            if (workId != null && !workId.equals(w.getId())) {
                continue;
            }
            for (SeedWorkQuestion q : w.getQuestions()) {
                if (q.getQuestionId().equals(questionId)) {
                    q.setScore(score);
                    changed++;
                }
            }
        }
        return changed;
    }

    /** The difficulty label code of a question: the one set last, else its seeded difficulty as text. */
    public String diffCode(Long questionId) {
        String code = diffCodes.get(questionId);
        if (code != null) {
            return code;
        }
        QuestionSeeds.Question q = question(questionId);
        return q == null || q.getDifficulty() == null ? null : String.valueOf(q.getDifficulty());
    }

    public void setDiffCode(Long questionId, String diffCode) {
        diffCodes.put(questionId, diffCode);
    }

    /** One question of a work: its order number and full score in that work. */
    @Data
    public static class SeedWorkQuestion {
        private Long questionId;
        private Integer orderNumber;
        private Double score;
    }

    /** A work of the seed section "works". */
    @Data
    public static class SeedWork {
        private Long id;
        private String name;
        private Long subjectId;
        private Long termId;
        private List<Long> questionIds = new ArrayList<>();
        private List<SeedWorkQuestion> questions = new ArrayList<>();
    }
}
