package net.weltato.common.question.service;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.we.stub.SeedData;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in support, not platform code: the seed records (sections "questions", "knowledges",
 * "abilities", "books" of seed-data.json) that the question, knowledge and navigation stand-ins
 * start from.
 */
public final class QuestionSeeds {

    private QuestionSeeds() {
    }

    /** A seeded question (section "questions"); also the question held by WorkQuestionStore. */
    @Data
    public static class Question {
        private Long id;
        private Long subjectId;
        private Long termId;
        private Long gradeId;
        private Long workId;
        private Long createrId;
        @JsonAlias("stem")
        private String content;
        private String answer;
        private String analysis;
        private Integer questionType;
        private Integer difficulty;
        private Double score;
        private List<Long> knowledgeIds = new ArrayList<>();
        private List<Long> abilityIds = new ArrayList<>();
    }

    /** A seeded knowledge point (section "knowledges"). */
    @Data
    public static class Knowledge {
        private Long id;
        private String code;
        private String name;
        private Long subjectId;
    }

    /** A seeded ability (section "abilities"); type is the AbilityMethodTypeEnum key. */
    @Data
    public static class Ability {
        private Long id;
        private String name;
        private Integer type;
        private Long subjectId;
    }

    /** A seeded text book with its edition and navigation nodes (section "books"). */
    @Data
    public static class Book {
        private Long id;
        private String code;
        private String name;
        private Long editionId;
        private String editionCode;
        private String editionName;
        private Long termId;
        private Long subjectId;
        private List<Node> nodes = new ArrayList<>();
    }

    /** A navigation node (chapter) of a book and the knowledge points under it. */
    @Data
    public static class Node {
        private Long id;
        private String code;
        private String name;
        private List<Long> knowledgeIds = new ArrayList<>();
    }

    public static List<Question> questions() {
        return SeedData.list("questions", Question.class);
    }

    public static List<Knowledge> knowledges() {
        return SeedData.list("knowledges", Knowledge.class);
    }

    public static List<Ability> abilities() {
        return SeedData.list("abilities", Ability.class);
    }

    public static List<Book> books() {
        return SeedData.list("books", Book.class);
    }

    /** The code of the seeded knowledge point with this id, or null. */
    public static String knowledgeCode(Long knowledgeId) {
        return knowledges().stream().filter(k -> Objects.equals(k.getId(), knowledgeId))
                .map(Knowledge::getCode).findFirst().orElse(null);
    }
}
