package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.weltato.question.dao.TopicPackBaseDao;
import net.weltato.question.dao.TranscriptBaseDao;
import net.weltato.question.dto.TranscriptAndTopicPackDto;
import net.weltato.question.dto.TranscriptBaseDto;
import net.weltato.question.dto.TranscriptDto;
import net.weltato.question.entity.TopicPackEntity;
import net.weltato.question.entity.TranscriptEntity;
import net.weltato.question.param.ExamByLatestParamBase;
import net.weltato.question.param.ExamSessionParamBase;
import net.weltato.question.param.TranscriptAddParam;
import net.weltato.question.param.TranscriptSearchParam;
import net.weltato.question.param.TranscriptUpdateParam;

import org.nutz.json.Json;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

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
     * Reads the packs of the transcripts (subject filter, pack name).
     */
    @Autowired
    private TopicPackBaseDao topicPackBaseDao;

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";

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

    /**
     * 考试场次: the number of transcripts (exams) of the school, taken by the class (one of its classIds)
     * and of a pack of the subject, held within startTime..endTime (release time, or creation time when not
     * released); each filter applies only when given.
     */
    @Override
    public Integer examSession(ExamSessionParamBase examSessionParam) {
        List<TranscriptEntity> exams = findExams(examSessionParam.getSchoolId(), examSessionParam.getClassId(),
                examSessionParam.getSubjectId(), examSessionParam.getStartTime(), examSessionParam.getEndTime());
        return exams.size();
    }

    /**
     * The latest exams (newest release or creation time first) of the school, class and subject given,
     * at most {@code size} of them (all when size is not above 0), each with its classes, work and pack name.
     */
    @Override
    public List<TranscriptBaseDto> examByLatest(ExamByLatestParamBase examByLatestParam) {
        List<TranscriptEntity> exams = findExams(examByLatestParam.getSchoolId(), examByLatestParam.getClassId(),
                examByLatestParam.getSubjectId(), null, null);
        exams.sort((a, b) -> Long.compare(heldAt(b), heldAt(a)) != 0 ? Long.compare(heldAt(b), heldAt(a))
                : Long.compare(b.getId() == null ? 0 : b.getId(), a.getId() == null ? 0 : a.getId()));
        Integer size = examByLatestParam.getSize();
        if (size != null && size > 0 && exams.size() > size) {
            exams = new ArrayList<>(exams.subList(0, size));
        }
        Map<Long, TopicPackEntity> packs = packsOf(exams);
        List<TranscriptBaseDto> result = new ArrayList<>();
        for (TranscriptEntity exam : exams) {
            TranscriptBaseDto dto = new TranscriptBaseDto();
            dto.setClassIds(exam.getClassIds());
            dto.setWorkId(exam.getWorkId());
            TopicPackEntity pack = packs.get(exam.getTopicPackId());
            dto.setPackName(pack == null ? null : pack.getPackName());
            result.add(dto);
        }
        return result;
    }

    /**
     * Transcripts not deleted, of the school, having the class among their classIds, made from a pack of
     * the subject, and held (release time, else creation time) within start..end; null filters are skipped.
     */
    private List<TranscriptEntity> findExams(Long schoolId, Long classId, Long subjectId, Date start, Date end) {
        Example example = new Example(TranscriptEntity.class);
        Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED);
        if (schoolId != null) {
            criteria.andEqualTo("schoolId", schoolId);
        }
        List<TranscriptEntity> rows = transcriptBaseDao.selectByExample(example);
        Map<Long, TopicPackEntity> packs = subjectId == null ? null : packsOf(rows);
        List<TranscriptEntity> result = new ArrayList<>();
        for (TranscriptEntity row : rows) {
            if (classId != null && !Arrays.asList(Json.fromJsonAsArray(Long.class, row.getClassIds())).contains(classId)) {
                continue;
            }
            if (subjectId != null) {
                TopicPackEntity pack = packs.get(row.getTopicPackId());
                if (pack == null || !subjectId.equals(pack.getSubjectId())) {
                    continue;
                }
            }
            long heldAt = heldAt(row);
            if (start != null && heldAt < start.getTime()) {
                continue;
            }
            if (end != null && heldAt > end.getTime()) {
                continue;
            }
            result.add(row);
        }
        return result;
    }

    /**
     * The packs of the transcripts, by id.
     */
    private Map<Long, TopicPackEntity> packsOf(List<TranscriptEntity> transcripts) {
        Map<Long, TopicPackEntity> packs = new HashMap<>();
        List<Long> packIds = new ArrayList<>();
        for (TranscriptEntity transcript : transcripts) {
            if (!packIds.contains(transcript.getTopicPackId())) {
                packIds.add(transcript.getTopicPackId());
            }
        }
        if (packIds.isEmpty()) {
            return packs;
        }
        Example example = new Example(TopicPackEntity.class);
        example.createCriteria().andIn("id", packIds);
        for (TopicPackEntity pack : topicPackBaseDao.selectByExample(example)) {
            packs.put(pack.getId(), pack);
        }
        return packs;
    }

    /**
     * Release time, or creation time when the transcript was not released; 0 when neither is set.
     */
    private static long heldAt(TranscriptEntity transcript) {
        Date time = transcript.getReleaseTime() != null ? transcript.getReleaseTime() : transcript.getCreateTime();
        return time == null ? 0L : time.getTime();
    }
}
