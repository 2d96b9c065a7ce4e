package com.welvivex.rxvolley;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.http.RequestQueue;

/**
 * Set-up of the platform's RxVolley requests: the queue they run on and their logging.
 */
public class NetRequest {

    public static void setIsDebug(boolean isDebug) {
        // Turns RxVolley's request logging on or off for all requests.
        RxVolley.setDebug(isDebug);
    }

    public static void setRequestQueue(RequestQueue queue) {
        RxVolley.setRequestQueue(queue);
    }
}
