package net.weltato.question.service;

import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;

import net.weltato.question.dao.PackPaperTypeBaseDao;
import net.weltato.question.dto.PackPaperTypeDto;
import net.weltato.question.entity.PackPaperTypeEntity;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @类名: PackPaperTypeBaseService
 * 试卷包-试卷类型 (pt_paper_type) 基本服务.
 */
@Service
@Transactional
public class PackPaperTypeBaseService extends DtoBaseService<PackPaperTypeBaseDao, PackPaperTypeEntity, PackPaperTypeDto> implements IPackPaperTypeBaseService {

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";

    /**
     * The paper type of that exact name within the term; the lowest id wins if the name is stored twice.
     */
    @Override
    public PackPaperTypeDto getByNameAndTerm(String paperType, Long termId) {
        // A missing name or term returns null without querying.
        if (paperType == null || termId == null) {
            return null;
        }
        Example example = new Example(PackPaperTypeEntity.class);
        // The name is trimmed before comparing, so " Midterm " finds "Midterm". Otherwise the
        // match is exact.
        example.createCriteria().andCondition(NOT_DELETED).andEqualTo("paperType", paperType.trim()).andEqualTo("termId", termId);
        example.orderBy("id").asc();
        List<PackPaperTypeEntity> rows = dao.selectByExample(example);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        // Only the first row, the one with the lowest id, is converted.
        return BeanTransferUtil.toObject(rows.get(0), PackPaperTypeDto.class);
    }
}
