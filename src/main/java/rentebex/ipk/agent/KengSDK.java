package rentebex.ipk.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import rentebex.ipk.ad.factory.AdClassMapControler;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.agent.activity.ExtensionActivity;
import rentebex.ipk.agent.activity.onNewIntentActivity;
import rentebex.ipk.agent.other.BaiDuPropaganda;
import rentebex.ipk.agent.taskhandler.AdTaskHandler;
import rentebex.ipk.agent.taskhandler.ButtonTaskHandler;
import rentebex.ipk.agent.taskhandler.ExitTaskHandler;
import rentebex.ipk.agent.taskhandler.GameTaskHandler;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.agent.taskhandler.PayTaskHandler;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.debug.DataCallBack;
import rentebex.ipk.debug.SocketCode;
import rentebex.ipk.debug.SocketTM;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.general.API;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.notch.AndroidNotchUtils;
import rentebex.ipk.pay.PayCodeManager;
import rentebex.ipk.pay.factory.PayClassMapControler;
import rentebex.ipk.service.ResearchRoomService;
import rentebex.ipk.service.VideoAdService;
import rentebex.ipk.vector.ActivityLifeCycle;
import rentebex.utils.KSDK;

public class KengSDK implements onNewIntentActivity, ActivityLifeCycle {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static SocketTM mTm;
    private static Context mContext;
    private static KengSDK mKengSDK;

    /**
     * Only the first call builds the instance and keeps its context; later calls still run the
     * notch handling and the ExtensionActivity check on the new context.
     */
    public static KengSDK init(Context context) {
        if (KengSDK.mKengSDK == null) {
            KengSDK.mContext = context;
            KengSDK.mKengSDK = new KengSDK(context);
        }

        // 处理刘海屏问题
        AndroidNotchUtils.notch(context);


        if (!(context instanceof ExtensionActivity)) {
            Log.e("KengSDK", "活动没有继承扩展ExtensionActivity类，游戏基地的音效反馈功能将失效");
        }
        return KengSDK.mKengSDK;
    }

    private static Runnable networkTask;

    /**
     * Connects on a new thread; messages from the socket reach the Handler built here, whose
     * listener posts each one to SocketCode.doFunc.
     */
    public static void initDebug(final String ip, final int port, Handler content) {

        KengSDK.mTm = new SocketTM();
        KengSDK.mTm.connectHandler = content;
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread.
        KengSDK.mTm.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                KengSDK.mTm.listener.onData(msg.obj.toString());
            }
        };
        KengSDK.mTm.listener = new DataCallBack() {

            @Override
            public void onData(final String msg) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        SocketCode.doFunc(msg);
                    }
                });
            }
        };


        networkTask = new Runnable() {
            @Override
            public void run() {
                mTm.connection(ip, port);
            }
        };

        new Thread(networkTask).start();

    }

    public static KengSDK getInstance() {
        return KengSDK.mKengSDK;
    }

    /**
     * API and RUtils are set up first, ahead of the handlers that follow; the context is cast to
     * Activity, so a non-Activity context throws here.
     */
    private KengSDK(Context context) {
        API.init(context);
        RUtils.init(context);
        GameTaskHandler.init(context);
        AdTaskHandler.init(context);
        PayTaskHandler.init(context);
        PayCodeManager.init(context);
        AdClassMapControler.init(context);
        PayClassMapControler.init(context);

        BaiDuPropaganda.getInstance().initSplashActivity((Activity) context);// 百度推广

        ExitTaskHandler.init(context);
        // 开始自动展示公告
        KengSDK.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!OnlineTaskHandler.isReview() && !RuleHandler.getRule("is_DisableAnnouncementStartShow") &&
                        ShareManager.getString("announcement") != null && !ShareManager.getString("announcement").equals("")) {
                    // 开始自动展示公告
                    GameTaskHandler.getInstance().openAnnouncement();
                }
                if (!OnlineTaskHandler.isReview() && ButtonTaskHandler.hasButton("HOME_SUSPENSION")
                        && !"true".equals(OnlineTaskHandler.getOnlineString("home_suspension_disable"))) {
                    // 如果有研究室悬浮按钮
                    ResearchRoomService.start();
                }
            }
        }, 2000);
        // 初始化扩展功能
        Runnable pRun = new Runnable() {
            @Override
            public void run() {
                ExtensionHandler.init(mContext);
            }
        };
        // Posted rather than run directly, so ExtensionHandler.init runs on a later main-looper
        // pass, after this constructor returns.
        KengSDK.mHandler.post(pRun);

        initActivity();

        Log.i("KengSDK", "Version:" + KengSDK.getVersion());

        // A stored KENG_URL opens in a web view at startup.
        String url = ShareManager.getString("KENG_URL");
        if (url != null) {
            Utils.openWebView(context, url);
        }

        VideoAdService.setEnble(true);//激励视频

        KSDK.log("KengSDK功能初始化");
        KSDK.log("网络状态[" + RUtils.getNetworkType() + "]");
    }

    private void SSL() {
        try {
            // 设置SSLContext，使用系统默认的证书校验
            SSLContext sc = SSLContext.getInstance("TLS");

            // Null key and trust managers mean the platform defaults check certificates.
            sc.init(null, null, new SecureRandom());

            // Changes the default socket factory for every HttpsURLConnection in the process.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void resume() {
        Log.i("KengSDK", "onResume");
        PayTaskHandler.getInstance().resume();
        // Uses the context kept at init, while pause uses RUtils.getContext().
        BaiDuPropaganda.getInstance().onResume((Activity) mContext);
        VideoAdService.onResume();
        ExtensionHandler.resume();
        ResearchRoomService.onResume();

    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        Log.i("KengSDK", "KengSDK activityResult");
        PayTaskHandler.getInstance().activityResult(requestCode, resultCode, data);
        ExtensionHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void pause() {
        Log.i("KengSDK", "onPause");
        PayTaskHandler.getInstance().pause();
        BaiDuPropaganda.getInstance().onPause((Activity) RUtils.getContext());
        VideoAdService.onPuase();
        ResearchRoomService.onPuase();
        ExtensionHandler.pause();
    }


    /**
     * Clearing mKengSDK first makes later calls do nothing; after cleanup the process exits 500 ms
     * later.
     */
    public void destroy() {
        if (mKengSDK != null) {
            mKengSDK = null;
            GameTaskHandler.getInstance().destroy();
            AdTaskHandler.getInstance().destroy();
            PayTaskHandler.getInstance().destroy();
            VideoAdManager.getInstance().destroy();
            OnlineTaskHandler.destroy();
            VideoAdService.destroy();
            ResearchRoomService.stop();
            ExtensionHandler.destroy();
            Log.i("KengSDK", "KengSDK onDestroy");
            RUtils.getContext();
            // Clears the context RUtils holds; later calls into RUtils.getContext(), such as in
            // pushAction, must not expect it to be set.
            RUtils.init(null);
            // new Handler() needs a Looper on the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);
        }
    }

    @Override
    public void tickling(Object... ret) {
    }

    private void initActivity() {
        Log.i("KengSDK", "kengsdk_init");
    }

    public static String getVersion() {
        return "6.0.6";
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent is handled as a payment resume and goes on to the default pay channel.
        PayTaskHandler.getInstance().resume();
        PayTaskHandler.getInstance().onNewIntent(intent);
    }

}
