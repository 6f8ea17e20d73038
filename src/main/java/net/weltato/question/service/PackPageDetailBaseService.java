/*
 * Transactional service for the page-detail rows of a topic pack. Paged listing goes through the
 * inherited DtoBaseService, and listing, deleting and scaling-ratio updates for a pack go straight
 * to PackPageDetailBaseDao.
 */
package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.List;

import net.weltato.common.question.dto.PackPagePicDetailDto;
import net.weltato.question.dao.PackPageDetailBaseDao;
import net.weltato.question.dto.PackPageDetailDto;
import net.weltato.question.entity.PackPageDetailEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
  * @类名: PackPageDetailBaseService
 */
@Service
@Transactional
public class PackPageDetailBaseService extends DtoBaseService<PackPageDetailBaseDao,PackPageDetailEntity,PackPageDetailDto> implements IPackPageDetailBaseService {

    @Autowired
    private PackPageDetailBaseDao packPageDetailBaseDao;

    public Page<PackPageDetailDto> listPage(Object object, Page page) {
        // The list that super.list returns is not kept; the caller gets back the same Page it
        // passed in, so whatever that Page holds comes from the inherited method.
        super.list(object, page);
    	return page;
    }

    public boolean deleteByPackId(Long topicPackId) {
        // An entity with only topicPackId set is the filter for the DAO delete. The method returns
        // true when at least one row was removed and false when the pack had none.
        PackPageDetailEntity entity = new PackPageDetailEntity();
        entity.setTopicPackId(topicPackId);
        int  deletedRows = packPageDetailBaseDao.deleteByTopicPack(entity);
        if(deletedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List<PackPageDetailDto> listPageDetailByPackId(Long topicPackId) {


        return packPageDetailBaseDao.listByPackId(topicPackId);

    }

    public List<PackPagePicDetailDto> queryByPackId(Long topicPackId) {
        return packPageDetailBaseDao.queryByPackId(topicPackId);
    }

    public int updatePageScalingRatio(long id, String scalingRatio) {
        return packPageDetailBaseDao.updatePageScalingRatio(id,scalingRatio);
    }

}
