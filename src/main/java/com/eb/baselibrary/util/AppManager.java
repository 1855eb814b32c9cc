/*
 * Records activities in a static stack, newest last, so currentActivity is the one added most
 * recently. finishActivity and finishAllActivity both take activities off the stack and call
 * finish only on those not already finishing. The object returned by getAppManager holds no state
 * of its own; every instance uses the same static stack.
 */
package com.eb.baselibrary.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so the top is the screen in front.
 */
public class AppManager {
    /**
     * Static, so it holds strong references to the activities until they are removed.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        // Lazy creation without locking; the shared state is the static stack anyway.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The activity in front, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes the activity in front.
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    public void finishActivity(Activity activity) {
        // Removed first, so the removeActivity from the activity's own onDestroy finds nothing
        // left to remove.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Removes the activity from the stack without finishing it (called from its onDestroy).
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Pops newest first, so activities are finished from the top of the stack down and the
            // stack ends empty.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
