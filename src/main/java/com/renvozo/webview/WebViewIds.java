/*
 * Holds integer resource identifiers in nested holders, one for a language value and one for
 * strings. CommonWebView reads the save-picture string id to label its long-press menu item.
 */
package com.renvozo.webview;

public final class WebViewIds {
    public static final class Languages {
        public static final int lang_639_1 = 2131623948;
    }

    public static final class Strings {
        public static final int meitu_webview_choose_file = 2131690291;
        public static final int meitu_webview_download_failed = 2131690292;
        public static final int meitu_webview_pic_save_at = 2131690293;
        public static final int meitu_webview_pic_save_pop = 2131690294;
        public static final int meitu_webview_saving = 2131690295;
        public static final int meitu_webview_start_download = 2131690296;
    }
}
