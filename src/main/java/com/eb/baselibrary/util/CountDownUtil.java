package com.eb.baselibrary.util;

import android.os.CountDownTimer;

/**
 * Wraps one reusable CountDownTimer whose total and tick interval are given in seconds and whose
 * callback receives whole seconds left.
 */
public class CountDownUtil {

    CountDownTimer timer;

    /**
     * The timer is built on the first call only; later calls cancel and restart it with the
     * original total, interval and callback until onDestroy clears it.
     */
    public void start(int total, int duration, onTimerCallBack onTimerCallBack) {
        if (timer == null) {
            timer = new CountDownTimer(1000 * total, 1000 * duration) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 4999 ms left reports 4.
                    onTimerCallBack.onTick(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    onTimerCallBack.onFimish();
                }
            };
        } else {
            timer.cancel();
        }
        timer.start();
    }

    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public interface onTimerCallBack {
        void onTick(long millisUntilFinished);

        void onFimish();

    }


}
