package rentebex.ipk.extension;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rentebex.ipk.general.RUtils;
import rentebex.ipk.share.ShareCallBack;

/**
 * The app's extensions: the classes the asset kengextension.config lists (a plain JSON array of
 * class names), those in the build. initSDK runs their static initSDK(Context) at the app's start;
 * init makes them with the game's activity; calls, lifecycle and results are handed to them.
 */
public class ExtensionHandler {
    /**
     * Insertion order is kept, so exit, resume, pause and results reach the extensions in config
     * order.
     */
    private static final Map<String, SdkExtension> mExtensions = new LinkedHashMap<String, SdkExtension>();
    private static ShareCallBack mShareCallBack;

    /** The listed extension classes that are in the build. */
    static List<String> getClassNames(Context context) {
        List<String> names = new ArrayList<String>();
        try {
            // On a config or parse error, the names gathered so far are returned instead of an
            // exception.
            JSONArray array = new JSONArray(RUtils.readConfig(context, "kengextension.config", "["));
            for (int i = 0; i < array.length(); i++) {
                // Classes not in the build are logged and skipped.
                if (RUtils.foundClass(array.getString(i))) {
                    names.add(array.getString(i));
                } else {
                    Log.i("KengSDK", "扩展未集成:" + array.getString(i));
                }
            }
        } catch (Exception e) {
            Log.e("KengSDK", "扩展配置错误:" + e);
        }
        return names;
    }

    /** At the app's start: each extension's static initSDK(Context), where it declares one. */
    public static void initSDK(Context context) {
        for (String name : getClassNames(context)) {
            callInitSDK(context, name);
        }
    }

    /** Runs the class's static initSDK(Context) if it declares one; true when it ran. */
    public static boolean callInitSDK(Context context, String className) {
        try {
            Method method = Class.forName(className).getDeclaredMethod("initSDK", Context.class);
            // A non-static initSDK is not run, and the call returns false.
            if (Modifier.isStatic(method.getModifiers())) {
                method.invoke(null, context);
                Log.i("KengSDK", "initSDK:" + className);
                return true;
            }
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Exception e) {
            Log.e("KengSDK", "initSDK失败:" + className + " " + e);
        }
        return false;
    }

    public static void init(Context context) {
        for (String name : getClassNames(context)) {
            // Extensions already made are kept, so init can be called again without duplicates.
            if (mExtensions.containsKey(name)) continue;
            try {
                // Each needs a public constructor taking a Context, and one whose onInit throws is
                // never registered.
                SdkExtension extension = (SdkExtension) Class.forName(name).getConstructor(Context.class).newInstance(context);
                extension.onInit();
                mExtensions.put(name, extension);
                Log.i("KengSDK", "扩展初始化:" + name);
            } catch (Exception e) {
                Log.e("KengSDK", "扩展初始化失败:" + name + " " + e);
            }
        }
    }

    public static void extension(String className, String func, String... args) {
        SdkExtension extension = mExtensions.get(className);
        if (extension == null) {
            Log.w("KengSDK", "扩展不存在:" + className + "." + func);
        } else {
            extension.userAction(className, func, args);
        }
    }

    public static boolean exit() {
        for (SdkExtension extension : mExtensions.values()) {
            // The first extension that takes the exit ends the loop, and later ones are not asked.
            if (extension.exit()) return true;
        }
        return false;
    }

    public static void resume() {
        for (SdkExtension extension : mExtensions.values()) extension.onResume();
    }

    public static void pause() {
        for (SdkExtension extension : mExtensions.values()) extension.onPause();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SdkExtension extension : mExtensions.values()) extension.onActivityResult(requestCode, resultCode, data);
    }

    /** Share results of a share extension go to this callback. */
    public static void setShareCallBack(ShareCallBack callBack) {
        mShareCallBack = callBack;
    }

    public static ShareCallBack getShareCallBack() {
        return mShareCallBack;
    }

    public static void destroy() {
        // After clearing, the next init makes every extension anew.
        mExtensions.clear();
        mShareCallBack = null;
    }
}
