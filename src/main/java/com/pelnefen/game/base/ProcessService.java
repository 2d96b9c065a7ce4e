/*
 * Service that BaseActivity binds in onResume and unbinds in onPause. Its binder exposes remove,
 * which finishes and forgets the activity stored under a string key in this process's
 * ActivityManager singleton. onCreate creates the stub and fetches the singleton, which onBind and
 * getActivityManager then hand out, and onDestroy sets both back to null.
 */
package com.pelnefen.game.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public class ProcessService extends Service{

    private ProcessServiceBinder processBinder = null;
    private ActivityManager activityManager = null;
    private ProcessService service = null;

    @Override
    public IBinder onBind(Intent intent) {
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

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public ActivityManager getActivityManager() {
        return activityManager;
    }

    /**本地Binder, 返回Service实例*/
    public class ServiceBinder extends Binder {
        public ProcessService getService() {
            return ProcessService.this;
        }
    }

    //自定义内部类实现AIDL的接口
    public class ProcessServiceBinder extends IProcessService.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }

        @Override
        public void remove(String urlBase64) {
            // Incoming remote calls arrive here from IProcessService.Stub.onTransact after the
            // interface token has been checked.
            removeActivity(urlBase64);
        }

        @Override
        public void add(String urlBase64) throws RemoteException {
        }
    }

    private void removeActivity(String urlBase64){
        // An unknown key leaves the map unchanged.
        activityManager.removeActivity(urlBase64);
    }

}
