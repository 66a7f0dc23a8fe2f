/*
 * Carries one message between the page and Java and converts it to and from JSON text. A request
 * names a handler and its data, and carries a callbackId when it wants an answer. An answer
 * carries a responseId equal to that callbackId, along with responseData. All five fields are
 * plain strings, each stored under its own key, and parse failures are logged rather than thrown.
 */
package com.renvozo.nortadex.component.webview;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 提供H5与安卓端的数据交换
 */

public class BridgeMessage {

    /**
     * The same key names are used for writing and reading, so toJson output parses back through
     * fromJson into the same fields.
     */
    private static final String CALLBACK_ID_KEY = "callbackId";

    private static final String RESPONSE_ID_KEY = "responseId";

    private static final String RESPONSE_DATA_KEY = "responseData";

    private static final String DATA_KEY = "data";

    private static final String HANDLER_NAME_KEY = "handlerName";

    /**
     * 回调ID
     */
    private String callbackId;

    /**
     * 返回数据对应的id
     */
    private String responseId;

    /**
     * 返回数据内容
     */
    private String responseData;

    /**
     * 数据内容
     */
    private String data;

    /**
     * 数据业务处理拦截器名称
     */
    private String handlerName;

    public BridgeMessage() {

    }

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
     * Android's org.json put removes a key whose value is null, so unset fields are left out. For
     * example, a request with only handlerName and data becomes an object with just those two
     * keys. Null is returned only if put throws JSONException.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(CALLBACK_ID_KEY, getCallbackId());
            jsonObject.put(DATA_KEY, getData());
            jsonObject.put(HANDLER_NAME_KEY, getHandlerName());
            jsonObject.put(RESPONSE_DATA_KEY, getResponseData());
            jsonObject.put(RESPONSE_ID_KEY, getResponseId());

            return jsonObject.toString();
        } catch (JSONException e) {
            Debug.c(e);
        }
        return null;
    }

    /**
     * A key absent from the object leaves its field null. If the text is not a valid object, the
     * exception is logged and a message is still returned, with fields set before the failure kept
     * and the rest null, so callers never receive null here.
     */
    public static BridgeMessage fromJson(String json) {
        BridgeMessage message = new BridgeMessage();
        try {
            JSONObject jsonObject = new JSONObject(json);
            message.setHandlerName(jsonObject.has(HANDLER_NAME_KEY) ? jsonObject.getString(HANDLER_NAME_KEY) :
                    null);
            message.setCallbackId(jsonObject.has(CALLBACK_ID_KEY) ? jsonObject.getString(CALLBACK_ID_KEY) :
                    null);
            message.setResponseData(jsonObject.has(RESPONSE_DATA_KEY) ? jsonObject.getString(RESPONSE_DATA_KEY) :
                    null);
            message.setResponseId(jsonObject.has(RESPONSE_ID_KEY) ? jsonObject.getString(RESPONSE_ID_KEY) :
                    null);
            message.setData(jsonObject.has(DATA_KEY) ? jsonObject.getString(DATA_KEY) : null);
        } catch (JSONException e) {
            Debug.c(e);
        }
        return message;
    }

    /**
     * Messages are parsed in array order. If the text is not an array or an element is not an
     * object, the error is logged and the list holds only the messages parsed before it. An empty
     * array gives an empty list.
     */
    public static List<BridgeMessage> fromJsonArray(String jsonArray) {
        List<BridgeMessage> result = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                BridgeMessage message = new BridgeMessage();
                JSONObject newObj = array.getJSONObject(i);
                message.setHandlerName(newObj.has(HANDLER_NAME_KEY) ? newObj.getString
                        (HANDLER_NAME_KEY) : null);
                message.setCallbackId(newObj.has(CALLBACK_ID_KEY) ? newObj.getString
                        (CALLBACK_ID_KEY) : null);
                message.setResponseData(newObj.has(RESPONSE_DATA_KEY) ? newObj.getString
                        (RESPONSE_DATA_KEY) : null);
                message.setResponseId(newObj.has(RESPONSE_ID_KEY) ? newObj.getString
                        (RESPONSE_ID_KEY) : null);
                message.setData(newObj.has(DATA_KEY) ? newObj.getString(DATA_KEY) : null);
                result.add(message);
            }
        } catch (JSONException e) {
            Debug.c(e);
        }

        return result;
    }
}
