package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.List;
import java.util.Map;

import net.weltato.question.dao.TranscriptBaseDao;
import net.weltato.question.dto.TranscriptAndTopicPackDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.entity.TranscriptEntity;
import net.weltato.question.param.TranscriptAddParam;
import net.weltato.question.param.TranscriptSearchParam;
import net.weltato.question.param.TranscriptUpdateParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @类名: TranscriptBaseService
 */
@Service
@Transactional
public class TranscriptBaseService extends DtoBaseService<TranscriptBaseDao, TranscriptEntity, TranscriptDto> implements ITranscriptBaseService {

    /**
     * Used only to log the param of getSchoolsByTopicPackId.
     */
    private static final Logger log = LoggerFactory.getLogger(TranscriptBaseService.class);

    /**
     * Used for the joined and school lookups that the base service does not cover.
     */
    @Autowired
    private TranscriptBaseDao transcriptBaseDao;

    /**
     * 新增，返回新增记录
     */
    @Override
    public TranscriptDto addOne(TranscriptAddParam objectAdd) {
        // Delegates to the base add, which returns the stored record as a DTO.
        return super.add(objectAdd);
    }

    /**
     * 批量新增，返回新增记录列表
     */
    public List<TranscriptDto> addBatch(List<TranscriptAddParam> objectAddList) {
        return super.batchAdd(objectAddList);
    }

    /**
     * 修改一条数据
     *
     * @return 0：失败；1：成功
     */
    @Override
    public int updateOne(TranscriptUpdateParam objectUpdate) {
        return super.update(objectUpdate);
    }

    /**
     * 批量修改数据
     *
     * @return 成功修改数量
     */
    public int updateBatch(List<TranscriptUpdateParam> objectUpdateList) {
        // Returns the total rows updated across the whole list.
        return super.batchUpdate(objectUpdateList);
    }

    /**
     * 根据ID数组删除数据
     *
     * @param idList ID数组
     */
    public int delete(List<Long> idList) {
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
    public List<TranscriptDto> list(List<Long> idList, Page page) {
        return super.list(idList, page);
    }

    /**
     * 根据查询参数，查找记录
     *
     * @param paramMap 查询参数
     * @param page     分页
     */
    public List<TranscriptDto> list(Map<String, Object> paramMap, Page page) {
        return super.list(paramMap, page);
    }


    /**
     * WE CORE 中的基本方法
     * 输入应该是一个 Dto 而不是上面的 map
     */
    public List<TranscriptDto> list(TranscriptDto dto, Page page) {
        // Filters by the DTO's set fields instead of a map of parameters.
        return super.list(dto, page);
    }

    /**
     * Returns the transcript joined with its topic pack data, not a plain TranscriptDto.
     */
    public TranscriptAndTopicPackDto  selectById(Long transcriptId) {
        return transcriptBaseDao.selectById(transcriptId);
    }

    public TranscriptDto getSchoolsByTopicPackId(TranscriptSearchParam param) {
        // Logs the whole param through its toString before the query.
        log.info("getSchoolsByTopicPackId-param={}", param);
        return transcriptBaseDao.getSchoolsByTopicPackId(param);
    }
}
