/*
 * Reads the inspection-ability dictionary through the tk-mybatis DAO inherited from
 * DtoBaseService. selectInspectionAbilityAll builds an Example that skips soft-deleted rows and
 * sorts by id, then copies the entities into DTOs. The class runs under Spring's @Transactional.
 * Callers get a list in every case, because an empty or null query result is replaced by a new
 * empty list.
 */
package net.weltato.question.service;

import com.we.core.db.service.DtoBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.List;

import net.weltato.question.dao.InspectionAbilityBaseDao;
import net.weltato.question.dto.InspectionAbilityDto;
import net.weltato.question.entity.InspectionAbilityEntity;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @类名: InspectionAbilityBaseService
 * 考查能力字典 (pt_inspection_ability) 基本服务.
 */
@Service
@Transactional
public class InspectionAbilityBaseService extends DtoBaseService<InspectionAbilityBaseDao, InspectionAbilityEntity, InspectionAbilityDto> implements IInspectionAbilityBaseService {

    /**
     * Rows not soft-deleted (delete_mark false, or not set by a seed insert).
     */
    private static final String NOT_DELETED = "(delete_mark IS NULL OR delete_mark = false)";

    /**
     * Every ability of the dictionary, in id order (1识记 … 6创造).
     */
    @Override
    public List<InspectionAbilityDto> selectInspectionAbilityAll() {
        // The Example is tied to the entity class, so property names such as "id" map to its
        // columns.
        Example example = new Example(InspectionAbilityEntity.class);
        // andCondition inserts NOT_DELETED as raw SQL, which is why the constant uses column
        // names; rows with a NULL delete_mark count as live.
        example.createCriteria().andCondition(NOT_DELETED);
        // Without this explicit ascending id sort the database may return rows in any order, and
        // callers rely on dictionary order.
        example.orderBy("id").asc();
        List<InspectionAbilityEntity> rows = dao.selectByExample(example);
        // Guards against both null and empty, so no caller has to null-check the result.
        if (rows == null || rows.isEmpty()) {
            return new ArrayList<>();
        }
        // Each entity is copied into an InspectionAbilityDto, so callers never receive the
        // persistence entities themselves.
        return BeanTransferUtil.toList(rows, InspectionAbilityDto.class);
    }
}
