/*
 * Spring-managed transactional service for class zip report records, built on the generic
 * DtoBaseService with ClassZipReportBaseDao, the entity and the DTO. Adding, updating, deleting
 * and the id- or map-based listings all forward to the matching inherited method and return its
 * result unchanged. The two query methods first turn a ClassZipReportSearchParam into a
 * ClassZipReportEntity with BeanTransferUtil and hand that entity to the inherited get or listAll
 * as the filter. Every public method runs in a transaction because of the class-level
 * @Transactional.
 */
package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.Map;

import net.weltato.question.dao.ClassZipReportBaseDao;
import net.weltato.question.dto.ClassZipReportDto;
import net.weltato.question.entity.ClassZipReportEntity;
import net.weltato.question.param.ClassZipReportAddParam;
import net.weltato.question.param.ClassZipReportSearchParam;
import net.weltato.question.param.ClassZipReportUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @类名: ClassZipReportBaseService
 */
@Service
@Transactional
public class ClassZipReportBaseService extends DtoBaseService<ClassZipReportBaseDao,ClassZipReportEntity,ClassZipReportDto> implements IClassZipReportBaseService {

    @Autowired
    private ClassZipReportBaseDao classZipReportBaseDao;

	
	/**
     * 新增，返回新增记录
     */
	@Override
	public ClassZipReportDto addOne(ClassZipReportAddParam objectAdd) {
		return super.add(objectAdd);
	}
	
	/**
     * 批量新增，返回新增记录列表
     */
	public List<ClassZipReportDto> addBatch(List<ClassZipReportAddParam> objectAddList) {
		return super.batchAdd(objectAddList);
	}
   
    /**
     * 修改一条数据
     * @return 0：失败；1：成功
     */
    @Override
    public int updateOne(ClassZipReportUpdateParam objectUpdate) {
        return super.update(objectUpdate);
    }
    
    /**
     * 批量修改数据
     * @return 成功修改数量
     */
    public int updateBatch(List<ClassZipReportUpdateParam> objectUpdateList) {
        return super.batchUpdate(objectUpdateList);
    }
    
    /**
     * 根据ID数组删除数据
     * @param idList ID数组
     */
    public int delete(List<Long> idList) {
        return super.batchDelete(idList);
    }
    
    /**
     * 根据ID删除数据
     * @return 0：失败；1：成功
     */
    @Override
    public int delete(long id) {
        // super is needed here, because an unqualified delete(id) would resolve to this override
        // and call itself without end.
        return super.delete(id);
    }
    
    /**
     * 根据ID，查找记录
     * @param idList ID列表
     */
    public List<ClassZipReportDto> list(List<Long> idList, Page page) {
        return super.list(idList, page);
    }
    /**
     * 根据查询参数，查找记录
     * @param paramMap 查询参数
     * @param page 分页
     */
    public List<ClassZipReportDto> list(Map<String, Object> paramMap, Page page){
        return super.list(paramMap, page);
    }

	public ClassZipReportDto queryZipPath(
			ClassZipReportSearchParam classZipReportSearchParam) {
		// The search param is first converted into a ClassZipReportEntity, because the inherited
		// get takes an entity as its filter; it returns one DTO.
		return super.get(BeanTransferUtil.toObject(classZipReportSearchParam, ClassZipReportEntity.class));
	}

	public List<ClassZipReportDto> queryList(
			ClassZipReportSearchParam param) {
		return super.listAll(BeanTransferUtil.toObject(param, ClassZipReportEntity.class));
	}
}
