package com.we.core.db.idgen;

/**
 * Stand-in for the platform's framework id generator (com.we.core.db.idgen.IIdGen): hands out
 * unique, increasing primary keys for rows inserted with an explicit id. Implemented by
 * {@link IdGen}.
 */
public interface IIdGen {

    /** A new id, greater than every id handed out before by this generator. */
    long getId();
}
