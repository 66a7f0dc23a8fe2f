/*
 * Maps the ids this account code uses onto the app's R, one nested class per resource kind. Each
 * field is a static final copy of the R field on its right, an int for single ids and an int[] for
 * the two styleable arrays, so reading one is a plain field access. A resource renamed or removed
 * in R makes its line here stop compiling, and a new resource must be added here before code can
 * read it by these names.
 */
package res;

import com.renvozo.nortadex.R;

/**
 * The account SDK's resources under the names its code reads them by: the app's R.
 */
public final class ResIds {

    /**
     * Colour resource ids from R.color, not colour values; turning one into a colour needs a
     * Resources lookup such as ResourceUtils.getColor. Names such as account_color_2C2E30 are
     * copied from R as they stand, so they change only when the resource itself is renamed.
     */
    public static final class ColorRes {
        public static final int account_camera_focus_fail = R.color.account_camera_focus_fail;
        public static final int account_camera_focus_ing = R.color.account_camera_focus_ing;
        public static final int account_camera_focus_success = R.color.account_camera_focus_success;
        public static final int account_color_2C2E30 = R.color.account_color_2C2E30;
        public static final int account_color_dddddd = R.color.account_color_dddddd;
        public static final int color333333 = R.color.color333333;
    }

    /**
     * Drawable ids from R.drawable. Like every field here they are plain ints, so the compiler
     * cannot stop one being passed where a layout or string id is expected; the nested class name
     * is the only guard.
     */
    public static final class DrawableRes {
        public static final int accountsdk_card_back_ic = R.drawable.accountsdk_card_back_ic;
        public static final int accountsdk_card_face_ic = R.drawable.accountsdk_card_face_ic;
    }

    /**
     * View ids from R.id, looked up in an inflated view tree. Generic names such as content_frame
     * and topbar still resolve through the app's R, so any layout in the app declaring the same id
     * name gets the same value.
     */
    public static final class IdRes {
        public static final int account_dialog_confirm_btn = R.id.account_dialog_confirm_btn;
        public static final int account_tvw_line_v = R.id.account_tvw_line_v;
        public static final int accountsdk_loading_message = R.id.accountsdk_loading_message;
        public static final int accountsdk_topbar_md = R.id.accountsdk_topbar_md;
        public static final int content_frame = R.id.content_frame;
        public static final int layout_left_menu = R.id.layout_left_menu;
        public static final int rlayout_topbar = R.id.rlayout_topbar;
        public static final int topbar = R.id.topbar;
        public static final int tvw_leftmenu = R.id.tvw_leftmenu;
        public static final int tvw_leftmenu_iv = R.id.tvw_leftmenu_iv;
        public static final int tvw_leftmenu_rl = R.id.tvw_leftmenu_rl;
        public static final int tvw_leftmenu_sub = R.id.tvw_leftmenu_sub;
        public static final int tvw_right_title = R.id.tvw_right_title;
        public static final int tvw_title = R.id.tvw_title;
    }

    /**
     * Layout ids from R.layout, the values handed to an inflater to build a view tree.
     */
    public static final class LayoutRes {
        public static final int accountsdk_choose_city = R.layout.accountsdk_choose_city;
        public static final int accountsdk_dialog_common_layout = R.layout.accountsdk_dialog_common_layout;
        public static final int accountsdk_loading_layout = R.layout.accountsdk_loading_layout;
        public static final int accountsdk_top_bar = R.layout.accountsdk_top_bar;
        public static final int accountsdk_webview_activity = R.layout.accountsdk_webview_activity;
    }

    /**
     * String ids from R.string; the text itself comes from a getString call, for example
     * ResourceUtils.getString, and Android picks the string for the device's current locale.
     */
    public static final class StringRes {
        public static final int accountsdk_area = R.string.accountsdk_area;
        public static final int accountsdk_camera_back_tips = R.string.accountsdk_camera_back_tips;
        public static final int accountsdk_camera_face_tips = R.string.accountsdk_camera_face_tips;
        public static final int accountsdk_camera_hand_held_tips = R.string.accountsdk_camera_hand_held_tips;
        public static final int accountsdk_camera_passport_tips = R.string.accountsdk_camera_passport_tips;
        public static final int accountsdk_cancel = R.string.accountsdk_cancel;
        public static final int accountsdk_error_network = R.string.accountsdk_error_network;
        public static final int accountsdk_login_agreement = R.string.accountsdk_login_agreement;
        public static final int accountsdk_login_cmcc_agreement = R.string.accountsdk_login_cmcc_agreement;
        public static final int accountsdk_login_cmcc_rule = R.string.accountsdk_login_cmcc_rule;
        public static final int accountsdk_login_ctcc_agreement = R.string.accountsdk_login_ctcc_agreement;
        public static final int accountsdk_login_ctcc_rule = R.string.accountsdk_login_ctcc_rule;
        public static final int accountsdk_login_meitu_agreement = R.string.accountsdk_login_meitu_agreement;
        public static final int accountsdk_login_privacy = R.string.accountsdk_login_privacy;
        public static final int accountsdk_login_quick_error = R.string.accountsdk_login_quick_error;
        public static final int accountsdk_login_quick_error_more = R.string.accountsdk_login_quick_error_more;
        public static final int accountsdk_login_rule_tips = R.string.accountsdk_login_rule_tips;
        public static final int accountsdk_login_uninstalled_qq = R.string.accountsdk_login_uninstalled_qq;
        public static final int accountsdk_login_uninstalled_weibo = R.string.accountsdk_login_uninstalled_weibo;
        public static final int accountsdk_network_error = R.string.accountsdk_network_error;
        public static final int accountsdk_sure = R.string.accountsdk_sure;
    }

    /**
     * Style ids from R.style, for places that take a style or theme resource.
     */
    public static final class StyleRes {
        public static final int AccountMDDialog_Compat_Alert = R.style.AccountMDDialog_Compat_Alert;
        public static final int accountsdk_dialog = R.style.accountsdk_dialog;
    }

    /**
     * Each int[] lists the attribute ids of one custom view, and each int after it is an index
     * into the array with the same prefix: AccountSdkTopBar_account_barTitle is a position in
     * AccountSdkTopBar, not in AccountSdkCardView. Array and index are used together when reading
     * styled attributes.
     */
    public static final class StyleableRes {
        public static final int[] AccountSdkCardView = R.styleable.AccountSdkCardView;
        public static final int AccountSdkCardView_account_card_offset = R.styleable.AccountSdkCardView_account_card_offset;
        public static final int AccountSdkCardView_account_card_show = R.styleable.AccountSdkCardView_account_card_show;
        public static final int[] AccountSdkTopBar = R.styleable.AccountSdkTopBar;
        public static final int AccountSdkTopBar_account_barTitle = R.styleable.AccountSdkTopBar_account_barTitle;
        public static final int AccountSdkTopBar_account_leftMenu = R.styleable.AccountSdkTopBar_account_leftMenu;
    }

    /**
     * No instances; the outer class only groups the nested id holders.
     */
    private ResIds() {
    }
}
