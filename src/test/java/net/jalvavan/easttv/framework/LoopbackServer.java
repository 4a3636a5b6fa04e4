package net.jalvavan.easttv.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test helper: an HTTP server on a free loopback port that answers each path with a fixed body
 * and remembers the last request it got.
 */
public class LoopbackServer {
    /**
     * Keyed by the request path without its query. It is a ConcurrentHashMap because the test
     * thread fills it while the server's dispatcher thread reads it.
     */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public volatile String lastMethod, lastQuery, lastBody, lastCookie;
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 lets the OS pick a free port, and url reads that port back from getAddress, so
        // tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
            lastBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // HttpServer treats a length of 0 as chunked, so an empty body is announced as -1,
                // meaning no body at all.
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (replies arrive on worker threads). */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds. The idle and check
        // after the loop catch a reply that arrived during the last sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no reply in time");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
