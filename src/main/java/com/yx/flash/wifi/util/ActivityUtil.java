/*
 * Keeps one process-wide list of open activities in a singleton, so code can look up a live
 * activity by class or finish a given one.
 */
package com.yx.flash.wifi.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, added in onCreate and removed in onDestroy.
 */
public class ActivityUtil {
    private static final ActivityUtil INSTANCE = new ActivityUtil();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Removes the activity and finishes it, unless it is already finishing or being recreated. */
    public void finishActivity(Activity activity) {
        // remove drops only the first matching entry, so an activity added twice stays listed
        // once.
        activities.remove(activity);
        // Called from onDestroy, the activity is already finishing or being recreated, so it is
        // only removed; finish runs just for an activity that is still running.
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }

    /** The open activity of that class that is not finishing, or null. */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Only the exact class matches, not a subclass, and the earliest added match is
            // returned.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
