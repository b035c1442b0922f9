/*
 * Keeps one MINA socket connection for push messages. The order of calls is getInstance,
 * setPushEventListener, openPush, then Connect; after that come sendMessage and disConnect.
 * openPush builds the connector once, with newline framing, a keep-alive filter, an executor and a
 * handler that passes every session event to the listener. The session field is shared by Connect,
 * the sessionOpened callback, sendMessage and disConnect, and can be written from executor threads
 * and caller threads.
 */
package com.client.guomei.push;

import com.client.guomei.utils.ButtonQuFenClass;
import com.client.guomei.utils.MethodUtils;
import com.vallevan.m2.sdk.common.Config;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 推送的长连接（MINA），地址为配置文件中的push_host和push_port，没有时为ButtonQuFenClass.HOSTNAME和PORT
 */
public class PushManager {

    /**
     * Created lazily by getInstance. Being synchronized, concurrent first calls still produce one
     * instance.
     */
    private static PushManager instance;
    private NioSocketConnector connector;
    /**
     * Volatile because callbacks and callers on different threads replace it. Readers copy it to a
     * local before use.
     */
    private volatile IoSession session;
    private PushEventListener pushEventListener;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Synchronized, and returns at once once the connector exists, so repeat calls add no
     * duplicate filters or handler.
     */
    public synchronized void openPush() {
        if (connector != null) {
            return;
        }
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(com.client.guomei.push.Config.SOCKET_CONNECT_TIMEOUT);
        // Added first, so the keep-alive filter and the handler after it see decoded Strings
        // rather than raw buffers.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new LineCodecFactory()));
        // When nothing has been read for the request interval, a keep-alive request is sent. If no
        // answer comes within the timeout, CLOSE ends the session, which reaches the listener as
        // onPushDisConnected.
        KeepAliveFilter heart = new KeepAliveFilter(new ClientKeepAliveMessageFactoryImp(), IdleStatus.READER_IDLE,
                KeepAliveRequestTimeoutHandler.CLOSE);
        heart.setRequestInterval(com.client.guomei.push.Config.KEEP_ALIVE_TIME_INTERVAL);
        heart.setRequestTimeout(com.client.guomei.push.Config.KEEP_ALIVE_RESPONSE_TIMEOUT);
        connector.getFilterChain().addLast("heart", heart);
        // 回调不在I/O线程上执行：断线重连时Connect()要等待新连接
        connector.getFilterChain().addLast("executor", new ExecutorFilter());
        connector.setHandler(new IoHandlerAdapter() {
            @Override
            public void sessionOpened(IoSession session) {
                // 服务器连上即发Key，回复要用这个会话
                PushManager.this.session = session;
                // Every callback checks for a listener, since events can arrive before
                // setPushEventListener is called.
                if (pushEventListener != null) pushEventListener.onPushConnected();
            }

            @Override
            public void exceptionCaught(IoSession session, Throwable cause) {
                MethodUtils.myLog("PushManager", String.valueOf(cause));
                if (pushEventListener != null) pushEventListener.onPushExceptionCaught();
            }

            @Override
            public void messageSent(IoSession session, Object message) {
                if (pushEventListener != null) pushEventListener.onPushMessageSent();
            }

            @Override
            public void messageReceived(IoSession session, Object message) {
                if (pushEventListener != null) pushEventListener.onPushMessageReceived(message);
            }

            @Override
            public void sessionClosed(IoSession session) {
                if (pushEventListener != null) pushEventListener.onPushDisConnected();
            }
        });
    }

    public void setPushEventListener(PushEventListener pushEventListener) {
        this.pushEventListener = pushEventListener;
    }

    /**
     * 连接推送服务器，连上时返回true
     */
    public boolean Connect() {
        // This Config is the imported SDK class; the timeouts above come from
        // com.client.guomei.push.Config instead.
        String host = Config.get("push_host");
        String port = Config.get("push_port");
        // An empty push_host selects the built-in address. The port is parsed only when a host is
        // configured, so it must then be a decimal number.
        InetSocketAddress address = MethodUtils.isEmpty(host)
                ? new InetSocketAddress(ButtonQuFenClass.HOSTNAME, ButtonQuFenClass.PORT)
                : new InetSocketAddress(host, Integer.parseInt(port));
        try {
            // Throws if openPush has not run yet, because connector is still null.
            ConnectFuture future = connector.connect(address);
            // Blocks the calling thread until the connection completes or the connect timeout
            // passes.
            future.awaitUninterruptibly();
            // getSession throws RuntimeIoException when the connection failed, which gives the
            // false result below.
            session = future.getSession();
            return true;
        } catch (RuntimeIoException e) {
            MethodUtils.myLog("PushManager", "connect " + address + ": " + e);
            return false;
        }
    }

    public void disConnect() {
        // The field is cleared before closing, so sendMessage stops writing to a session that is
        // going away. closeNow then triggers sessionClosed.
        IoSession current = session;
        session = null;
        if (current != null) {
            current.closeNow();
        }
    }

    /**
     * 发送一行文本
     */
    public void sendMessage(String message) {
        IoSession current = session;
        if (current != null && current.isConnected()) {
            // The newline marks the end of the frame. The encoder adds nothing, so each message
            // needs exactly one here.
            current.write(message + "\n");
        }
    }

    /**
     * 以换行分帧的文本，帧保留行尾（心跳的PING和PONG带着行尾比较）；发送时原样写出
     */
    public static class LineCodecFactory implements ProtocolCodecFactory {
        private static final Charset UTF8 = Charset.forName("UTF-8");

        private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
            @Override
            public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
                // Writes the message's text as UTF-8 bytes, unchanged.
                out.write(IoBuffer.wrap(message.toString().getBytes(UTF8)));
            }
        };

        /**
         * CumulativeProtocolDecoder keeps bytes that have not been used and calls doDecode again
         * while it returns true. From "AB\nC", the first call emits "AB\n". The next call finds no
         * newline and returns false, so "C" waits for more bytes.
         */
        private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
            @Override
            protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
                for (int i = in.position(); i < in.limit(); i++) {
                    if (in.get(i) == '\n') {
                        // Counts from the current position up to and including the newline; for
                        // "AB\n" starting at position 0 that is 3 bytes.
                        byte[] line = new byte[i + 1 - in.position()];
                        // Reading advances the position past the newline, so the next call starts
                        // on the following frame.
                        in.get(line);
                        out.write(new String(line, UTF8));
                        return true;
                    }
                }
                return false;
            }
        };

        /**
         * The same encoder and decoder serve every session. The cumulative decoder keeps its
         * pending bytes per session, not in this object.
         */
        @Override
        public ProtocolEncoder getEncoder(IoSession session) {
            return encoder;
        }

        @Override
        public ProtocolDecoder getDecoder(IoSession session) {
            return decoder;
        }
    }
}
