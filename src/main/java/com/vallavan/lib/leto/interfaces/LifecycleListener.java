/*
 * Declares four no-argument callbacks for the create, resume, pause and destroy stages.
 */
package com.vallavan.lib.leto.interfaces;

public interface LifecycleListener {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
