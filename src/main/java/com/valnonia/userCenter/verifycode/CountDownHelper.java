/*
 * Counts down one minute on a send button, writing the remaining seconds every second, then
 * restores the resend text and calls the finish listener. start and stopCountDownTimer share the
 * single timer field, so at most one countdown runs at a time, and a stopped countdown never
 * reaches the listener.
 */
package com.valnonia.userCenter.verifycode;

import android.os.CountDownTimer;
import android.widget.Button;

import com.valnonia.userCenter.R;

/**
 * 短信验证码按钮的倒计时：开始后每秒把按钮文字改成剩余秒数，结束时恢复为可重发的文字并通知监听。
 * 按钮的可用状态由调用方控制。
 */
public class CountDownHelper {

    /** 倒计时总长，毫秒 */
    private static final long TOTAL_MILLIS = 60 * 1000;
    /**
     * Tick period of one second, so the label changes once per second.
     */
    private static final long INTERVAL_MILLIS = 1000;

    private final Button button;
    private CountDownTimer timer;
    private OnFinishListener onFinishListener;

    public CountDownHelper(Button button) {
        this.button = button;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * 从头开始倒计时；正在进行的倒计时先停掉
     */
    public void start() {
        stopCountDownTimer();
        timer = new CountDownTimer(TOTAL_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0 while time remains: 59001 ms gives (59001 +
                // 999) / 1000 = 60, and 1 ms gives 1.
                long seconds = (millisUntilFinished + 999) / 1000;
                button.setText(button.getContext().getString(R.string.count_down_seconds, seconds));
            }

            @Override
            public void onFinish() {
                // Cleared first so that a later stopCountDownTimer has nothing left to cancel.
                timer = null;
                button.setText(R.string.count_down_resend);
                if (onFinishListener != null) {
                    onFinishListener.finish();
                }
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时，不通知结束监听（页面销毁时调用）
     */
    public void stopCountDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnFinishListener {
        void finish();
    }
}
