package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.Map;

import net.weltato.question.dao.ReportContentConfigBaseDao;
import net.weltato.question.dto.ReportContentConfigDto;
import net.weltato.question.entity.ReportContentConfigEntity;
import net.weltato.question.param.ReportContentConfigAddParam;
import net.weltato.question.param.ReportContentConfigUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @类名: ReportContentConfigBaseService
 */
@Service
@Transactional
public class ReportContentConfigBaseService extends DtoBaseService<ReportContentConfigBaseDao, ReportContentConfigEntity, ReportContentConfigDto> implements IReportContentConfigBaseService {

    /**
     * Used by getByTranscriptIdAndReportType; the other operations go through the inherited DtoBaseService methods.
     */
    @Autowired
    private ReportContentConfigBaseDao reportContentConfigBaseDao;

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";


    /**
     * 新增，返回新增记录
     */
    @Override
    public ReportContentConfigDto addOne(ReportContentConfigAddParam objectAdd) {
        // Delegates to the base add, which returns the stored record as a DTO.
        return super.add(objectAdd);
    }

    /**
     * 批量新增，返回新增记录列表
     */
    public List<ReportContentConfigDto> addBatch(List<ReportContentConfigAddParam> objectAddList) {
        // Delegates to the base batch add, returning the stored records as DTOs.
        return super.batchAdd(objectAddList);
    }

    /**
     * 修改一条数据
     *
     * @return 0：失败；1：成功
     */
    @Override
    public int updateOne(ReportContentConfigUpdateParam objectUpdate) {
        // Returns the affected-row count, so 0 means no record matched.
        return super.update(objectUpdate);
    }

    /**
     * 批量修改数据
     *
     * @return 成功修改数量
     */
    public int updateBatch(List<ReportContentConfigUpdateParam> objectUpdateList) {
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
    public List<ReportContentConfigDto> list(List<Long> idList, Page page) {
        return super.list(idList, page);
    }

    /**
     * 根据查询参数，查找记录
     *
     * @param paramMap 查询参数
     * @param page     分页
     */
    public List<ReportContentConfigDto> list(Map<String, Object> paramMap, Page page) {
        return super.list(paramMap, page);
    }

    /**
     * The content configuration of the transcript for that report type (any type when reportType is not
     * above 0); the newest row wins when there are several, null when there is none.
     */
    @Override
    public ReportContentConfigDto getByTranscriptIdAndReportType(Long transcriptId, int reportType) {
        if (transcriptId == null) {
            return null;
        }
        Example example = new Example(ReportContentConfigEntity.class);
        Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED).andEqualTo("transcriptId", transcriptId);
        if (reportType > 0) {
            criteria.andEqualTo("reportType", reportType);
        }
        example.orderBy("id").desc();
        List<ReportContentConfigEntity> rows = reportContentConfigBaseDao.selectByExample(example);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        ReportContentConfigDto dto = BeanTransferUtil.toObject(rows.get(0), ReportContentConfigDto.class);
        // The table's content_group_id is the DTO's contentGroupCode.
        dto.setContentGroupCode((int) rows.get(0).getContentGroupId());
        return dto;
    }
}
