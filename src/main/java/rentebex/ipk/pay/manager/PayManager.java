package rentebex.ipk.pay.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.Pay;
import rentebex.ipk.pay.constant.PayChannel;
import rentebex.ipk.pay.factory.PayInstanceFactory;
import rentebex.ipk.vector.ActivityLifeCycle;
import rentebex.utils.KSDK;

/**
 * The pay channels in use, by platform name. The default channel is the mandatory one a channel
 * sets for itself, else (with the online "pay_use_priority" 1) the SIM carrier's own pay, else the
 * first one made. With message pay on, the user picks between the mandatory channel and the
 * message (carrier) pay, whose name getPayTag gives.
 */
public class PayManager {
    /**
     * One instance for the app. destroy empties it so init can run again.
     */
    private static final PayManager mInstance = new PayManager();
    /**
     * mNames and mPays are parallel lists: index i of one matches index i of the other.
     */
    private final List<String> mNames = new ArrayList<String>();
    private final List<Pay> mPays = new ArrayList<Pay>();
    private Context mContext;
    private String mMandatoryPay;
    private boolean mUseMessagePay;
    /**
     * Only 1 puts the SIM carrier's pay ahead of the first channel made.
     */
    private int mMobilePriority;

    public static PayManager getInstance() {
        return mInstance;
    }

    public void init(Context context, String[] platformNames, OnPayListener listener) {
        mContext = context;
        for (String name : platformNames) {
            // Blank and repeated names are skipped, so a second init only adds new platforms.
            if (name == null || name.equals("") || mNames.contains(name)) continue;
            Pay pay = PayInstanceFactory.newPayInstance(context, name, listener);
            // A platform that is not integrated is logged and left out of both lists, which keeps
            // them aligned.
            if (pay == null) {
                KSDK.log("没有集成支付[" + name + "]");
            } else {
                mNames.add(name);
                mPays.add(pay);
                KSDK.log("支付初始化[" + name + "]");
            }
        }
    }

    /** Milliseconds the game waits for a pay result (online "pay_delay_callback"); 0 = at once. */
    public int getDelayCallBack() {
        return OnlineTaskHandler.getOnlineInteger("pay_delay_callback");
    }

    public int getPayCount() {
        return mPays.size();
    }

    public Pay getPayAtIndex(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getPayCount() - 1.
        return mPays.get(index);
    }

    public Pay getPayAtName(String name) {
        int i = mNames.indexOf(name);
        return i < 0 ? null : mPays.get(i);
    }

    /** "default" → the default channel's platform name; any other name as it is. */
    public String getPayChannelString(String channel) {
        if (!"default".equals(channel)) {
            return channel;
        }
        // The mandatory name counts only when its channel was made.
        if (mMandatoryPay != null && mNames.contains(mMandatoryPay)) {
            return mMandatoryPay;
        }
        String carrier = mMobilePriority == 1 ? getCarrierPay() : null;
        if (carrier != null) {
            return carrier;
        }
        // With no channel made, "default" comes back unchanged.
        return mNames.isEmpty() ? channel : mNames.get(0);
    }

    /** The pay of the SIM's carrier among those made, or null. */
    private String getCarrierPay() {
        if (mContext == null) return null;
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator code (MCC+MNC). Without a SIM it is "", which matches no carrier.
        String op = tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        List<Integer> channels;
        if (Arrays.asList("46000", "46002", "46004", "46007", "46008").contains(op)) {
            channels = Arrays.asList(PayChannel.CHINA_MOBILE, PayChannel.CHINA_AND_GAME);
        } else if (Arrays.asList("46001", "46006", "46009").contains(op)) {
            channels = Arrays.asList(PayChannel.CHINA_UNICOM, PayChannel.CHINA_UNICOM_3);
        } else if (Arrays.asList("46003", "46005", "46011").contains(op)) {
            channels = Arrays.asList(PayChannel.CHINA_TELECOM, PayChannel.CHINA_TELECOM_3);
        } else {
            return null;
        }
        // Among matching channels, the one made first wins.
        for (int i = 0; i < mPays.size(); i++) {
            if (channels.contains(mPays.get(i).getPayChannel())) return mNames.get(i);
        }
        return null;
    }

    public void setMobilePriority(int priority) {
        mMobilePriority = priority;
    }

    public void setMandatoryPayString(String name) {
        mMandatoryPay = name;
    }

    public String getMandatoryPayString() {
        return mMandatoryPay;
    }

    public void openUseMessagePay() {
        mUseMessagePay = true;
    }

    public boolean isUseMessagePay() {
        return mUseMessagePay;
    }

    /** The message pay offered beside the mandatory channel: the carrier's, else the first other one. */
    public String getPayTag() {
        String carrier = getCarrierPay();
        if (carrier != null) return carrier;
        for (String name : mNames) {
            // With no mandatory channel set, the first channel made becomes the tag.
            if (!name.equals(mMandatoryPay)) return name;
        }
        // Null when only the mandatory channel was made.
        return null;
    }

    public void resume() {
        for (Pay pay : mPays) {
            // Only channels that implement ActivityLifeCycle are told.
            if (pay instanceof ActivityLifeCycle) ((ActivityLifeCycle) pay).resume();
        }
    }

    public void pause() {
        for (Pay pay : mPays) {
            if (pay instanceof ActivityLifeCycle) ((ActivityLifeCycle) pay).pause();
        }
    }

    public void destroy() {
        for (Pay pay : mPays) {
            pay.destroy();
        }
        // Both lists are cleared together so they stay aligned. mMobilePriority and mContext are
        // kept.
        mPays.clear();
        mNames.clear();
        mMandatoryPay = null;
        mUseMessagePay = false;
    }
}
