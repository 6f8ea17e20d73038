package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.weltato.question.dao.ReportContentGroupBaseDao;
import net.weltato.question.dto.ReportContentGroupDto;
import net.weltato.question.entity.ReportContentGroupEntity;
import net.weltato.question.param.ReportContentGroupAddParam;
import net.weltato.question.param.ReportContentGroupUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @类名: ReportContentGroupBaseService
 */
@Service
@Transactional
public class ReportContentGroupBaseService extends DtoBaseService<ReportContentGroupBaseDao, ReportContentGroupEntity, ReportContentGroupDto> implements IReportContentGroupBaseService {

    /**
     * Used by qryReportContentGroup; the other operations go through the inherited DtoBaseService methods.
     */
    @Autowired
    private ReportContentGroupBaseDao reportContentGroupBaseDao;

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";


    /**
     * 新增，返回新增记录
     */
    @Override
    public ReportContentGroupDto addOne(ReportContentGroupAddParam objectAdd) {
        // Delegates to the base add, which returns the stored record as a DTO.
        return super.add(objectAdd);
    }

    /**
     * 批量新增，返回新增记录列表
     */
    public List<ReportContentGroupDto> addBatch(List<ReportContentGroupAddParam> objectAddList) {
        // Delegates to the base batch add, returning the stored records as DTOs.
        return super.batchAdd(objectAddList);
    }

    /**
     * 修改一条数据
     *
     * @return 0：失败；1：成功
     */
    @Override
    public int updateOne(ReportContentGroupUpdateParam objectUpdate) {
        // Returns the affected-row count, so 0 means no record matched.
        return super.update(objectUpdate);
    }

    /**
     * 批量修改数据
     *
     * @return 成功修改数量
     */
    public int updateBatch(List<ReportContentGroupUpdateParam> objectUpdateList) {
        // Returns the total rows updated across the whole list.
        return super.batchUpdate(objectUpdateList);
    }

    /**
     * 根据ID数组删除数据
     *
     * @param idList ID数组
     */
    public int delete(List<Long> idList) {
        // Returns how many rows were deleted for the given ids.
        return super.batchDelete(idList);
    }

    /**
     * 根据ID删除数据
     *
     * @return 0：失败；1：成功
     */
    @Override
    public int delete(long id) {
        // Returns 0 when no record has this id.
        return super.delete(id);
    }

    /**
     * 根据ID，查找记录
     *
     * @param idList ID列表
     */
    public List<ReportContentGroupDto> list(List<Long> idList, Page page) {
        return super.list(idList, page);
    }

    /**
     * 根据查询参数，查找记录
     *
     * @param paramMap 查询参数
     * @param page     分页
     */
    public List<ReportContentGroupDto> list(Map<String, Object> paramMap, Page page) {
        return super.list(paramMap, page);
    }

    /**
     * The content groups of one content configuration (pt_report_content_config id), in page order (sort,
     * then id).
     */
    @Override
    public List<ReportContentGroupDto> qryReportContentGroup(long contentConfigId) {
        Example example = new Example(ReportContentGroupEntity.class);
        example.createCriteria().andCondition(NOT_DELETED).andEqualTo("contentConfigId", contentConfigId);
        example.orderBy("sort").asc().orderBy("id").asc();
        List<ReportContentGroupEntity> rows = reportContentGroupBaseDao.selectByExample(example);
        if (rows == null || rows.isEmpty()) {
            return new ArrayList<>();
        }
        return BeanTransferUtil.toList(rows, ReportContentGroupDto.class);
    }
}
