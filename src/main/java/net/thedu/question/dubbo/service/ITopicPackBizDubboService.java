package net.thedu.question.dubbo.service;

import java.util.List;

import net.thedu.question.dubbo.dto.TopicPackUpdateDubboForm;
import net.thedu.question.dubbo.dto.UpdatePageDetailForm;
import net.weltato.common.question.dto.PackPagePicDetailDto;
import net.weltato.common.question.dto.TopicPackInfoDto;

/**
 * 试卷包 Dubbo 服务：切题状态、来源id、页面信息
 */
public interface ITopicPackBizDubboService {

    /**
     * 记录试卷包的来源id和切题状态，返回修改数量
     */
    Integer updateTopicPack(TopicPackUpdateDubboForm form);

    /**
     * 试卷包信息（含作业id）
     */
    TopicPackInfoDto getWorkIdByPackId(Long packId);

    /**
     * 试卷包的页面
     */
    List<PackPagePicDetailDto> queryByPackId(Long topicPackId);

    /**
     * 将试卷包置为已提交切题，返回修改数量
     */
    int updateTopicPackCuttingOrderStatus(Long packId);

    /**
     * 修改页面缩放比例，返回修改数量
     */
    int updatePageScalingRatio(UpdatePageDetailForm form);
}
