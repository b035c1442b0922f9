/*
 * Holds shared string constants: the name of the config-path property, default file and namespace
 * values, data formats, the sign type and the access-token registration api code. Because it
 * implements IErrCode, the error codes can also be reached through this class. A static map gives
 * each error code in IErrCode a readable name; err_code_ok_prefix has no entry. getErrCodeName
 * reads that map and returns "" whenever it finds no name.
 */
package com.vallevan.m2.sdk.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用常量
 */
public class Constants implements IErrCode, Serializable {
	/**
	 * Config reads this key as a system property, and AbsCoreServlet reads it as a servlet init
	 * parameter.
	 */
	public static final String key_m2_config_filepath = "m2_config_filepath";
	
	public static final String default_config_file_path = "m2.properties";

	public static final String default_api_id_link_flag = "@";
	
	public static final String default_cache_namespace = "m2.sdk" + default_api_id_link_flag;

	/**
	 * api终端签到接口名称
	 */
	public static final String api_id_dp_terminal_checkin = "dp" + default_api_id_link_flag + "v1.terminal.checkin";
	
	
	public static final String mode_10 = "0";

	public static final String mode_4 = "1";

	
	/**
	 * 默认编码
	 */
	public static final String default_charset = "UTF-8";


	public static final String data_type_json = "JSON";
	
	public static final String data_type_xml = "XML";
	
	public static final String data_type_string = "STRING";
	
	public static final String default_format = data_type_json;

	public static final String default_sign_type = "SHA-1";


	// M2.带access_token的服务管理
	public static final String api_code_access_token_register = "access_token.register";


	/**
	 * 错误编码及其名称
	 */
	private static final Map<String, String> err_code_map = new HashMap<String, String>();
	static {
		// The keys are the IErrCode string codes, so a lookup must pass the code text, such as
		// "404".
		err_code_map.put(IErrCode.err_code_400, "签名错误");
		err_code_map.put(IErrCode.err_code_401, "访问被拒绝（未进行授权或授权已过期）");
		err_code_map.put(IErrCode.err_code_402, "密钥失效");
		err_code_map.put(IErrCode.err_code_403, "禁止访问（不允许访问的资源）");
		err_code_map.put(IErrCode.err_code_404, "未找到请求的内容（如：接口ID错误，地址错误，页面丢失）");
		err_code_map.put(IErrCode.err_code_405, "Token已失效");
		err_code_map.put(IErrCode.err_code_406, "Access_Token已失效");
		err_code_map.put(IErrCode.err_code_407, "未找到访问令牌");
		err_code_map.put(IErrCode.err_code_408, "服务向M2验证token有效性失败");

		err_code_map.put(IErrCode.err_code_410, "缺少必要参数");
		err_code_map.put(IErrCode.err_code_450, "非法访问");
		err_code_map.put(IErrCode.err_code_451, "非法访问，重复发送超限");
		err_code_map.put(IErrCode.err_code_452, "非法访问，请求频次超限");
		err_code_map.put(IErrCode.err_code_453, "非法访问，黑名单");
		err_code_map.put(IErrCode.err_code_454, "非法访问，数据超出允许最大值");
		err_code_map.put(IErrCode.err_code_500, "服务器内部错误（如：系统错误，其他未知错误）");
		err_code_map.put(IErrCode.err_code_501, "服务器无法完成请求的功能（如：功能未实现）");
		err_code_map.put(IErrCode.err_code_502, "错误的URL地址");
		err_code_map.put(IErrCode.err_code_503, "服务器请求超时");
		err_code_map.put(IErrCode.err_code_504, "服务器响应超时");
		err_code_map.put(IErrCode.err_code_505, "请求版本不受支持（如：版本太低）");
		err_code_map.put(IErrCode.err_code_506, "主机IP地址无法确定");
		err_code_map.put(IErrCode.err_code_507, "请求出现未知服务异常");
		err_code_map.put(IErrCode.err_code_508, "不支持字符编码");
		err_code_map.put(IErrCode.err_code_509, "URL连接未找到");
		err_code_map.put(IErrCode.err_code_510, "校验参数错误");
	}

	/**
	 * 根据错误代码取错误名称
	 * 
	 * @param err_code 错误代码
	 * @return 错误名称，未找到时为空字符串
	 */
	public static String getErrCodeName(String err_code) {
		String err_code_name = "";
		// A null code skips the lookup. An unknown code such as "999" makes get return null, and
		// the next step turns that into "".
		if (err_code != null) {
			err_code_name = err_code_map.get(err_code);
		}

		err_code_name = err_code_name == null ? "" : err_code_name;

		return err_code_name;
	}

	/**
	 * 获取错误代码Map
	 * 
	 * @return the err_code_map
	 */
	public static Map<String, String> getErrCodeMap() {
		// This returns the same static map rather than a copy, so changes a caller makes also
		// change what getErrCodeName returns.
		return err_code_map;
	}

}
