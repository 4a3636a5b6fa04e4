/*
 * Keeps one app-wide list of live Activity objects, in the order they were added, so code can
 * finish every screen or all but one, check whether an activity class is present, and fetch the
 * most recently added one. Activities join through addActivity and leave through removeActivity,
 * and getTopActivity depends on that add order. getTopActivityName does not read the list; it asks
 * the system ActivityManager for the top of the running task.
 */
package com.cyralin.shenqi.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.cyralin.shenqi.global.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity管理
 */
public class ActivityStack {

	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static ActivityStack instance;
	/**
	 * Kept in add order, and the last element counts as the top. Duplicate adds are ignored, so
	 * each Activity appears at most once.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		// The outer test skips the lock once the instance exists. The inner test stops a thread
		// that waited on the lock from building a second instance.
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}

		return instance;
	}

	/**
	 * 将Activity添加到管理栈中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (activities == null || activities.contains(activity))
			return;

		activities.add(activity);
	}

	/**
	 * 返回栈的大小
	 */
	public int getActivityCount() {
		if (activities == null)
			return 0;

		return activities.size();
	}

	/**
	 * 将Activity从管理栈中移除
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activities == null || !activities.contains(activity))
			return;

		activities.remove(activity);
	}

	/**
	 * finish所有管理栈中的Activity
	 */
	public void finishAll() {
		if (activities == null)
			return;

		for (Activity activity : activities) {
			// Skips activities that are already finishing, so finish is not called on them again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * finish指定activity以外的所有activity
	 * 
	 * @param activityCanonicalName
	 */
	public void finishOthers(String activityCanonicalName) {
		if (TextUtils.isEmpty(activityCanonicalName)
				|| activities == null)
			return;

		for (Activity activity : activities) {
			// Matches by canonical class name, so every instance of the named class is kept and
			// every other one is finished.
			if (activityCanonicalName.equals(activity.getClass().getCanonicalName())) {
				continue;
			}

			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 管理栈是否包含指定activity
	 * 
	 * @param activityCanonicalName
	 * @return
	 */
	public boolean containsActivity(String activityCanonicalName) {
		if (TextUtils.isEmpty(activityCanonicalName)
				|| activities == null)
			return false;

		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activityCanonicalName.equals(activity.getClass().getCanonicalName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 获取当前Activity栈顶Activity的名字
	 * 
	 * @return
	 */
	public String getTopActivityName() {
		ActivityManager am = (ActivityManager) AppContext
				.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one running task and reads the class name of that task's top activity.
		return am.getRunningTasks(1).get(0).topActivity.getClassName();
	}

	/**
	 * getTopActivity
	 * @return
	 */
	public Activity getTopActivity(){
		if(activities == null || activities.size() == 0){
			return null;
		}
		// The most recently added activity that has not been removed.
		return activities.get(activities.size() - 1);
	}
}
