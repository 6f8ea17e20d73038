package net.weltato.question.service;

import com.we.core.db.interfaces.IDtoBaseService;

import java.util.List;

import net.weltato.common.question.dto.PackPagePicDetailDto;
import net.weltato.question.dto.PackPageDetailDto;

/**
 * 试卷包页面信息 基本服务
 * IPackPageDetailBaseService.java
 */
public interface IPackPageDetailBaseService extends IDtoBaseService<PackPageDetailDto> {
	
	/**
	 * 通过试卷包Id删除一组页面信息
	 * @param packId
	 * @return
	 */
	boolean deleteByPackId(Long packId);
	
	/**
	 * 获取一组试卷包页面
	 * @param packId
	 * @return
	 */
	List<PackPageDetailDto> listPageDetailByPackId(Long packId);

	/**
	 * Returns the pages of one topic pack.
	 */
	List<PackPagePicDetailDto> queryByPackId(Long topicPackId);

	/**
	 * Stores the page scaling ratio as text; returns the number of rows updated.
	 */
	int updatePageScalingRatio(long pageId, String scale);
}
