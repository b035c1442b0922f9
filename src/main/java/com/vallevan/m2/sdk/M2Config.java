/*
 * Holds the settings an M2Obj reads when it builds request URLs, chooses between plain and
 * token-based sending, and checks in a terminal. Every field is public and also has a
 * getter/setter pair, so callers may use either form. The tid, tkey and termianl_* time fields are
 * written at run time by M2Obj.refresh_terminal after a successful check-in. get_app_more packs a
 * few fields into one string for the check-in payload, and equals, hashCode and toString each
 * cover the same 24 fields in declaration order.
 */
package com.vallevan.m2.sdk;

public class M2Config {


    /**
     * Written into get_app_more under the label "app" and logged by M2Obj at the start of every
     * send and get_url.
     */
    public String aid;
	public String sid;
	public String app_key;
	public String url;
	/**
	 * M2Obj only compares this against "1". With "1", api ids not in the token's lost list go
	 * through the access-token path, while any other value, null included, sends plain requests,
	 * because "1".equals(null) is false.
	 */
	public String mode = "0";
	
	public String url_ac;
	public String url_ac_token;
	public String url_token;
	public String app_code;
	public String app_version;
	
	public boolean debug = false;

	public boolean data_sign = true;
	/**
	 * Defaults to 60, and the read timeout below defaults to 5 * 60 = 300. Both are plain ints
	 * that equals compares directly and hashCode adds in unchanged.
	 */
	public int http_connect_timeout = 60;
	public int http_read_timeout = 5 * 60;
	
	public String cache_namespace;
	public boolean memcached_open = false;
	public String memcached_server;
	
	
	/**
	 * The default uses the service@api form that M2Obj.send(service_code, api_code) produces by
	 * joining with "@". refresh_terminal sends the check-in request to whatever id is stored here.
	 */
	public String api_id_terminal_checkin = "dp@v1.terminal.checkin";
	/**
	 * When true, M2Obj checks in a terminal before plain and token requests whenever tid is null
	 * or "". It also checks in again once, and resends, after a "402" error code.
	 */
	public boolean open_termianl = false;
	

	/**
	 * A null or empty tid is the signal for M2Obj to run a check-in. These five fields are
	 * overwritten only when the check-in reply is ok and has no op_err_code; after a failed
	 * check-in the previous values stay in place.
	 */
	public String tid;
	public String tkey;
	public String termianl_key_end_time;
	public String termianl_deadline_time;
	public String termianl_register_time;
	

    /**
     * Appends "label:value;" pairs in a fixed order, and a null field prints as "null". For
     * example, app_code "pos", app_version "1.2", aid "a1", tid null, mode "0" and open_termianl
     * true give "app_code:pos;app_version:1.2;app:a1;tip:null;mode:0;open_termianl:true;". M2Obj
     * builds this during check-in, before the reply is stored, so it carries the tid held before
     * that check-in.
     */
    public String get_app_more() {
        StringBuilder str = new StringBuilder();
        str.append("app_code:").append(this.app_code).append(";");
        str.append("app_version:").append(this.app_version).append(";");
        str.append("app:").append(this.aid).append(";");
        str.append("tip:").append(this.tid).append(";");
        str.append("mode:").append(this.mode).append(";");
        str.append("open_termianl:").append(this.open_termianl).append(";");
        return str.toString();
    }

	
	
    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getUrl_ac() {
        return url_ac;
    }

    public void setUrl_ac(String url_ac) {
        this.url_ac = url_ac;
    }

    public String getUrl_ac_token() {
        return url_ac_token;
    }

    public void setUrl_ac_token(String url_ac_token) {
        this.url_ac_token = url_ac_token;
    }

    public String getUrl_token() {
        return url_token;
    }

    public void setUrl_token(String url_token) {
        this.url_token = url_token;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isData_sign() {
        return data_sign;
    }

    public void setData_sign(boolean data_sign) {
        this.data_sign = data_sign;
    }

    public int getHttp_connect_timeout() {
        return http_connect_timeout;
    }

    public void setHttp_connect_timeout(int http_connect_timeout) {
        this.http_connect_timeout = http_connect_timeout;
    }

    public int getHttp_read_timeout() {
        return http_read_timeout;
    }

    public void setHttp_read_timeout(int http_read_timeout) {
        this.http_read_timeout = http_read_timeout;
    }

    public String getCache_namespace() {
        return cache_namespace;
    }

    public void setCache_namespace(String cache_namespace) {
        this.cache_namespace = cache_namespace;
    }

    public boolean isMemcached_open() {
        return memcached_open;
    }

    public void setMemcached_open(boolean memcached_open) {
        this.memcached_open = memcached_open;
    }

    public String getMemcached_server() {
        return memcached_server;
    }

    public void setMemcached_server(String memcached_server) {
        this.memcached_server = memcached_server;
    }

    public String getApi_id_terminal_checkin() {
        return api_id_terminal_checkin;
    }

    public void setApi_id_terminal_checkin(String api_id_terminal_checkin) {
        this.api_id_terminal_checkin = api_id_terminal_checkin;
    }

    public boolean isOpen_termianl() {
        return open_termianl;
    }

    public void setOpen_termianl(boolean open_termianl) {
        this.open_termianl = open_termianl;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Called by M2Obj.refresh_terminal with the tid from the check-in reply, which also passes the
     * same value to Config.set.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTkey() {
        return tkey;
    }

    public void setTkey(String tkey) {
        this.tkey = tkey;
    }

    public String getTermianl_key_end_time() {
        return termianl_key_end_time;
    }

    public void setTermianl_key_end_time(String termianl_key_end_time) {
        this.termianl_key_end_time = termianl_key_end_time;
    }

    public String getTermianl_deadline_time() {
        return termianl_deadline_time;
    }

    public void setTermianl_deadline_time(String termianl_deadline_time) {
        this.termianl_deadline_time = termianl_deadline_time;
    }

    public String getTermianl_register_time() {
        return termianl_register_time;
    }

    public void setTermianl_register_time(String termianl_register_time) {
        this.termianl_register_time = termianl_register_time;
    }

    @Override
    public int hashCode() {
        // Starts at 7, then for each field multiplies by 17 and adds that field's contribution: 0
        // for a null string, 1 or 0 for a boolean, and the raw value for an int. The first step is
        // 17 * 7 + aid's hash, or 119 when aid is null. Int arithmetic wraps on overflow, which
        // only changes the number, not its consistency with equals. Because the fields are public
        // and refresh_terminal rewrites the terminal fields, the hash changes after a check-in, so
        // a config must not be changed while it sits in a hash-based collection.
        int hash = 7;
        hash = 17 * hash + (this.aid != null ? this.aid.hashCode() : 0);
        hash = 17 * hash + (this.sid != null ? this.sid.hashCode() : 0);
        hash = 17 * hash + (this.app_key != null ? this.app_key.hashCode() : 0);
        hash = 17 * hash + (this.url != null ? this.url.hashCode() : 0);
        hash = 17 * hash + (this.mode != null ? this.mode.hashCode() : 0);
        hash = 17 * hash + (this.url_ac != null ? this.url_ac.hashCode() : 0);
        hash = 17 * hash + (this.url_ac_token != null ? this.url_ac_token.hashCode() : 0);
        hash = 17 * hash + (this.url_token != null ? this.url_token.hashCode() : 0);
        hash = 17 * hash + (this.app_code != null ? this.app_code.hashCode() : 0);
        hash = 17 * hash + (this.app_version != null ? this.app_version.hashCode() : 0);
        hash = 17 * hash + (this.debug ? 1 : 0);
        hash = 17 * hash + (this.data_sign ? 1 : 0);
        hash = 17 * hash + this.http_connect_timeout;
        hash = 17 * hash + this.http_read_timeout;
        hash = 17 * hash + (this.cache_namespace != null ? this.cache_namespace.hashCode() : 0);
        hash = 17 * hash + (this.memcached_open ? 1 : 0);
        hash = 17 * hash + (this.memcached_server != null ? this.memcached_server.hashCode() : 0);
        hash = 17 * hash + (this.api_id_terminal_checkin != null ? this.api_id_terminal_checkin.hashCode() : 0);
        hash = 17 * hash + (this.open_termianl ? 1 : 0);
        hash = 17 * hash + (this.tid != null ? this.tid.hashCode() : 0);
        hash = 17 * hash + (this.tkey != null ? this.tkey.hashCode() : 0);
        hash = 17 * hash + (this.termianl_key_end_time != null ? this.termianl_key_end_time.hashCode() : 0);
        hash = 17 * hash + (this.termianl_deadline_time != null ? this.termianl_deadline_time.hashCode() : 0);
        hash = 17 * hash + (this.termianl_register_time != null ? this.termianl_register_time.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // M2Config even with identical fields. The six primitive fields are compared first because
        // they need no null handling.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final M2Config other = (M2Config) obj;
        if (this.debug != other.debug) {
            return false;
        }
        if (this.data_sign != other.data_sign) {
            return false;
        }
        if (this.http_connect_timeout != other.http_connect_timeout) {
            return false;
        }
        if (this.http_read_timeout != other.http_read_timeout) {
            return false;
        }
        if (this.memcached_open != other.memcached_open) {
            return false;
        }
        if (this.open_termianl != other.open_termianl) {
            return false;
        }
        // Null-safe comparison repeated for each string field: two nulls count as equal, and null
        // against a non-null value fails either way round. Any one differing field ends the check
        // with false.
        if ((this.aid == null) ? (other.aid != null) : !this.aid.equals(other.aid)) {
            return false;
        }
        if ((this.sid == null) ? (other.sid != null) : !this.sid.equals(other.sid)) {
            return false;
        }
        if ((this.app_key == null) ? (other.app_key != null) : !this.app_key.equals(other.app_key)) {
            return false;
        }
        if ((this.url == null) ? (other.url != null) : !this.url.equals(other.url)) {
            return false;
        }
        if ((this.mode == null) ? (other.mode != null) : !this.mode.equals(other.mode)) {
            return false;
        }
        if ((this.url_ac == null) ? (other.url_ac != null) : !this.url_ac.equals(other.url_ac)) {
            return false;
        }
        if ((this.url_ac_token == null) ? (other.url_ac_token != null) : !this.url_ac_token.equals(other.url_ac_token)) {
            return false;
        }
        if ((this.url_token == null) ? (other.url_token != null) : !this.url_token.equals(other.url_token)) {
            return false;
        }
        if ((this.app_code == null) ? (other.app_code != null) : !this.app_code.equals(other.app_code)) {
            return false;
        }
        if ((this.app_version == null) ? (other.app_version != null) : !this.app_version.equals(other.app_version)) {
            return false;
        }
        if ((this.cache_namespace == null) ? (other.cache_namespace != null) : !this.cache_namespace.equals(other.cache_namespace)) {
            return false;
        }
        if ((this.memcached_server == null) ? (other.memcached_server != null) : !this.memcached_server.equals(other.memcached_server)) {
            return false;
        }
        if ((this.api_id_terminal_checkin == null) ? (other.api_id_terminal_checkin != null) : !this.api_id_terminal_checkin.equals(other.api_id_terminal_checkin)) {
            return false;
        }
        if ((this.tid == null) ? (other.tid != null) : !this.tid.equals(other.tid)) {
            return false;
        }
        if ((this.tkey == null) ? (other.tkey != null) : !this.tkey.equals(other.tkey)) {
            return false;
        }
        if ((this.termianl_key_end_time == null) ? (other.termianl_key_end_time != null) : !this.termianl_key_end_time.equals(other.termianl_key_end_time)) {
            return false;
        }
        if ((this.termianl_deadline_time == null) ? (other.termianl_deadline_time != null) : !this.termianl_deadline_time.equals(other.termianl_deadline_time)) {
            return false;
        }
        if ((this.termianl_register_time == null) ? (other.termianl_register_time != null) : !this.termianl_register_time.equals(other.termianl_register_time)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints all 24 fields with their raw values, in the same order as hashCode, with nulls
        // shown as "null".
        return "M2Config{" + "aid=" + aid + ", sid=" + sid + ", app_key=" + app_key + ", url=" + url + ", mode=" + mode + ", url_ac=" + url_ac + ", url_ac_token=" + url_ac_token + ", url_token=" + url_token + ", app_code=" + app_code + ", app_version=" + app_version + ", debug=" + debug + ", data_sign=" + data_sign + ", http_connect_timeout=" + http_connect_timeout + ", http_read_timeout=" + http_read_timeout + ", cache_namespace=" + cache_namespace + ", memcached_open=" + memcached_open + ", memcached_server=" + memcached_server + ", api_id_terminal_checkin=" + api_id_terminal_checkin + ", open_termianl=" + open_termianl + ", tid=" + tid + ", tkey=" + tkey + ", termianl_key_end_time=" + termianl_key_end_time + ", termianl_deadline_time=" + termianl_deadline_time + ", termianl_register_time=" + termianl_register_time + '}';
    }

	
	
	
}
