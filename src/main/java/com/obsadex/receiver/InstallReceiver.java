package com.obsadex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver the manifest declares for android.intent.action.PACKAGE_ADDED: hands each
 * broadcast to a PackageAddedReceiver, which records and reports the install.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constructor does all the work; the instance is not kept.
        new PackageAddedReceiver(intent);
    }
}
