package rentebex.ipk.pay;

/**
 * Result of an order call to the SDK server: the order's state (OrderState), or a network error.
 */
public interface IPayApiCallBack {
    /**
     * errCode is the HTTP status, or 505 when the manifest lacks the SDK's meta-data.
     */
    void onError(int errCode, String msg);

    void onCallBack(int state, String msg);
}
