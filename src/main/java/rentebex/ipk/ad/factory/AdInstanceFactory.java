/*
 * Turns configured class names into ad units by reflection. Every failure is logged and gives null
 * rather than an exception, so callers must test for null.
 */
package rentebex.ipk.ad.factory;

import android.content.Context;

import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.StartFullAd;
import rentebex.ipk.ad.VideoAd;
import rentebex.utils.KSDK;

/**
 * Makes ad units by class name through their (Context, AdListener) constructor (start ads through
 * their no-argument one); null when the class is not in the build or cannot be made.
 */
public class AdInstanceFactory {

    public static Ad newAdInstance(Context context, String className, AdListener listener) {
        return (Ad) newInstance(context, className, listener, Ad.class);
    }

    public static VideoAd newVideoAdInstance(Context context, String className, AdListener listener) {
        return (VideoAd) newInstance(context, className, listener, VideoAd.class);
    }

    public static StartFullAd newStartAdInstance(String className) {
        try {
            // Needs a public no-argument constructor. A class that is not a StartFullAd fails at
            // the cast inside the try and also ends as null.
            return (StartFullAd) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            KSDK.logAd("没有集成广告" + className);
        } catch (Exception e) {
            KSDK.waringAd("广告创建失败[" + className + "]" + e);
        }
        return null;
    }

    private static Object newInstance(Context context, String className, AdListener listener, Class<?> type) {
        try {
            Class<?> cls = Class.forName(className);
            // Checking the type first reports a wrongly configured class by name instead of
            // failing at the caller's cast.
            if (!type.isAssignableFrom(cls)) {
                KSDK.waringAd(className + "不是" + type.getSimpleName());
                return null;
            }
            // Only a public constructor taking exactly (Context, AdListener) is found. One that
            // throws is caught below and also gives null.
            return cls.getConstructor(Context.class, AdListener.class).newInstance(context, listener);
        } catch (ClassNotFoundException e) {
            KSDK.logAd("没有集成广告" + className);
        } catch (Exception e) {
            KSDK.waringAd("广告创建失败[" + className + "]" + e);
        }
        return null;
    }
}
