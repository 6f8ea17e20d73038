package com.we.base.common.service;

import java.util.List;

/**
 * Stand-in for the platform's base service interface (com.we.base.common.service.IBaseService):
 * the operations of one table with typed add and update params. The base services implement it
 * on top of com.we.core.db.service.DtoBaseService (which supplies get and delete).
 *
 * @param <D> the DTO of the table
 * @param <A> the param of an insert
 * @param <U> the param of an update
 */
public interface IBaseService<D, A, U> {

    /** Inserts one row; returns it as stored. */
    D addOne(A add);

    /** Updates the row whose id the param carries; returns the number of rows updated. */
    int updateOne(U update);

    /** Updates every row of the list; returns the number of rows updated. */
    int updateBatch(List<U> updates);

    /** Deletes the row with this id; returns the number of rows deleted. */
    int delete(long id);

    /** Deletes the rows with these ids; returns the number of rows deleted. */
    int delete(List<Long> ids);

    /** The row with this id, or null. */
    D get(long id);
}
