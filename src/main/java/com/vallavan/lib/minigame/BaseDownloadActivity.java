/*
 * Fragment activity whose postNotifyDataChanged hook does nothing until a subclass overrides it.
 */
package com.vallavan.lib.minigame;

import android.support.v4.app.FragmentActivity;

public class BaseDownloadActivity extends FragmentActivity {

    public void postNotifyDataChanged() {
        // to be override
    }
}
