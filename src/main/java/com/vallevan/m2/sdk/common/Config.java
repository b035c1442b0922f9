/*
 * Loads a properties file into the shared conf and copies its values into the shared M2Config m2c.
 * The static block takes the path from the m2_config_filepath system property, falling back to
 * m2.properties, and loads it when the class is first used. load replaces conf and then runs
 * refresh_m2c, whose setters read conf through the typed getters. Those getters turn flag strings
 * into booleans, parse the timeouts with defaults and supply a cache namespace. set changes conf
 * only, so m2c keeps its old values until refresh_m2c runs again.
 */
package com.vallevan.m2.sdk.common;

import com.google.gson.Gson;
import com.vallevan.m2.sdk.M2Config;
import com.vallevan.m2.sdk.util.PropertiesUtil;

import java.util.Properties;

public class Config {
	/**
	 * This is one shared object: every load overwrites its fields, and callers that take
	 * Config.m2c directly see those changes.
	 */
	public static M2Config m2c = new M2Config();
	public static Properties conf = null;

	static {
		String m2_config_filepath = System
				.getProperty(Constants.key_m2_config_filepath);
		// A property that is set but empty counts as unset, so the default path is used.
		if (m2_config_filepath == null || m2_config_filepath.equals("")) {
			m2_config_filepath = Constants.default_config_file_path;
		}
		load(m2_config_filepath);
	}

	public static M2Config load(String m2_config_filepath) {
		conf = PropertiesUtil.loadProperties(m2_config_filepath);
		// When the loader yields null, an empty Properties is used instead. The string getters
		// then return null and the others fall back to their defaults.
		if (conf == null) {
			conf = new Properties();
		}
		
		debug();
		http_connect_timeout();
		http_read_timeout();
		memcached_open();
		open_termianl();
		
		// This must follow the assignment of conf, because every getter used by refresh_m2c reads
		// conf.
		refresh_m2c();
		// The caller gets its own copy, so a later load doesn't change the settings it holds.
		return new Gson().fromJson(new Gson().toJson(m2c), M2Config.class);
	}

	public static void refresh_m2c() {
		m2c.setAid(aid());
		m2c.setSid(sid());
		m2c.setApp_key(app_key());
		m2c.setUrl(url());
		m2c.setMode(mode());
		m2c.setUrl_ac(url_ac());
		m2c.setUrl_ac_token(url_ac_token());
		m2c.setUrl_token(url_token());
		m2c.setApp_code(app_code());
		m2c.setApp_version(app_version());
		m2c.setDebug(debug());
		m2c.setData_sign(is_data_sign());
		m2c.setHttp_connect_timeout(http_connect_timeout());
		m2c.setHttp_read_timeout(http_read_timeout());
		m2c.setCache_namespace(cache_namespace());
		m2c.setMemcached_open(memcached_open());
		m2c.setMemcached_server(memcached_server());
		m2c.setApi_id_terminal_checkin(api_id_terminal_checkin());
		m2c.setOpen_termianl(open_termianl());
		m2c.setTid(tid());
		m2c.setTkey(tkey());
	}

	public static String get(String key) {
		return conf.getProperty(key);
	}

	public static void set(String key, String value) {
		conf.setProperty(key, value);
	}

	public static String aid() {
		return get("aid");
	}

	public static String app_key() {
		return get("app_key");
	}

	public static String url() {
		return get("url");
	}

	public static String mode() {
		return get("mode");
	}

	public static String url_ac() {
		return get("url_ac");
	}

	public static String url_ac_token() {
		return get("url_ac_token");
	}

	public static String sid() {
		return get("sid");
	}

	public static String url_token() {
		return get("url_token");
	}

	public static String app_code() {
		return get("app_code");
	}

	public static String app_version() {
		return get("app_version");
	}

	public static boolean debug() {
		String value = get("debug");
		// Only true, t, yes, y or 1 (any case) give true, so a missing key gives false.
		return "true".equalsIgnoreCase(value) || "t".equalsIgnoreCase(value)
				|| "yes".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value)
				|| "1".equalsIgnoreCase(value);
	}

	public static boolean is_data_sign() {
		String value = get("data_sign");
		// This is the inverse test: only false, f, no, n or 0 give false, so a missing key or a
		// value such as "abc" gives true.
		return !("false".equalsIgnoreCase(value) || "f".equalsIgnoreCase(value)
				|| "no".equalsIgnoreCase(value) || "n".equalsIgnoreCase(value) || "0"
				.equalsIgnoreCase(value));
	}

	public static int http_connect_timeout() {
		int timeout = 60;
		try {
			// A missing key becomes the string "null", which fails to parse and keeps 60. "30"
			// gives 30, and " 30" with a space also falls back to 60.
			timeout = Integer.parseInt("" + conf.get("http_connect_timeout"));
		} catch (NumberFormatException e) {
		}
		return timeout;
	}
	
	public static int http_read_timeout() {
		int timeout = 300;
		try {
			timeout = Integer.parseInt("" + conf.get("http_read_timeout"));
		} catch (NumberFormatException e) {
		}
		return timeout;
	}

	public static String cache_namespace() {
		String value = get("cache_namespace");
		if (value == null) {
			value = Constants.default_cache_namespace;
		}
		return value;
	}

	public static boolean memcached_open() {
		String value = get("memcached_open");
		return "true".equalsIgnoreCase(value) || "t".equalsIgnoreCase(value)
				|| "yes".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value)
				|| "1".equalsIgnoreCase(value);
	}

	public static String memcached_server() {
		return get("memcached_server");
	}

	public static String api_id_terminal_checkin() {
		String api_id_tci = get("api_id.terminal_checkin");
		// The built-in check-in id is used only when the terminal switch is on; with the switch
		// off, a missing key returns null.
		if(open_termianl() && (api_id_tci == null || api_id_tci.equals(""))){
			api_id_tci = Constants.api_id_dp_terminal_checkin;
		}
		return api_id_tci;
	}
	
	public static boolean open_termianl() {
		String value = get("open_termianl");
		return "true".equalsIgnoreCase(value) || "t".equalsIgnoreCase(value)
				|| "yes".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value)
				|| "1".equalsIgnoreCase(value);
	}
	
	public static String tid() {
		return get("tid");
	}
	
	public static String tkey() {
		return get("tkey");
	}

	public static String to_string() {
		// Properties prints as {a=1, b=2}, so this yields {a=1, then b=2} on the next line.
		return ("" + conf).replaceAll(", ", "\r\n");
	}

}
