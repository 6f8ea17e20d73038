package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.List;

import net.weltato.common.question.dto.TopicPackInfoDto;
import net.weltato.question.dao.TopicPackBaseDao;
import net.weltato.question.dto.ExamAnalyzeDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.entity.TopicPackEntity;
import net.weltato.question.form.TopicPackSelectForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
  * @类名: TopicPackBaseService
 */
@Service
@Transactional
public class TopicPackBaseService extends DtoBaseService<TopicPackBaseDao,TopicPackEntity,TopicPackDto> implements ITopicPackBaseService {

    /**
     * The DAO is called directly for the custom queries and status updates.
     */
    @Autowired
    private TopicPackBaseDao topicPackBaseDao;

    /**
     * The base list fills the given Page, and that same Page is returned.
     */
    public Page<TopicPackDto> listPage(Object object, Page page) {
        super.list(object, page);
    	return page;
    }

    public List<TopicPackDto> listTopicPack(Page page,TopicPackSelectForm form) {
      return topicPackBaseDao.listTopicPack( page,form);
    }

    /**
     * reportStatus is passed through as is, so a null value reaches the DAO unchanged.
     */
    public List<ExamAnalyzeDto> selectList(Page page, TopicPackSelectForm form, Integer reportStatus) {
        return topicPackBaseDao.selectListByForm(page, form,reportStatus);
    }

    public void updateMathematics(long id) {
        topicPackBaseDao.updateMathematics(id);
    }

    /**
     * Despite the method name, this calls the DAO's finishCutting and passes the status through as
     * given.
     */
    public int changeCuttingStatus(long id, int status) {
        return topicPackBaseDao.finishCutting(id,status);
    }

    /**
     * Sets the source id and cutting state in a single DAO call, so the two always change
     * together.
     */
    public Integer updateSourceId(long id, long sourceId, int cuttingState) {
        return topicPackBaseDao.updateSourceId(id,sourceId,cuttingState);
    }

    public TopicPackInfoDto findById(long packId) {
        return topicPackBaseDao.findById(packId);
    }

}
