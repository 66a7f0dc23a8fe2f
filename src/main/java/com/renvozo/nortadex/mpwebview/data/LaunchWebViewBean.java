package com.renvozo.nortadex.mpwebview.data;

/**
 * A page's "launchWebview" call (JSON): the address to open in a new page.
 */
public class LaunchWebViewBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
