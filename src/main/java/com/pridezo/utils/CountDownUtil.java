/*
 * Singleton countdown that lowers a seconds counter once a second on the main-thread Handler and
 * reports each value and the end to one listener. startCountDown reports the start value at once,
 * then tick posts itself again until the count reaches zero.
 */
package com.pridezo.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒级倒计时，回调在主线程
 */
public class CountDownUtil {
    private static CountDownUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is kept, and setting another replaces it. With a null listener the count
     * still runs but reports nothing.
     */
    private TimeChangeListener mTimeChangeListener;
    private int time;

    /**
     * Example: starting with 3 reports 3, then 2 after one second, 1 after two, and onTimeIsOver
     * after three, with no report of 0. A start of 0 reports 0 and ends one second later.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                if (mTimeChangeListener != null) mTimeChangeListener.onTimeChange(time);
                handler.postDelayed(this, 1000);
            } else if (mTimeChangeListener != null) {
                mTimeChangeListener.onTimeIsOver();
            }
        }
    };

    public static synchronized CountDownUtil getInstance() {
        if (instance == null) {
            instance = new CountDownUtil();
        }
        return instance;
    }

    public void setmTimeChangeListener(TimeChangeListener listener) {
        this.mTimeChangeListener = listener;
    }

    /** 从 seconds 开始倒数，重复调用会重新计时 */
    public void startCountDown(int seconds) {
        // Drops any pending tick so a restart doesn't run two chains at once.
        handler.removeCallbacks(tick);
        time = seconds;
        if (mTimeChangeListener != null) mTimeChangeListener.onTimeChange(time);
        handler.postDelayed(tick, 1000);
    }

    public interface TimeChangeListener {
        void onTimeChange(int time);

        void onTimeIsOver();
    }
}
