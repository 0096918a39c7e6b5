/*
 * Repeatedly notifies an IView with a fixed tag on a java.util.Timer: first after delay ms, then
 * every period ms, until cancel. schedule and cancel share the single timer field. schedule calls
 * cancel first, so each schedule replaces the previous timer.
 */
package com.zenmevo.abase.util;

import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.constant.RequestStatus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器：schedule后每隔period毫秒（首次延迟delay毫秒）向view发送一次tag消息（request_status为7），直到cancel
 */
public class TimerUtil {
    private IView view;
    private long delay;
    private long period;
    private int tag;
    private Timer timer;

    public TimerUtil(IView view, long delay, long period, int tag) {
        this.view = view;
        this.delay = delay;
        this.period = period;
        this.tag = tag;
    }

    /**
     * 开始计时，已在计时则先停止原来的
     */
    public void schedule() {
        cancel();
        // A cancelled Timer cannot take new tasks, so a fresh one is created on every schedule.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the main thread; ObserverUtil
                // adds errorCode 0 and no message.
                ObserverUtil.notifyView(view, tag, RequestStatus.OTHER);
            }
        }, delay, period);
    }

    /**
     * 停止计时
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
