package com.we.core.db.service;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.github.pagehelper.PageHelper;
import com.we.core.db.base.BaseMapper;
import com.we.core.db.entity.BaseEntity;
import com.we.core.db.interfaces.IDtoBaseService;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

import tk.mybatis.mapper.entity.EntityColumn;
import tk.mybatis.mapper.entity.Example;

/**
 * Stand-in for the platform's framework base service (com.we.core.db.service.DtoBaseService): the
 * generic operations of one table for the base services. Params, forms and DTOs are turned into the
 * entity and back into the DTO by property names (BeanTransferUtil); the SQL is tk.mybatis' generic
 * mapper (the DAO) and paging is PageHelper, which fills the given Page's total count and list.
 *
 * <p>What a param "carries" (for update and for conditions) is its non-null properties; a property
 * of a primitive type holding 0 counts as not given (so an update cannot set a primitive property
 * to 0); a primitive false counts as not given in an update but as a filter in a condition. Rows are
 * listed in id order.
 *
 * @param <Dao> the DAO (a tk mapper) of the table, injected by type
 * @param <E>   the entity of the table
 * @param <D>   the DTO returned to callers
 */
public abstract class DtoBaseService<Dao extends BaseMapper<E>, E extends BaseEntity, D> implements IDtoBaseService<D> {

    private static final String ID = "id";

    /** The DAO of this table, found by its type (resolved from the subclass' type arguments). */
    @Autowired
    protected Dao dao;

    private volatile Class<E> entityClass;

    private volatile Class<D> dtoClass;

    // ---------------------------------------------------------------- insert

    /**
     * Inserts a row built from {@code param} (any bean with the entity's property names); fills
     * create and update time, a false delete mark and a 0 creater when not given; an id that is
     * not positive is left to the database. The param's id is set to the new id when it can hold
     * one. Returns the stored row as a DTO.
     */
    @Override
    public D add(Object param) {
        if (param == null) {
            return null;
        }
        E entity = BeanTransferUtil.toObject(param, getEntityClass());
        if (entity.getId() != null && entity.getId() <= 0) {
            entity.setId(null);
        }
        Date now = new Date();
        if (entity.getCreateTime() == null) {
            entity.setCreateTime(now);
        }
        if (entity.getUpdateTime() == null) {
            entity.setUpdateTime(now);
        }
        if (entity.getDeleteMark() == null) {
            entity.setDeleteMark(Boolean.FALSE);
        }
        if (entity.getCreaterId() == null) {
            entity.setCreaterId(0L);
        }
        dao.insertSelective(entity);
        if (entity.getId() != null) {
            PropertyDescriptor idPd = BeanUtils.getPropertyDescriptor(param.getClass(), ID);
            if (idPd != null && idPd.getWriteMethod() != null) {
                Object old = idPd.getReadMethod() == null ? null : BeanTransferUtil.read(param, idPd);
                if (old == null || (old instanceof Number && ((Number) old).longValue() <= 0)) {
                    BeanTransferUtil.write(param, idPd, entity.getId());
                }
            }
        }
        E stored = entity.getId() == null ? null : dao.selectByPrimaryKey(entity.getId());
        return toDto(stored != null ? stored : entity);
    }

    /** Inserts every element with {@link #add(Object)}; returns the stored rows in input order. */
    @Override
    public List<D> batchAdd(List<?> params) {
        List<D> result = new ArrayList<>();
        if (params == null) {
            return result;
        }
        for (Object param : params) {
            D dto = add(param);
            if (dto != null) {
                result.add(dto);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- update

    /**
     * Updates the row whose id {@code param} carries: the values the param carries replace the
     * stored ones, the others stay; update time is set to now. Returns 1, or 0 when the param has
     * no id or no row has it.
     */
    @Override
    public int update(Object param) {
        if (param == null) {
            return 0;
        }
        Map<String, Object> values = BeanTransferUtil.presentValues(param, false);
        Long id = toLong(values.get(ID));
        if (id == null || id <= 0) {
            return 0;
        }
        E stored = dao.selectByPrimaryKey(id);
        if (stored == null) {
            return 0;
        }
        values.remove(ID);
        values.remove("createTime");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(getEntityClass(), e.getKey());
            if (pd != null) {
                BeanTransferUtil.write(stored, pd, e.getValue());
            }
        }
        stored.setUpdateTime(new Date());
        return dao.updateByPrimaryKey(stored);
    }

    /** Updates every element with {@link #update(Object)}; returns the number of rows updated. */
    public int batchUpdate(List<?> params) {
        int count = 0;
        if (params != null) {
            for (Object param : params) {
                count += update(param);
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- delete

    /** Deletes the row with this id; returns 1, or 0 when there is none. */
    @Override
    public int delete(long id) {
        return dao.deleteByPrimaryKey(id);
    }

    /** Deletes the rows with these ids; returns the number deleted. */
    public int batchDelete(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        Example example = new Example(getEntityClass());
        example.createCriteria().andIn(ID, ids);
        return dao.deleteByExample(example);
    }

    // ---------------------------------------------------------------- read

    /** The row with this id as a DTO, or null. */
    @Override
    public D get(long id) {
        return toDto(dao.selectByPrimaryKey(id));
    }

    /**
     * The first row (in id order) matching the values {@code condition} carries, or null; a
     * number is taken as an id.
     */
    public D get(Object condition) {
        if (condition instanceof Number) {
            return get(((Number) condition).longValue());
        }
        Page<D> one = new Page<>();
        one.setPageSize(1);
        List<D> list = list(condition, one);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The rows with these ids (id order), paged by {@code page} when given. */
    public List<D> list(List<Long> ids, Page page) {
        if (ids == null || ids.isEmpty()) {
            return fill(page, Collections.emptyList(), 0);
        }
        Example example = newExample();
        example.createCriteria().andIn(ID, ids);
        return select(example, page);
    }

    /**
     * The rows whose properties equal the map's values (keys are entity property names; null
     * values and unknown keys are ignored, collection values mean "one of"), paged by
     * {@code page} when given.
     */
    public List<D> list(Map<String, Object> paramMap, Page page) {
        Example example = newExample();
        Example.Criteria criteria = example.createCriteria();
        if (paramMap != null) {
            for (Map.Entry<String, Object> e : paramMap.entrySet()) {
                addCriterion(example, criteria, e.getKey(), e.getValue());
            }
        }
        return select(example, page);
    }

    /**
     * The rows matching the values {@code condition} carries (a bean with entity property
     * names, or a map), paged by {@code page} when given; all rows for a null condition.
     */
    @SuppressWarnings("unchecked")
    public List<D> list(Object condition, Page page) {
        if (condition instanceof Map) {
            return list((Map<String, Object>) condition, page);
        }
        if (condition instanceof Collection) {
            List<Long> ids = new ArrayList<>();
            for (Object o : (Collection<?>) condition) {
                Long id = toLong(o);
                if (id != null) {
                    ids.add(id);
                }
            }
            return list(ids, page);
        }
        Example example = newExample();
        Example.Criteria criteria = example.createCriteria();
        for (Map.Entry<String, Object> e : BeanTransferUtil.presentValues(condition, true).entrySet()) {
            addCriterion(example, criteria, e.getKey(), e.getValue());
        }
        return select(example, page);
    }

    /** Every row matching the values {@code condition} carries, unpaged. */
    @Override
    public List<D> listAll(Object condition) {
        return list(condition, (Page) null);
    }

    // ---------------------------------------------------------------- helpers

    /** The entity class, from this service's type arguments. */
    @SuppressWarnings("unchecked")
    protected Class<E> getEntityClass() {
        if (entityClass == null) {
            entityClass = (Class<E>) resolveTypeArgument(1);
        }
        return entityClass;
    }

    /** The DTO class, from this service's type arguments. */
    @SuppressWarnings("unchecked")
    protected Class<D> getDtoClass() {
        if (dtoClass == null) {
            dtoClass = (Class<D>) resolveTypeArgument(2);
        }
        return dtoClass;
    }

    /** Entity to DTO by property names; null for null. */
    protected D toDto(E entity) {
        return entity == null ? null : BeanTransferUtil.toObject(entity, getDtoClass());
    }

    private Class<?> resolveTypeArgument(int index) {
        Class<?> userClass = ClassUtils.getUserClass(getClass());
        Class<?> resolved = ResolvableType.forClass(userClass).as(DtoBaseService.class).resolveGeneric(index);
        if (resolved == null) {
            throw new IllegalStateException("Cannot resolve type argument " + index + " of DtoBaseService for " + userClass.getName());
        }
        return resolved;
    }

    private Example newExample() {
        Example example = new Example(getEntityClass());
        example.orderBy(ID).asc();
        return example;
    }

    /** Adds "property = value" (or "in" for a collection); ignores nulls and non-column names. */
    private void addCriterion(Example example, Example.Criteria criteria, String property, Object value) {
        if (property == null || value == null) {
            return;
        }
        EntityColumn column = example.getPropertyMap().get(property);
        if (column == null) {
            return;
        }
        Class<?> type = column.getJavaType();
        if (value instanceof Collection) {
            List<Object> values = new ArrayList<>();
            for (Object v : (Collection<?>) value) {
                Object converted = BeanTransferUtil.convert(v, type);
                if (converted != null) {
                    values.add(converted);
                }
            }
            if (values.isEmpty()) {
                criteria.andCondition("1 = 0");
            } else {
                criteria.andIn(property, values);
            }
            return;
        }
        Object converted = BeanTransferUtil.convert(value, type);
        if (converted == null) {
            return;
        }
        criteria.andEqualTo(property, converted);
    }

    /** Runs the query, paged by PageHelper when the page has a positive size, and fills the page. */
    private List<D> select(Example example, Page page) {
        List<E> rows;
        long total;
        if (page != null && page.getPageSize() > 0) {
            PageHelper.startPage(Math.max(page.getCurrentPage(), 1), page.getPageSize());
            try {
                rows = dao.selectByExample(example);
            } finally {
                PageHelper.clearPage();
            }
            total = rows instanceof com.github.pagehelper.Page
                    ? ((com.github.pagehelper.Page<?>) rows).getTotal() : rows.size();
        } else {
            rows = dao.selectByExample(example);
            total = rows.size();
        }
        List<D> dtos = new ArrayList<>(rows.size());
        for (E row : rows) {
            dtos.add(toDto(row));
        }
        return fill(page, dtos, total);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<D> fill(Page page, List<D> dtos, long total) {
        List<D> result = new ArrayList<>(dtos);
        if (page != null) {
            page.setTotalCount((int) Math.min(total, Integer.MAX_VALUE));
            page.setList((List) result);
        }
        return result;
    }

    private static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
