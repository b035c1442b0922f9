/*
 * Stand-in for the push server that the app's push client (push.PushManager, service.PushService)
 * connects to, which can't be had here: a MINA acceptor on loopback, with the client's line framing
 * (PushManager.LineCodecFactory) and the project's passive keep-alive (ServerKeepAliveMessageFactoryImp,
 * which answers the client's ping). On each connection it sends a key; it registers the client when
 * the registration's Sign is the MD5 of its fields and that key; it sends each data message (the
 * payload in Base64, with a Sign) to the registered client and takes the client's ACK, which echoes
 * that Sign.
 */
package stubs.push;

import com.client.guomei.push.PushManager;
import com.client.guomei.push.ServerKeepAliveMessageFactoryImp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class PushServer {

    /** The app code of the app it serves: a client id is it followed by a wallet id. */
    public static final String APP_CODE = "1001000000020315";
    private static final Gson GSON = new Gson();

    /** A data message sent to a client. */
    public static class Message {
        public final String id, clientId, payload;
        String sign;

        Message(String id, String clientId, String payload) {
            this.id = id;
            this.clientId = clientId;
            this.payload = payload;
        }
    }

    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final int port;
    /** Registered clients by client id: their newest connection. */
    private final Map<String, IoSession> clients = new HashMap<String, IoSession>();
    /** Messages sent, not yet acknowledged. */
    private final Map<String, Message> pending = new HashMap<String, Message>();
    /** Acknowledged messages, in order. */
    public final List<Message> acknowledged = new ArrayList<Message>();
    /** How many registrations it took. */
    public volatile int registrations;

    /**
     * @param port 0 for a free one
     */
    public PushServer(int port) {
        this.port = port;
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PushManager.LineCodecFactory()));
        acceptor.getFilterChain().addLast("heart", new KeepAliveFilter(new ServerKeepAliveMessageFactoryImp()));
        acceptor.setHandler(new IoHandlerAdapter() {
            @Override
            public void sessionOpened(IoSession session) {
                String key = UUID.randomUUID().toString().replace("-", "");
                session.setAttribute("key", key);
                send(session, "{\"Key\":\"" + key + "\"}");
            }

            @Override
            public void messageReceived(IoSession session, Object message) {
                String line = message.toString().trim();
                if (!line.isEmpty()) {
                    received(session, GSON.fromJson(line, JsonObject.class));
                }
            }

            @Override
            public void sessionClosed(IoSession session) {
                synchronized (PushServer.this) {
                    clients.values().remove(session);
                }
            }
        });
    }

    public void start() throws IOException {
        acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public void stop() {
        acceptor.dispose(false);
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return acceptor.getLocalAddress().getPort();
    }

    /** Whether the wallet's client is registered (connected with a good Sign). */
    public synchronized boolean registered(String walletId) {
        return clients.containsKey(clientId(walletId));
    }

    /** Pushes payload (JSON text) to the wallet's client if it is registered: the message sent, or null. */
    public synchronized Message push(String walletId, String payload) {
        IoSession session = clients.get(clientId(walletId));
        if (session == null) {
            return null;
        }
        Message message = new Message(UUID.randomUUID().toString().replace("-", ""), clientId(walletId), payload);
        pending.put(message.id, message);
        send(session, message);
        return message;
    }

    /** Closes the wallet's connection, as a server or network failure would. */
    public void drop(String walletId) {
        IoSession session;
        synchronized (this) {
            session = clients.get(clientId(walletId));
        }
        if (session != null) {
            session.closeNow();
        }
    }

    private synchronized void received(IoSession session, JsonObject json) {
        if (json.has("ACK")) {
            Message message = pending.get(text(json, "MessageId"));
            if (message != null && "true".equals(text(json, "ACK")) && text(json, "Sign").equals(message.sign)
                    && session == clients.get(message.clientId)) {
                pending.remove(message.id);
                acknowledged.add(message);
            }
            return;
        }
        String appCode = text(json, "AppCode");
        String clientId = text(json, "ClientId");
        String expected = sign("AppCode=" + appCode + "DisconnectTimeOut=" + text(json, "DisconnectTimeOut")
                + "ClientId=" + clientId + session.getAttribute("key"));
        if (!APP_CODE.equals(appCode) || !clientId.startsWith(appCode) || !expected.equals(text(json, "Sign").trim())) {
            send(session, "{\"Result\":\"01\",\"Message\":\"registration refused\"}");
            return;
        }
        clients.put(clientId, session);
        registrations++;
        send(session, "{\"Result\":\"00\",\"ClientId\":\"" + clientId + "\"}");
    }

    private void send(IoSession session, Message message) {
        String data = Base64.getEncoder().encodeToString(message.payload.getBytes(StandardCharsets.UTF_8));
        message.sign = sign("MessageId=" + message.id + "Data=" + data + session.getAttribute("key"));
        JsonObject json = new JsonObject();
        json.addProperty("MessageId", message.id);
        json.addProperty("Data", data);
        json.addProperty("Sign", message.sign);
        send(session, json.toString());
    }

    private static void send(IoSession session, String line) {
        session.write(line + "\n");
    }

    private static String clientId(String walletId) {
        return APP_CODE + walletId;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    /** Base64 of the MD5 of the UTF-8 text: how the client signs its registration. */
    static String sign(String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
