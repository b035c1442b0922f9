/*
 * Server-side counterpart for MINA's keep-alive filter. It recognises the same ping and pong
 * strings, sends no pings of its own because getRequest returns null, and answers each ping with
 * Config.PONG_MESSAGE.
 */
package com.client.guomei.push;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * receive ping,send pong
 */
public class ServerKeepAliveMessageFactoryImp implements
		KeepAliveMessageFactory {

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

	public Object getRequest(IoSession session) {
		return null;
	}

	public Object getResponse(IoSession session, Object request) {
		return Config.PONG_MESSAGE;
	}
}
