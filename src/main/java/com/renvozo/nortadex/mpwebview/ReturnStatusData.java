package com.renvozo.nortadex.mpwebview;

/**
 * A message the app posts to a page (as JSON): what happened (type) and its data.
 */
class ReturnStatusData {
    private String type;
    private Object data;

    ReturnStatusData(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
