/*
 * Stand-in for the certificate relay server that CertTransferMgr talks to. A sender posts a
 * certificate under a number (POST /cert/{number}); the receiver announces itself
 * (POST /receiver/{number}) and collects the certificate once (GET /cert/{number}).
 * start() serves it on 127.0.0.1 at a free port and points the system property eltetec.relay at it.
 */
package kr.eltetec.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CertRelay {
    private static HttpServer server;
    private static final Map<String, String> waiting = new ConcurrentHashMap<>();

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/cert/", CertRelay::cert);
            server.createContext("/receiver/", CertRelay::receiver);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("eltetec.relay", url);
        return url;
    }

    private static void cert(HttpExchange exchange) throws IOException {
        String number = number(exchange, "/cert/");
        if ("POST".equals(exchange.getRequestMethod())) {
            waiting.put(number, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, 200, "");
        } else {
            String cert = waiting.remove(number);
            reply(exchange, cert == null ? 404 : 200, cert == null ? "" : cert);
        }
    }

    private static void receiver(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        reply(exchange, waiting.containsKey(number(exchange, "/receiver/")) ? 200 : 404, "");
    }

    private static String number(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
