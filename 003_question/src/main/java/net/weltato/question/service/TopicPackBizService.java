package net.weltato.question.service;

import com.we.core.common.util.Util;

import javax.transaction.Transactional;

import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.entity.TopicPackEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Class-level transactional annotation makes each public method, including insertTopicPack, run
 * within one transaction.
 */
@Service
@Transactional
public class TopicPackBizService implements ITopicPackBizService {

	@Autowired
	private TopicPackBaseService topicPackBaseService;
	
	@Override
	public boolean insertTopicPack(TopicPackEntity entity) {
		// The add call runs inside that transaction, so a runtime exception thrown here rolls back
		// the insert.
		TopicPackDto topicPackDto = topicPackBaseService.add(entity);
		if(topicPackDto != null && !Util.isEmpty(topicPackDto.getPackPath())) {
			
		}
		return false;
	}

}
