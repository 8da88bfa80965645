/*
 * Drives a periodic voltage-read callback. A java.util.Timer ticks every 5 seconds and posts a
 * READ message to a dedicated HandlerThread, whose handleMessage invokes the registered
 * OnTimerCall on that thread. Callers set the callback, call starRead to start the thread and
 * timer, and call release to stop everything. cancelRead only clears queued messages. The single
 * instance keeps the thread, handler, timer and callback between these calls.
 */
package com.valsavia.videntlibrary.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class ReadObdVoltageUtils implements Handler.Callback {

    private HandlerThread handlerThread;//线程
    private Handler IOhandler;//子线程handler
    private final int READ = 1001;//读取标识

    protected OnTimerCall onTimerCall;//读取电压回调

    private TimerTask mTimerTask;//定时器task
    private Timer mTimer;//定时器

    private volatile static ReadObdVoltageUtils instance;

    private ReadObdVoltageUtils(){

    }

    public static ReadObdVoltageUtils getInstance(){
        if (instance == null)
        {
            synchronized (ReadObdVoltageUtils.class)
            {
                if (instance == null)
                {
                    instance = new ReadObdVoltageUtils();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the HandlerThread, so onReadVoltage executes off the main thread. Returning
        // false also passes the message on to the Handler's own handleMessage.
        if (msg.what == READ){
            //在这里执行读取电压的操作
            if (onTimerCall != null){
                onTimerCall.onReadVoltage();
            }
        }
        return false;
    }

    public void setOnTimerCall(OnTimerCall onTimerCall) {
        this.onTimerCall = onTimerCall;
    }

    public OnTimerCall getOnTimerCall() {
        return onTimerCall;
    }

    public interface OnTimerCall {
        //读取电压回调
        void onReadVoltage();
    }

    /**
     * 启动
     */
    public void starRead(){
        // A previous reader thread is quit before a new one is created.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("ReadObdVoltageUtils");
        handlerThread.start();
        // The handler is bound to the new looper before the timer starts, because the timer task
        // dereferences IOhandler.
        IOhandler = new Handler(handlerThread.getLooper(),this);
        initTimer();
    }

    /**
     * 取消读取
     */
    public void cancelRead(){
        if (null != IOhandler) {
            // Only queued READ messages are dropped; the Timer keeps ticking and posting new ones
            // until release.
            IOhandler.removeCallbacksAndMessages(null);
        }
    }

    private void initTimer() {
        // An existing task and timer are reused; release nulls them so the next start builds fresh
        // ones.
        if(mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread. With initial delay 0 and period 5000, each tick
                    // posts a READ delayed by another 5000 ms, so the first callback comes about 5
                    // s after starRead and then roughly every 5 s.
                    Message msg = IOhandler.obtainMessage(READ);
                    //通过handler发送一个标识
                    IOhandler.sendMessageDelayed(msg, 5000);
                }
            };
        }
        if(mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mTimerTask, 0, 5000);
    }

    public void release(){
        // The timer is cancelled before the handler queue is emptied, so it stops scheduling ticks
        // first.
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (IOhandler != null){
            IOhandler.removeCallbacksAndMessages(null);
            IOhandler = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        // The callback is cleared as well, so it must be set again before the next start.
        if (onTimerCall != null){
            onTimerCall = null;
        }

    }

}
