/*
 * Declares a readiness callback, event pushes aimed at one web view id or at several page ids, a
 * boolean page-event hook, and an invoke answered through IApiCallback.
 */
package com.vallavan.lib.leto.interfaces;

public interface EventDispatcher {
    public void onServiceReady();

    public void notifyServiceSubscribeHandler(String event, String data, int webViewId);

    public void notifyPageSubscribeHandler(String event, final String data, final int[] pageId);

    public boolean onPageEvent(String event, String params);

    public void onPageHandleInvoke(String event, String eventUrl, IApiCallback iApiCallback);
}
