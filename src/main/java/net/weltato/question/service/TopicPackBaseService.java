/*
 * Transactional service for topic packs. Listing, status and source updates and lookups by id go
 * straight to TopicPackBaseDao, while the data-board queries build tk.mybatis Example filters that
 * skip soft-deleted rows. selectDtoByParam picks the packs. selectExamClassIdByParam reuses it,
 * reads the packs' transcripts through TranscriptBaseDao and expands each pack into one entry per
 * class found in those transcripts.
 */
package net.weltato.question.service;

import com.we.core.db.page.Page;
import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.weltato.common.question.dto.TopicPackInfoDto;
import net.weltato.question.dao.TopicPackBaseDao;
import net.weltato.question.dao.TranscriptBaseDao;
import net.weltato.question.dto.ExamAnalyzeDto;
import net.weltato.question.dto.TopicPackDto;
import net.weltato.question.entity.TopicPackEntity;
import net.weltato.question.entity.TranscriptEntity;
import net.weltato.question.form.TopicPackSelectForm;
import net.weltato.question.param.DataBoardBaseParam;

import org.nutz.json.Json;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
  * @类名: TopicPackBaseService
 */
@Service
@Transactional
public class TopicPackBaseService extends DtoBaseService<TopicPackBaseDao,TopicPackEntity,TopicPackDto> implements ITopicPackBaseService {

    @Autowired
    private TopicPackBaseDao topicPackBaseDao;

    /**
     * Reads the transcripts (exams) of the packs for selectExamClassIdByParam.
     */
    @Autowired
    private TranscriptBaseDao transcriptBaseDao;

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";

    public Page<TopicPackDto> listPage(Object object, Page page) {
        super.list(object, page);
    	return page;
    }

    public List<TopicPackDto> listTopicPack(Page page,TopicPackSelectForm form) {
      return topicPackBaseDao.listTopicPack( page,form);
    }

    public List<ExamAnalyzeDto> selectList(Page page, TopicPackSelectForm form, Integer reportStatus) {
        return topicPackBaseDao.selectListByForm(page, form,reportStatus);
    }

    public void updateMathematics(long id) {
        topicPackBaseDao.updateMathematics(id);
    }

    public int changeCuttingStatus(long id, int status) {
        return topicPackBaseDao.finishCutting(id,status);
    }

    public Integer updateSourceId(long id, long sourceId, int cuttingState) {
        return topicPackBaseDao.updateSourceId(id,sourceId,cuttingState);
    }

    public TopicPackInfoDto findById(long packId) {
        return topicPackBaseDao.findById(packId);
    }

    /**
     * Packs of the data board filter: school (schoolId, or any of schoolIds), term, subject, grade, and
     * creation time within startTime..endTime; each filter applies only when given. Newest first.
     */
    @Override
    public List<TopicPackInfoDto> selectDtoByParam(DataBoardBaseParam dataBoardScaleParam) {
        Example example = new Example(TopicPackEntity.class);
        Example.Criteria criteria = example.createCriteria().andCondition(NOT_DELETED);
        if (dataBoardScaleParam != null) {
            // schoolId and schoolIds are combined with AND when both are given, so a schoolId
            // outside schoolIds yields no packs.
            if (dataBoardScaleParam.getSchoolId() != null) {
                criteria.andEqualTo("schoolId", dataBoardScaleParam.getSchoolId());
            }
            if (dataBoardScaleParam.getSchoolIds() != null && !dataBoardScaleParam.getSchoolIds().isEmpty()) {
                criteria.andIn("schoolId", dataBoardScaleParam.getSchoolIds());
            }
            if (dataBoardScaleParam.getTermId() != null) {
                criteria.andEqualTo("termId", dataBoardScaleParam.getTermId());
            }
            if (dataBoardScaleParam.getSubjectId() != null) {
                criteria.andEqualTo("subjectId", dataBoardScaleParam.getSubjectId());
            }
            if (dataBoardScaleParam.getGrade() != null) {
                criteria.andEqualTo("grade", dataBoardScaleParam.getGrade());
            }
            if (dataBoardScaleParam.getStartTime() != null) {
                // Both time bounds are inclusive, so a pack created exactly at endTime is
                // included.
                criteria.andGreaterThanOrEqualTo("createTime", dataBoardScaleParam.getStartTime());
            }
            if (dataBoardScaleParam.getEndTime() != null) {
                criteria.andLessThanOrEqualTo("createTime", dataBoardScaleParam.getEndTime());
            }
        }
        // Descending id breaks ties between packs created at the same time, so the order is
        // stable.
        example.orderBy("createTime").desc().orderBy("id").desc();
        List<TopicPackEntity> rows = topicPackBaseDao.selectByExample(example);
        // A null or empty result becomes a new empty list, which selectExamClassIdByParam relies
        // on for its isEmpty check.
        if (rows == null || rows.isEmpty()) {
            return new ArrayList<>();
        }
        return BeanTransferUtil.toList(rows, TopicPackInfoDto.class);
    }

    /**
     * The packs of selectDtoByParam, one entry per class that sat an exam (transcript) of the pack:
     * each entry is the pack with classId set to one class id of that transcript's classIds. Packs
     * without a transcript are left out.
     */
    @Override
    public List<TopicPackInfoDto> selectExamClassIdByParam(DataBoardBaseParam param) {
        List<TopicPackInfoDto> packs = selectDtoByParam(param);
        // Returning early keeps the transcript query from running with an empty IN list.
        if (packs.isEmpty()) {
            return packs;
        }
        // Packs are keyed by id in the order selectDtoByParam returned them, so duplicate ids
        // collapse and the IN list holds each id once.
        Map<Long, TopicPackInfoDto> packById = new LinkedHashMap<>();
        for (TopicPackInfoDto pack : packs) {
            packById.put(pack.getId(), pack);
        }
        Example example = new Example(TranscriptEntity.class);
        // Soft-deleted transcripts are excluded, so their classes produce no entries.
        example.createCriteria().andCondition(NOT_DELETED).andIn("topicPackId", new ArrayList<>(packById.keySet()));
        // Transcripts are read per pack in id order, so each pack's class ids follow the order of
        // its earliest transcripts.
        example.orderBy("topicPackId").asc().orderBy("id").asc();
        Map<Long, List<Long>> classIdsByPack = new LinkedHashMap<>();
        for (TranscriptEntity transcript : transcriptBaseDao.selectByExample(example)) {
            List<Long> classIds = classIdsByPack.computeIfAbsent(transcript.getTopicPackId(), k -> new ArrayList<>());
            // classIds is a JSON array parsed with nutz Json, and ids already seen for the pack
            // are skipped. For example, if pack 5 has transcripts holding [1,2] and [2,3], it gets
            // class ids 1, 2 and 3, and so three entries.
            for (Long classId : Json.fromJsonAsArray(Long.class, transcript.getClassIds())) {
                if (!classIds.contains(classId)) {
                    classIds.add(classId);
                }
            }
        }
        List<TopicPackInfoDto> result = new ArrayList<>();
        for (TopicPackInfoDto pack : packs) {
            // The output keeps the newest-first pack order. A pack with no transcript has no key
            // in the map and adds nothing.
            for (Long classId : classIdsByPack.getOrDefault(pack.getId(), Collections.emptyList())) {
                // Each entry is the TopicPackInfoDto that BeanTransferUtil.toObject returns for
                // the pack, given its own classId.
                TopicPackInfoDto entry = BeanTransferUtil.toObject(pack, TopicPackInfoDto.class);
                entry.setClassId(classId);
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Counts one download of the pack's back-test paper; returns the updated row count.
     */
    @Override
    public int updateBackTestPaperDown(Long topicPackId) {
        // A null id returns 0 without a DAO call.
        if (topicPackId == null) {
            return 0;
        }
        return topicPackBaseDao.updateBackTestPaperDown(topicPackId);
    }
}
