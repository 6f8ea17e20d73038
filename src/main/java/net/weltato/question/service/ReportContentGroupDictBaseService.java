/*
 * Transactional service for report content group dictionary records, built on the generic
 * DtoBaseService with ReportContentGroupDictBaseDao. Every operation forwards to the matching
 * inherited method and returns its result unchanged: single and batch add and update, delete by id
 * or by id list, and listing by ids or by a parameter map with paging.
 */
package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.List;
import java.util.Map;

import net.weltato.question.dao.ReportContentGroupDictBaseDao;
import net.weltato.question.dto.ReportContentGroupDictDto;
import net.weltato.question.entity.ReportContentGroupDictEntity;
import net.weltato.question.param.ReportContentGroupDictAddParam;
import net.weltato.question.param.ReportContentGroupDictUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @类名: ReportContentGroupDictBaseService
 */
@Service
@Transactional
public class ReportContentGroupDictBaseService extends DtoBaseService<ReportContentGroupDictBaseDao, ReportContentGroupDictEntity, ReportContentGroupDictDto> implements IReportContentGroupDictBaseService {

    @Autowired
    private ReportContentGroupDictBaseDao reportContentGroupDictBaseDao;


    /**
     * 新增，返回新增记录
     */
    @Override
    public ReportContentGroupDictDto addOne(ReportContentGroupDictAddParam objectAdd) {
        return super.add(objectAdd);
    }

    /**
     * 批量新增，返回新增记录列表
     */
    public List<ReportContentGroupDictDto> addBatch(List<ReportContentGroupDictAddParam> objectAddList) {
        return super.batchAdd(objectAddList);
    }

    /**
     * 修改一条数据
     *
     * @return 0：失败；1：成功
     */
    @Override
    public int updateOne(ReportContentGroupDictUpdateParam objectUpdate) {
        return super.update(objectUpdate);
    }

    /**
     * 批量修改数据
     *
     * @return 成功修改数量
     */
    public int updateBatch(List<ReportContentGroupDictUpdateParam> objectUpdateList) {
        return super.batchUpdate(objectUpdateList);
    }

    /**
     * 根据ID数组删除数据
     *
     * @param idList ID数组
     */
    public int delete(List<Long> idList) {
        // The overload is picked by argument type: a List of ids goes to batchDelete and a long id
        // to the single delete below. A boxed Long argument is unboxed to reach delete(long), so a
        // null Long throws before the call.
        return super.batchDelete(idList);
    }

    /**
     * 根据ID删除数据
     *
     * @return 0：失败；1：成功
     */
    @Override
    public int delete(long id) {
        // super is required, because an unqualified delete(id) would resolve to this override and
        // call itself without end.
        return super.delete(id);
    }

    /**
     * 根据ID，查找记录
     *
     * @param idList ID列表
     */
    public List<ReportContentGroupDictDto> list(List<Long> idList, Page page) {
        return super.list(idList, page);
    }

    /**
     * 根据查询参数，查找记录
     *
     * @param paramMap 查询参数
     * @param page     分页
     */
    public List<ReportContentGroupDictDto> list(Map<String, Object> paramMap, Page page) {
        // A Map argument selects this overload and the inherited map-based list; a List of Long
        // selects the id-based one above.
        return super.list(paramMap, page);
    }
}
