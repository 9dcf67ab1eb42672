/*
 * Holds one bridge message's five optional string fields and converts it to and from JSON objects
 * whose keys are the constants below. toJson writes every field, while fromJson and fromJsonArray
 * read each key when it is present and leave the field null otherwise. Parse failures are printed
 * rather than thrown, so callers get partial results instead of exceptions.
 */
package com.quanevan.cheese.widget.web.jsbridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {

    private static final String KEY_HANDLER_NAME = "handlerName";
    private static final String KEY_DATA = "data";
    private static final String KEY_RESPONSE_DATA = "responseData";
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_RESPONSE_ID = "responseId";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * org.json removes a key whose value is null, so unset fields are left out of the output
     * rather than written as null. The method returns null only if a put throws.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_CALLBACK_ID, getCallbackId());
            obj.put(KEY_DATA, getData());
            obj.put(KEY_HANDLER_NAME, getHandlerName());
            obj.put(KEY_RESPONSE_DATA, getResponseData());
            obj.put(KEY_RESPONSE_ID, getResponseId());
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null. Invalid JSON gives a message with every field null, and a failure
     * partway through leaves the fields read before it set.
     */
    public static BridgeMessage fromJson(String jsonStr) {
        BridgeMessage m = new BridgeMessage();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            m.setHandlerName(jsonObject.has(KEY_HANDLER_NAME) ? jsonObject.getString(KEY_HANDLER_NAME) : null);
            m.setCallbackId(jsonObject.has(KEY_CALLBACK_ID) ? jsonObject.getString(KEY_CALLBACK_ID) : null);
            m.setResponseData(jsonObject.has(KEY_RESPONSE_DATA) ? jsonObject.getString(KEY_RESPONSE_DATA) : null);
            m.setResponseId(jsonObject.has(KEY_RESPONSE_ID) ? jsonObject.getString(KEY_RESPONSE_ID) : null);
            m.setData(jsonObject.has(KEY_DATA) ? jsonObject.getString(KEY_DATA) : null);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return m;
    }

    /**
     * Each array element must be an object, and parsing stops at the first failure, keeping the
     * messages already read. For example, [{...},5,{...}] returns only the first message. Invalid
     * JSON gives an empty list.
     */
    public static List<BridgeMessage> fromJsonArray(String jsonStr) {
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                BridgeMessage m = new BridgeMessage();
                JSONObject obj = jsonArray.getJSONObject(i);
                m.setHandlerName(obj.has(KEY_HANDLER_NAME) ? obj.getString(KEY_HANDLER_NAME) : null);
                m.setCallbackId(obj.has(KEY_CALLBACK_ID) ? obj.getString(KEY_CALLBACK_ID) : null);
                m.setResponseData(obj.has(KEY_RESPONSE_DATA) ? obj.getString(KEY_RESPONSE_DATA) : null);
                m.setResponseId(obj.has(KEY_RESPONSE_ID) ? obj.getString(KEY_RESPONSE_ID) : null);
                m.setData(obj.has(KEY_DATA) ? obj.getString(KEY_DATA) : null);
                list.add(m);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
