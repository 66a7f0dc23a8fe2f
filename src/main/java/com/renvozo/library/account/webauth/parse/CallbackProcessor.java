/*
 * Handles the callback command. It takes the "callbackEvent" string from the command object, wraps
 * it unparsed in a TextGetterHolder and posts that to the default EventBus. It returns false and
 * posts nothing when the object is null or the string is empty.
 */
package com.renvozo.library.account.webauth.parse;

import android.text.TextUtils;

import it.TextGetterHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CallbackProcessor extends SchemeProcessor {

    private static final String CALLBACK_EVENT_KEY = "callbackEvent";

    @Override
    public boolean process(JSONObject ob) {
        if (ob == null) {
            return false;
        }
        String data = ob.optString(CALLBACK_EVENT_KEY);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        postCallbackEvent(data);
        return true;
    }

    private void postCallbackEvent(String rawJson) {
        TextGetterHolder holder = new TextGetterHolder(rawJson);
        EventBus.getDefault().post(holder);
    }

}
