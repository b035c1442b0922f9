/*
 * Holds a token id with its creation time, its lifetime and extra values by key. The token counts
 * as expired once at least expire milliseconds have passed since the object was built. With expire
 * 7200000 it fails two hours after construction, and a zero or negative expire makes it expired at
 * once.
 */
package com.vallevan.m2.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An access token with its lifetime and values; kept in the cache, so Serializable.
 */
public class TokenObj implements Serializable {

    public String token_id;
    private final long create_time = System.currentTimeMillis();
    private final int expire;
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    /**
     * @param expire milliseconds from now
     */
    public TokenObj(String token_id, int expire) {
        this.token_id = token_id;
        this.expire = expire;
    }

    public boolean is_failure() {
        return System.currentTimeMillis() - create_time >= expire;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public Object get_obj(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "TokenObj{token_id=" + token_id + ", create_time=" + create_time + ", expire=" + expire + ", values=" + values + "}";
    }
}
