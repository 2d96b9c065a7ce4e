/*
 * Routes API method names to native modules and drives their lifecycle. The constructor builds
 * each module with the host Activity, and the AppConfig where a module needs it, then passes it to
 * add. add reads the class's LetoApi names, calls onCreate and records the module both by name and
 * in registration order. invoke looks a method name up in the name map. onActivityResult hands an
 * activity result to the first listening module that claims the request code. resume, pause and
 * destroy send lifecycle events out to the modules.
 */
package com.vallavan.lib.leto.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.ad.AdModule;
import com.vallavan.lib.leto.api.ad.VideoAdModule;
import com.vallavan.lib.leto.api.debug.DebugModule;
import com.vallavan.lib.leto.api.device.AccelerometerModule;
import com.vallavan.lib.leto.api.device.BatteryModule;
import com.vallavan.lib.leto.api.device.ClipboardModule;
import com.vallavan.lib.leto.api.device.CompassModule;
import com.vallavan.lib.leto.api.device.GyroscopeModule;
import com.vallavan.lib.leto.api.device.LocationModule;
import com.vallavan.lib.leto.api.device.MotionModule;
import com.vallavan.lib.leto.api.device.NetInfoModule;
import com.vallavan.lib.leto.api.device.PhoneCallModule;
import com.vallavan.lib.leto.api.device.ScanCodeModule;
import com.vallavan.lib.leto.api.device.ScreenModule;
import com.vallavan.lib.leto.api.device.SystemInfoModule;
import com.vallavan.lib.leto.api.device.VibrateModule;
import com.vallavan.lib.leto.api.file.FileManagerModule;
import com.vallavan.lib.leto.api.file.FileModule;
import com.vallavan.lib.leto.api.keyboard.KeyboardModule;
import com.vallavan.lib.leto.api.loadpackage.LoadModule;
import com.vallavan.lib.leto.api.loadpackage.VersionUpdateModule;
import com.vallavan.lib.leto.api.login.UserModule;
import com.vallavan.lib.leto.api.media.ImageInfoModule;
import com.vallavan.lib.leto.api.media.ImageModule;
import com.vallavan.lib.leto.api.network.DownloadModule;
import com.vallavan.lib.leto.api.network.RequestModule;
import com.vallavan.lib.leto.api.network.UploadModule;
import com.vallavan.lib.leto.api.network.WebSocketModule;
import com.vallavan.lib.leto.api.open.CloudStorageModule;
import com.vallavan.lib.leto.api.open.GameClubModule;
import com.vallavan.lib.leto.api.open.MiniAppModule;
import com.vallavan.lib.leto.api.open.SettingModule;
import com.vallavan.lib.leto.api.payment.PaymentModule;
import com.vallavan.lib.leto.api.share.ShareModule;
import com.vallavan.lib.leto.api.storage.StorageModule;
import com.vallavan.lib.leto.api.ui.DialogModule;
import com.vallavan.lib.leto.api.ui.PageModule;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.OnActivityResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Game 实现的 SDK 接口管理器
 */
public class SdkApiManager {
    /**
     * Maps each API name to the module that handles it. A module appears once for each of its
     * names, and a later module registered under an existing name replaces the earlier one.
     */
    private Map<String, AbsModule> mSdkApis = new HashMap<>();
    /**
     * Holds each created module in registration order. resume and pause iterate this list.
     */
    private List<AbsModule> mModuleList = new ArrayList<>();

    /**
     * Registration order sets the order of the onCreate, onResume and onPause calls. When two
     * modules list the same API name, the one added later handles it.
     */
    public SdkApiManager(Activity ctx, AppConfig config) {
        add(new DebugModule(ctx));
        add(new ClipboardModule(ctx));
        add(new PhoneCallModule(ctx));
        add(new NetInfoModule(ctx));
        add(new SystemInfoModule(ctx));
        add(new ScanCodeModule(ctx));
        add(new BatteryModule(ctx));
        add(new CompassModule(ctx));
        add(new GyroscopeModule(ctx));
        add(new AccelerometerModule(ctx));
        add(new ScreenModule(ctx));
        add(new VibrateModule(ctx));
        add(new VibrateModule(ctx));
        add(new MotionModule(ctx));
        add(new ImageModule(ctx,config));
        add(new ImageInfoModule(ctx));
        add(new RequestModule(ctx));
        add(new DownloadModule(ctx,config));
        add(new UploadModule(ctx,config));
        add(new WebSocketModule(ctx, config));
        add(new StorageModule(ctx,config));
        add(new DialogModule(ctx));
        add(new PageModule(ctx));
        add(new FileModule(ctx,config));
        add(new FileManagerModule(ctx,config));
        add(new UserModule(ctx, config));
        add(new LoadModule(ctx,config));
        add(new VersionUpdateModule(ctx,config));
        add(new AdModule(ctx,config));
        add(new VideoAdModule(ctx,config));
        add(new LocationModule(ctx));
        add(new ShareModule(ctx, config));
        add(new SettingModule(ctx));
        add(new GameClubModule(ctx));
        add(new MiniAppModule(ctx, config));
        add(new CloudStorageModule(ctx,config));
        add(new KeyboardModule(ctx));
        add(new PaymentModule(ctx, config));
    }

    /**
     * Returns true once a module is registered for method and has been handed the raw data string
     * and the callback. False means no module claims the name, and the callback is not touched.
     * Whether and when the callback fires is left to the module.
     */
    public boolean invoke(String method, String data, IApiCallback callback) {
        boolean result = false;
        AbsModule module = mSdkApis.get(method);
        if(null != module){
            module.invoke(method, data, callback);
            result = true;
        }
        return result;
    }

    /**
     * Scans the map values in HashMap order, which is unspecified. Only the first
     * OnActivityResultListener whose isResultReceiver accepts requestCode gets the result, and
     * false is returned if none does. A module listed under several names can be visited several
     * times, but the break ends the scan at the first match.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        boolean result = false;
        for (AbsModule module : mSdkApis.values()) {
            if (module != null && module instanceof OnActivityResultListener) {
                if (((OnActivityResultListener)module).isResultReceiver(requestCode)) {
                    ((OnActivityResultListener)module).onActivityResult(requestCode, resultCode, data);
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Calls onDestroy once per map entry, so a module registered under three names gets three
     * calls and must tolerate repeats. Clearing the map afterwards makes invoke return false from
     * then on.
     */
    public void destroy() {
        for (Map.Entry<String, AbsModule> item : mSdkApis.entrySet()) {
            item.getValue().onDestroy();
        }
        mSdkApis.clear();
    }

    /**
     * Modules without a LetoApi annotation are ignored. A module with an empty names array gets no
     * onCreate and is not listed. Otherwise onCreate runs before any name is mapped, and null or
     * empty names are skipped. Example: names {"a", "", "b"} maps a and b to the module, with
     * onCreate run once.
     */
    private void add(AbsModule module) {
        if (module != null) {
            LetoApi annotation = module.getClass().getAnnotation(LetoApi.class);
            if(annotation != null){
                String[] jsApi = annotation.names();
                if(jsApi.length != 0){
                    module.onCreate();
                    mModuleList.add(module);
                }

                for (String item : jsApi) {
                    if (!TextUtils.isEmpty(item)) {
                        mSdkApis.put(item, module);
                    }
                }
            }
        }
    }

    /**
     * Forwards onResume to every created module in registration order.
     */
    public void resume() {
        for (AbsModule module : mModuleList) {
            module.onResume();
        }
    }

    /**
     * Forwards onPause to every created module in registration order.
     */
    public void pause() {
        for (AbsModule module : mModuleList) {
            module.onPause();
        }
    }
}
