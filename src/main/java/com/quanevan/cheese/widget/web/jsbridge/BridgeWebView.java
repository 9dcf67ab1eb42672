package com.quanevan.cheese.widget.web.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a JavaScript bridge. When a page has loaded, {@link BridgeWebViewClient} installs
 * {@code window.WebViewJavascriptBridge}: a page calls
 * {@code WebViewJavascriptBridge.callHandler(name, data, callback)}, the handler registered here
 * under that name receives the data, and what it passes to {@link BridgeCallback#respond} reaches
 * the page's callback. Messages travel as {@link BridgeMessage} JSON.
 */
public class BridgeWebView extends WebView {

    /**
     * Name of the native object the page script posts its messages to.
     */
    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    /**
     * The page side of the bridge, evaluated after each page load.
     */
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "var msg={handlerName:name,data:(typeof data==='string'||data==null)?data:JSON.stringify(data)};"
            + "if(callback){var id='cb_'+(++seq);callbacks[id]=callback;msg.callbackId=id;}"
            + "window." + NATIVE_NAME + ".send(JSON.stringify(msg));},"
            + "_handleResponse:function(json){var msg=JSON.parse(json);var cb=callbacks[msg.responseId];"
            + "if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Registers the handler that answers page calls named name; a later registration replaces it.
     */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    /**
     * Delivers one message from the page to its handler on the main thread. A message naming no
     * registered handler is dropped.
     */
    void dispatch(String json) {
        final BridgeMessage message = BridgeMessage.fromJson(json);
        final BridgeHandler handler = handlers.get(message.getHandlerName());
        if (handler == null) {
            return;
        }
        handler.handle(message.getData(), new BridgeCallback() {
            @Override
            public void respond(String respData) {
                if (message.getCallbackId() == null) {
                    return;
                }
                BridgeMessage response = new BridgeMessage();
                response.setResponseId(message.getCallbackId());
                response.setResponseData(respData);
                String quoted = org.json.JSONObject.quote(response.toJson());
                evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + quoted + ");", null);
            }
        });
    }

    /**
     * Installs the page side of the bridge into the current page.
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    private class NativeSide {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }
    }
}
