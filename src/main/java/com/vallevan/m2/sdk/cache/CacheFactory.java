/*
 * Builds the cache client from an M2Config, using memcache when memcached_open is set. cache()
 * keeps the first client it builds and hands out that one shared instance.
 */
package com.vallevan.m2.sdk.cache;

import com.vallevan.m2.sdk.M2Config;
import com.vallevan.m2.sdk.common.Config;

import org.jcoreplus.cache.CacheBuilder;

/**
 * 缓存实例获取（按配置选择memcache或本地缓存）
 * 
 */
public class CacheFactory {

	private static CacheBuilder cache = null;
	
	private CacheFactory(){}
	
	public static CacheBuilder cache(){
		return cache(Config.m2c);
	}
	
	public static CacheBuilder cache(M2Config m2c){
		// Later calls return that first instance, even when given another M2Config; get_cache
		// builds a new client on every call.
		if(cache == null){
			cache = get_cache(m2c);
		}
		return cache;
	}
	
	public static CacheBuilder get_cache(M2Config m2c){
		return m2c.memcached_open == true
				? (new CacheBuilder()).startup_memcache(m2c.cache_namespace, m2c.memcached_server)
				: new CacheBuilder(m2c.cache_namespace);
	}
	
	
}
