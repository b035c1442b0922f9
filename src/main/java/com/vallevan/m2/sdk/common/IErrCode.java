/*
 * Lists the SDK's error codes as three-digit strings, each with its meaning in a comment. The 40x
 * and 410 codes cover signing, authorisation, tokens and missing parameters. The 45x codes cover
 * refused access, and the 50x codes cover server, URL, encoding and parameter-check failures.
 * err_code_ok_prefix is the prefix for normal results.
 */
package com.vallevan.m2.sdk.common;

/**
 * The fields of an interface are implicitly public, static and final. Constants implements this
 * interface and maps each code except the ok prefix to its name.
 */
public interface IErrCode {

	/** 正常结果的错误码前缀 */
	final static String err_code_ok_prefix = "000";

	/** 签名错误 */
	final static String err_code_400 = "400";
	/** 访问被拒绝（未进行授权或授权已过期） */
	final static String err_code_401 = "401";
	/** 密钥失效 */
	final static String err_code_402 = "402";
	/** 禁止访问（不允许访问的资源） */
	final static String err_code_403 = "403";
	/** 未找到请求的内容（如：接口ID错误，地址错误，页面丢失） */
	final static String err_code_404 = "404";
	/** Token已失效 */
	final static String err_code_405 = "405";
	/** Access_Token已失效 */
	final static String err_code_406 = "406";
	/** 未找到访问令牌 */
	final static String err_code_407 = "407";
	/** 服务向M2验证token有效性失败 */
	final static String err_code_408 = "408";

	/** 缺少必要参数 */
	final static String err_code_410 = "410";

	/** 非法访问 */
	final static String err_code_450 = "450";
	/** 非法访问，重复发送超限 */
	final static String err_code_451 = "451";
	/** 非法访问，请求频次超限 */
	final static String err_code_452 = "452";
	/** 非法访问，黑名单 */
	final static String err_code_453 = "453";
	/** 非法访问，数据超出允许最大值 */
	final static String err_code_454 = "454";

	/** 服务器内部错误（如：系统错误，其他未知错误） */
	final static String err_code_500 = "500";
	/** 服务器无法完成请求的功能（如：功能未实现） */
	final static String err_code_501 = "501";
	/** 错误的URL地址 */
	final static String err_code_502 = "502";
	/** 服务器请求超时 */
	final static String err_code_503 = "503";
	/** 服务器响应超时 */
	final static String err_code_504 = "504";
	/** 请求版本不受支持（如：版本太低） */
	final static String err_code_505 = "505";

	/** 主机IP地址无法确定 */
	final static String err_code_506 = "506";
	/** 请求出现未知服务异常 */
	final static String err_code_507 = "507";
	/** 不支持字符编码 */
	final static String err_code_508 = "508";
	/** URL连接未找到 */
	final static String err_code_509 = "509";
	/** 校验参数错误 */
	final static String err_code_510 = "510";

}
