/*
 * A lazily created singleton wraps one static Stack of open screens. addActivity creates the stack
 * on first use and pushes onto it, finishActivity removes and finishes one screen, and AppExit
 * finishes every screen and then empties the stack.
 */
package com.evlatix.lchj.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens: each screen pushes itself when created and is removed when destroyed.
 */
public class AppManager {

    /**
     * This field is public and static, so tests reset it to null. currentActivity needs at least
     * one pushed screen, because lastElement throws on a null or empty stack.
     */
    public static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    //当前的界面（最后压入的）
    public Activity currentActivity() {
        return activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    //退出应用：关闭所有界面
    public void AppExit(Context context) {
        if (activityStack == null) {
            return;
        }
        // The loop iterates over a copy, so removals from the stack during the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
