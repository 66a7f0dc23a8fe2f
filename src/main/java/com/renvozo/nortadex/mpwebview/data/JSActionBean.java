/*
 * Gson-mapped holder for the action name carried by a JSON message, with two known action names
 * kept as constants for callers to compare against.
 */
package com.renvozo.nortadex.mpwebview.data;

import com.google.gson.JsonSyntaxException;

import json.GsonUtils;

import java.io.Serializable;

public final class JSActionBean implements Serializable {
    public static final String RECEIVE_COUPON = "receivedCoupons";

    public static final String VIP_SUCCESS = "vipStatusChange";
    String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Null input returns null before Gson is called; valid JSON without an action field yields a
     * bean whose action is null.
     */
    public static JSActionBean fromJson(String json){
        if(json == null){
            return null;
        }
        JSActionBean actionBean = null;
        try{
            actionBean = GsonUtils.getGson().fromJson(json,JSActionBean.class);
        }catch (JsonSyntaxException e){
            // malformed JSON yields null
        }
        return actionBean;
    }
}
