/*
 * Copies resource ids from R into nested holder classes grouped by resource type, so code reads an
 * id as ResourceIds.<Group>.<name>. Each field holds only an id: nothing here loads a color, view,
 * layout or string, and the caller still resolves the id through Resources, findViewById or an
 * inflater. Two naming schemes sit side by side: capitalized groups such as ColorRes and
 * DrawableRes, and lower-case drawable, dimen and styleable classes that match R's own nested
 * names. A renamed or removed resource breaks the compile at the line that copies it.
 */
package app.nortadex.common;

import com.renvozo.nortadex.R;

/**
 * The app's resource ids under the names its code reads them by.
 */
public final class ResourceIds {

    /**
     * Color resource ids. In this class the field name matches the resource name on every line, so
     * renaming a color resource needs the same rename on both sides of its line.
     */
    public static final class ColorRes {
        public static final int color_111111_100 = R.color.color_111111_100;
        public static final int color_2ebc9a_100 = R.color.color_2ebc9a_100;
        public static final int color_39c98f_100 = R.color.color_39c98f_100;
        public static final int color_555555_100 = R.color.color_555555_100;
        public static final int color_9369ff_100 = R.color.color_9369ff_100;
        public static final int color_bebebe_100 = R.color.color_bebebe_100;
        /**
         * Unlike its neighbours, this name ends in _90 rather than _100. It is copied exactly as
         * the resource is named, and code must ask for this exact name.
         */
        public static final int color_dcc38e_90 = R.color.color_dcc38e_90;
        public static final int color_ebfbf7_100 = R.color.color_ebfbf7_100;
        public static final int color_ff5c5c_100 = R.color.color_ff5c5c_100;
        public static final int color_ffbd00_100 = R.color.color_ffbd00_100;
        /**
         * Only the id is held here. Getting the actual color needs a Resources or Context call,
         * which picks the value for the current configuration, such as a night-mode variant of the
         * resource.
         */
        public static final int common_topic_color = R.color.common_topic_color;
        public static final int reddishPink = R.color.reddishPink;
        public static final int reddishPink_70 = R.color.reddishPink_70;
        /**
         * transparent and white are ids of this app's own color resources, not the platform's
         * framework colors or Color constants, so their values come from the app's resource files.
         */
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
    }

    /**
     * Drawable ids. The lower-case drawable class further down holds a second, overlapping set:
     * item_brief_add_shopcart_normal and item_brief_add_shopcart_soldout are copied in both.
     */
    public static final class DrawableRes {
        public static final int common_reddishpink_70_radius_1dp_bg = R.drawable.common_reddishpink_70_radius_1dp_bg;
        /**
         * The normal and soldout entries are two separate drawables; this class does not choose
         * which one an item shows.
         */
        public static final int item_brief_add_shopcart_normal = R.drawable.item_brief_add_shopcart_normal;
        public static final int item_brief_add_shopcart_soldout = R.drawable.item_brief_add_shopcart_soldout;
        public static final int item_collection_market_text_dark_bg = R.drawable.item_collection_market_text_dark_bg;
        /**
         * Coming soon, off shelf and sold out each have a plain drawable and a _waterfall variant.
         * item_status_expire has no _waterfall field in this class.
         */
        public static final int item_status_coming_soon = R.drawable.item_status_coming_soon;
        public static final int item_status_coming_soon_waterfall = R.drawable.item_status_coming_soon_waterfall;
        public static final int item_status_expire = R.drawable.item_status_expire;
        public static final int item_status_off_shelf = R.drawable.item_status_off_shelf;
        public static final int item_status_off_shelf_waterfall = R.drawable.item_status_off_shelf_waterfall;
        public static final int item_status_sold_out = R.drawable.item_status_sold_out;
        public static final int item_status_sold_out_waterfall = R.drawable.item_status_sold_out_waterfall;
    }

    /**
     * View ids for findViewById. An id name can be declared in more than one layout file yet maps
     * to a single value here, so a lookup only resolves within the view tree it is called on, and
     * the caller must search from the right root.
     */
    public static final class IdRes {
        public static final int tv_publish_extra_dlg_tip = R.id.tv_publish_extra_dlg_tip;
        public static final int wv_common = R.id.wv_common;
        public static final int top_progress_bar = R.id.top_progress_bar;
        public static final int stubLogcat = R.id.stubLogcat;
        public static final int logcatTV = R.id.logcatTV;
        public static final int logcatCB = R.id.logcatCB;
        public static final int ptr_base_webview_fragment = R.id.ptr_base_webview_fragment;
        public static final int wv_prize_content_holder = R.id.wv_prize_content_holder;
        public static final int iv_alert_close = R.id.iv_alert_close;
        public static final int tv_home_page_take_photo = R.id.tv_home_page_take_photo;
        public static final int tv_home_page_select_photo = R.id.tv_home_page_select_photo;
        public static final int tv_home_page_cancel = R.id.tv_home_page_cancel;
        public static final int contentTV = R.id.contentTV;
        public static final int coverRL = R.id.coverRL;
        public static final int essenceIV = R.id.essenceIV;
        public static final int likeTV = R.id.likeTV;
        public static final int picMultiCoverIV = R.id.picMultiCoverIV;
        public static final int picMultiTV = R.id.picMultiTV;
        public static final int planTitleTV = R.id.planTitleTV;
        public static final int userAvatarIV = R.id.userAvatarIV;
        public static final int userNickTV = R.id.userNickTV;
        public static final int videoIV = R.id.videoIV;
        public static final int btn_common_data_err_reload = R.id.btn_common_data_err_reload;
        public static final int common_empty_hint = R.id.common_empty_hint;
        public static final int common_empty_img = R.id.common_empty_img;
        public static final int common_empty_root = R.id.common_empty_root;
        public static final int common_empty_scroller = R.id.common_empty_scroller;
        public static final int common_page_empty_view = R.id.common_page_empty_view;
        public static final int coverIV = R.id.coverIV;
        public static final int custom_topbar_title = R.id.custom_topbar_title;
        public static final int emoji_grid = R.id.emoji_grid;
        public static final int emoji_img = R.id.emoji_img;
        public static final int emoji_pager = R.id.emoji_pager;
        public static final int emoji_text = R.id.emoji_text;
        public static final int err_common_page_error = R.id.err_common_page_error;
        public static final int ev_error = R.id.ev_error;
        public static final int feedCircleIndicatorView = R.id.feedCircleIndicatorView;
        public static final int feedScoreLL = R.id.feedScoreLL;
        public static final int firstTag1TV = R.id.firstTag1TV;
        public static final int firstTag2TV = R.id.firstTag2TV;
        public static final int firstTagNameTV = R.id.firstTagNameTV;
        public static final int fl_common_container = R.id.fl_common_container;
        public static final int fl_common_topbar_custom = R.id.fl_common_topbar_custom;
        public static final int item_collection_cover = R.id.item_collection_cover;
        public static final int item_collection_tag = R.id.item_collection_tag;
        public static final int item_market_tag1 = R.id.item_market_tag1;
        public static final int item_market_tag2 = R.id.item_market_tag2;
        public static final int item_market_tag3 = R.id.item_market_tag3;
        public static final int ivAR = R.id.ivAR;
        public static final int ivCosmeticsPic = R.id.ivCosmeticsPic;
        public static final int iv_common_net_error = R.id.iv_common_net_error;
        public static final int iv_common_topbar_left = R.id.iv_common_topbar_left;
        public static final int iv_common_topbar_right = R.id.iv_common_topbar_right;
        public static final int iv_item_add_shopcart = R.id.iv_item_add_shopcart;
        public static final int iv_item_ar = R.id.iv_item_ar;
        public static final int iv_loading = R.id.iv_loading;
        public static final int priceTV = R.id.priceTV;
        public static final int rl_common_attention_wrapper = R.id.rl_common_attention_wrapper;
        public static final int secTag1TV = R.id.secTag1TV;
        public static final int secTag2TV = R.id.secTag2TV;
        public static final int secTagNameTV = R.id.secTagNameTV;
        public static final int tvCosmeticsPrice = R.id.tvCosmeticsPrice;
        public static final int tvCosmeticsSubTitle = R.id.tvCosmeticsSubTitle;
        public static final int tvCosmeticsTitle = R.id.tvCosmeticsTitle;
        public static final int tv_common_attention = R.id.tv_common_attention;
        public static final int tv_common_attentioned = R.id.tv_common_attentioned;
        public static final int tv_common_net_error = R.id.tv_common_net_error;
        public static final int tv_common_topbar_right = R.id.tv_common_topbar_right;
        public static final int tv_common_topbar_title = R.id.tv_common_topbar_title;
        public static final int tv_item_buy = R.id.tv_item_buy;
        public static final int tv_item_name = R.id.tv_item_name;
        public static final int tv_item_new_hot_tag = R.id.tv_item_new_hot_tag;
        public static final int tv_item_nynj_show = R.id.tv_item_nynj_show;
        public static final int tv_item_pre_discount_show = R.id.tv_item_pre_discount_show;
        public static final int tv_item_price = R.id.tv_item_price;
        public static final int tv_item_price_old = R.id.tv_item_price_old;
        public static final int tv_item_promotion_price_tag = R.id.tv_item_promotion_price_tag;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_text_plus_dots_wrapper = R.id.tv_text_plus_dots_wrapper;
        public static final int tv_title = R.id.tv_title;
        public static final int view_common_loading_layout = R.id.view_common_loading_layout;
        public static final int view_common_topbar_layout = R.id.view_common_topbar_layout;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int rv_common_share_grid = R.id.rv_common_share_grid;
        public static final int iv_common_share_icon = R.id.iv_common_share_icon;
        public static final int tv_common_share_text = R.id.tv_common_share_text;
        public static final int layer_for_classify_fragment = R.id.layer_for_classify_fragment;
        public static final int fl_custom_classify_root = R.id.fl_custom_classify_root;
        public static final int rl_skin_share_exit = R.id.rl_skin_share_exit;
        public static final int iv_share_image_preview = R.id.iv_share_image_preview;
        public static final int isbv_share_image_all_channel_bottom_view = R.id.isbv_share_image_all_channel_bottom_view;
        public static final int rl_layer_full_screen_view = R.id.rl_layer_full_screen_view;
        public static final int iv_full_screen_display = R.id.iv_full_screen_display;
        public static final int common_publish_share_icon = R.id.common_publish_share_icon;
        public static final int common_publish_share_title = R.id.common_publish_share_title;
        public static final int common_single_item_picker = R.id.common_single_item_picker;
        public static final int tv_address_choose_cancel = R.id.tv_address_choose_cancel;
        public static final int tv_address_choose_complete = R.id.tv_address_choose_complete;
        public static final int detailCountTV = R.id.detailCountTV;
        /**
         * faqDetialTV is spelled the way its resource is spelled. Correcting the spelling on this
         * line alone would break the compile, because the right side must name an existing id.
         */
        public static final int faqDetialTV = R.id.faqDetialTV;
        public static final int faqIconIV = R.id.faqIconIV;
        public static final int faqTitleTV = R.id.faqTitleTV;
        public static final int joinCountTV = R.id.joinCountTV;
        public static final int joinUserLL = R.id.joinUserLL;
        public static final int likeCountTV = R.id.likeCountTV;
        /**
         * rlRoot is a generic id name: any layout that declares it gets this same value. As a
         * result, findViewById on a root that contains two such layouts returns the first match
         * found in the traversal.
         */
        public static final int rlRoot = R.id.rlRoot;
        public static final int topicDetailTV = R.id.topicDetailTV;
        public static final int topicIconIV = R.id.topicIconIV;
        public static final int topicTitleTV = R.id.topicTitleTV;
    }

    /**
     * Layout resource ids for inflating. The field and resource names match on every line of this
     * class except photo_bottom_dialog.
     */
    public static final class LayoutRes {
        public static final int webview_activity = R.layout.webview_activity;
        public static final int webview_fragment = R.layout.webview_fragment;
        public static final int webview_alert_dialog_layout = R.layout.webview_alert_dialog_layout;
        /**
         * photo_bottom_dialog copies the id of home_page_bottom_dialog. Code asks for it by the
         * field name, while renaming or removing the layout file must follow the resource name on
         * the right.
         */
        public static final int photo_bottom_dialog = R.layout.home_page_bottom_dialog;
        public static final int feed_product_item = R.layout.feed_product_item;
        public static final int common_attention_view = R.layout.common_attention_view;
        public static final int common_base_fragment = R.layout.common_base_fragment;
        public static final int common_loading_error_layout = R.layout.common_loading_error_layout;
        public static final int common_page_empty = R.layout.common_page_empty;
        public static final int common_page_error_view = R.layout.common_page_error_view;
        public static final int common_recommend_title_layout = R.layout.common_recommend_title_layout;
        /**
         * This class holds only layout ids; the emoji_ view ids (emoji_grid, emoji_img,
         * emoji_pager, emoji_text) are kept in IdRes instead.
         */
        public static final int emoji_container = R.layout.emoji_container;
        public static final int emoji_grid_wrapper = R.layout.emoji_grid_wrapper;
        public static final int emoji_item_wrapper = R.layout.emoji_item_wrapper;
        public static final int feed_item_view = R.layout.feed_item_view;
        public static final int feed_subject_view = R.layout.feed_subject_view;
        public static final int horizontal_cosmetics_brief_view_layout = R.layout.horizontal_cosmetics_brief_view_layout;
        public static final int horizontal_item_brief_view_layout = R.layout.horizontal_item_brief_view_layout;
        public static final int item_collection_brief_view_layout = R.layout.item_collection_brief_view_layout;
        public static final int common_share_fragment_layout = R.layout.common_share_fragment_layout;
        public static final int common_share_channel_vh = R.layout.common_share_channel_vh;
        public static final int share_activity_layout = R.layout.share_activity_layout;
        public static final int common_share_image_layout = R.layout.common_share_image_layout;
        public static final int image_share_bottom_item_view = R.layout.image_share_bottom_item_view;
        public static final int common_publish_share_item = R.layout.common_publish_share_item;
        public static final int common_single_item_wheel_picker = R.layout.common_single_item_wheel_picker;
        public static final int feed_faq_view = R.layout.feed_faq_view;
        public static final int feed_join_user_view = R.layout.feed_join_user_view;
        public static final int feed_topic_horizontal_view = R.layout.feed_topic_horizontal_view;
        public static final int feed_topic_view = R.layout.feed_topic_view;
    }

    /**
     * Style ids. TextAppearance_Medium here is the app's own style id, separate from the
     * platform's style of a similar name, so it resolves to whatever the app's styles define.
     */
    public static final class StyleRes {
        public static final int updateDialog = R.style.updateDialog;
        public static final int TextAppearance_Medium = R.style.TextAppearance_Medium;
    }

    /**
     * The upper-case fields copy lower-case resources (for example, ACCOUNT_APP_ID copies
     * account_app_id), so searching the string files needs the lower-case name. The other fields
     * keep the resource's own spelling.
     */
    public static final class StringRes {
        public static final int ACCOUNT_APP_ID = R.string.account_app_id;
        /**
         * Holds only the id of this string, not its text. To get the text, pass the id to a
         * getString call; changing the text means editing the string resource, not this line.
         */
        public static final int APP_SIGN_SALT = R.string.app_sign_salt;
        public static final int common_click_refresh = R.string.common_click_refresh;
        public static final int common_net_error = R.string.common_net_error;
        public static final int WECHAT_APP_ID = R.string.wechat_app_id;
        public static final int common_alert_network_warn = R.string.common_alert_network_warn;
        /**
         * Most common_share_* strings have a drawable of the same name in the lower-case drawable
         * class. The exceptions are spelled differently there: delete and edit appear as
         * common_share_option_*, qrcode as common_share_qr_code, cpboarder as common_share_cpboard
         * and backup as common_share_backup_qrcode, while data_fail, success and fail_uninstall
         * have no drawable at all.
         */
        public static final int common_share_wechat = R.string.common_share_wechat;
        public static final int common_share_moment = R.string.common_share_moment;
        public static final int common_share_weibo = R.string.common_share_weibo;
        public static final int common_share_qq = R.string.common_share_qq;
        public static final int common_share_qzone = R.string.common_share_qzone;
        public static final int common_share_delete = R.string.common_share_delete;
        public static final int common_share_report = R.string.common_share_report;
        public static final int common_share_edit = R.string.common_share_edit;
        public static final int common_share_qrcode = R.string.common_share_qrcode;
        public static final int common_share_cpboarder = R.string.common_share_cpboarder;
        public static final int common_share_data_fail = R.string.common_share_data_fail;
        public static final int common_share_success = R.string.common_share_success;
        public static final int common_share_fail_uninstall = R.string.common_share_fail_uninstall;
        public static final int common_share_backup = R.string.common_share_backup;
    }

    /**
     * Styleable entries. With obtainStyledAttributes, the int[] is passed as the set of attributes
     * to read, and each int below it is an index into the returned TypedArray. So
     * ItemCrossLabel_crossBorderColor is only meaningful against ItemCrossLabel's array.
     */
    public static final class StyleableRes {
        public static final int[] ItemCrossLabel = R.styleable.ItemCrossLabel;
        public static final int ItemCrossLabel_crossBorderColor = R.styleable.ItemCrossLabel_crossBorderColor;
        public static final int ItemCrossLabel_selfSaleBorderColor = R.styleable.ItemCrossLabel_selfSaleBorderColor;
        /**
         * An index must be read from the TypedArray obtained with its own array. Reading
         * LabelTextView_labelColor from an ItemCrossLabel array would look up whatever attribute
         * sits at that position, or fall outside it.
         */
        public static final int[] LabelTextView = R.styleable.LabelTextView;
        public static final int LabelTextView_labelColor = R.styleable.LabelTextView_labelColor;
        public static final int LabelTextView_largeMode = R.styleable.LabelTextView_largeMode;
    }

    /**
     * The lower-case holders drawable, dimen and styleable use R's own nested-class names,
     * alongside the capitalized groups above. They are separate classes, so DrawableRes and
     * drawable expose independent fields that can point at the same resource.
     */
    public static final class drawable {
        /**
         * global_share_angles_black copies ic_share_black. Apart from photo_bottom_dialog and the
         * upper-case string fields, this is the only line in the file where the field and resource
         * names differ.
         */
        public static final int global_share_angles_black = R.drawable.ic_share_black;
        public static final int common_progress_load = R.drawable.common_progress_load;
        public static final int user_default_avatar = R.drawable.user_default_avatar;
        public static final int common_empty_ic = R.drawable.common_empty_ic;
        public static final int common_net_error_ic = R.drawable.common_net_error_ic;
        public static final int emoji_delete_bkg_selector = R.drawable.emoji_delete_bkg_selector;
        /**
         * These are the same ids as DrawableRes.item_brief_add_shopcart_normal and _soldout, so
         * either field gives the same drawable.
         */
        public static final int item_brief_add_shopcart_normal = R.drawable.item_brief_add_shopcart_normal;
        public static final int item_brief_add_shopcart_soldout = R.drawable.item_brief_add_shopcart_soldout;
        public static final int percent_progress_drawable = R.drawable.percent_progress_drawable;
        public static final int percent_progress_front_bg = R.drawable.percent_progress_front_bg;
        public static final int common_share_wechat = R.drawable.common_share_wechat;
        public static final int common_share_moment = R.drawable.common_share_moment;
        public static final int common_share_weibo = R.drawable.common_share_weibo;
        public static final int common_share_qq = R.drawable.common_share_qq;
        public static final int common_share_qzone = R.drawable.common_share_qzone;
        public static final int common_share_option_delete = R.drawable.common_share_option_delete;
        public static final int common_share_report = R.drawable.common_share_report;
        public static final int common_share_option_edit = R.drawable.common_share_option_edit;
        public static final int common_share_qr_code = R.drawable.common_share_qr_code;
        public static final int common_share_cpboard = R.drawable.common_share_cpboard;
        public static final int common_share_default_ic = R.drawable.common_share_default_ic;
        public static final int share_video_cover_play_btn = R.drawable.share_video_cover_play_btn;
        public static final int common_share_backup_qrcode = R.drawable.common_share_backup_qrcode;
        /**
         * The publish_share_* drawables are a separate set from the common_share_* ones above.
         * They cover the same five channels in the same order, but have no option icons.
         */
        public static final int publish_share_wechat = R.drawable.publish_share_wechat;
        public static final int publish_share_moment = R.drawable.publish_share_moment;
        public static final int publish_share_weibo = R.drawable.publish_share_weibo;
        public static final int publish_share_qq = R.drawable.publish_share_qq;
        public static final int publish_share_qzone = R.drawable.publish_share_qzone;
    }

    /**
     * Dimension ids. Resolving one needs a Resources call such as getDimensionPixelSize, which
     * returns pixels for the current display density.
     */
    public static final class dimen {
        public static final int nortadex_flow_horizontal_margin = R.dimen.nortadex_flow_horizontal_margin;
        public static final int nortadex_flow_vertical_margin = R.dimen.nortadex_flow_vertical_margin;
    }

    /**
     * Each int[] here is the attribute array of one custom view, and each int field named
     * <View>_<attr> is an index into the TypedArray read with that array.
     */
    public static final class styleable {
        public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
        public static final int[] NortadexFlowView = R.styleable.NortadexFlowView;
        /**
         * NortadexFlowView's three indices sit between its array and the MaxHeightRecyclerView
         * index, so position in this list does not show which array an index belongs to. Pair each
         * index with the array whose name is its prefix.
         */
        public static final int NortadexFlowView_columnDivider = R.styleable.NortadexFlowView_columnDivider;
        public static final int NortadexFlowView_rowDivider = R.styleable.NortadexFlowView_rowDivider;
        public static final int NortadexFlowView_maxRows = R.styleable.NortadexFlowView_maxRows;
        public static final int MaxHeightRecyclerView_max_height = R.styleable.MaxHeightRecyclerView_max_height;
        public static final int[] MaxHeightFlexboxLayout = R.styleable.MaxHeightFlexboxLayout;
        public static final int MaxHeightFlexboxLayout_maxHeight = R.styleable.MaxHeightFlexboxLayout_maxHeight;
        /**
         * PercentProgressView has one index, percent_orientation. ProgressStyleView has four:
         * bg_color, progress, progress_color and ring_width, each read from that view's own
         * TypedArray.
         */
        public static final int[] PercentProgressView = R.styleable.PercentProgressView;
        public static final int PercentProgressView_percent_orientation = R.styleable.PercentProgressView_percent_orientation;
        public static final int[] ProgressStyleView = R.styleable.ProgressStyleView;
        public static final int ProgressStyleView_bg_color = R.styleable.ProgressStyleView_bg_color;
        public static final int ProgressStyleView_progress = R.styleable.ProgressStyleView_progress;
        public static final int ProgressStyleView_progress_color = R.styleable.ProgressStyleView_progress_color;
        public static final int ProgressStyleView_ring_width = R.styleable.ProgressStyleView_ring_width;
        /**
         * RatioImageView_fixBy and RatioImageView_ratio both index RatioImageView's array. How the
         * two values combine is decided by the view that reads them, not here.
         */
        public static final int[] RatioImageView = R.styleable.RatioImageView;
        public static final int RatioImageView_fixBy = R.styleable.RatioImageView_fixBy;
        public static final int RatioImageView_ratio = R.styleable.RatioImageView_ratio;
        public static final int[] TextPlusDotsTitleView = R.styleable.TextPlusDotsTitleView;
        public static final int TextPlusDotsTitleView_text = R.styleable.TextPlusDotsTitleView_text;
        /**
         * To read a new styleable attribute through this class, both the new array entry and its
         * index field must be copied here.
         */
        public static final int[] ImageShareBottomView = R.styleable.ImageShareBottomView;
        public static final int ImageShareBottomView_business_type = R.styleable.ImageShareBottomView_business_type;
    }
}
