package com.renvozo.library.account.webauth.parse;

import org.json.JSONObject;

/**
 * Handles one kind of message that another app of the account platform broadcasts (by its
 * "scheme"); true when it took the message.
 */
public abstract class SchemeProcessor {

    public abstract boolean process(JSONObject message);
}
