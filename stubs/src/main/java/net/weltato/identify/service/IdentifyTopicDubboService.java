package net.weltato.identify.service;

import com.we.thirdparty.youdao.dto.question.ORCOneQuestion;
import com.we.thirdparty.youdao.dto.question.OneQuestionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.weltato.common.question.service.QuestionSeeds;
import net.weltato.identify.param.WorkOcrOneParam;
import net.weltato.integration.dto.ThirdpartyKnowledgeDto;
import net.weltato.integration.service.ThirdpartyKnowledgeBaseService;
import net.weltato.integration.service.ThirdpartyQuestionYoudaoSaveService;
import net.weltato.work.service.WorkQuestionStore;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's question identify service (net.weltato.identify), a host that is not
 * rebuilt: no image is read. It answers one result per image given, carrying the image, the ptQuestionId
 * of the request and, for a question of the seed data, the names of its knowledge points; it
 * remembers which questions were recognised. A question of the seed data, or a kept copy of an outside
 * question, is linked with itself as platform question.
 */
@Service
public class IdentifyTopicDubboService implements IIdentifyTopicDubboService {

    static final int STATE_NONE = 0;
    static final int STATE_DONE = 2;

    private final Map<Long, Integer> states = new ConcurrentHashMap<>();

    @Autowired
    private WorkQuestionStore workQuestionStore;

    @Autowired
    private ThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    @Autowired
    private ThirdpartyQuestionYoudaoSaveService thirdpartyQuestionYoudaoSaveService;

    @Override
    public List<OneQuestionResult> ocrNewImages(WorkOcrOneParam param) {
        List<OneQuestionResult> results = new ArrayList<>();
        if (param == null || param.getImages() == null) {
            return results;
        }
        List<String> knowledgeNames = knowledgeNames(param.getQuestionId());
        for (String image : param.getImages()) {
            List<ORCOneQuestion> questions = new ArrayList<>();
            if (knowledgeNames.isEmpty()) {
                questions.add(question(null));
            } else {
                for (String name : knowledgeNames) {
                    questions.add(question(name));
                }
            }
            OneQuestionResult result = new OneQuestionResult();
            result.setImage(image);
            result.setPtQuestionId(param.getPtQuestionId());
            result.setQuestions(questions);
            results.add(result);
        }
        if (param.getQuestionId() != null && !results.isEmpty()) {
            states.put(param.getQuestionId(), STATE_DONE);
        }
        return results;
    }

    private ORCOneQuestion question(String knowledge) {
        ORCOneQuestion question = new ORCOneQuestion();
        question.setKnowledge(knowledge);
        return question;
    }

    private List<String> knowledgeNames(Long questionId) {
        QuestionSeeds.Question question = workQuestionStore.question(questionId);
        if (question == null) {
            return Collections.emptyList();
        }
        return question.getKnowledgeIds().stream().map(thirdpartyKnowledgeBaseService::get)
                .filter(k -> k != null && k.getName() != null).map(ThirdpartyKnowledgeDto::getName)
                .collect(Collectors.toList());
    }

    @Override
    public Integer getPqQuestionImageState(Long questionId) {
        return questionId == null ? STATE_NONE : states.getOrDefault(questionId, STATE_NONE);
    }

    @Override
    public long[] getCqQuestionsByPqQuestionId(Long pqQuestionId) {
        if (workQuestionStore.question(pqQuestionId) != null || thirdpartyQuestionYoudaoSaveService.get(pqQuestionId) != null) {
            return new long[]{pqQuestionId};
        }
        return new long[0];
    }
}
