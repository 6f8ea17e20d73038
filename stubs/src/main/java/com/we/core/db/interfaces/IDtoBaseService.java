package com.we.core.db.interfaces;

import java.util.List;

/**
 * Stand-in for the platform's framework base service interface
 * (com.we.core.db.interfaces.IDtoBaseService): the generic operations of one table, in and out as
 * DTOs. Implemented by com.we.core.db.service.DtoBaseService.
 *
 * @param <D> the DTO of the table
 */
public interface IDtoBaseService<D> {

    /** Inserts a row built from the properties of {@code param}; returns it as stored. */
    D add(Object param);

    /** Inserts one row per element; returns them as stored. */
    List<D> batchAdd(List<?> params);

    /**
     * Updates the row whose id {@code param} carries with the values it carries; returns the
     * number of rows updated (0: no such row).
     */
    int update(Object param);

    /** Deletes the row with this id; returns the number of rows deleted. */
    int delete(long id);

    /** The row with this id, or null. */
    D get(long id);

    /** The row with this id, or null (also for a null id, e.g. an optional reference not set). */
    default D get(Long id) {
        return id == null ? null : get(id.longValue());
    }

    /** Every row that matches the values {@code condition} carries (all rows for null). */
    List<D> listAll(Object condition);
}
