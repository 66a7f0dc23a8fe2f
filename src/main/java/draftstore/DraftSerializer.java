package draftstore;

import json.GsonUtils;

/**
 * Turns a draft or tag bean into the JSON text that drafts are compared and stored as.
 */
public class DraftSerializer {

    public static String toJson(Object draft) {
        return GsonUtils.toJson(draft);
    }
}
