package com.vallavan.lib.leto.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Told by the launcher that a game's shortcut was pinned to the home screen.
 */
public class ShortCutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast reaching this receiver shows the toast; the intent's contents are never
        // read.
        Toast.makeText(context, "已添加到桌面", Toast.LENGTH_SHORT).show();
    }
}
