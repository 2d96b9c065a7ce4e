/*
 * Stand-in for RxVolley's request parameters (see RxVolley): form fields in the order put.
 */
package com.kymjs.rxvolley.client;

import com.kymjs.rxvolley.toolbox.HttpParamsEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HttpParams {
    private final ArrayList<HttpParamsEntry> urlParams = new ArrayList<>();

    public void put(String key, String value) {
        urlParams.add(new HttpParamsEntry(key, value));
    }

    public ArrayList<HttpParamsEntry> getUrlParamsMap() {
        return urlParams;
    }

    /** The fields as url-encoded text, "k=v&k=v". */
    public StringBuilder getUrlParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (HttpParamsEntry e : urlParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.k, "UTF-8")).append('=').append(URLEncoder.encode(e.v == null ? "" : e.v, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb;
    }
}
