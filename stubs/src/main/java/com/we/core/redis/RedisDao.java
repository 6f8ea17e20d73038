package com.we.core.redis;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's Redis access (com.we.core.redis.IRedisDao): an in-memory
 * replacement of the list commands used (LPUSH, RPOP, LLEN) with Redis' behaviour: a list is
 * created by its first push and disappears when its last element is popped. Thread-safe; the data
 * lives as long as the process.
 */
@Service
public class RedisDao implements IRedisDao {

    /**
     * Unlike a Redis server, these lists are seen only by this instance in this process and are
     * gone after a restart.
     */
    private final Map<String, Deque<String>> lists = new ConcurrentHashMap<>();

    @Override
    public long lpush(String key, String... values) {
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("wrong number of arguments for 'lpush' command");
        }
        long[] size = new long[1];
        lists.compute(key, (k, list) -> {
            Deque<String> l = list == null ? new ArrayDeque<>() : list;
            for (String v : values) {
                if (v == null) {
                    throw new IllegalArgumentException("value is null");
                }
                l.addFirst(v);
            }
            size[0] = l.size();
            return l;
        });
        return size[0];
    }

    @Override
    public String rpop(String key) {
        if (key == null) {
            return null;
        }
        String[] popped = new String[1];
        lists.computeIfPresent(key, (k, list) -> {
            popped[0] = list.pollLast();
            return list.isEmpty() ? null : list;
        });
        return popped[0];
    }

    @Override
    public long llen(String key) {
        if (key == null) {
            return 0;
        }
        long[] size = new long[1];
        lists.computeIfPresent(key, (k, list) -> {
            size[0] = list.size();
            return list;
        });
        return size[0];
    }
}
