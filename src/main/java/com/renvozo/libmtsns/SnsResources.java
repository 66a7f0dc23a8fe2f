/*
 * Holds the library's Android resource ids as literal int constants, grouped in nested classes by
 * kind: drawables, styles, strings, layouts, view ids and the file-provider path resource. Because
 * the values are plain literals, not fields read from a generated class, they are fixed when this
 * class is compiled. Any renumbering of the packaged resources must be copied here by hand, or
 * lookups will resolve to other resources or fail.
 */
package com.renvozo.libmtsns;

public final class SnsResources {

    /**
     * Each id must stay inside the range the packaged resources actually use; Android throws a
     * resources-not-found error for an id it cannot resolve.
     */
    public static final class DrawableRes{
        public static final int lib_sns_progress_rotate=0x7f08050c;
        public static final int lib_sns_progressbar4=0x7f08050d;
        public static final int lib_sns_bg_dialog_common=0x7f08050b;
    }


    public static final class StyleRes {
        public static final int sns_translucent = 0x7f100211;
        public static final int sns_progressdialog = 0x7f10020f;
        public static final int sns_webview = 0x7f100212;
        public static final int sns_theme = 0x7f100210;
    }

    /**
     * Message texts for login, logout and sharing. The Weibo platform uses its own
     * WeiboResources.StringRes for the same purpose.
     */
    public static final class StringRes {
        public static final int login_cancel = 0x7f0f030f;
        public static final int login_success = 0x7f0f0315;
        public static final int logout_success = 0x7f0f031c;
        public static final int share_cancel = 0x7f0f0448;
        public static final int sns_repeat_same_msg_tips = 0x7f0f04b8;
        public static final int share_error_appid_nofound = 0x7f0f044b;
        public static final int share_error_properties = 0x7f0f0450;
        public static final int share_fail = 0x7f0f0452;
        public static final int share_sending = 0x7f0f0454;
        public static final int app_name = 0x7f0f00a6;
        public static final int sns_waitamoment = 0x7f0f04b9;
        public static final int sns_loadWebPage = 0x7f0f04b5;
        public static final int sns_authorize_need = 0x7f0f04b4;
        public static final int sns_loginFailed_tryAgain = 0x7f0f04b7;
        public static final int sns_loginFailed_checkNetwork = 0x7f0f04b6;
        public static final int share_error_loadPic = 0x7f0f044e;
        public static final int share_error_connect_server_timeout = 0x7f0f044d;
        public static final int share_error_connect=0x7f0f044c;
        public static final int share_error_unknow=0x7f0f0451;
        public static final int share_error_params=0x7f0f044f;
        public static final int login_fail=0x7f0f0310;
        public static final int login_first=0x7f0f0311;
        public static final int login_again=0x7f0f030e;
        public static final int share_success=0x7f0f0455;
        public static final int share_processing=0x7f0f0453;
    }

    public static final class LayoutRes{
        public static final int webview_content=0x7f0b03c6;
        public static final int lib_sns_progress_dialog=0x7f0b0268;
    }

    /**
     * View ids are looked up with findViewById inside the matching inflated layout. They return
     * null when that layout has no view with the id.
     */
    public static final class IdRes {
        public static final int sns_webview = 0x7f090772;
        public static final int progeress = 0x7f0905c5;
        public static final int txt_progress=0x7f090bf1;
    }

    public static final class FileProviderRes {
        public static final int libmtsns_file_provider_path = 0x7f120003;
    }
}
