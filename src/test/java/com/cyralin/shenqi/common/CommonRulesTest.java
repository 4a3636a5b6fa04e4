/*
 * Checks the app's common helpers in isolation from the app server. Server JSON is parsed with
 * Gson and converted by ServerBeanConverter, and the user is stored through UserPrefs.
 * RequestUtils builds request bodies, and CommonUtils compares versions and splits text.
 * HttpRequester's callback routing is checked last. That test starts its own LoopbackServer with a
 * fixed body for each path and sends one request per path, each awaited before the next so
 * listener calls never mix. The server is stopped in finally, even when an assertion fails.
 */
package com.cyralin.shenqi.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyralin.shenqi.common.base.manager.HttpRequester;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.bean.VideoElement;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.common.serverbean.ServerWallet;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.RequestUtils;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.google.gson.Gson;

import net.jalvavan.easttv.framework.LoopbackServer;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The rules the app's jobs rest on: server JSON into beans, the saved user, the JSON request
 * body, version and text helpers, and the request callback chain's success and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void serverJsonBecomesBeans() {
        // Every field arrives as a string; the converter turns price "30" into a total money of 30
        // and isbuy "1" into a bought flag.
        ServerVideo page = new Gson().fromJson("{\"code\":\"0\",\"data\":[{\"id\":\"7\",\"topic\":\"猫\","
                + "\"price\":\"30\",\"flag\":\"1\",\"isbuy\":\"1\",\"tags\":\"搞笑,萌宠\","
                + "\"pic\":[{\"pictopic\":\"头像\",\"imgwidth\":\"1\",\"imgheight\":\"1\"}],"
                + "\"word\":[{\"wordtopic\":\"名字\",\"wordscount\":\"8\"}]}]}", ServerVideo.class);
        Video video = ServerBeanConverter.toVideoList(page).get(0);
        assertEquals("7", video.getVideoId());
        assertTrue(video.isBought());
        assertEquals(List.of("搞笑", "萌宠"), video.getTags());
        assertEquals(30, video.getCommodity().getTotalMoney());
        List<VideoElement> elements = video.getElements();
        // The word element comes first even though "pic" appears before "word" in the JSON.
        assertEquals(1, elements.get(0).getType()); // words first
        assertEquals("名字", elements.get(0).getWordTopic());
        assertEquals(0, elements.get(1).getType());
        assertEquals("头像", elements.get(1).getPicTopic());

        ServerWallet wallet = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"points\":\"20\",\"freepoints\":\"5\"}}", ServerWallet.class);
        // points 20 plus freepoints 5 give a balance of 25, returned as the string "25".
        assertEquals("25", ServerBeanConverter.toWallet(wallet).getBalance());
        assertNull(ServerBeanConverter.toWallet(new ServerWallet()));

        ServerAccount vip = new Gson().fromJson("{\"code\":\"1\",\"data\":{\"starttime\":\"1\",\"endtime\":\"2\"}}", ServerAccount.class);
        // With code "1" the converter returns null even though data is present; once code is set
        // to "0", the same data yields endtime as the expire time.
        assertNull(ServerBeanConverter.toUserVip(vip));
        vip.code = "0";
        assertEquals("2", ServerBeanConverter.toUserVip(vip).getExpireTime());
    }

    @Test
    public void savedUserLoadsBackAndMarksTheLogin() {
        // No user is saved yet in this test's application, so loading gives null and no login is
        // marked.
        assertNull(UserPrefs.loadUser(RuntimeEnvironment.getApplication()));
        assertFalse(UserPrefs.isLoggedIn());
        User user = new User();
        user.setUserId("10001");
        user.setUserName("小明");
        user.setMobile("13800000001");
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);

        User loaded = UserPrefs.loadUser(RuntimeEnvironment.getApplication());
        assertEquals("小明", loaded.getUserName());
        assertEquals("13800000001", loaded.getMobile());
        // isLoggedIn and getUserId take no context, yet they read what saveUser stored.
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("10001", UserPrefs.getUserId());
    }

    @Test
    public void requestBodyIsTheJsonOfTheParams() throws Exception {
        // LinkedHashMap keeps insertion order, so the JSON key order is fixed for the exact string
        // comparison.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("accid", "10001");
        params.put("exchange", "balance");
        RequestBody body = RequestUtils.buildRequestBody(params, true);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("{\"accid\":\"10001\",\"exchange\":\"balance\"}", buffer.readUtf8());
        // Only the main part of the media type is checked.
        assertEquals("application", body.contentType().type());
        // An empty map produces no body at all rather than "{}".
        assertNull(RequestUtils.buildRequestBody(new LinkedHashMap<>(), true));
    }

    @Test
    public void versionsCompareByTheirFirstDifferenceAndTextSplitsAfterItsSeparator() {
        // For "2.0" against "1.9", the first parts 2 and 1 already differ, so 2.0 is not older.
        assertFalse(CommonUtils.isOlderVersion("2.0", "1.9"));
        assertTrue(CommonUtils.isOlderVersion("1.9", "2.0"));
        // "a;b" split after ";" leaves "b".
        assertEquals("b", CommonUtils.substringAfter("a;b", ";"));
    }

    /** Records what HttpRequester hands its listener. */
    static class Listener extends SimpleCallback<Object, Object> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(Object model, Object server, Response response) {
            // For a ServerWallet only its code is recorded; any other parsed value, such as the
            // empty list, is recorded through its toString.
            calls.add("success " + (server instanceof ServerWallet ? ((ServerWallet) server).code : server));
        }

        @Override
        public void onFailure(String code, String msg, Response response, Exception e) {
            calls.add("failure " + code + " " + msg);
        }
    }

    @Test
    public void requesterRoutesSuccessAndEachErrorWithTheLoadingBar() throws Exception {
        LoopbackServer server = new LoopbackServer();
        // Each path is given a fixed body; "/missing" gets none, and the assertion below expects
        // it to fail with 404.
        server.bodies.put("/ok", "{\"stat\":1,\"data\":{\"code\":\"0\"}}".getBytes(StandardCharsets.UTF_8));
        server.bodies.put("/refused", "{\"stat\":0,\"msg\":\"未登录\"}".getBytes(StandardCharsets.UTF_8));
        server.bodies.put("/empty", new byte[0]);
        server.bodies.put("/nothing", "{\"stat\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count of the content view before any request is the baseline for checking that
        // the loading bar has been removed.
        int views = content.getChildCount();
        try {
            for (String path : new String[]{"/ok", "/refused", "/empty", "/missing", "/nothing"}) {
                Listener listener = new Listener();
                // Only "/nothing" passes List.class as the first type so that its empty data array
                // parses; the other paths pass null.
                HttpRequester.getInstance().get(activity, server.url(path), new HttpParams(), path.equals("/nothing") ? List.class : null,
                        ServerWallet.class, listener);
                LoopbackServer.await(() -> !listener.calls.isEmpty());
                assertEquals(views, content.getChildCount()); // the loading bar is gone again
                switch (path) {
                    case "/ok": assertEquals(List.of("success 0"), listener.calls); break;
                    // stat 0 with a message arrives as a failure with code "0" and the server's
                    // msg.
                    case "/refused": assertEquals(List.of("failure 0 未登录"), listener.calls); break;
                    case "/nothing": assertEquals(List.of("success []"), listener.calls); break;
                    case "/empty": assertTrue(listener.calls.get(0).startsWith("failure -2147483647")); break;
                    default: assertTrue(listener.calls.get(0).startsWith("failure 404")); break;
                }
            }
        } finally {
            // The loopback server is stopped even when an assertion in the loop fails.
            server.stop();
        }
    }
}
