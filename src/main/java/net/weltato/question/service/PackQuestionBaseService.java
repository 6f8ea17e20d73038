/*
 * Transactional service for the questions cut from pack pages. Paged listing goes through the
 * inherited DtoBaseService, and batch insertion stamps the times and ids itself. The queries and
 * deletes by page, question or work go straight to PackQuestionBaseDao.
 */
package net.weltato.question.service;

import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.Collections;
import java.util.List;

import net.weltato.common.question.dto.PackPicQuestionDto;
import net.weltato.question.dao.PackQuestionBaseDao;
import net.weltato.question.dto.PackQuestionDto;
import net.weltato.question.entity.PackQuestionEntity;
import net.weltato.question.form.PackQuestionQueryForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
  * @类名: PackQuestionBaseService
 */
@Service
@Transactional
public class PackQuestionBaseService extends DtoBaseService<PackQuestionBaseDao,PackQuestionEntity,PackQuestionDto> implements IPackQuestionBaseService {

    @Autowired
    private PackQuestionBaseDao packQuestionBaseDao;
    @Autowired
       private IIdGen idGen;

    public Page<PackQuestionDto> listPage(Object object, Page page) {
        // The caller gets back the Page it passed in; the list that super.list returns is not
        // kept.
        super.list(object, page);
    	return page;
    }

    /**
	 * 批量新增，为每条记录设置时间和ID
	 */
	public List<PackQuestionDto> addBatch(List<PackQuestionDto> list){
        if (Util.isEmpty(list)){
            // Empty input returns the shared immutable Collections.EMPTY_LIST and issues no
            // insert, so callers must not add to the result.
            return Collections.EMPTY_LIST;
        }

        list.stream().forEach(e->{
                // Create and update times come from separate nowTimeStamp calls, and each id comes
                // from idGen. Both are set before the batch insert, so the DTOs returned at the
                // end carry the ids the rows were stored with.
                e.setCreateTime(DateUtil.nowTimeStamp());
                e.setUpdateTime(DateUtil.nowTimeStamp());
                e.setId(idGen.getId());
        });

        packQuestionBaseDao.addBatch(list);
        return  list;
	}

	public List<PackQuestionDto> queryPackQuestionParam(
			PackQuestionQueryForm packQuestionQueryForm) {
		return packQuestionBaseDao.queryPackQuestionParam(packQuestionQueryForm);
	}

	public List<PackQuestionDto> queryByPageId(long pageId) {
		return packQuestionBaseDao.queryByPageId(pageId);
	}

    public PackQuestionDto queryByQuestionId(Long questionId) {
        return packQuestionBaseDao.queryByQuestionId(questionId);
    }
    public int deleteByPageId(Long pageId) {
		return packQuestionBaseDao.deleteByPageId(pageId);
	}

	public List<PackPicQuestionDto> queryByPageIds(String pageIds,Long workId){
		return packQuestionBaseDao.queryByPageIds(pageIds,workId);
	}

	public Integer deleteByQuestionId(Long questionId) {
		return packQuestionBaseDao.deleteByQuestionId(questionId);
	}
}
