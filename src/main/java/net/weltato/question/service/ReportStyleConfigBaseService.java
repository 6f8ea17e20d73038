package net.weltato.question.service;

import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;

import net.weltato.question.dao.ReportStyleConfigBaseDao;
import net.weltato.question.dto.ReportStyleConfigDto;
import net.weltato.question.entity.ReportStyleConfigEntity;
import net.weltato.question.param.ReportStyleConfigAddParam;
import net.weltato.question.param.ReportStyleConfigUpdateParam;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @类名: ReportStyleConfigBaseService
 * 作答报告样式配置 (pt_report_style_config) 基本服务.
 */
@Service
@Transactional
public class ReportStyleConfigBaseService extends DtoBaseService<ReportStyleConfigBaseDao, ReportStyleConfigEntity, ReportStyleConfigDto> implements IReportStyleConfigBaseService {

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";

    /**
     * 新增，返回新增记录
     */
    @Override
    public ReportStyleConfigDto addOne(ReportStyleConfigAddParam objectAdd) {
        // Same result as add below; both exist because the interface declares both.
        return super.add(objectAdd);
    }

    /**
     * 新增，返回新增记录 (same as addOne; the interface names it add)
     */
    @Override
    public ReportStyleConfigDto add(ReportStyleConfigAddParam reportStyleConfigAddParam) {
        return super.add(reportStyleConfigAddParam);
    }

    /**
     * 修改一条数据
     * @return 0：失败；1：成功
     */
    @Override
    public int updateOne(ReportStyleConfigUpdateParam objectUpdate) {
        return super.update(objectUpdate);
    }

    /**
     * 批量修改数据
     * @return 成功修改数量
     */
    public int updateBatch(List<ReportStyleConfigUpdateParam> objectUpdateList) {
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
     * The style of the transcript for that report type (any type when reportType is null); the newest
     * row wins when there are several, null when there is none.
     */
    @Override
    public ReportStyleConfigDto get(long transcriptId, Integer reportType) {
        Example example = new Example(ReportStyleConfigEntity.class);
        Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED).andEqualTo("transcriptId", transcriptId);
        // Here the "any type" case is a null reportType, not 0 as in the content config lookup; 0
        // is matched as a literal type.
        if (reportType != null) {
            criteria.andEqualTo("reportType", reportType);
        }
        // Highest id first, so rows.get(0) below is the newest match.
        example.orderBy("id").desc();
        // dao is the inherited mapper; no separate DAO field is injected in this class.
        List<ReportStyleConfigEntity> rows = dao.selectByExample(example);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return BeanTransferUtil.toObject(rows.get(0), ReportStyleConfigDto.class);
    }
}
