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
        public static final int beauty_dresser_share_tag_text_color_1 = R.color.beauty_dresser_share_tag_text_color_1;
        public static final int beauty_dresser_share_tag_text_color_2 = R.color.beauty_dresser_share_tag_text_color_2;
        public static final int beauty_dresser_share_tag_text_color_3 = R.color.beauty_dresser_share_tag_text_color_3;
        public static final int beauty_dresser_share_tag_text_color_4 = R.color.beauty_dresser_share_tag_text_color_4;
        public static final int beauty_dresser_share_tag_text_color_5 = R.color.beauty_dresser_share_tag_text_color_5;
        public static final int beauty_dresser_share_tag_text_color_6 = R.color.beauty_dresser_share_tag_text_color_6;
        public static final int beauty_share_recommend_in_ill_aspects_text_color = R.color.beauty_share_recommend_in_ill_aspects_text_color;
        public static final int beauty_share_recommend_in_well_aspects_text_color = R.color.beauty_share_recommend_in_well_aspects_text_color;
        public static final int beauty_share_text_skin_age_text_color = R.color.beauty_share_text_skin_age_text_color;
        public static final int beauty_share_text_skin_color_text_color = R.color.beauty_share_text_skin_color_text_color;
        public static final int beauty_share_text_skin_property_text_color = R.color.beauty_share_text_skin_property_text_color;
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
        public static final int beauty_dresser_share_background = R.drawable.beauty_dresser_share_background;
        public static final int beauty_dresser_share_forground = R.drawable.beauty_dresser_share_forground;
        public static final int beauty_dresser_share_label_tag_background_2 = R.drawable.beauty_dresser_share_label_tag_background_2;
        public static final int beauty_dresser_share_label_tag_background_3 = R.drawable.beauty_dresser_share_label_tag_background_3;
        public static final int beauty_dresser_share_label_tag_background_4_6 = R.drawable.beauty_dresser_share_label_tag_background_4_6;
        public static final int beauty_dresser_share_label_tag_background_5 = R.drawable.beauty_dresser_share_label_tag_background_5;
        public static final int beauty_dresser_share_label_tag_background_7 = R.drawable.beauty_dresser_share_label_tag_background_7;
        public static final int beauty_share_age_frame_back_ground = R.drawable.beauty_share_age_frame_back_ground;
        public static final int beauty_share_appropriate_suggest_back_ground = R.drawable.beauty_share_appropriate_suggest_back_ground;
        public static final int beauty_share_color_frame_back_ground = R.drawable.beauty_share_color_frame_back_ground;
        public static final int beauty_share_inappropriate_suggest_back_ground = R.drawable.beauty_share_inappropriate_suggest_back_ground;
        public static final int beauty_share_property_frame_back_ground = R.drawable.beauty_share_property_frame_back_ground;
        public static final int beauty_share_score_emoji_icon_cry = R.drawable.beauty_share_score_emoji_icon_cry;
        public static final int beauty_share_score_emoji_icon_happy = R.drawable.beauty_share_score_emoji_icon_happy;
        public static final int beauty_share_score_emoji_icon_lauph = R.drawable.beauty_share_score_emoji_icon_lauph;
        public static final int beauty_share_score_emoji_icon_usual = R.drawable.beauty_share_score_emoji_icon_usual;
        public static final int beauty_share_text_skin_age_label_background = R.drawable.beauty_share_text_skin_age_label_background;
        public static final int beauty_share_text_skin_color_label_background = R.drawable.beauty_share_text_skin_color_label_background;
        public static final int beauty_share_text_skin_property_label_background = R.drawable.beauty_share_text_skin_property_label_background;
    }

    public static final class DimenRes {
        public static final int lanvavo_page_gap = R.dimen.lanvavo_page_gap;
    }

    public static final class IdRes {
        public static final int tv_hot_city = R.id.tv_hot_city;
        public static final int tv_city = R.id.tv_city;
        public static final int ptr_beauty_nurse_list = R.id.ptr_beauty_nurse_list;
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
        public static final int aiv_generate_share_image_indicator_view = R.id.aiv_generate_share_image_indicator_view;
        public static final int fsl_share_skin_general_property = R.id.fsl_share_skin_general_property;
        public static final int img_bottom_view = R.id.img_bottom_view;
        public static final int iv_beauty_dialog_share_image_view = R.id.iv_beauty_dialog_share_image_view;
        public static final int iv_beauty_dresser_share_background = R.id.iv_beauty_dresser_share_background;
        public static final int iv_beauty_dresser_share_qrcode = R.id.iv_beauty_dresser_share_qrcode;
        public static final int iv_beauty_share_dialog_full_preview = R.id.iv_beauty_share_dialog_full_preview;
        public static final int iv_share_image_fortune_preview = R.id.iv_share_image_fortune_preview;
        public static final int iv_share_image_preview = R.id.iv_share_image_preview;
        public static final int iv_share_skin_seal_qr_code = R.id.iv_share_skin_seal_qr_code;
        public static final int iv_share_skin_suggest_env_pic = R.id.iv_share_skin_suggest_env_pic;
        public static final int mfv_share_skin_suggest_ill_container = R.id.mfv_share_skin_suggest_ill_container;
        public static final int mfv_share_skin_suggest_ok_container = R.id.mfv_share_skin_suggest_ok_container;
        public static final int rdtv_skin_share_stamp_label = R.id.rdtv_skin_share_stamp_label;
        public static final int riv_beauty_dresser_share_image = R.id.riv_beauty_dresser_share_image;
        public static final int rl_beauty_share_dialog_content_container = R.id.rl_beauty_share_dialog_content_container;
        public static final int rl_dialog_share_full_preview_root = R.id.rl_dialog_share_full_preview_root;
        public static final int rl_share_content_container = R.id.rl_share_content_container;
        public static final int rl_share_skin_seal_layout = R.id.rl_share_skin_seal_layout;
        public static final int rv_beauty_share_property_age_layer = R.id.rv_beauty_share_property_age_layer;
        public static final int rv_beauty_share_property_color_layer = R.id.rv_beauty_share_property_color_layer;
        public static final int rv_beauty_share_property_property_layer = R.id.rv_beauty_share_property_property_layer;
        public static final int ssis_share_skin_score_view = R.id.ssis_share_skin_score_view;
        public static final int sv_root_share_info = R.id.sv_root_share_info;
        public static final int tv_beauty_dresser_share_sub_title = R.id.tv_beauty_dresser_share_sub_title;
        public static final int tv_beauty_dresser_share_tag_1 = R.id.tv_beauty_dresser_share_tag_1;
        public static final int tv_beauty_dresser_share_tag_2 = R.id.tv_beauty_dresser_share_tag_2;
        public static final int tv_beauty_dresser_share_tag_3 = R.id.tv_beauty_dresser_share_tag_3;
        public static final int tv_beauty_dresser_share_tag_4 = R.id.tv_beauty_dresser_share_tag_4;
        public static final int tv_beauty_dresser_share_tag_5 = R.id.tv_beauty_dresser_share_tag_5;
        public static final int tv_beauty_dresser_share_tag_6 = R.id.tv_beauty_dresser_share_tag_6;
        public static final int tv_beauty_dresser_share_tag_7 = R.id.tv_beauty_dresser_share_tag_7;
        public static final int tv_beauty_dresser_share_title = R.id.tv_beauty_dresser_share_title;
        public static final int tv_label = R.id.tv_label;
        public static final int tv_share_skin_label_suggest_ills = R.id.tv_share_skin_label_suggest_ills;
        public static final int tv_share_skin_label_suggest_ok = R.id.tv_share_skin_label_suggest_ok;
        public static final int tv_share_skin_result_suggest_cell_content = R.id.tv_share_skin_result_suggest_cell_content;
        public static final int tv_share_skin_suggest_info_no_problem = R.id.tv_share_skin_suggest_info_no_problem;
        public static final int tv_share_skin_suggest_info_with_problem = R.id.tv_share_skin_suggest_info_with_problem;
        public static final int tv_share_skin_suggest_title_without_problem = R.id.tv_share_skin_suggest_title_without_problem;
        public static final int tv_skin_score = R.id.tv_skin_score;
        public static final int tv_skin_score_content = R.id.tv_skin_score_content;
        public static final int tv_skin_share_ratio_info = R.id.tv_skin_share_ratio_info;
        public static final int tv_skin_share_score_label_title = R.id.tv_skin_share_score_label_title;
        public static final int tv_suggest_info_with_problem = R.id.tv_suggest_info_with_problem;
        public static final int tv_value = R.id.tv_value;
        public static final int v_exit_share = R.id.v_exit_share;
        public static final int v_skin_share_content_back_ground = R.id.v_skin_share_content_back_ground;
    }

    public static final class LayoutRes {
        public static final int beauty_manager_search_city_item = R.layout.beauty_manager_search_city_item;
        public static final int beauty_manager_hot_city_item = R.layout.beauty_manager_hot_city_item;
        public static final int beauty_manager_nurse_fragment = R.layout.beauty_manager_nurse_fragment;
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
        public static final int beauty_share_dialog_fragment_layout = R.layout.beauty_share_dialog_fragment_layout;
        public static final int beauty_share_dynamic_info_fragment_layout = R.layout.beauty_share_dynamic_info_fragment_layout;
        public static final int beauty_share_image_score_view = R.layout.beauty_share_image_score_view;
        public static final int beauty_share_profession_fragment_layout = R.layout.beauty_share_profession_fragment_layout;
        public static final int beauty_share_result_suggest_cell_view = R.layout.beauty_share_result_suggest_cell_view;
        public static final int beauty_share_test_result_classify_suggest = R.layout.beauty_share_test_result_classify_suggest;
    }

    public static final class StringRes {
        public static final int lanvavo_plan_manager_nurse_list_empty = R.string.lanvavo_plan_manager_nurse_list_empty;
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
        public static final int beauty_share_no_problem_suggest_title = R.string.beauty_share_no_problem_suggest_title;
        public static final int common_share_image_fail_backup_image = R.string.common_share_image_fail_backup_image;
        public static final int common_share_image_fail_with_sd_fail = R.string.common_share_image_fail_with_sd_fail;
    }

    public static final class Colors {
        public static final int color_ff7da7 = R.color.color_ff7da7;
        public static final int color_a17cff = R.color.color_a17cff;
        public static final int color_38d4be = R.color.color_38d4be;
    }

    public static final class Drawable {
        public static final int common_rectangle_solid_pink_bg = R.drawable.common_rectangle_solid_pink_bg;
        public static final int common_rectangle_solid_green_bg = R.drawable.common_rectangle_solid_green_bg;
        public static final int common_rectangle_solid_blue_bg = R.drawable.common_rectangle_solid_blue_bg;
        public static final int common_rectangle_radius_pink_bg = R.drawable.common_rectangle_radius_pink_bg;
        public static final int common_rectangle_radius_green_bg = R.drawable.common_rectangle_radius_green_bg;
        public static final int common_rectangle_radius_blue_bg = R.drawable.common_rectangle_radius_blue_bg;
    }

    public static final class Id {
        public static final int tv_set_now = R.id.tv_set_now;
        public static final int tv_nurse_step_title = R.id.tv_nurse_step_title;
        public static final int tv_nurse_step_sub_title = R.id.tv_nurse_step_sub_title;
        public static final int tv_nurse_step_index = R.id.tv_nurse_step_index;
        public static final int ll_nurse_step_sub_title_wrapper = R.id.ll_nurse_step_sub_title_wrapper;
        public static final int ll_nurse_step_index_wrapper = R.id.ll_nurse_step_index_wrapper;
    }

    public static final class Layout {
        public static final int beauty_manager_location_set_dialog = R.layout.beauty_manager_location_set_dialog;
        public static final int beauty_manager_nurse_flow_view_layout = R.layout.beauty_manager_nurse_flow_view_layout;
    }
}
