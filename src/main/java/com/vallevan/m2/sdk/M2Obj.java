/*
 * Sends API calls to a remote service using one M2Config, either as plain requests or, when mode
 * is "1", with a cached access token. send picks the path: send_request handles plain calls plus
 * terminal check-in, while send_access_token obtains a token through refresh_access_token and then
 * hands off to do_filter_send, which still sends api ids in the token's lost_api_ids list without
 * a token. The token lives in access_token_obj, shared by every call on the instance. Only
 * refresh_access_token is synchronized, so the other methods copy the field into a local before
 * reading it. Terminal check-in writes new tid and tkey values back into the shared M2Config and
 * through Config.set.
 */
package com.vallevan.m2.sdk;

import com.vallevan.m2.sdk.base.M2Base;
import com.vallevan.m2.sdk.common.Config;
import com.vallevan.m2.sdk.util.GetInfo;
import com.vallevan.m2.sdk.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class M2Obj extends M2Base{

    
    public M2Config m2c;
    /**
     * Null means no usable token. Only refresh_access_token creates it; it is cleared by
     * clear_access_token, by refresh_access_token when is_failure reports true, and by
     * send_access_token after a 406 or 407 reply.
     */
    private TokenObj access_token_obj;
    private final  Logger logger = Logger.getLogger(M2Obj.class.getName());
    
    public M2Obj(M2Config m2c) {
        this.m2c = m2c;
        // M2Base declares its own m2c, which the field above hides, so both must be assigned the
        // same object. Otherwise base-class code would not see this config, or the terminal values
        // refresh_terminal writes into it.
        super.m2c = m2c;
    }
    
    
    /**
     * Not synchronized. Clearing forces the next token-based call to fetch a new token before
     * sending.
     */
    public void  clear_access_token() {
        this.access_token_obj = null;
    }
    
    
    /**
     * Returns only the payload when the call is ok, but the whole ReturnObj as JSON when it fails,
     * so callers must tell the two apart by content. The log line shows the start time and elapsed
     * milliseconds, for example start 1000 and end 1250 give "[1000].[250] ...".
     */
    public String get(String api_code,String data){
        long s_time = System.currentTimeMillis();
        logger.info("api_code:" + api_code);
        logger.info("    data:" + data);
        ReturnObj  ret_obj = send(api_code, data);
        String ret_data;
        if(ret_obj.is_ok()){
            ret_data = ret_obj.get_data();
        }else{
           ret_data = ret_obj.to_json();
        }
        long e_time = System.currentTimeMillis();
        logger.info("[" + s_time + "].[" + ( e_time - s_time ) + "] " + ret_data);
        return ret_data;
    }
    

    public ReturnObj send(String service_code,String api_code,String data){
        return send(service_code + "@" + api_code,data);
    }
    

    public ReturnObj send(String api_id,String data){
        logger.info("【 M2.SDK.send.START 】 mode:"  + this.m2c.mode + ",aid:" + this.m2c.aid + ",api_id:" + api_id);
        logger.debug("data:" + data);
        ReturnObj ret_obj = new ReturnObj();
        // is_api_id_lost reports false until a valid token listing the id has been loaded. The
        // first mode-"1" call for any id therefore goes through send_access_token, which loads
        // that list.
        if("1".equals(this.m2c.mode)){
            if(is_api_id_lost(api_id)){
                ret_obj = send_request(api_id, data);
            }else{
                ret_obj = send_access_token(api_id, data);
            }
        }else{
            ret_obj = send_request(api_id, data);
        }
        
        logger.info("【 M2.SDK.send.END 】");
        logger.debug("ret_obj:" + ret_obj);
        return ret_obj;
    }
    
    
    public String get_url(String service_code,String api_code,String data,String forward) {
        return get_url(service_code + "@" + api_code, data, forward);
    }
    
    public String get_url(String service_code,String api_code,String data,String forward,String error_url,String method) {
        return get_url(service_code + "@" + api_code, data, forward,error_url,method);
    }
    
    
    public String get_url(String api_id,String data,String forward) {
        return get_url(api_id, data, forward, null,null);
    }
    
    public String get_url(String api_id,String data,String forward,String error_url,String method) {
        logger.info("【 M2.SDK.get_url.START 】 mode:"  + this.m2c.mode + ",aid:" + this.m2c.aid + ",api_id:" + api_id);
        logger.debug("     data:" + data);
        logger.debug("  forward:" + forward);
        logger.debug("error_url:" + error_url);
        logger.debug("   method:" + method);
        String url;
        // Lost ids are checked twice: first against the current token, then after
        // refresh_access_token, because the refresh may have just loaded a new lost_api_ids list.
        if("1".equals(this.m2c.mode) && !this.is_api_id_lost(api_id)){
            ReturnObj ret_obj = new ReturnObj();
            ret_obj = this.refresh_access_token();

            if(this.is_api_id_lost(api_id)) {
                url = this.create_url(api_id,data,forward,error_url,method);
            }else{
                // If the refresh failed, token_obj stays null and the URL is built with an empty
                // token.
                String access_token = "";
                TokenObj token_obj = this.access_token_obj;
                if(token_obj != null) {
                    if(token_obj.token_id != null) {
                        access_token = token_obj.token_id;
                    }
                }
                url = this.create_access_token_url(api_id,access_token,data, forward,error_url,method);
            }
        }else{
            // Only the check-in before building the URL is done here; no request is sent, so there
            // is no 402 retry.
            if(this.m2c.open_termianl) {
                if(this.m2c.tid == null || this.m2c.tid.equals("")) {
                    refresh_terminal();
                }
            }
            url = this.create_url(api_id,data, forward,error_url,method);
        }
        logger.info("url:" + url);
        logger.info("【 M2.SDK.get_url.END 】");
        return url;
    }
  
    
    /**
     * With terminals on, a "402" error code triggers one new check-in and one resend; a second 402
     * is returned to the caller as is.
     */
    private ReturnObj send_request(String api_id,String data){
        ReturnObj ret_obj = new ReturnObj();
        if(this.m2c.open_termianl) {
            if(this.m2c.tid == null || this.m2c.tid.equals("")) {
                refresh_terminal();
            }
            ret_obj = this.do_send(this.create_url(api_id,data), data);
            if("402".equals(ret_obj.get_err_code())){ //终端有误，需要重置
               refresh_terminal();
               ret_obj = this.do_send(this.create_url(api_id,data), data);
           }
        }else{
            ret_obj = this.do_send(this.create_url(api_id,data), data);
        }
        
        return ret_obj;
    }
   
    
    private void refresh_terminal(){
        ReturnObj ret_obj = new ReturnObj();
        String api_id = this.m2c.api_id_terminal_checkin;
        String data = create_terminal_checkin_data();
        // Uses the create_url overload that takes the url, aid and app_key explicitly, with null
        // in the third position, rather than the api_id/data form used for normal calls.
        String url_get = this.create_url(this.m2c.url, this.m2c.aid, null, this.m2c.app_key, api_id, data);
        ret_obj = this.do_send(url_get, data);
        // The reply is accepted only when it is ok and carries no op_err_code. Any other outcome
        // returns silently and leaves the old terminal fields, so callers retry on the next
        // request.
        if(ret_obj.is_ok() && ret_obj.get("op_err_code") == null) {
            this.m2c.setTid(ret_obj.get("tid"));
            this.m2c.setTkey(ret_obj.get("tkey"));
            this.m2c.setTermianl_key_end_time(ret_obj.get("key_end_time"));
            this.m2c.setTermianl_deadline_time(ret_obj.get("deadline_time"));
            this.m2c.setTermianl_register_time(ret_obj.get("register_time"));

            Config.set("tid", ret_obj.get("tid"));
            Config.set("tkey", ret_obj.get("tkey"));
            Config.set("termianl_key_end_time", ret_obj.get("key_end_time"));
            Config.set("termianl_deadline_time", ret_obj.get("deadline_time"));
            Config.set("termianl_register_time", ret_obj.get("register_time"));
        }
    }
    
    
    private String create_terminal_checkin_data(){
        Map<String,String> map = new HashMap<String,String>();
        // imei joins the MAC and IP with "_". Because the map is a HashMap, key order in the
        // resulting JSON is unspecified.
        map.put("imei", GetInfo.get_mac() + "_" + GetInfo.get_ip());
        map.put("tname", GetInfo.get_user_name());
        map.put("source_os", GetInfo.get_os_name());
        map.put("source_version", GetInfo.get_os_version());
        map.put("source_model", GetInfo.get_os_arch());
        map.put("source_mac", GetInfo.get_mac());
        map.put("source_ip", GetInfo.get_ip());
        map.put("source_more", GetInfo.get_os_more());
        map.put("app_code", this.m2c.app_code);
        map.put("app_version", this.m2c.app_version);
        map.put("app_more", this.m2c.get_app_more());
        
        
        return JsonUtil.to_json(map);
    }
    
  
    
    /**
     * Ids in the token's lost list get a plain URL with data; every other id gets a token URL. The
     * incoming ret_obj is replaced by the new result.
     */
    private ReturnObj do_filter_send(ReturnObj ret_obj,String api_id,String data){           
        TokenObj token_obj = this.access_token_obj;
        if(this.is_api_id_lost(api_id)){    
            ret_obj = this.do_send(this.create_url(api_id,data), data);
        }else{
            // Uses the token read on entry; if another thread has cleared it, an empty token is sent.
            String access_token = token_obj != null ? token_obj.token_id : "";
            ret_obj = this.do_send(this.create_access_token_url(api_id , access_token), data);
        }
        return ret_obj;
    }
    
    
    
    
    
    /**
     * The steps are: refresh if needed, report 406 without sending if the token has already
     * failed, otherwise send once. After a 406 or 407 reply it drops the token, refreshes once and
     * resends once. A missing token or failed refresh yields 407 carrying the refresh's error
     * text.
     */
    private ReturnObj send_access_token(String api_id,String data){
        logger.info("【 M2.SDK.send_access_token.START 】");
        logger.debug("api_id:" + api_id);
        logger.debug("  data:" + data);
        ReturnObj ret_obj = new ReturnObj();
        ReturnObj ret_obj_n = this.refresh_access_token();
        TokenObj token_obj = this.access_token_obj;
        // When the cached token was still valid, refresh_access_token returns a fresh ReturnObj
        // without making a request. This check then depends on what is_ok reports for that
        // untouched object.
        if(token_obj != null && ret_obj_n.is_ok()) {    
            if(token_obj.is_failure()) { //过期或失效了，需要重新获取
                ret_obj.set_err_code("406");
            }else{
                ret_obj = do_filter_send(ret_obj ,api_id,data);
                logger.debug("ret_obj:" + ret_obj);
                if("406".equals(ret_obj.get_err_code()) || "407".equals(ret_obj.get_err_code())){ //过期或失效了，需要重新获取
                    this.access_token_obj = null;
                    ret_obj_n = this.refresh_access_token();
                    if(this.access_token_obj != null && ret_obj_n.is_ok()) {
                        ret_obj = do_filter_send(ret_obj,api_id,data);
                    }else{
                        ret_obj.set_err_code("407", ret_obj_n.show_err_text());
                    }
                }
            }
        }else{
            ret_obj.set_err_code("407", ret_obj_n.show_err_text());
        }
        logger.info("【 M2.SDK.send_access_token.END 】");
        logger.debug("ret_obj:" + ret_obj);
        return ret_obj;
    }
    
    
    
    private synchronized ReturnObj refresh_access_token() {
        ReturnObj ret_obj = new ReturnObj();
        if(this.access_token_obj != null) {
            if(this.access_token_obj.is_failure()) { //过期或失效了，需要重新获取
                this.access_token_obj = null;
            }
        } 
        if(this.access_token_obj ==  null) {
            if(this.m2c.open_termianl) {
                if(this.m2c.tid == null || this.m2c.tid.equals("")) {
                    refresh_terminal();
                }
                ret_obj = this.do_send(this.create_get_access_token_url(), null);
                if("402".equals(ret_obj.get_err_code())){ //终端有误，需要重置
                   refresh_terminal();
                   ret_obj = this.do_send(this.create_get_access_token_url(), null);
               }
            }else{
                ret_obj = this.do_send(this.create_get_access_token_url(), null);
            }
            logger.info("ret_obj:" + ret_obj);
            if(ret_obj.is_ok()) { //refresh
                String access_token = ret_obj.get("access_token");
                if(access_token != null && !access_token.equals("")) {
                    // The default is 1000*60*60*2 = 7,200,000. A numeric "expire" replaces it with
                    // expire * 950, for example "7200" gives 6,840,000. A missing or non-numeric
                    // value throws inside the try, which keeps the default.
                    int expire = (int)1000*60*60*2;
                    try{
                        expire = Integer.parseInt(ret_obj.get("expire")) * 950;
                    }catch(Exception e){
                    }
                    // The token is replaced only when the reply is ok and carries a non-empty
                    // access_token; otherwise the field stays null and the failing ret_obj is
                    // returned.
                    this.access_token_obj =  new TokenObj(access_token, expire);
                    this.access_token_obj.put("expire", ret_obj.get("expire"));
                    this.access_token_obj.put("start_time", ret_obj.get("start_time"));
                    this.access_token_obj.put("lost_api_ids", ret_obj.get_obj("lost_api_ids"));
                }
            }
        }
        return ret_obj;
    }
    
    
    
    /**
     * Sends one request built from the five given values through create_token_url with no body.
     * The result is neither cached nor used to update access_token_obj.
     */
    public ReturnObj check_token(String sid,String aid,String tid,String api_id,String token) {
        logger.info("【 M2.SDK.check_token.START 】");
        logger.debug("   sid:" + sid);
        logger.debug("   aid:" + aid);
        logger.debug("   tid:" + tid);
        logger.debug("api_id:" + api_id);
        logger.debug(" token:" + token);
        ReturnObj ret_obj = this.do_send(this.create_token_url(sid,aid,tid,api_id, token), null);
        logger.info("ret_obj:" + ret_obj);
        logger.info("【 M2.SDK.check_token.END 】");
        return ret_obj;
    }
    
    
    
    /**
     * Returns false whenever there is no token or it has failed, so an id counts as lost only
     * while a valid token lists it. lost_api_ids is stored by refresh_access_token from get_obj
     * and cast here without a check.
     */
    public boolean is_api_id_lost(String api_id) {
        boolean is_lost_flag = false;
        TokenObj token_obj = this.access_token_obj;
        if(token_obj ==  null || token_obj.is_failure()) {
            is_lost_flag = false;
        }else{
            List<String> lost_api_ids = (List<String>)token_obj.get_obj("lost_api_ids");
            if(lost_api_ids != null && lost_api_ids.contains(api_id)) {
                is_lost_flag = true;
            }
        }
        logger.info("api_id:" + api_id + " is lost > " + is_lost_flag);
        return is_lost_flag;
    }
   

}
