package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.List;
import java.util.Map;

import net.weltato.common.question.dto.FileDto;
import net.weltato.question.dao.PackQuestionRelationBaseDao;
import net.weltato.question.dto.PackQuestionRelationDto;
import net.weltato.question.entity.PackQuestionRelationEntity;
import net.weltato.question.form.PackQuestionCountParam;
import net.weltato.question.form.PackQuestionDelForm;
import net.weltato.question.form.PackQuestionQueryForm;
import net.weltato.question.form.PackQuestionRelationListParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
  * @类名: PackQuestionRelationBaseService
 */
@Service
@Transactional
public class PackQuestionRelationBaseService extends DtoBaseService<PackQuestionRelationBaseDao,PackQuestionRelationEntity,PackQuestionRelationDto> implements IPackQuestionRelationBaseService {

    /**
     * The DAO is called directly for the counting and lookup queries the base service lacks.
     */
    @Autowired
    private PackQuestionRelationBaseDao packQuestionRelationBaseDao;

    /**
     * The base list fills the passed Page, and that Page is returned with the results.
     */
    public Page<PackQuestionRelationDto> listPage(Object object, Page page) {
        super.list(object, page);
    	return page;
    }
    
    /**
     * Deletes by whatever criteria the form holds and reports no affected-row count.
     */
    public void del(PackQuestionDelForm packQuestionDelForm) {
    	packQuestionRelationBaseDao.del(packQuestionDelForm);
    }

	/**
	 * Rows come back as untyped maps whose keys are set by the DAO query.
	 */
	public List<Map<String, Object>> countRelevance(
			PackQuestionQueryForm packQuestionQueryForm) {
		return packQuestionRelationBaseDao.countRelevance(packQuestionQueryForm);
	}

	/**
	 * Like countRelevance, returns raw maps keyed by the DAO query's columns.
	 */
	public List<Map<String, Object>> countDiff(
			PackQuestionQueryForm packQuestionQueryForm) {
		return packQuestionRelationBaseDao.countDiff(packQuestionQueryForm);
	}
	
	public List<PackQuestionCountParam> packQuestionCount(PackQuestionQueryForm packQuestionQueryForm){
		return packQuestionRelationBaseDao.packQuestionCount(packQuestionQueryForm);
	}

	/**
	 * Expects at most one relation for a master and slave pair.
	 */
	public PackQuestionRelationDto queryByMasterAndSlave(Long masterId, Long slaveId) {
		return packQuestionRelationBaseDao.queryByMasterAndSlave(masterId,slaveId);
	}

	/**
	 * Same master and slave lookup as queryByMasterAndSlave but returns every match as a list.
	 */
	public List<PackQuestionRelationDto> queryPackQuestionRelationDtos(long masterId,long slaveId) {
		return packQuestionRelationBaseDao.queryPackQuestionRelationDtos(masterId, slaveId);
	}

	/**
	 * 获取相关题
	 */
	public List<PackQuestionRelationDto> listQuestionRelate(PackQuestionRelationListParam param){
		return packQuestionRelationBaseDao.listQuestionRelate(param);
	}

	public FileDto getStemDetail(long questionId) {
		return packQuestionRelationBaseDao.getStemDetail(questionId);
	}
}
