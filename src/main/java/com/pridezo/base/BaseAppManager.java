/*
 * Keeps one process-wide list of open Activities so they can all be closed together. addActivity
 * and removeActivity keep the list up to date, and clear() empties it before finishing every
 * recorded Activity.
 */
package com.pridezo.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，便于退出登录 / 退出应用时全部关闭
 */
public class BaseAppManager {

    private static BaseAppManager instance;

    private final List<Activity> mActivities = new ArrayList<>();

    private BaseAppManager() {
    }

    public static BaseAppManager getInstance() {
        // Double-checked lazy creation. The outer test avoids the lock once the instance exists,
        // and the inner test stops a second thread that also passed the outer test from building
        // another instance.
        if (instance == null) {
            synchronized (BaseAppManager.class) {
                if (instance == null) {
                    instance = new BaseAppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes the first equal entry. An Activity that is not in the list is ignored.
        mActivities.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity
     */
    public synchronized void clear() {
        // finish() removes each activity from the list again, so a copy is walked.
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
