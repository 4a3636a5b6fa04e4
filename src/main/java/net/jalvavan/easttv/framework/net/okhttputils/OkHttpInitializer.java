/*
 * Keeps one configuration for all HTTP traffic and turns it into an OkHttpClient lazily. Every
 * setter is synchronized with getOkHttpClient and clears the cached client. The next call
 * therefore builds a fresh one from the timeouts, the trusted certificates, the server redirect
 * and the logging choice. get and post only create request objects. The server redirect is applied
 * by an interceptor that calls redirect(), which callers can also use to compute a target URL
 * themselves.
 */
package net.jalvavan.easttv.framework.net.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.jalvavan.easttv.framework.net.okhttputils.model.HttpHeaders;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.GetRequest;
import net.jalvavan.easttv.framework.net.okhttputils.request.PostRequest;
import net.jalvavan.easttv.framework.net.okhttputils.utils.HttpLogger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Entry point of the HTTP layer: creates requests, holds the params and headers sent with every
 * request, and owns the shared OkHttpClient. The configuration setters chain and take effect for
 * requests executed after them.
 */
public class OkHttpInitializer {

    /** Default connect, read and write timeout, in milliseconds. */
    private static final long DEFAULT_MILLISECONDS = 60_000;

    private static volatile OkHttpInitializer instance;

    /**
     * Created with the instance, so getInstance needs the main Looper to exist, as it does in an
     * app process.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HttpParams commonParams = new HttpParams();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private Context context;

    private long connectTimeout = DEFAULT_MILLISECONDS;
    private long readTimeout = DEFAULT_MILLISECONDS;
    private long writeTimeout = DEFAULT_MILLISECONDS;
    /**
     * Null together with trustManager means the platform's default trust; the two are always set
     * or cleared as a pair.
     */
    private SSLContext sslContext;
    private X509TrustManager trustManager;
    private String logTag;
    /**
     * Read only while logEnabled is true; debug() maps a null level to INFO.
     */
    private Level logLevel = Level.INFO;
    private boolean logEnabled;
    /**
     * Null means stale: every setter clears it, and getOkHttpClient rebuilds it on next use.
     */
    private OkHttpClient client;
    /**
     * Parsed once when set, so a bad base URL fails in setServerRedirect rather than on each
     * request.
     */
    private HttpUrl serverRedirect;

    private OkHttpInitializer() {
    }

    public static OkHttpInitializer getInstance() {
        if (instance == null) {
            synchronized (OkHttpInitializer.class) {
                if (instance == null) {
                    instance = new OkHttpInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the shared instance if needed. Error toasts stay off until init(Application).
     */
    public static void init() {
        getInstance();
    }

    /**
     * Creates the shared instance if needed and keeps the application context for error toasts.
     */
    public static void init(Application application) {
        // Goes through getInstance, so this also creates the instance; a null application clears
        // the context.
        getInstance().context = application == null ? null : application.getApplicationContext();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Handler on the main looper, where callback results are delivered.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * The application context given to init(Application), or null.
     */
    public Context getContext() {
        return context;
    }

    /**
     * The live common params. Changes to it apply to requests executed afterwards.
     */
    public HttpParams getCommonParams() {
        return commonParams;
    }

    /**
     * Adds the given params to the common ones; a key already present takes the new values.
     */
    public OkHttpInitializer addCommonParams(HttpParams params) {
        commonParams.put(params, true);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /**
     * Adds the given headers to the common ones, replacing values of the same name.
     */
    public OkHttpInitializer addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /**
     * Sets the certificate authorities trusted for HTTPS. With no argument, the platform's
     * default trust store is used (the default); certificate checks are never turned off. The
     * streams are read and closed.
     *
     * @throws IllegalArgumentException if a certificate cannot be read
     */
    public synchronized OkHttpInitializer setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            sslContext = null;
            trustManager = null;
        } else {
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty key store, so only the given certificates end
                // up trusted, not the system ones.
                keyStore.load(null, null);
                for (int i = 0; i < certificates.length; i++) {
                    // Try-with-resources closes each stream after its certificate is read, even if
                    // reading fails.
                    try (InputStream in = certificates[i]) {
                        Certificate certificate = factory.generateCertificate(in);
                        // The aliases ca0, ca1 and so on are distinct, so no certificate
                        // overwrites another.
                        keyStore.setCertificateEntry("ca" + i, certificate);
                    }
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                TrustManager[] managers = tmf.getTrustManagers();
                // OkHttp's sslSocketFactory needs the X509TrustManager itself, so exactly one must
                // come back. Anything else is thrown as IllegalStateException, which the catch
                // below does not wrap.
                if (managers.length != 1 || !(managers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected trust managers: " + Arrays.toString(managers));
                }
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, managers, null);
                // The fields change only after every step has succeeded, so a failure leaves the
                // previous trust and the cached client in place.
                sslContext = context;
                trustManager = (X509TrustManager) managers[0];
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalArgumentException("Cannot load certificates", e);
            }
        }
        client = null;
        return this;
    }

    /**
     * Turns request logging on or off. Each request and response line is logged through
     * HttpLogger under the given tag, at the Log priority closest to the given level.
     */
    public synchronized OkHttpInitializer debug(String tag, Level level, boolean isDebug) {
        logTag = tag;
        logLevel = level == null ? Level.INFO : level;
        logEnabled = isDebug;
        HttpLogger.configure(tag, isDebug);
        client = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized OkHttpInitializer setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized OkHttpInitializer setReadTimeOut(long readTimeout) {
        this.readTimeout = readTimeout;
        client = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized OkHttpInitializer setWriteTimeOut(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        client = null;
        return this;
    }

    /**
     * Sends every request to the given server instead of the host its URL names, keeping the
     * path and the query: the setting that points the app at a replacement of its servers. Null
     * sends requests to their own hosts again.
     */
    public synchronized OkHttpInitializer setServerRedirect(String baseUrl) {
        // HttpUrl.get throws IllegalArgumentException for a malformed base URL; the old redirect
        // and the cached client then stay.
        serverRedirect = baseUrl == null ? null : HttpUrl.get(baseUrl);
        client = null;
        return this;
    }

    /**
     * The URL a request for url goes to: url itself, or with the redirect set, the same path and
     * query on the redirect server.
     */
    public String redirect(String url) {
        // A URL that HttpUrl cannot parse is returned unchanged, as is every URL while no redirect
        // is set.
        HttpUrl parsed = serverRedirect == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        // Only scheme, host and port come from the redirect; its path is ignored. Example: with a
        // redirect on http, host h2, port 8080, a request for https on host h1 with path /a and
        // query b=1 goes to http on h2:8080 with /a?b=1.
        return parsed.newBuilder().scheme(serverRedirect.scheme()).host(serverRedirect.host())
                .port(serverRedirect.port()).build().toString();
    }

    /**
     * The client built from the current configuration. It is rebuilt after a setter changes the
     * configuration, and calls already sent keep the client they started with.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            // Timeouts are given in the stored milliseconds; 0 means no timeout in OkHttp.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (sslContext != null) {
                // Without certificates, the builder keeps OkHttp's platform default socket
                // factory.
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            }
            if (serverRedirect != null) {
                // Added before the log interceptor; application interceptors run in the order
                // added, so the log shows the redirected URL.
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        okhttp3.Request request = chain.request();
                        return chain.proceed(request.newBuilder()
                                .url(redirect(request.url().toString())).build());
                    }
                });
            }
            if (logEnabled) {
                // The tag and level are captured now, so changing them takes a debug() call, which
                // also rebuilds the client.
                builder.addInterceptor(new LogInterceptor(logTag, logLevel));
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Logs the request line, and the response status with its duration or the failure.
     */
    private static class LogInterceptor implements Interceptor {

        private final String tag;
        private final Level level;

        LogInterceptor(String tag, Level level) {
            this.tag = tag;
            this.level = level;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            log("--> " + request.method() + " " + request.url());
            // nanoTime rather than the wall clock, so a clock change during the call cannot skew
            // the duration.
            long start = System.nanoTime();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                log("<-- HTTP FAILED: " + e);
                // Rethrown after logging so the caller still sees the failure.
                throw e;
            }
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            log("<-- " + response.code() + " " + response.message() + " " + request.url()
                    + " (" + tookMs + "ms)");
            return response;
        }

        private void log(String msg) {
            // Levels map by threshold: SEVERE to error, WARNING to warn, INFO to info, CONFIG and
            // FINE to debug, FINER and below to verbose. For example, CONFIG (700) is below INFO
            // (800) but not below FINE (500).
            int value = level.intValue();
            if (value >= Level.SEVERE.intValue()) {
                HttpLogger.error(tag, msg);
            } else if (value >= Level.WARNING.intValue()) {
                HttpLogger.warn(tag, msg);
            } else if (value >= Level.INFO.intValue()) {
                HttpLogger.info(tag, msg);
            } else if (value >= Level.FINE.intValue()) {
                HttpLogger.debug(tag, msg);
            } else {
                HttpLogger.verbose(tag, msg);
            }
        }
    }
}
