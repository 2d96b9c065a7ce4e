package rentebex.ipk.agent.activity;

import android.util.Log;

import com.welvivex.application.BaseApplication;

import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.pay.constant.PayPlatformName;
import rentebex.ipk.pay.factory.PayClassMapControler;

/**
 * The app's application. At the start it runs the static initSDK(Context) of the extensions that
 * declare one and, when the channel's rules ask for it (isInitAndGame, isInitUnicom), of the
 * carrier's pay SDK, which must be set up before any activity.
 */
public class GameApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // super first, so BaseApplication is set up before any SDK init.
        super.onCreate();
        ExtensionHandler.initSDK(this);
        // Both rules may hold; each platform is then set up separately.
        if (RuleHandler.getRule("isInitAndGame")) {
            initPaySDK(PayPlatformName.AND_GAME);
        }
        if (RuleHandler.getRule("isInitUnicom")) {
            initPaySDK(PayPlatformName.UNICOM);
        }
    }

    private void initPaySDK(String platformName) {
        PayClassMapControler.init(this);
        String className = PayClassMapControler.getPayFullClassName(platformName);
        // A platform missing from the config or without initSDK only gets a warning, and start-up
        // goes on.
        if (className == null || !ExtensionHandler.callInitSDK(this, className)) {
            Log.w("KengSDK", "支付SDK未在应用启动时初始化:" + platformName);
        }
    }
}
