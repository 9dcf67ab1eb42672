/*
 * Handles incoming bridge data and answers through the supplied callback.
 */
package com.quanevan.cheese.widget.web.jsbridge;

public interface BridgeHandler {

    void handle(String data, BridgeCallback callback);
}
