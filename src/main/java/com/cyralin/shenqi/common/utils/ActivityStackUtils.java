/*
 * Static shortcuts over the ActivityStack singleton: each method fetches the instance and forwards
 * the call to it. Methods aimed at HomeActivity or MainActivity pass that class's canonical name.
 * Matching is by class name, so the finishExcept methods keep every instance of that class, and
 * the is…Open methods return true if any instance is registered.
 */
package com.cyralin.shenqi.common.utils;

import android.app.Activity;

import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.ui.MainActivity;

public class ActivityStackUtils {

    /**
     * 将指定的activity添加到任务栈顶部
     * 
     * @param activity
     */
    public static void addActivity(Activity activity) {
        ActivityStack activityStack = ActivityStack.getInstance();
        // Appends to the end of the list, which ActivityStack treats as the top. Adding the same
        // instance a second time does nothing.
        activityStack.addActivity(activity);
    }

    /**
     * 从任务栈中移除指定的activity
     * 
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        ActivityStack activityStack = ActivityStack.getInstance();
        // Does nothing if the activity was never added.
        activityStack.removeActivity(activity);
    }

    /**
     * 除HomeActivity之外，finish掉所有的activity
     */
    public static void finishExceptHome() {
        ActivityStack activityStack = ActivityStack.getInstance();
        // Activities that are already finishing are skipped. The list itself is not changed here.
        activityStack.finishOthers(HomeActivity.class.getCanonicalName());
    }

    /**
     * 除MainActivity之外，finish掉所有的activity
     */
    public static void finishExceptMain() {
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.finishOthers(MainActivity.class.getCanonicalName());
    }

    /**
     * activity任务栈中是否包含HomeActivity
     * 
     * @return
     */
    public static boolean isHomeActivityOpen() {
        ActivityStack activityStack = ActivityStack.getInstance();
        return activityStack.containsActivity(HomeActivity.class.getCanonicalName());
    }

    /**
     * activity任务栈中是否包含MainActivity
     * 
     * @return
     */
    public static boolean isMainActivityOpen() {
        ActivityStack activityStack = ActivityStack.getInstance();
        return activityStack.containsActivity(MainActivity.class.getCanonicalName());
    }

    /**
     * activity任务栈中是否包含指定activity
     * 
     * @param activityName
     *            activity名称
     * @return
     */
    public static boolean isActivityOpen(String activityName) {
        ActivityStack activityStack = ActivityStack.getInstance();
        // activityName must be a canonical class name. An empty or null name gives false.
        return activityStack.containsActivity(activityName);
    }
}
