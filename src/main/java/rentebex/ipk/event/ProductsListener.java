package rentebex.ipk.event;

import org.json.JSONObject;

/**
 * Result of a redeem code: the products to hand out, or a failure (404 cancelled, 504 nothing to
 * redeem, 505 bad configuration, 508 network or invalid).
 */
public interface ProductsListener {
    /**
     * data holds the products to hand out.
     */
    void onFinish(int state, JSONObject data);

    void onFailure(int state, String msg);
}
