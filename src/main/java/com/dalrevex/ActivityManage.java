package com.dalrevex;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * Activity栈管理，退出登录时关闭记录的所有界面
 */
public class ActivityManage {

	private static ActivityManage instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ActivityManage() {
	}

	public static synchronized ActivityManage getInstance() {
		if (instance == null) {
			instance = new ActivityManage();
		}
		return instance;
	}

	/**
	 * 记录一个Activity
	 */
	public void pushOneActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * 关闭所有记录的Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
