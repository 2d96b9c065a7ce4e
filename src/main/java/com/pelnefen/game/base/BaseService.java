/*
 * Bound service whose binder lets a client, possibly in another process, ask it to finish an
 * activity registered under a string key in this process's ActivityManager. onCreate builds the
 * binder and fetches the singleton before any onBind, and onDestroy clears both references. Of the
 * binder's three calls, only remove does anything.
 */
package com.pelnefen.game.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public class BaseService extends Service{

    private ProcessServiceBinder processBinder = null;
    private ActivityManager activityManager = null;
    private BaseService service = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the AIDL stub, not localBinder, so clients must convert it with
        // IProcessService.Stub.asInterface.
        return processBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        processBinder = null;
        activityManager = null;
        service = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        processBinder = new ProcessServiceBinder();
        activityManager = com.pelnefen.game.base.ActivityManager.getInstance();
    }

    private ServiceBinder localBinder = new ServiceBinder();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        service = this;
        return super.onStartCommand(intent, flags, startId);
    }

    /**本地Binder, 返回Service实例*/
    public class ServiceBinder extends Binder {
        public BaseService getService() {
            return BaseService.this;
        }
    }

    //自定义内部类实现AIDL的接口
    public class ProcessServiceBinder extends IProcessService.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }

        @Override
        public void remove(String urlBase64) {
            // Runs on a binder thread when called across processes; ActivityManager ignores a key
            // that is not registered.
            removeActivity(urlBase64);
        }

        @Override
        public void add(String urlBase64) throws RemoteException {
        }
    }

    private void removeActivity(String urlBase64){
        activityManager.removeActivity(urlBase64);
    }

}
