/*
 * Stand-in for the jcoreplus cache library (not served by any registry): a cache of values under
 * a key namespace, each kept for its expiry, held in memory or, after startup_memcache, in
 * memcached through the xmemcached client.
 */
package org.jcoreplus.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

public class CacheBuilder {

    private String namespace = "";
    private final Map<String, Object[]> local = new ConcurrentHashMap<String, Object[]>();
    private MemcachedClient memcache;

    public CacheBuilder() {
    }

    public CacheBuilder(String namespace) {
        this.namespace = namespace == null ? "" : namespace;
    }

    /**
     * Keeps the values in memcached from now on.
     *
     * @param servers "host:port", several separated by spaces
     */
    public CacheBuilder startup_memcache(String namespace, String servers) {
        this.namespace = namespace == null ? "" : namespace;
        try {
            memcache = new XMemcachedClientBuilder(AddrUtil.getAddresses(servers)).build();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * Stores value under key (replacing any) for expire seconds.
     */
    public void add(String key, Object value, int expire) {
        try {
            if (memcache != null) {
                memcache.set(namespace + key, expire, value);
            } else {
                local.put(namespace + key, new Object[] {value, System.currentTimeMillis() + expire * 1000L});
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the value, or null when absent or expired
     */
    public Object get(String key) {
        try {
            if (memcache != null) {
                return memcache.get(namespace + key);
            }
            Object[] entry = local.get(namespace + key);
            return entry == null || System.currentTimeMillis() >= (Long) entry[1] ? null : entry[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
