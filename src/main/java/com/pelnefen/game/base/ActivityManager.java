/*
 * Keeps one process-wide registry of activities keyed by a string, so code holding only that key
 * can later finish and drop an activity, or just drop it.
 */
package com.pelnefen.game.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityManager {
    /**
     * Volatile so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile ActivityManager instance; //声明成 volatile

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) { //懒汉式
            synchronized (ActivityManager.class) {
                if (instance == null) { //二次检查
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    private volatile int counter = 0;
    private volatile Map<String,Activity> activities = new HashMap<String,Activity>();

    //添加引用
    public void addActivity(String urlBase64, Activity act){
        activities.put(urlBase64, act);
    }

    //移除
    public void removeActivity(String urlBase64){
        if(activities.containsKey(urlBase64)){
            activities.get(urlBase64).finish();
            activities.remove(urlBase64);
        }
    }
    /**
     * Drops the entry without finishing the activity.
     */
    public void remove(String urlBase64){
        if(activities.containsKey(urlBase64))
            activities.remove(urlBase64);
    }

}
