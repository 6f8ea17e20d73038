package com.we.core.db.base;

import tk.mybatis.mapper.common.Mapper;

/**
 * Stand-in for the platform's framework base mapper (com.we.core.db.base.BaseMapper): every DAO of
 * the service extends it. The generic CRUD (insertSelective, selectByPrimaryKey,
 * updateByPrimaryKey, deleteByPrimaryKey, selectByExample ...) comes from tk.mybatis' Mapper, which
 * builds the SQL from the entity's javax.persistence @Table/@Column/@Id annotations.
 *
 * @param <T> the entity mapped to one table
 */
public interface BaseMapper<T> extends Mapper<T> {
}
