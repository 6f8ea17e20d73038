/*
 * Transactional service for relations between pack questions, each linking a master to a slave
 * with a relevance status and a use range (1 课前, 2 课后, 3 both). Simple queries and the delete form
 * go straight to PackQuestionRelationBaseDao. The use-range lookup, the status updates and the
 * single-relation lookup build tk.mybatis Example queries that skip soft-deleted rows through
 * NOT_DELETED. Updates load the whole row first and write it back with updateByPrimaryKey, and
 * query results become DTOs through toDtoList.
 */
package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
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
import net.weltato.question.form.PackQuestionUpdateForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
  * @类名: PackQuestionRelationBaseService
 */
@Service
@Transactional
public class PackQuestionRelationBaseService extends DtoBaseService<PackQuestionRelationBaseDao,PackQuestionRelationEntity,PackQuestionRelationDto> implements IPackQuestionRelationBaseService {

    @Autowired
    private PackQuestionRelationBaseDao packQuestionRelationBaseDao;

	/**
	 * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
	 */
	private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";

	/** 使用范围: 都包含 (课前和课后) */
	private static final int USE_RANGE_BOTH = 3;

    public Page<PackQuestionRelationDto> listPage(Object object, Page page) {
        super.list(object, page);
    	return page;
    }
    
    public void del(PackQuestionDelForm packQuestionDelForm) {
    	packQuestionRelationBaseDao.del(packQuestionDelForm);
    }

	public List<Map<String, Object>> countRelevance(
			PackQuestionQueryForm packQuestionQueryForm) {
		return packQuestionRelationBaseDao.countRelevance(packQuestionQueryForm);
	}

	public List<Map<String, Object>> countDiff(
			PackQuestionQueryForm packQuestionQueryForm) {
		return packQuestionRelationBaseDao.countDiff(packQuestionQueryForm);
	}
	
	public List<PackQuestionCountParam> packQuestionCount(PackQuestionQueryForm packQuestionQueryForm){
		return packQuestionRelationBaseDao.packQuestionCount(packQuestionQueryForm);
	}

	public PackQuestionRelationDto queryByMasterAndSlave(Long masterId, Long slaveId) {
		return packQuestionRelationBaseDao.queryByMasterAndSlave(masterId,slaveId);
	}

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

	/**
	 * Relations matching the ids set (above 0) on the dto, usable in the dto's use range: range 1 (课前) or
	 * 2 (课后) also takes the relations marked 3 (都包含); range 3 takes only those marked 3; range 0 does not
	 * filter on the range.
	 */
	@Override
	public List<PackQuestionRelationDto> getByUseRange(PackQuestionRelationDto packQuestionRelationDto) {
		Example example = new Example(PackQuestionRelationEntity.class);
		Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED);
		// Each id and relevance filter is added only when it is above 0, so a field left at 0
		// matches any value.
		if (packQuestionRelationDto.getMasterId() > 0) {
			criteria.andEqualTo("masterId", packQuestionRelationDto.getMasterId());
		}
		if (packQuestionRelationDto.getSlaveId() > 0) {
			criteria.andEqualTo("slaveId", packQuestionRelationDto.getSlaveId());
		}
		if (packQuestionRelationDto.getMasterQuestionId() > 0) {
			criteria.andEqualTo("masterQuestionId", packQuestionRelationDto.getMasterQuestionId());
		}
		if (packQuestionRelationDto.getSlaveQuestionId() > 0) {
			criteria.andEqualTo("slaveQuestionId", packQuestionRelationDto.getSlaveQuestionId());
		}
		if (packQuestionRelationDto.getRelevance() > 0) {
			criteria.andEqualTo("relevance", packQuestionRelationDto.getRelevance());
		}
		int useRange = packQuestionRelationDto.getUseRange();
		// Range 3 matches only rows marked 3. Range 2, for example, becomes useRange IN (2, 3),
		// and a range of 0 or below adds no range filter.
		if (useRange == USE_RANGE_BOTH) {
			criteria.andEqualTo("useRange", USE_RANGE_BOTH);
		} else if (useRange > 0) {
			List<Integer> ranges = new ArrayList<>();
			ranges.add(useRange);
			ranges.add(USE_RANGE_BOTH);
			criteria.andIn("useRange", ranges);
		}
		// Ordering by id keeps the result order stable between calls.
		example.orderBy("id").asc();
		return toDtoList(packQuestionRelationBaseDao.selectByExample(example));
	}

	/**
	 * Sets the relation's status (its relevance, 关联状态) and use range; 0 when no relation has that id.
	 */
	@Override
	public int updateById(Long id, int useStatus, int useRange) {
		// A null id returns 0 without touching the database, the same result as an id with no row.
		if (id == null) {
			return 0;
		}
		// The full row is loaded first because tk.mybatis updateByPrimaryKey writes every column.
		// Updating a bare entity that holds only these fields would set the other columns to null.
		PackQuestionRelationEntity row = packQuestionRelationBaseDao.selectByPrimaryKey(id);
		if (row == null) {
			return 0;
		}
		// The status argument is stored in the relevance column.
		row.setRelevance(useStatus);
		row.setUseRange(useRange);
		row.setUpdateTime(new Date());
		return packQuestionRelationBaseDao.updateByPrimaryKey(row);
	}

	/**
	 * 修改状态/范围. The relation is the one of param.id, or else the one of masterId and slaveId. A status
	 * (relevance above 0) is written on that relation only. A use range (above 0) is written on that
	 * relation and on every relation in which its slave question (param.packQuestionId when given) is the
	 * master. Returns the number of rows updated.
	 */
	@Override
	public int updateUseRangeByParam(PackQuestionUpdateForm param) {
		// Rows are keyed by relation id, so a row reached both as the relation itself and through
		// the cascade is written only once. Insertion order puts the relation's own rows first.
		Map<Long, PackQuestionRelationEntity> changed = new LinkedHashMap<>();
		List<PackQuestionRelationEntity> own = new ArrayList<>();
		// An id above 0 takes precedence. Master and slave are used only when there is no id, and
		// both must be above 0; otherwise own stays empty.
		if (param.getId() > 0) {
			PackQuestionRelationEntity row = packQuestionRelationBaseDao.selectByPrimaryKey(param.getId());
			if (row != null) {
				own.add(row);
			}
		} else if (param.getMasterId() > 0 && param.getSlaveId() > 0) {
			Example example = new Example(PackQuestionRelationEntity.class);
			example.createCriteria().andCondition(NOT_DELETED)
					.andEqualTo("masterId", param.getMasterId())
					.andEqualTo("slaveId", param.getSlaveId());
			own.addAll(packQuestionRelationBaseDao.selectByExample(example));
		}
		for (PackQuestionRelationEntity row : own) {
			// A relevance or use range of 0 keeps the row's current value.
			if (param.getRelevance() > 0) {
				row.setRelevance(param.getRelevance());
			}
			if (param.getUseRange() > 0) {
				row.setUseRange(param.getUseRange());
			}
			changed.put(row.getId(), row);
		}
		if (param.getUseRange() > 0) {
			Long questionId = param.getPackQuestionId();
			// The cascade source falls back from packQuestionId to the param's slaveId, then to
			// the slave of the first own row. For example, given only id 7, whose row has slaveId
			// 42, the new range is set on every relation with masterId 42.
			if (questionId == null || questionId <= 0) {
				questionId = param.getSlaveId() > 0 ? param.getSlaveId()
						: (own.isEmpty() ? null : own.get(0).getSlaveId());
			}
			if (questionId != null && questionId > 0) {
				Example example = new Example(PackQuestionRelationEntity.class);
				example.createCriteria().andCondition(NOT_DELETED).andEqualTo("masterId", questionId);
				for (PackQuestionRelationEntity row : packQuestionRelationBaseDao.selectByExample(example)) {
					// When a cascaded row is already in changed, that stored instance is updated.
					// This way a relevance set on it above is not overwritten by the freshly read
					// copy.
					PackQuestionRelationEntity target = changed.containsKey(row.getId()) ? changed.get(row.getId()) : row;
					target.setUseRange(param.getUseRange());
					changed.put(target.getId(), target);
				}
			}
		}
		int count = 0;
		// All rows share one update time, and count sums what each update reports; one own row
		// plus three cascaded rows gives 4.
		Date now = new Date();
		for (PackQuestionRelationEntity row : changed.values()) {
			row.setUpdateTime(now);
			count += packQuestionRelationBaseDao.updateByPrimaryKey(row);
		}
		return count;
	}

	/**
	 * The relation of the master and slave question ids (and slave third-party type when given); the
	 * lowest id wins if there are several, null when there is none or no master is given.
	 */
	@Override
	public PackQuestionRelationDto getOneByParam(PackQuestionRelationListParam packQuestionRelationListParam) {
		// Without a master question id no query runs and the result is null.
		if (packQuestionRelationListParam.getMasterQuestionId() == null) {
			return null;
		}
		Example example = new Example(PackQuestionRelationEntity.class);
		Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED)
				.andEqualTo("masterQuestionId", packQuestionRelationListParam.getMasterQuestionId());
		if (packQuestionRelationListParam.getSlaveQuestionId() != null) {
			criteria.andEqualTo("slaveQuestionId", packQuestionRelationListParam.getSlaveQuestionId());
		}
		if (packQuestionRelationListParam.getSlaveThirdpartyType() != null) {
			criteria.andEqualTo("slaveThirdpartyType", packQuestionRelationListParam.getSlaveThirdpartyType());
		}
		// Ascending id makes the first element the lowest id when several rows match.
		example.orderBy("id").asc();
		List<PackQuestionRelationDto> list = toDtoList(packQuestionRelationBaseDao.selectByExample(example));
		return list.isEmpty() ? null : list.get(0);
	}

	private List<PackQuestionRelationDto> toDtoList(List<PackQuestionRelationEntity> rows) {
		// A null or empty DAO result becomes a new, mutable empty list instead of going through
		// BeanTransferUtil.
		if (rows == null || rows.isEmpty()) {
			return new ArrayList<>();
		}
		return BeanTransferUtil.toList(rows, PackQuestionRelationDto.class);
	}
}
