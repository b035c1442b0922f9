/*
 * Brings up, once, everything the SDK tests call over loopback, in a fixed order. memcached starts
 * on a free port, then Jetty serves EchoService at /svc, then the Gateway starts with that service
 * registered. The properties file comes last, since it holds the gateway's URLs. The system
 * property is set at the very end, so Config must not load before start() returns. The public
 * static fields are how tests reach these hosts.
 */
package com.vallevan.m2.sdk;

import com.vallevan.m2.sdk.service.AbsCoreServlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import stubs.gateway.Gateway;
import stubs.gateway.SdkApi;

/**
 * Starts once per test JVM what the SDK's tests run on, all on loopback: memcached, a Jetty host
 * for a service built on AbsCoreServlet, the gateway stand-in with that service registered, and
 * the m2.properties that m2_config_filepath names (read when Config first loads).
 */
public class SdkHosts {

    public static Gateway gateway;

    public static String service_url;
    public static String memcached_server;

    /** The service: answers its api_code and the request's "text"; api_code "fail" throws. */
    public static class EchoService extends AbsCoreServlet {
        /**
         * A "fail" api code throws, so tests can see how AbsCoreServlet reports a failing service;
         * every other code echoes the code and the request's text as JSON.
         */
        @Override
        public String do_request(String api_code, RequestObj req_obj) {
            if ("fail".equals(api_code)) {
                throw new IllegalStateException("failed");
            }
            return "{\"api_code\":\"" + api_code + "\",\"text\":\"" + req_obj.get("text") + "\"}";
        }
    }

    public static synchronized void start() throws Exception {
        // service_url is set only once Jetty is up, and the method is synchronized, so all test
        // classes calling start share one set of hosts.
        if (service_url != null) {
            return;
        }
        int port = free_port();
        final Process memcached = new ProcessBuilder("memcached", "-l", "127.0.0.1", "-p", "" + port, "-U", "0",
                "-u", "root").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(memcached::destroy));
        // Waits up to 50 tries of 100 ms, about five seconds, for memcached to accept a
        // connection; if it never does, start goes on regardless.
        for (int i = 0; i < 50; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        memcached_server = "127.0.0.1:" + port;

        // Port 0 lets Jetty take a free port, which is read back from the connector for
        // service_url.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(EchoService.class, "/svc");
        server.setHandler(context);
        server.start();
        service_url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/svc";

        gateway = new Gateway(0);
        // Hands the gateway the service's URL and the api codes echo and fail, which the tests
        // call as svc@echo and svc@fail.
        gateway.sdk.service("svc", "svc", service_url, "echo", "fail");
        gateway.start();

        File file = File.createTempFile("m2_", ".properties");
        file.deleteOnExit();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write("aid=YOUR_AID\nsid=svc\napp_key=YOUR_SIGNIN_KEY\nopen_termianl=true\nurl=" + gateway.url()
                    + "\nurl_ac=" + gateway.base() + SdkApi.AC + "\nurl_ac_token=" + gateway.base() + SdkApi.AC_TOKEN
                    + "\nurl_token=" + gateway.base() + SdkApi.TOKEN + "\nmemcached_open=true\nmemcached_server="
                    + memcached_server + "\n");
        }
        System.setProperty("m2_config_filepath", file.getPath());
    }

    /**
     * A socket on port 0 gets a free port from the system; the socket is closed before memcached
     * binds to that number.
     */
    private static int free_port() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
