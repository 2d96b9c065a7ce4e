package rentebex.ipk.pay;

import android.content.Context;

/**
 * One pay channel, made by class name through its (Context, OnPayListener) constructor, which runs
 * onInit. Results go to mOnPayListener.
 */
public abstract class Pay {
    protected Context mContext;
    protected OnPayListener mOnPayListener;

    public Pay(Context context, OnPayListener onPayListener) {
        mContext = context;
        mOnPayListener = onPayListener;
        // Runs before the subclass's constructor body and field initializers, so onInit must not
        // rely on them.
        onInit();
    }

    protected abstract void onInit();

    /** A PayChannel code. */
    public abstract int getPayChannel();

    public abstract void pay(int payId);

    /** Asks whether an earlier purchase went through (a missed delivery). */
    public abstract void query(int payId);

    public abstract void destroy();
}
