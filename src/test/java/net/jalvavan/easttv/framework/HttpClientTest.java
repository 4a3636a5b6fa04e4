/*
 * Sends requests built by OkHttpInitializer to a LoopbackServer, whose path-to-body map is filled
 * per test and which records the last method, query, body and cookie. Recorder plugs Gson into
 * ResponseCommonCallback and stores what onSuccess, onError and onResponse receive. The tests use
 * the done flag set in onResponse as the completion signal for await. They cover the common params
 * and header on GET and POST, three failure paths, a configured message treated as an error, and a
 * file download with progress.
 */
package net.jalvavan.easttv.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import net.jalvavan.easttv.framework.config.FrameworkConfig;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.callback.BaseCallback;
import net.jalvavan.easttv.framework.net.okhttputils.callback.FileCallback;
import net.jalvavan.easttv.framework.net.okhttputils.help.ResponseCommonCallback;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpHeaders;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;


/**
 * Requests through OkHttpInitializer against a loopback server: the common params and headers go
 * out, the {stat, msg, data} envelope comes back as a bean or as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Gson fills these fields by name from the envelope's data object.
     */
    public static class Item {
        String name;
        int count;
    }

    /** Reads the envelope into T with Gson, and records what reaches the hooks. */
    static class Recorder<T> extends ResponseCommonCallback<T> {
        /**
         * Returned from getEntityClass; getType returns null, so this class is the only type this
         * callback supplies.
         */
        final Class<T> clazz;
        T result;
        String errorCode, errorMsg;
        /**
         * Set in onResponse; the tests wait on it as the last hook for a request, after onSuccess
         * or onError.
         */
        boolean done;

        Recorder(Class<T> clazz) {
            super(RuntimeEnvironment.getApplication());
            this.clazz = clazz;
        }

        @Override public Type getType() { return null; }
        @Override public Class<T> getEntityClass() { return clazz; }
        @Override public void onSuccess(T t, Call call, Response response) { result = t; }
        @Override public void onError(String code, String msg, Call call, Response response, Exception e) {
            errorCode = code;
            errorMsg = msg;
        }
        @Override public void onResponse(T t, Exception e) { done = true; }
        /**
         * Each JSON hook creates its own Gson, so no parser state is shared between calls.
         */
        @Override public <X> X fromJson(JsonReader reader, Type typeOfT) { return new Gson().fromJson(reader, typeOfT); }
        @Override public <X> X fromJson(Reader json, Type typeOfT) { return new Gson().fromJson(json, typeOfT); }
        @Override public <X> X fromJson(String json, Type typeOfT) { return new Gson().fromJson(json, typeOfT); }
        @Override public <X> X fromJson(Reader json, Class<X> classOfT) { return new Gson().fromJson(json, classOfT); }
        @Override public <X> X fromJson(String json, Class<X> classOfT) { return new Gson().fromJson(json, classOfT); }
        @Override public String toJson(Object src) { return new Gson().toJson(src); }
        @Override public String toJson(Object src, Type typeOfSrc) { return new Gson().toJson(src, typeOfSrc); }
    }

    private LoopbackServer server;

    @Before
    public void start() throws Exception {
        // A new server for each test, stopped in stop(), so bodies and recorded request fields
        // never carry over from one test to the next.
        server = new LoopbackServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void put(String path, String body) {
        // Bodies are stored as UTF-8 bytes, which the client must decode as UTF-8 for the Chinese
        // strings to match.
        server.bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void getAndPostCarryCommonParamsAndReadTheEnvelope() throws Exception {
        put("/item", "{\"stat\":1,\"msg\":\"\",\"data\":{\"name\":\"猫\",\"count\":3}}");
        // The Cookie header is added to the shared OkHttpInitializer, so it stays on this GET, the
        // POST below and every later request.
        OkHttpInitializer.getInstance().addCommonHeaders(new HttpHeaders("Cookie", "_mc=abc"));

        Recorder<Item> get = new Recorder<>(Item.class);
        // The query must hold both this request's page=2 and the common softtype param set at
        // start-up.
        OkHttpInitializer.get(server.url("/item")).params("page", "2").execute(get);
        LoopbackServer.await(() -> get.done);
        assertEquals("猫", get.result.name);
        assertEquals(3, get.result.count);
        assertEquals("GET", server.lastMethod);
        assertTrue(server.lastQuery.contains("softtype=biggershow"));
        assertTrue(server.lastQuery.contains("page=2"));
        assertEquals("_mc=abc", server.lastCookie);

        HttpParams form = new HttpParams();
        form.put("mobile", "13800000000");
        Recorder<Item> post = new Recorder<>(Item.class);
        OkHttpInitializer.post(server.url("/item")).params(form).execute(post);
        LoopbackServer.await(() -> post.done);
        assertEquals(3, post.result.count);
        assertEquals("POST", server.lastMethod);
        // For POST, the common params must appear in the form body next to the request's own
        // fields.
        assertTrue(server.lastBody.contains("mobile=13800000000"));
        assertTrue(server.lastBody.contains("softname=BXIUAndroid"));
    }

    @Test
    public void failedStatusEmptyBodyAndRefusedConnectionReachOnError() throws Exception {
        put("/fail", "{\"stat\":0,\"msg\":\"余额不足\"}");
        put("/empty", "");
        // Binding port 0 picks a free port, and closing the socket at once leaves a port with no
        // listener, so the third request is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }

        Recorder<Item> failed = new Recorder<>(Item.class);
        OkHttpInitializer.get(server.url("/fail")).execute(failed);
        Recorder<Item> empty = new Recorder<>(Item.class);
        OkHttpInitializer.get(server.url("/empty")).execute(empty);
        Recorder<Item> refused = new Recorder<>(Item.class);
        OkHttpInitializer.get("http://127.0.0.1:" + closedPort + "/x").execute(refused);
        // The three requests run together, and the wait ends only when all three have reached
        // onResponse.
        LoopbackServer.await(() -> failed.done && empty.done && refused.done);

        assertNull(failed.result);
        // stat 0 comes back as the error code in string form, and msg as the message.
        assertEquals("0", failed.errorCode);
        assertEquals("余额不足", failed.errorMsg);
        // An empty body and a refused connection are told apart by two different framework codes.
        assertEquals(String.valueOf(ResponseCommonCallback.EMPTY_RESPONSE_CODE), empty.errorCode);
        assertEquals(String.valueOf(BaseCallback.NETWORK_ERROR_CODE), refused.errorCode);
        assertNull(refused.result);
    }

    @Test
    public void configuredErrorTagAsTheMessageReachesOnError() throws Exception {
        put("/tagged", "{\"stat\":1,\"msg\":\"登录已过期\",\"data\":{\"name\":\"猫\",\"count\":3}}");
        // With this token message configured, a stat of 1 whose msg matches it must go to onError
        // with code "1" and no result, even though its data would parse.
        FrameworkConfig.getInstance().setResponseConfig(new ResponseCommonCallback.ResponseConfig().setTokenMessage("登录已过期"));
        try {
            Recorder<Item> tagged = new Recorder<>(Item.class);
            OkHttpInitializer.get(server.url("/tagged")).execute(tagged);
            LoopbackServer.await(() -> tagged.done);

            assertNull(tagged.result);
            assertEquals("1", tagged.errorCode);
            assertEquals("登录已过期", tagged.errorMsg);
        } finally {
            // Reset in finally because the config lives on the FrameworkConfig singleton and would
            // otherwise affect every later test.
            FrameworkConfig.getInstance().setResponseConfig(null);
        }
    }

    @Test
    public void fileCallbackWritesTheFileAndReportsProgress() throws Exception {
        // The byte at index i is (byte) i, which wraps every 256 values; only the saved file's
        // length is compared below.
        byte[] data = new byte[200_000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        server.bodies.put("/app.apk", data);
        File dir = Files.createTempDirectory("download").toFile();
        List<Float> progress = new ArrayList<>();
        File[] saved = new File[1];
        OkHttpInitializer.get(server.url("/app.apk")).execute(new FileCallback(dir.getPath(), "app.apk") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                saved[0] = file;
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float fraction, long speed) {
                progress.add(fraction);
            }
        });
        // Waits on the file passed to onSuccess, since this callback has no done flag.
        LoopbackServer.await(() -> saved[0] != null);
        assertEquals(new File(dir, "app.apk"), saved[0]);
        assertEquals(data.length, saved[0].length());
        assertFalse(progress.isEmpty());
        // The last progress fraction must be 1 within 0.0001, so the final report has to come at
        // the full size.
        assertEquals(1f, progress.get(progress.size() - 1), 0.0001f);
    }
}
