/*
 * Declares a void publish and a string-returning invoke, each taking a name, parameters and a
 * trigger id.
 */
package com.vallavan.lib.leto.interfaces;

public interface IBridgeHandler {

    public void handlePublish(String name, String param, String triggerId);

    public String handleInvoke(String name, String param, String triggerId, boolean isJson);
}
