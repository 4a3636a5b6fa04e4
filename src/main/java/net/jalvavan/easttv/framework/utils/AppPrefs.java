/*
 * Wraps SharedPreferences in static helpers that read and write single values across four
 * preference files: login identity and upload tokens in USER_PREFS, update metadata in
 * UPDATE_PREFS, and free-form keyed settings in APP_SETTING and APP_GLOBAL_SETTING. Each call
 * opens its file by name through the given Context and keeps nothing in the class, so there is no
 * call order to follow. A value written by one helper is seen by the matching getter on its next
 * call. CACHE_DATA and most key constants are not read by any method here; callers pass them to
 * the generic setting methods or to clearPrefs.
 */
package net.jalvavan.easttv.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Calendar;

import net.jalvavan.easttv.framework.log.Logger;

/**
 * SharedPreferences 辅助类
 */
public class AppPrefs {

    /**
     * All files below are opened with Context.MODE_PRIVATE. Every write uses
     * commit(), which writes to disk synchronously on the calling thread. Its boolean result is
     * never read.
     */
    public static final String FIRST_INSTALL_TIME = "firstinstall_time";
    public static final String IS_FIRST_INSTALL = "isFirstInstall";

    public static final String IS_RECOMMEND_PLAY_FRIEND = "isRecommendPlayFriend";

    public static final String BUSINESS_CENTER = "business_center"; // 商店中心
    public static final String STORE_CITY = "store_city"; // 商店所在城市
    /**
     * Unlike its neighbours, this constant holds a city name as its value rather than a preference
     * key.
     */
    public static final String CITY_NAME = "上海"; // 城市名字

    public static final String IM_TOKEN = "im_token"; // IM token
    public static final String IM_USER_ID = "im_user_id"; // IM 用户id
    public static final String QINIU_TOKEN_PIC = "qiniu_token_pic"; // 七牛图片token
    public static final String QINIU_TOKEN_VIDEO = "qiniu_token_video"; // 七牛视频token

    public static final String USER_CODE = "userCode"; // 用户标识
    public static final String USER_LG_NAME = "user_lg_name"; // 用户帐号
    public static final String USER_LG_TAG = "user_lg_tag"; // 用户第三方登录标识
    public static final String OPENID = "openid"; // 第三方用户OPENID
    public static final String OPEN_ID_QQ = "open_id_qq"; // QQ open ID
    public static final String OPEN_ID_WX = "open_id_wx"; // wx open ID
    public static final String OPEN_ID_WB = "open_id_wb";  // 微博（wb）open ID
    public static final String ACCESS_TOKEN_WB = "access_token_wb";  // 微博（wb）access token
    /**
     * Prefixed straight onto the Logger.e messages below, with no separator.
     */
    private static final String TAG = AppPrefs.class.getSimpleName();

    /**
     * File for user preferences.
     */
    public static final String USER_PREFS = "user_prefs";

    /**
     * File for update preferences.
     */
    public static final String UPDATE_PREFS = "update_prefs";

    /**
     * File for cached data.
     */
    public static final String CACHE_DATA = "cache_data";

    /**
     * File for app setting.
     */
    public static final String APP_SETTING = "app_setting ";

    public static final String SEARCH_HISTORY_KEY = "SEARCH_HISTORY";

    /**
     * File for app global setting.
     */
    public static final String APP_GLOBAL_SETTING = "app_global_setting ";

    /**
     * This key ends in a space, like the APP_SETTING and APP_GLOBAL_SETTING file names. The space
     * is part of the stored name, so look these up only through the constants, never through
     * retyped literals.
     */
    public static final String APP_GLOBAL_FIRST_INSTALL = "app_global_first_install ";

    public static final String FONT_SIZE = "font_size";

    public static final String CHANNEL_LIST_LOCAL = "channel_list_local";
    public static final String FONT_SIZE_NEWS_TITLE = "font_size_news_title";
    public static final String FONT_SIZE_NEWS_TAG = "font_size_news_tag";
    public static final String FONT_SIZE_NEWS_TITLE_SCALE = "font_size_news_title_scale";
    public static final String URL_TIME_DIFFERENCE = "url_time_difference";
    public static final String SAVE_USERINFO = "save_userinfo";
    public static final String SEARCH_RECORD_LIST = "search_record_list";    // 搜索记录列表
    public static final String APP_IS_SHOW_NOTICE = "app_is_show_notice"; // 应用是否提示通知状态
    public static final String APP_IS_OPEN_LOCATION = "app_is_open_location"; // 应用是否开启定位状态
    public static final String APP_IS_MESSAGE_NOTICE = "app_is_message_notice"; // 应用是否开启消息通知
    public static final String APP_CID = "app_cid"; // 应用 cid

    /**
     * 获取用户标识
     */
    public static String getUserCode(Context ctx) {
        // Returns "" when no user code is stored. No method in this class writes USER_CODE. Unlike
        // the update methods, the user and setting helpers have no null check, so a null ctx
        // throws NullPointerException.
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sp.getString(USER_CODE, "");
    }

    /**
     * Returns "" until setQqOpenId has stored a value; the WX and WB getters below behave the same
     * way.
     */
    public static String getQqOpenId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sp.getString(OPEN_ID_QQ, "");
    }

    /**
     * 保存QQ openid
     */
    public static void setQqOpenId(Context ctx, String openId) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        // SharedPreferences treats putString with a null value as removing the key, so a null
        // openId makes the getter fall back to "".
        edit.putString(OPEN_ID_QQ, openId);
        edit.commit();
    }

    public static String getWxOpenId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sp.getString(OPEN_ID_WX, "");
    }

    /**
     * 保存微信 openid
     */
    public static void setWxOpenId(Context ctx, String openId) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(OPEN_ID_WX, openId);
        edit.commit();
    }

    public static String getWbOpenId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sp.getString(OPEN_ID_WB, "");
    }

    /**
     * 保存微博 openid
     */
    public static void setWbOpenId(Context ctx, String openId) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(OPEN_ID_WB, openId);
        edit.commit();
    }

    /**
     * A null ctx is logged and nothing is written. All four entries go into one commit, so they
     * change together. dateOfYear is today's day of the year in the default time zone, from 1 to
     * 366; for example, 1 February gives 32. The value repeats every year, so it cannot tell two
     * years apart.
     */
    public static void saveUpdateInfo(Context ctx, String name,
                                      String code, String description) {
        if (ctx == null) {
            Logger.e(TAG + "keepUpdateInfo ctx is null.");
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        int dateOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        Editor edit = sp.edit();
        edit.putString("versionName", name);
        edit.putString("versionCode", code);
        edit.putString("description", description);
        edit.putInt("dateOfYear", dateOfYear);
        edit.commit();
    }

    /**
     * Same as saveUpdateInfo, except that versionName is left as it was, so it can be out of step
     * with the new code and description.
     */
    public static void saveUpdateCodeAndDescription(Context ctx, String code, String description) {
        if (ctx == null) {
            Logger.e(TAG + "keepUpdateInfo ctx is null.");
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        int dateOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        Editor edit = sp.edit();
        edit.putString("versionCode", code);
        edit.putString("description", description);
        edit.putInt("dateOfYear", dateOfYear);
        edit.commit();
    }

    /**
     * Writes the given int straight into "dateOfYear", replacing the day stamp set by the two
     * methods above. The version and description entries are not touched.
     */
    public static void saveUpdateDate(Context ctx, int code) {
        if (ctx == null) {
            Logger.e(TAG + "keepUpdateInfo ctx is null.");
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("dateOfYear", code);
        edit.commit();
    }

    /**
     * The update getters return null for a null ctx but "" when the key is missing, so callers
     * must handle both.
     */
    public static String getVersionName(Context ctx) {
        if (ctx == null) {
            Logger.e(TAG + "getVerName ctx is null.");
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
        return sp.getString("versionName", "");
    }

    public static String getUpdateDescription(Context ctx) {
        if (ctx == null) {
            Logger.e(TAG + "getDescription ctx is null.");
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
        return sp.getString("description", "");
    }

    public static String getVersionCode(Context ctx) {
        if (ctx == null) {
            Logger.e(TAG + "getVerCode ctx is null.");
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
        return sp.getString("versionCode", "");
    }

    /**
     * Removes every key in the named file. It returns false only for a null ctx or an exception
     * thrown while opening or editing, and true even if commit itself fails. fileName must match
     * exactly, including the trailing space in APP_SETTING and APP_GLOBAL_SETTING.
     */
    public static boolean clearPrefs(Context ctx, String fileName) {
        boolean result = false;
        if (ctx != null) {
            try {
                SharedPreferences sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                editor.clear();
                editor.commit();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 保存应用设置
     */
    public static void saveAppSetting(Context ctx, String key, String value) {
        // Keys in APP_SETTING are free-form and shared by the String, float and boolean helpers.
        // Reading a key with a different type than it was saved with makes SharedPreferences throw
        // ClassCastException.
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 获取应用设置
     */
    public static String getAppSetting(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 保存应用设置
     */
    public static void saveAppSettingFloat(Context ctx, String key, float value) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    /**
     * 获取应用设置
     */
    public static float getAppSettingFloat(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a stored 0, so the two cannot be told apart.
        return sp.getFloat(key, 0);
    }

    /**
     * 保存应用设置
     */
    public static void saveAppSettingBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * 获取应用设置
     */
    public static boolean getAppSettingBoolean(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING, Context.MODE_PRIVATE);
        // A missing key reads as true, so a setting counts as on until it is saved as false.
        return sp.getBoolean(key, true);
    }

    /**
     * 保存七牛图片 token
     */
    public static void saveQiniuPicToken(Context ctx, String token) {
        // The Qiniu tokens share USER_PREFS with the login ids, so clearPrefs(ctx, USER_PREFS)
        // wipes both together.
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(QINIU_TOKEN_PIC, token);
        edit.commit();
    }

    public static String getQiniuPicToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sp.getString(QINIU_TOKEN_PIC, "");
    }

    /**
     * 保存七牛视频 token
     */
    public static void saveQiniuVideoToken(Context ctx, String token) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(QINIU_TOKEN_VIDEO, token);
        edit.commit();
    }

    public static String getQiniuVideoToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sp.getString(QINIU_TOKEN_VIDEO, "");
    }

    /**
     * 保存应用全局配置（global）
     */
    public static void saveGlobalSettingBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_GLOBAL_SETTING, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * 获取应用全局配置（global）
     */
    public static boolean getGlobalSettingBoolean(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_GLOBAL_SETTING, Context.MODE_PRIVATE);
        // Defaults to true like getAppSettingBoolean. This file is separate from APP_SETTING, so
        // the same key can hold different values in each.
        return sp.getBoolean(key, true);
    }
}
