/*
 * Turns a JSON message from the page into a type and payload pair, and tells whether the message
 * is a skin report.
 */
package com.renvozo.nortadex.mpwebview;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NortadexJsMessage implements Serializable {

    private String payload;
    private String type;

    public String getPayload() {
        return payload;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null for null input, invalid JSON, or a missing or empty type. A missing payload
     * becomes "" through optString, so {"type":"x"} yields type x with an empty payload.
     */
    public static NortadexJsMessage parse(String jsonMessage) {
        NortadexJsMessage nortadexJsMessage = null;
        if (jsonMessage == null) {
            return nortadexJsMessage;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String type = jsonObject.optString("type");
            String payload = jsonObject.optString("payload");
            if (!TextUtils.isEmpty(type)) {
                nortadexJsMessage = new NortadexJsMessage();
                nortadexJsMessage.type = type;
                nortadexJsMessage.payload = payload;
            }
        } catch (JSONException e) {
            Debug.c(e);
        }

        return nortadexJsMessage;
    }

    public boolean isImageType() {
        if (type != null) {
            // The comparison lowercases the type first, so "Skin-Report" also matches.
            return type.toLowerCase().equals("skin-report");
        }
        return false;
    }
}
