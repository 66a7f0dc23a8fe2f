/*
 * Holds one reporting event: user, local time, event id, page, a first argument, an accumulated
 * args buffer, user nick, session, stay time and an AB code. putArg and appendParams both write
 * into the same lazily created StringBuilder, so args stays null until something non-empty is
 * added and keeps items in call order. toReadableString reads that buffer back, splitting on
 * semicolons to print one item per line.
 */
package com.renvozo.nortadex.core.bean.app;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpParam;

public class GpmReportParam implements IHttpParam {

    /**
     * userId and localTime are boxed and may be null, while stayTime is a primitive that reads 0
     * until set.
     */
    Long userId;
    Long localTime;
    String eventId;
    String page;
    String arg1;
    StringBuilder args;
    String loginUserNick;
    String sessionId;
    long stayTime;

    /**
     * AB实验码
     */
    @SerializedName("abCode")
    String abTestCode;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(Long localTime) {
        this.localTime = localTime;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public StringBuilder getArgs() {
        return args;
    }

    public void setArgs(StringBuilder args) {
        this.args = args;
    }

    public void setLoginUserNick(String loginUserNick) {
        this.loginUserNick = loginUserNick;
    }

    public String getLoginUserNick() {
        return loginUserNick;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public void setAbTestCode(String abTestCode){
        this.abTestCode = abTestCode;
    }

    public String getAbTestCode(){
        return this.abTestCode;
    }

    /**
     * Ignores the call if key or value is null or empty; otherwise appends key:value; so
     * putArg("from", "home") adds from:home; to args.
     */
    public void putArg(String key, String value) {

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (args == null) {
            args = new StringBuilder();
        }
        args.append(String.format("%s:%s;", key, value));

    }

    /**
     * Appends params verbatim with no separator added, so the text needs to be in key:value; form
     * already for toReadableString to split it into items.
     */
    public void appendParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        if (args == null) {
            args = new StringBuilder();
        }

        args.append(params);
    }

    /**
     * Delegates to Object.toString, giving the class name and hash code rather than field values;
     * toReadableString is the method that shows content.
     */
    @Override
    public String toString() {

        return super.toString();

    }

    public String toReadableString() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("eventId :  %s\n", eventId));
        builder.append(String.format("page(pause page) :  %s\n", page));
        builder.append(String.format("arg1(pre page) :  %s\n", arg1));

        builder.append(String.format("args :\n"));
        if (args != null) {
            // split drops trailing empty strings, so a:1;b:2; yields two entries and no blank
            // final line.
            String[] split = args.toString().split(";");

            if (split != null) {

                for (String s : split) {
                    builder.append(String.format("    %s\n", s));
                }
            }
        }

        builder.append(String.format("stayTime: %d\n", stayTime));

        return builder.toString();
    }
}
