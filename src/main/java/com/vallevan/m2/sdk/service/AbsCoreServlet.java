/*
 * Handles GET and POST the same way. After init_obj fixes this instance's config and cache, a
 * request that carries access_token is checked against a TokenObj in the cache, and any other
 * request is checked through M2.m2o.check_token. Either path maps the request's api_id to an
 * api_code and passes it to the subclass's do_request, whose string becomes the response data.
 * When check_token names the access-token registration code, a new TokenObj is stored under that
 * token instead, and later access_token requests read it back. Failures become a ReturnObj written
 * out as JSON.
 */
package com.vallevan.m2.sdk.service;

import com.vallevan.m2.sdk.M2;
import com.vallevan.m2.sdk.M2Config;
import com.vallevan.m2.sdk.RequestObj;
import com.vallevan.m2.sdk.ReturnObj;
import com.vallevan.m2.sdk.TokenObj;
import com.vallevan.m2.sdk.cache.CacheFactory;
import com.vallevan.m2.sdk.common.Config;
import com.vallevan.m2.sdk.common.Constants;
import com.vallevan.m2.sdk.common.IErrCode;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.jcoreplus.cache.CacheBuilder;

/**
 * 服务接口基类
 * 
 */
public abstract class AbsCoreServlet extends HttpServlet {
	private static final Logger logger = Logger.getLogger(AbsCoreServlet.class.getName());
	/**
	 * Built by init_obj through get_cache instead of the CacheFactory singleton, so it uses this
	 * servlet's own namespace and memcache setting.
	 */
	private CacheBuilder cache;
	
	public M2Config m2c;

	/**
	 * Runs once per instance. An init parameter path wins over the global config, and Config.load
	 * gives this servlet its own copy of that file's settings. The cache is built only in the run
	 * that sets m2c.
	 */
	public synchronized void init_obj(){
		if(m2c == null){
			String config_filepath = getInitParameter(Constants.key_m2_config_filepath);
			if(config_filepath != null && !config_filepath.trim().equals("")){
				// Config.load also replaces the global conf and updates Config.m2c, so the global
				// settings change to this file's values as well.
				m2c = Config.load(config_filepath);
			}else{
				// This branch shares the global object itself, so a later Config.load changes this
				// servlet's settings.
				m2c = Config.m2c;
			}
			if(cache == null){
				cache = CacheFactory.get_cache(m2c);
			}
		}
	}
	
	/**
	 * GET 请求的实现
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		this.doPost(request, response);
	}

	/**
	 * POST 请求的实现
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		logger.info("【 M2.SDK.ABS." + request.getMethod() + ".START 】");
		// This runs on every request. Because init_obj is synchronized, concurrent first requests
		// load the config only once; after that it is just a null check under the lock.
		this.init_obj();
		ReturnObj ret_obj = new ReturnObj();
		RequestObj req_obj = new RequestObj(request);
		logger.info("req_obj:" + req_obj);
		try {

			// 如果请求中带有access_token
			if (request.getParameter("access_token") != null) {
				// A present but empty access_token still selects this path.
				ret_obj = do_req_access_token(request.getParameter("access_token")
						, request.getParameter("aid")
						, request.getParameter("api_id")
						, req_obj);
			} else {
				// The sid comes from this servlet's config, not from the request.
				ret_obj = do_req_token(m2c.sid
						, request.getParameter("aid")
						, request.getParameter("tid")
						, request.getParameter("api_id")
						, request.getParameter("token")
						, req_obj);
			}

		} catch (Exception ex) {
			// Any exception from either path becomes a 500 error whose message joins getMessage
			// and toString with "|".
			ret_obj.set_err_code(IErrCode.err_code_500, ex.getMessage() + "|" + ex.toString());
			logger.error(ex.getMessage(), ex);
		}

		logger.info("ret_obj:" + ret_obj);

		response.setContentType("text/json; charset=utf-8");
		PrintWriter out = response.getWriter();
		// On success the data string is written as it is, without a wrapper; only failures are
		// serialised as the ReturnObj JSON.
		if (ret_obj.is_ok()) {
			out.print(ret_obj.get_data());
		} else {
			out.print(ret_obj.to_json());
		}
		out.close();
		logger.info("【 M2.SDK.ABS." + request.getMethod() + ".END 】");
	}

	/**
	 * 用缓存中的access_token校验请求后调用API，返回结果
	 * @param access_token
	 * @param aid
	 * @param api_id
	 * @param req_obj
	 * @return
	 */
	private ReturnObj do_req_access_token(String access_token, String aid,
			String api_id, RequestObj req_obj) {
		logger.debug("access_token:" + access_token);
		logger.debug("         aid:" + aid);
		logger.debug("      api_id:" + api_id);

		ReturnObj ret_obj = new ReturnObj();
		if(aid == null || aid.equals("")){
			ret_obj.set_err_code(IErrCode.err_code_510, "aid is null!");
		}else if (api_id == null || api_id.equals("")) {
			ret_obj.set_err_code(IErrCode.err_code_510, "api_id is null!");
		} else {
			// The cache key is the raw token string, the same key do_access_token uses when it
			// stores the TokenObj.
			TokenObj at_obj = (TokenObj) cache.get(access_token);
			if (at_obj == null) {
				ret_obj.set_err_code(IErrCode.err_code_407, "无法获得“服务”中访问令牌！");
			} else if (at_obj.is_failure()) {
				ret_obj.set_err_code(IErrCode.err_code_406);
			} else if(!aid.equals(at_obj.get("aid"))){
				ret_obj.set_err_code(IErrCode.err_code_510, "aid is error!");
			} else {
				// The api_id is resolved through the api_id to api_code pairs that do_access_token
				// put into the TokenObj.
				String api_code = at_obj.get(api_id);
				if (api_code == null || api_code.equals("")) {
					ret_obj.set_err_code(IErrCode.err_code_404, "api_code is not fonud! api_id:"
							+ api_id);
				} else {
					ret_obj.set_data(do_request(api_code, req_obj));
				}
			}
		}

		return ret_obj;

	}
	
	/**
	 * Lets check_token resolve the api_code. Registration calls are handled here, other calls go
	 * to the subclass, and a failed check is reported as 408 with its message.
	 */
	private ReturnObj do_req_token(String sid, String aid, String tid, String api_id, String token, RequestObj req_obj) {
		ReturnObj ret_obj = new ReturnObj();
		
		ReturnObj ret_obj_n = M2.m2o.check_token(sid, aid, tid, api_id, token);
		if (ret_obj_n.is_ok()) {
			String api_code = ret_obj_n.get("api_code");
			if (api_code == null || api_code.equals("")) {
				ret_obj.set_err_code(IErrCode.err_code_404, "api_code is not fonud! api_id:"
						+ api_id);
			} else {
				if(Constants.api_code_access_token_register.equals(api_code)){
					ret_obj = do_access_token(req_obj);
				}else{
					ret_obj.set_data(do_request(api_code, req_obj));
				}
			}
		} else {
			ret_obj.set_err_code(IErrCode.err_code_408, ret_obj_n.get_err_msg());
		}
		
		return ret_obj;
	}
	
	/**
	 * Stores a TokenObj under the given access_token holding the aid, start_time and each valid
	 * api_id to api_code pair. It succeeds only when aid, access_token, a non-empty api_list and a
	 * positive expire are all present.
	 */
	private ReturnObj do_access_token(RequestObj req_obj) {
		logger.info("【 M2.SDK.ABS.do_access_token.START 】");
		logger.debug("req_obj:" + req_obj);
		
		ReturnObj ret_obj = new ReturnObj();
		
		String aid = req_obj.get("aid");
		String access_token = req_obj.get("access_token");
		List<Map<String, String>> api_list = (List<Map<String, String>>) req_obj.get_obj("api_list");
		int expire = 0;
		try{
			// When expire is missing or not a number it stays 0, so the check below fails with
			// 510.
			expire = Integer.parseInt(req_obj.get("expire"));
		}catch(Exception e){}
		if(aid != null && !aid.equals("") 
				&& access_token != null && !access_token.equals("") 
				&& api_list != null && !api_list.isEmpty() 
				&& expire > 0){
			// TokenObj receives expire times 1000, while cache.add receives the raw value; for
			// example, 7200 gives 7200000 and 7200. The product is int arithmetic, so an expire
			// above 2147483 wraps.
			TokenObj token_obj = new TokenObj(access_token, expire * 1000);
			token_obj.put("aid", aid);
			
			
			token_obj.put("start_time", req_obj.get("start_time"));
			for(Map<String, String> map : api_list){
				String api_id = map.get("api_id");
				String api_code = map.get("api_code");
				// Entries missing either key are skipped silently rather than failing the
				// registration.
				if(api_id != null && !api_id.equals("") && api_code != null && !api_code.equals("")){
					token_obj.put(api_id, api_code);
				}
			}
			
			ret_obj.put("access_token", access_token);
			
			logger.debug("token_obj:" + token_obj);
			cache.add(access_token, token_obj, expire);
		}else{
			// The four inputs are joined with "|" so the reply shows which one failed the check.
			ret_obj.set_err_code(IErrCode.err_code_510, aid + "|" + access_token + "|" + api_list + "|" + expire);
		}
		
		logger.debug("ret_obj:" + ret_obj);
		logger.info("【 M2.SDK.ABS.do_access_token.END 】");
		return ret_obj;
	}

	/**
	 * 请求API完成业务逻辑实现，返回结果
	 * 
	 * @param api_code
	 *            服务API的编码
	 * @param req_obj
	 *            用户提交的参数的对象
	 * @return 结果字符串
	 */
	public abstract String do_request(String api_code, RequestObj req_obj);

}
