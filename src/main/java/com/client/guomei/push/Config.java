/*
 * Holds the constants the push connection uses: the heartbeat strings, the connect and keep-alive
 * timing values, and two push endpoints plus a separate host and port.
 */
package com.client.guomei.push;

/**
 * PING_MESSAGE and PONG_MESSAGE differ only by the carriage return, so matching with equals keeps
 * them apart. SOCKET_CONNECT_TIMEOUT evaluates to 60000.
 */
public class Config {


	/**
	 * PING解析
	 */
	public static final String PING_MESSAGE = "01\r\n";
	/**
	 * PONG解析
	 */
	public static final String PONG_MESSAGE = "01\n";
	/**
	 * socket连接超时
	 */
	public static final long SOCKET_CONNECT_TIMEOUT = 1000 * 60;// 连接超时时间
	/**
	 * 保持活动
	 */
	public static final int KEEP_ALIVE_TIME_INTERVAL = 50;// 保持心跳频率
	/**
	 * 活动返回超时
	 */
	public static final int KEEP_ALIVE_RESPONSE_TIMEOUT = 1;// 多长时间没响应认为断开服务连接

	public static final String HOSTNAME = "203.0.113.70";// 服务器IP
	
	public static final int PORT = 6000;//服务器端口

	/** 推送地址一*/
	public static final String EBCHOSTNAME = "push.alpha.example";// 服务器地址
	
	public static final int EBCPORT = 9118;  //服务器端口

	/** 推送地址二*/
	public static final String GUOHOSTNAME = "push.beta.alpha.example";// 服务器地址
	/**
	 *  推送地址二的服务器端口
	 */
	public static final int GUOPORT = 9119;

}
