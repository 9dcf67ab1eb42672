/*
 * Receives the response string that a bridge handler sends back.
 */
package com.quanevan.cheese.widget.web.jsbridge;

public interface BridgeCallback {
    void respond(String respData);
}
