package com.renvozo.nortadex.mpwebview;

/**
 * The answer the app gives a page's request (as JSON): whether it succeeded, and its data.
 */
class ReturnData {
    private boolean success;
    private String data;

    ReturnData(boolean success) {
        this.success = success;
    }

    ReturnData(boolean success, String data) {
        this.success = success;
        this.data = data;
    }

    void setData(String data) {
        this.data = data;
    }
}
