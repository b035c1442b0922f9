/*
 * Describes the client side of the heartbeat to Apache MINA's keep-alive filter. Strings exactly
 * equal to Config.PING_MESSAGE count as requests and those equal to Config.PONG_MESSAGE as
 * responses; any non-String message is neither.
 */
package com.client.guomei.push;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * send ping,receive pong
 */
public class ClientKeepAliveMessageFactoryImp implements KeepAliveMessageFactory {

	public boolean isRequest(IoSession session, Object message) {
		if (message instanceof String) {
			String msg = (String) message;
			if (msg.equals(Config.PING_MESSAGE)) {
				return true;
			}
		}
		return false;
	}

	public boolean isResponse(IoSession session, Object message) {
		if (message instanceof String) {
			String msg = (String) message;
			if (msg.equals(Config.PONG_MESSAGE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each ping sent is PING_MESSAGE with one more "\r\n" appended. getResponse returns null, so
	 * this side sends pings but never answers them.
	 */
	public Object getRequest(IoSession session) {
		return Config.PING_MESSAGE+"\r\n";
	}

	public Object getResponse(IoSession session, Object request) {
		return null;
	}
}
