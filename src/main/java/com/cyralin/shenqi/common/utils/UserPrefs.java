/*
 * Static helpers that read and write login state in Android SharedPreferences: mostly the private
 * user_prefs file, with cookie and version-check timestamps in cache_data and a first-install flag
 * in its own file. saveUser and loadUser share one set of keys, and loadUser treats an empty
 * userId as meaning no user was saved. Third-party login stores an openid that isLoggedIn also
 * accepts, so a user can count as logged in while loadUser and getUserId still return null.
 * clearAllPrefs hands a fixed list of file names to the inherited clearPrefs, and the
 * isFirstInstall file is not in that list.
 */
package com.cyralin.shenqi.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.global.AppContext;

import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.AppPrefs;

import org.apache.commons.lang3.StringUtils;

/**
 * Wraps the "user_prefs" file plus a few other preference files.
 * Every write uses commit(), so it finishes before the method returns.
 */
public class UserPrefs extends AppPrefs{
    private static final String TAG = UserPrefs.class.getSimpleName();

    /**
     * Writes the user's fields under the same keys that loadUser reads. Nothing is written when
     * ArrayUtils.isEmpty reports the user as empty, so values saved for an earlier user stay in
     * place.
     */
    public static void saveUser(Context ctx, User user) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        if (!ArrayUtils.isEmpty(user)) {
            edit.putString("userId", user.getUserId());
            edit.putString("accountName", user.getUserName());
            edit.putString("nickName", user.getNickName());
            edit.putInt("sex", user.getSex());
            // isGirl is derived from sex, not taken from the user. Sex 2 stores true, and sex 1 or
            // 0 stores false. loadUser reads this value back into the girl flag.
            edit.putBoolean("isGirl", user.getSex() == 2);
            edit.putString("age", user.getAge());
            edit.putString("avatarUrl", user.getAvatarUrl());
            edit.putString("email", user.getEmail());
            edit.putString("mobile", user.getMobile());
            // All the puts above go out in this one commit, so either all the fields are saved or
            // none are.
            edit.commit();
        }
    }

    /**
     * Rebuilds a User from user_prefs. Missing keys give empty strings, sex 0 and isGirl false.
     */
    public static User loadUser(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        User user = new User();
        user.setUserId(sp.getString("userId", ""));
        user.setUserName(sp.getString("accountName", ""));
        user.setNickName(sp.getString("nickName", ""));
        user.setSex(sp.getInt("sex", 0));
        user.setGirl(sp.getBoolean("isGirl", false));
        user.setAge(sp.getString("age", ""));
        user.setAvatarUrl(sp.getString("avatarUrl", ""));
        user.setEmail(sp.getString("email", ""));
        user.setMobile(sp.getString("mobile", ""));
        // An empty userId means no account was saved, so null is returned even when nickName or
        // other fields are stored. Callers must check for null.
        if (StringUtils.isEmpty(user.getUserId())) {
            user = null;
        }
        return user;
    }

    /**
     * 用户是否登陆
     *
     * @return true 登录，否则未登录
     */
    public static boolean isLoggedIn() {
        // Uses the application context instead of a parameter. Either a userId or the openid
        // written by saveOpenId counts as logged in. For example, an empty userId with openid set
        // returns true.
        SharedPreferences sp = AppContext.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        String userId = sp.getString("userId", "");
        String openId = sp.getString("openid", "");
        return !StringUtils.isEmpty(userId) || !StringUtils.isEmpty(openId);
    }

    public static String getUserId() {
        String userId = AppContext.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("userId", "");
        // Turns the empty default into null, so callers test for null rather than for an empty
        // string.
        return StringUtils.isEmpty(userId) ? null : userId;
    }


    /**
     * 保存登录平台类型
     */
    public static void savePlatformType(Context ctx, int type) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The key is spelled palteformtype, and getPlatformType must read exactly the same
        // spelling.
        edit.putInt("palteformtype", type);
        edit.commit();
    }

    /**
     * 获取登录平台类型
     */
    public static int getPlatformType(Context ctx) {
        // Returns 1 when no type has ever been saved.
        return ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .getInt("palteformtype", 1);
    }


    public static void clearAllPrefs(Context ctx) {
        // Each name is a preference file passed to the inherited clearPrefs. The isFirstInstall
        // file is not listed, so the first-install flag is kept.
        clearPrefs(ctx, "business_center");
        clearPrefs(ctx, "user_prefs");
        clearPrefs(ctx, "store_city");
        clearPrefs(ctx, "userCode");
        clearPrefs(ctx, "im_token");
        clearPrefs(ctx, "im_user_id");
        clearPrefs(ctx, "qiniu_token_pic");
        clearPrefs(ctx, "qiniu_token_video");
        clearPrefs(ctx, "app_setting ");
        clearPrefs(ctx, "update_prefs");
        clearPrefs(ctx, "cache_data");
        clearPrefs(ctx, "SEARCH_HISTORY");
    }


    /**
     * 保存第三方登录用户的openid
     *
     * @param openIdType 登录用户的openid类型
     * @param openId     登录成功的openid
     */
    public static void saveOpenId(Context context, String openIdType, String openId) {
        // Both values are required. An empty type or an empty id returns without writing anything.
        if (StringUtils.isEmpty(openIdType) || StringUtils.isEmpty(openId)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(openIdType, openId);
        edit.commit();
        // The openid is stored twice: under its type as the key, which getOpenIdByType reads, and
        // under the fixed key openid, which isLoggedIn and getOpenId read. These are two separate
        // commits.
        saveOpenIdValue(context, openId);
    }

    /**
     * 获取openid
     *
     * @return openid String
     */
    public static String getOpenIdByType(Context ctx, String openIdType) {
        // An empty type returns an empty string instead of being used as a key.
        if (StringUtils.isEmpty(openIdType)) {
            return "";
        }
        return ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString(openIdType, "");
    }

    private static void saveOpenIdValue(Context context, String openId) {
        if (StringUtils.isEmpty(openId)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("openid", openId);
        edit.commit();
    }

    public static String getOpenId(Context ctx) {
        return ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("openid", "");
    }

    public static boolean hasNickName(Context ctx) {
        String nickName = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("nickName", "");
        // Trimming makes a nickname of only spaces count as no nickname.
        return !StringUtils.isEmpty(StringUtils.trim(nickName));
    }

    /**
     * 保存全局安装状态
     */
    public static void setFirstInstall(boolean isFirstInstall) {
        // Uses its own preference file rather than user_prefs, so the clear list in clearAllPrefs
        // does not touch it.
        SharedPreferences sp = AppContext.getApplication().getSharedPreferences("isFirstInstall", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isFirstInstall", isFirstInstall);
        edit.commit();
    }

    /**
     * 全局安装状态
     */
    public static boolean isFirstInstall() {
        // Defaults to true, so a fresh install reports first install until setFirstInstall(false)
        // is called.
        return AppContext.getApplication().getSharedPreferences("isFirstInstall", Context.MODE_PRIVATE).getBoolean("isFirstInstall", true);
    }

    /**
     * 记录登录的cookie及其保存时间
     */
    public static void saveLoginCookie(Context ctx, String cookie) {
        SharedPreferences sp = ctx.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("loginCookie", cookie);
        // The time is taken here when the cookie is stored, so getLoginCookieTime tells when it
        // was saved, not when the server issued it.
        edit.putLong("loginCookieTime", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * 登录获取的cookie
     */
    public static String getLoginCookie(Context ctx) {
        return ctx.getSharedPreferences("cache_data", Context.MODE_PRIVATE)
                .getString("loginCookie", "");
    }

    /**
     * 登录cookie的存储时间
     */
    public static long getLoginCookieTime(Context ctx) {
        // Returns 0 when no cookie has been saved.
        return ctx.getSharedPreferences("cache_data", Context.MODE_PRIVATE)
                .getLong("loginCookieTime", 0);
    }

    /**
     * 保存上次检验版本的时间
     */
    public static void saveCheckVersionTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("cache_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Records the current time, not a version, so only the time of the last check is kept.
        edit.putLong("checkVersionTime", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * 上次检验更新的时间
     */
    public static long getCheckVersionTime(Context ctx) {
        // Returns 0 when no check was ever saved. Now minus this value is then the whole current
        // epoch time, which is larger than any real interval.
        return ctx.getSharedPreferences("cache_data", Context.MODE_PRIVATE)
                .getLong("checkVersionTime", 0);
    }
}
