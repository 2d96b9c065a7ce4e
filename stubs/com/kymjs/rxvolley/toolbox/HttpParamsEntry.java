/*
 * Stand-in for RxVolley's parameter entry (see RxVolley): one form field.
 */
package com.kymjs.rxvolley.toolbox;

public class HttpParamsEntry {
    public String k;
    public String v;

    public HttpParamsEntry(String k, String v) {
        this.k = k;
        this.v = v;
    }
}
