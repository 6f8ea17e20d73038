package com.we.core.redis;

/**
 * Stand-in for the platform's Redis access (com.we.core.redis.IRedisDao): the list commands the
 * service uses as a queue. Implemented in memory by {@link RedisDao}.
 */
public interface IRedisDao {

    /** Redis LPUSH: puts the values at the head of the list at {@code key}; returns the new length. */
    long lpush(String key, String... values);

    /** Redis RPOP: removes and returns the tail of the list at {@code key}; null when empty. */
    String rpop(String key);

    /** Redis LLEN: the length of the list at {@code key}; 0 when there is none. */
    long llen(String key);
}
