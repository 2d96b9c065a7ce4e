package com.pelnefen.game.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

/**
 * Binds to ProcessService only while the activity is in the foreground. It binds in onResume and
 * unbinds in onPause.
 */
public class BaseActivity extends AppCompatActivity{

    /** Interface defined on AIDL*/
    protected IProcessService mService;
    protected ServiceConnection connection;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives the local object when in the same process and a Binder proxy when
            // in another.
            mService = com.pelnefen.game.base.IProcessService.Stub.asInterface(service);
            bound = true;
        }
    };

    protected int getProcessPid(){
        return android.os.Process.myPid();
    }
    protected String getProcessName(Context context){
        String processName = "";
        int pid = android.os.Process.myPid();
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume binds again, and this pairs with the unbind in onPause.
        bindProcessService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindProcessService();
    }

    private void bindProcessService(){
        Intent gameIntent = new Intent(this, ProcessService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. A successful bind registers
        // the connection at once, before onServiceConnected fires.
        bound = bindService(gameIntent,serviceConnection,BIND_AUTO_CREATE);
    }

    private boolean bound; //是否绑定Service
    private void unbindProcessService(){
        // The guard skips unbindService only when the bind failed, since that call would throw
        // for a connection that was never registered.
        if(bound){
            unbindService(serviceConnection);
            bound = false;
        }
    }


}
