package net.thedu.question.dubbo.service;

import java.util.List;

import net.thedu.question.dubbo.param.LearnByAnalogyParam;
import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.common.question.dto.QuestionDetailDto;
import net.weltato.common.question.dto.QuestionInfoDto;

/**
 * 组题 Dubbo 服务：举一反三、切图小题与大图的关系
 */
public interface IPackQuestionsBizDubboService {

    /**
     * 第三方试题对应的本平台试题，没有时返回null
     */
    QuestionDetailDto getCQuestionDto(LearnByAnalogyParam param);

    /**
     * 第三方试题对应试题的举一反三试题
     */
    List<QuestionDetailDto> learnByAnalogy(LearnByAnalogyParam param);

    /**
     * 删除页面原有小题关系并保存新的小题，返回保存数量
     */
    Integer deleteAndInsert(Long pageId, List<QuestionInfoDto> questionDtoList);

    /**
     * 页面下的试题id
     */
    List<Long> getQuestionIdsByPageId(Long pageId);

    /**
     * 多个页面（逗号分隔）下的小题
     */
    List<PackPicQuestionDto> queryByPageIds(String pageIds, Long workId);

    /**
     * 删除试题的小题关系，返回删除数量
     */
    Integer deleteByQuestionId(Long questionId);
}
