package resources;

import com.renvozo.nortadex.R;

/**
 * The resource ids the post screen (content/show) and its rows name by kind: each is the R entry
 * of the same name, but for two layouts whose names the home screens use with other views.
 */
public final class AppResources {

    public static final class AnimRes {
        public static final int enter_from_left = R.anim.enter_from_left;
        public static final int enter_from_right = R.anim.enter_from_right;
        public static final int exit_to_left = R.anim.exit_to_left;
        public static final int exit_to_right = R.anim.exit_to_right;
    }

    public static final class Color2 {
        public static final int color_f4f4f4_100 = R.color.color_f4f4f4_100;
        public static final int color_888888_100 = R.color.color_888888_100;
        public static final int color_111111_100 = R.color.color_111111_100;
        public static final int lanvavo_report_tab_risk_high = R.color.lanvavo_report_tab_risk_high;
        public static final int lanvavo_report_tab_risk_normal = R.color.lanvavo_report_tab_risk_normal;
        public static final int lanvavo_report_tab_risk_low = R.color.lanvavo_report_tab_risk_low;
        public static final int color_550a22_100 = R.color.color_550a22_100;
        public static final int color_bebebe_100 = R.color.color_bebebe_100;
        public static final int color_d1c2c6_100 = R.color.color_d1c2c6_100;
        public static final int color_e4e4e4_100 = R.color.color_e4e4e4_100;
        public static final int color_fffafb_100 = R.color.color_fffafb_100;
        public static final int lanvavo_hardware_end_color = R.color.lanvavo_hardware_end_color;
        public static final int lanvavo_hardware_scan_b_color = R.color.lanvavo_hardware_scan_b_color;
        public static final int lanvavo_hardware_scan_color = R.color.lanvavo_hardware_scan_color;
        public static final int lanvavo_hardware_start_color = R.color.lanvavo_hardware_start_color;
        public static final int lanvavo_transparent_with_color = R.color.lanvavo_transparent_with_color;
    }

    public static final class ColorRes {
        public static final int reddishPink = R.color.reddishPink;
    }

    public static final class DrawableRes {
        public static final int beauty_dresser_qa_public_me_unanswered_icon = R.mipmap.beauty_dresser_qa_public_me_unanswered_icon;
        public static final int beauty_dresser_qa_public_me_answered_icon = R.mipmap.beauty_dresser_qa_public_me_answered_icon;
        public static final int animator_like_before = R.drawable.animator_like_before;
        public static final int content_comment_emoj = R.drawable.content_comment_emoj;
        public static final int content_comment_keyboard = R.drawable.content_comment_keyboard;
        public static final int play_end_like = R.drawable.play_end_like;
        public static final int play_end_liked = R.drawable.play_end_liked;
        public static final int beauty_dresser_bad = R.drawable.beauty_dresser_bad;
        public static final int beauty_dresser_button_down = R.drawable.beauty_dresser_button_down;
        public static final int beauty_dresser_button_up = R.drawable.beauty_dresser_button_up;
        public static final int beauty_dresser_good = R.drawable.beauty_dresser_good;
        public static final int beauty_dresser_normal = R.drawable.beauty_dresser_normal;
        public static final int lanvavo_instrument_ota_failed = R.drawable.lanvavo_instrument_ota_failed;
        public static final int lanvavo_instrument_ota_suc = R.drawable.lanvavo_instrument_ota_suc;
    }

    public static final class DimenRes {
        public static final int lanvavo_page_gap = R.dimen.lanvavo_page_gap;
    }

    public static final class IdRes {
        public static final int tv_word_count = R.id.tv_word_count;
        public static final int tv_btn = R.id.tv_btn;
        public static final int tv_ask_user_name = R.id.tv_ask_user_name;
        public static final int tv_ask_time = R.id.tv_ask_time;
        public static final int tv_ask_content = R.id.tv_ask_content;
        public static final int tv_answer_user_name = R.id.tv_answer_user_name;
        public static final int tv_answer_time = R.id.tv_answer_time;
        public static final int tv_answer_content = R.id.tv_answer_content;
        public static final int rv_qa_list = R.id.rv_qa_list;
        public static final int ll_answer = R.id.ll_answer;
        public static final int iv_ask_user_pic = R.id.iv_ask_user_pic;
        public static final int iv_answer_user_pic = R.id.iv_answer_user_pic;
        public static final int et_content = R.id.et_content;
        public static final int lanvavo_pageOne = R.id.lanvavo_pageOne;
        public static final int av_top_user_avatar = R.id.av_top_user_avatar;
        public static final int content_detail_emoji_wrapper = R.id.content_detail_emoji_wrapper;
        public static final int content_footer_layout = R.id.content_footer_layout;
        public static final int custom_topbar_title = R.id.custom_topbar_title;
        public static final int iv_common_comment_emoj = R.id.iv_common_comment_emoj;
        public static final int iv_content_share = R.id.iv_content_share;
        public static final int iv_home_content_collect = R.id.iv_home_content_collect;
        public static final int iv_home_content_like = R.id.iv_home_content_like;
        public static final int iv_home_lover_user = R.id.iv_home_lover_user;
        public static final int iv_home_relevant_goods_img = R.id.iv_home_relevant_goods_img;
        public static final int iv_home_relevant_goods_title = R.id.iv_home_relevant_goods_title;
        public static final int iv_play_end_like = R.id.iv_play_end_like;
        public static final int iv_play_end_replay = R.id.iv_play_end_replay;
        public static final int label_input = R.id.label_input;
        public static final int line_content_after_collect = R.id.line_content_after_collect;
        public static final int ll_home_content_collect_layout = R.id.ll_home_content_collect_layout;
        public static final int ll_home_content_like_layout = R.id.ll_home_content_like_layout;
        public static final int ll_home_relevant_cosmetic_goods_price_wrapper = R.id.ll_home_relevant_cosmetic_goods_price_wrapper;
        public static final int ll_home_relevant_goods_price_wrapper = R.id.ll_home_relevant_goods_price_wrapper;
        public static final int ll_top_user_layout = R.id.ll_top_user_layout;
        public static final int main_frame = R.id.main_frame;
        public static final int panel_root = R.id.panel_root;
        public static final int rl_home_big_promotion = R.id.rl_home_big_promotion;
        public static final int root_layout = R.id.root_layout;
        public static final int sendMsgLayout = R.id.sendMsgLayout;
        public static final int send_btn = R.id.send_btn;
        public static final int send_edt = R.id.send_edt;
        public static final int stl_home_content_tag_layout = R.id.stl_home_content_tag_layout;
        public static final int tv_common_comment_number_hint = R.id.tv_common_comment_number_hint;
        public static final int tv_home_content_collect = R.id.tv_home_content_collect;
        public static final int tv_home_content_like_cnt = R.id.tv_home_content_like_cnt;
        public static final int tv_home_love_count = R.id.tv_home_love_count;
        public static final int tv_home_relevant_cosmetic_goods_price = R.id.tv_home_relevant_cosmetic_goods_price;
        public static final int tv_home_relevant_goods_activityflag = R.id.tv_home_relevant_goods_activityflag;
        public static final int tv_home_relevant_goods_old_price = R.id.tv_home_relevant_goods_old_price;
        public static final int tv_home_relevant_goods_price = R.id.tv_home_relevant_goods_price;
        public static final int tv_top_rec_show_title = R.id.tv_top_rec_show_title;
        public static final int tv_top_user_nick = R.id.tv_top_user_nick;
        public static final int video_player = R.id.video_player;
        // the skin analysis screen (BeautyCheckStatusActivity)
        public static final int iv_close = R.id.iv_close;
        public static final int iv_pic = R.id.iv_pic;
        public static final int tv_status = R.id.tv_status;
        public static final int check_again = R.id.check_again;
        public static final int v_scanner = R.id.v_scanner;
        public static final int fl_scanner = R.id.fl_scanner;
        public static final int animationView = R.id.animationView;
        public static final int iv_error = R.id.iv_error;
        public static final int status_bar = R.id.status_bar;
        public static final int currentBaseLine = R.id.currentBaseLine;
        public static final int fl_cosmetic_detect_result_list = R.id.fl_cosmetic_detect_result_list;
        public static final int iVPic = R.id.iVPic;
        public static final int iVTip = R.id.iVTip;
        public static final int iVTipDetail = R.id.iVTipDetail;
        public static final int ivClose = R.id.ivClose;
        public static final int iv_cosmetic_detect_result_icon = R.id.iv_cosmetic_detect_result_icon;
        public static final int lLCompareDetail = R.id.lLCompareDetail;
        public static final int levelBar = R.id.levelBar;
        public static final int levelDash2 = R.id.levelDash2;
        public static final int levelDash3 = R.id.levelDash3;
        public static final int ll_cosmetic_detect_result_bad = R.id.ll_cosmetic_detect_result_bad;
        public static final int ll_cosmetic_detect_result_good = R.id.ll_cosmetic_detect_result_good;
        public static final int ll_cosmetic_detect_result_none = R.id.ll_cosmetic_detect_result_none;
        public static final int lvOtaing = R.id.lvOtaing;
        public static final int previousBaseLine = R.id.previousBaseLine;
        public static final int rLCompare = R.id.rLCompare;
        public static final int rlAnchor = R.id.rlAnchor;
        public static final int rlBg = R.id.rlBg;
        public static final int tVCompare = R.id.tVCompare;
        public static final int tVCurrent = R.id.tVCurrent;
        public static final int tVLevel1 = R.id.tVLevel1;
        public static final int tVLevel2 = R.id.tVLevel2;
        public static final int tVLevel3 = R.id.tVLevel3;
        public static final int tVPrevious = R.id.tVPrevious;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvNext = R.id.tvNext;
        public static final int tvStatusTip = R.id.tvStatusTip;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_cosmetic_detect_result_label = R.id.tv_cosmetic_detect_result_label;
        public static final int vsUpdate = R.id.vsUpdate;
    }

    public static final class LayoutRes {
        public static final int beauty_dresser_qa_list_item_layout = R.layout.beauty_dresser_qa_list_item_layout;
        public static final int beauty_dresser_qa_list_fragment_layout = R.layout.beauty_dresser_qa_list_fragment_layout;
        public static final int beauty_dresser_edit_dialog_layout = R.layout.beauty_dresser_edit_dialog_layout;
        public static final int content_cover_pic = R.layout.content_cover_pic;
        public static final int content_detail_custom_topbar = R.layout.content_detail_custom_topbar;
        public static final int content_topics = R.layout.content_topics;
        public static final int content_video_cover = R.layout.content_video_cover;
        /** Its own layout: the home screen's layout of that name holds plain images where this screen has its animated like and collect views. */
        public static final int home_content_detail_activity = R.layout.content_show_detail_activity;
        public static final int home_content_detail_top_layout = R.layout.home_content_detail_top_layout;
        public static final int home_content_relates_list = R.layout.home_content_relates_list;
        public static final int home_love_count_item = R.layout.home_love_count_item;
        public static final int home_love_user_item = R.layout.home_love_user_item;
        /** Its own layout: the home list's layout of that name holds the other ItemImageView. */
        public static final int home_relevant_goods_item = R.layout.content_show_relevant_goods_item;
        public static final int home_video_play_end = R.layout.home_video_play_end;
        public static final int lanvavo_instrument_analysis_ing = R.layout.lanvavo_instrument_analysis_ing;
        public static final int lanvavo_instrument_compare_viewholder = R.layout.lanvavo_instrument_compare_viewholder;
        public static final int lanvavo_instrument_ota_layout = R.layout.lanvavo_instrument_ota_layout;
        public static final int lanvavo_instrument_question = R.layout.lanvavo_instrument_question;
        public static final int lanvavo_instrument_report_level_layout = R.layout.lanvavo_instrument_report_level_layout;
    }

    public static final class StringRes {
        public static final int cancel = R.string.cancel;
        public static final int common_content_reply = R.string.common_content_reply;
        public static final int content_collected = R.string.content_collected;
        public static final int content_comment_delete_alert = R.string.content_comment_delete_alert;
        public static final int content_comment_delete_ok = R.string.content_comment_delete_ok;
        public static final int content_comment_delete_success = R.string.content_comment_delete_success;
        public static final int content_comment_option_delete = R.string.content_comment_option_delete;
        public static final int content_comment_option_reply = R.string.content_comment_option_reply;
        public static final int content_comment_option_report = R.string.content_comment_option_report;
        public static final int content_uncollected = R.string.content_uncollected;
        public static final int home_bottom_comment_hint = R.string.home_bottom_comment_hint;
        public static final int home_content_comment_unlogin = R.string.home_content_comment_unlogin;
        public static final int home_content_detail_title = R.string.home_content_detail_title;
        public static final int home_love_count = R.string.home_love_count;
        public static final int home_play_end_like = R.string.home_play_end_like;
        public static final int home_play_end_liked = R.string.home_play_end_liked;
        public static final int ok = R.string.ok;
    }
}
