/*
 * Implements IPackQuestionsBizDubboService by handing each call to an injected
 * IPackQuestionsBizService and returning its result unchanged. The two analogy methods first copy
 * the incoming parameter into the service's own LearnByAnalogyParam type, and queryByPageIds can
 * return early without calling the service.
 */
package net.weltato.question.service.dubbo;

import com.we.core.common.util.Util;

import java.util.Collections;
import java.util.List;

import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.dto.QuestionInfoDto;
import net.weltato.question.service.IPackQuestionsBizService;
import net.thedu.question.dubbo.param.LearnByAnalogyParam;
import net.thedu.question.dubbo.service.IPackQuestionsBizDubboService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PackQuestionsBizDubboService implements IPackQuestionsBizDubboService{
    @Autowired
    private IPackQuestionsBizService packQuestionsBizService;
    @Override
    public QuestionDetailDto getCQuestionDto(LearnByAnalogyParam param) {
        net.weltato.question.param.LearnByAnalogyParam learnByAnalogyParam = new net.weltato.question.param.LearnByAnalogyParam();
        // Spring copies readable properties whose names and types match into the new object.
        // Target properties with no match keep their defaults, and a null param makes
        // copyProperties throw.
        org.springframework.beans.BeanUtils.copyProperties(param,learnByAnalogyParam);
        return packQuestionsBizService.getCQuestionDto(learnByAnalogyParam);
    }

    @Override
    public List<QuestionDetailDto> learnByAnalogy(LearnByAnalogyParam param) {
        net.weltato.question.param.LearnByAnalogyParam learnByAnalogyParam = new net.weltato.question.param.LearnByAnalogyParam();
        // Uses the same property copy as getCQuestionDto, so both methods see identical mapping
        // rules.
        org.springframework.beans.BeanUtils.copyProperties(param,learnByAnalogyParam);
        return packQuestionsBizService.learnByAnalogy(learnByAnalogyParam);
    }

    @Override
    public Integer deleteAndInsert(Long pageId, List<QuestionInfoDto> questionDtoList){
        return packQuestionsBizService.deleteAndInsert(pageId,questionDtoList);
    }

    @Override
    public List<Long> getQuestionIdsByPageId(Long pageId) {
        return packQuestionsBizService.getQuestionIdsByPageId(pageId);
    }

    @Override
    public List<PackPicQuestionDto> queryByPageIds(String pageIds, Long workId) {
        // Returns early only when pageIds is empty and workId is non-zero. For example, "" with 5
        // gives an empty list, but "" with 0 or null still reaches the service.
        if (Util.isEmpty(pageIds) && workId != null && workId != 0) {
            return Collections.emptyList();
        }
        return packQuestionsBizService.queryByPageIds(pageIds, workId);
    }

    @Override
    public Integer deleteByQuestionId(Long questionId) {
        return packQuestionsBizService.deleteByQuestionId(questionId);
    }
}
