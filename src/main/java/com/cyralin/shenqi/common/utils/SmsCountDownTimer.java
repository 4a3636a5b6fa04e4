package com.cyralin.shenqi.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.widget.Button;

import com.cyralin.shenqi.R;

/**
 * 验证码倒计时控制
 */
public class SmsCountDownTimer extends CountDownTimer {
    /**
     * Holds the activity and button until the countdown ends. Callbacks run on the thread that
     * called start(), which needs a Looper.
     */
    private Activity activity;
    private Button button;

    /**
     * @param activity           上下文
     * @param millisInFuture    The number of millis
     *                          in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param button             验证码控制的按钮
     */
    public SmsCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling is repeated on every tick, so the button stays locked even if something else
        // re-enables it mid-countdown.
        button.setClickable(false);
        // Integer division truncates the seconds. For example, 59999 ms shows "59秒后重试".
        button.setText(millisUntilFinished / 1000 + "秒后重试");
        button.setTextColor(activity.getResources().getColor(R.color.main_white));
        // setBackground needs API 16, hence the TargetApi annotation.
        button.setBackground(activity.getResources().getDrawable(R.drawable.selector_login_button));
        button.setEnabled(false);
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setClickable(true);
        button.setEnabled(true);
    }
}
