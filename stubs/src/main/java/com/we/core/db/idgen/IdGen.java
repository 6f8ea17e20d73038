package com.we.core.db.idgen;

import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's framework id generator (com.we.core.db.idgen.IIdGen): time-based,
 * increasing longs (current milliseconds times 1000 plus a counter, so ids keep increasing across
 * restarts and stay far above the small ids that the database's auto-increment gives, and below
 * 2^53 so JavaScript clients read them exactly). Thread-safe.
 */
@Service
public class IdGen implements IIdGen {

    private final AtomicLong last = new AtomicLong();

    @Override
    public long getId() {
        long candidate = System.currentTimeMillis() * 1000L;
        return last.updateAndGet(prev -> Math.max(prev + 1, candidate));
    }
}
