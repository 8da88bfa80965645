/*
 * Holds weak references to the main Activity and the current Activity behind a lazily created
 * singleton. Callers can reach the current screen without keeping a destroyed Activity alive.
 */
package com.valsavia.videntlibrary.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {
    private WeakReference<Activity> mainActivityWeakRef;
    private WeakReference<Activity> sCurrentActivityWeakRef;
    private volatile static MyActivityManager instance;

    private MyActivityManager()
    {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static MyActivityManager getInstance(){
        if (instance == null)
        {
            synchronized (MyActivityManager.class)
            {
                if (instance == null)
                {
                    instance = new MyActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity()
    {
        // Returns null if no Activity was ever set or if the referenced one has been garbage
        // collected.
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null)
            currentActivity = sCurrentActivityWeakRef.get();
        return currentActivity;
    }

    /**
     * 把当前Activity缓存起来
     */
    public void setCurrentActivity(Activity activity)
    {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }

    public void setMainActivity(Activity activity)
    {
        mainActivityWeakRef = new WeakReference<>(activity);
    }
}
