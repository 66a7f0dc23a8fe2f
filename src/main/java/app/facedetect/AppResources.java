/*
 * Holds int id constants grouped by resource kind in nested classes, with no logic of their own.
 * Only StyleableRes ties the groups together: each of its int[] arrays lists attribute values, and
 * each companion constant gives a position in that array, so a value is looked up by index, not by
 * id. When editing, keep an AttrRes value, its array entry and its index constant in step.
 */
package app.facedetect;

public final class AppResources {

    /**
     * Every value here reappears as an entry of some StyleableRes array, so changing one without
     * changing the matching array entry breaks the pairing. Values rise in declaration order, and
     * the arrays list them in that same order.
     */
    public final static class AttrRes{
        /**
         * brand, manufacturer, name, packageName, type and value are, in that order, the six
         * entries of StyleableRes.MTCameraSecurityProgram at indices 0 to 5.
         */
        public final static int brand = 2130968695;

        /**
         * coverAnimDuration through coverIconWidth hold the consecutive values 2130968795 to
         * 2130968800 and fill MTCameraLayout indices 0 to 5.
         */
        public final static int coverAnimDuration = 2130968795;

        public final static int coverBackgroundColor = 2130968796;

        public final static int coverColor = 2130968797;

        public final static int coverIcon = 2130968798;

        public final static int coverIconHeight = 2130968799;

        public final static int coverIconWidth = 2130968800;

        /**
         * font, fontStyle and fontWeight fill the last three slots of StyleableRes.FontFamilyFont,
         * at indices 3, 4 and 5.
         */
        public final static int font = 2130968929;

        /**
         * The six fontProvider constants run consecutively from 2130968932 to 2130968937 and make
         * up StyleableRes.FontFamily exactly, in this order.
         */
        public final static int fontProviderAuthority = 2130968932;

        public final static int fontProviderCerts = 2130968933;

        public final static int fontProviderFetchStrategy = 2130968934;

        public final static int fontProviderFetchTimeout = 2130968935;

        public final static int fontProviderPackage = 2130968936;

        public final static int fontProviderQuery = 2130968937;

        public final static int fontStyle = 2130968938;

        public final static int fontWeight = 2130968939;

        public final static int manufacturer = 2130969168;

        public final static int name = 2130969180;

        public final static int packageName = 2130969202;

        /**
         * The six previewCover constants fill MTCameraLayout indices 6 to 11, and
         * surfaceCoverColor below takes index 12.
         */
        public final static int previewCoverAnimDuration = 2130969229;

        public final static int previewCoverAnimInterpolator = 2130969230;

        public final static int previewCoverColor = 2130969231;

        public final static int previewCoverIcon = 2130969232;

        public final static int previewCoverIconHeight = 2130969233;

        public final static int previewCoverIconWidth = 2130969234;

        /**
         * surfaceCoverColor is the last MTCameraLayout entry, so any attribute added to that array
         * after it needs a new index 13.
         */
        public final static int surfaceCoverColor = 2130969451;

        public final static int type = 2130969556;

        public final static int value = 2130969564;

    }

    /**
     * BoolRes, ColorRes, DimenRes, DrawableRes, IdRes, IntegerRes, LayoutRes, StringRes, StyleRes
     * and XmlRes hold standalone ids. None of their values appears in a StyleableRes array, so
     * each of these constants can be edited on its own.
     */
    public final static class BoolRes{
        public final static int abc_action_bar_embed_tabs = 2131034112;

    }

    public final static class ColorRes{
        public final static int notification_action_color_filter = 2131100242;

        public final static int notification_icon_bg_color = 2131100243;

        public final static int notification_material_background_media_default_color = 2131100244;

        public final static int primary_text_default_material_dark = 2131100268;

        public final static int ripple_material_light = 2131100293;

        public final static int secondary_text_default_material_dark = 2131100307;

        public final static int secondary_text_default_material_light = 2131100308;

    }

    public final static class DimenRes{
        public final static int compat_button_inset_horizontal_material = 2131165329;

        public final static int compat_button_inset_vertical_material = 2131165330;

        public final static int compat_button_padding_horizontal_material = 2131165331;

        public final static int compat_button_padding_vertical_material = 2131165332;

        public final static int compat_control_corner_material = 2131165333;

        public final static int notification_action_icon_size = 2131165431;

        public final static int notification_action_text_size = 2131165432;

        public final static int notification_big_circle_margin = 2131165433;

        public final static int notification_content_margin_start = 2131165434;

        public final static int notification_large_icon_height = 2131165435;

        public final static int notification_large_icon_width = 2131165436;

        public final static int notification_main_column_padding_top = 2131165437;

        public final static int notification_media_narrow_margin = 2131165438;

        public final static int notification_right_icon_size = 2131165439;

        public final static int notification_right_side_padding_top = 2131165440;

        public final static int notification_small_icon_background_padding = 2131165441;

        public final static int notification_small_icon_size_as_large = 2131165442;

        public final static int notification_subtext_size = 2131165443;

        public final static int notification_top_pad = 2131165444;

        public final static int notification_top_pad_large_text = 2131165445;

    }

    public final static class DrawableRes{
        public final static int notification_action_background = 2131232062;

        public final static int notification_bg = 2131232063;

        public final static int notification_bg_low = 2131232064;

        public final static int notification_bg_low_normal = 2131232065;

        public final static int notification_bg_low_pressed = 2131232066;

        public final static int notification_bg_normal = 2131232067;

        public final static int notification_bg_normal_pressed = 2131232068;

        public final static int notification_icon_background = 2131232069;

        public final static int notification_template_icon_bg = 2131232070;

        public final static int notification_template_icon_low_bg = 2131232071;

        public final static int notification_tile_bg = 2131232072;

        public final static int notify_panel_notification_icon_bg = 2131232073;

    }

    public final static class IdRes{
        public final static int action0 = 2131296320;

        public final static int action_container = 2131296328;

        public final static int action_divider = 2131296330;

        public final static int action_image = 2131296331;

        public final static int action_text = 2131296337;

        public final static int actions = 2131296338;

        public final static int async = 2131296371;

        public final static int blocking = 2131296414;

        public final static int cancel_action = 2131296514;

        public final static int chronometer = 2131296542;

        public final static int end_padder = 2131296662;

        public final static int forever = 2131296860;

        public final static int icon = 2131296929;

        public final static int icon_group = 2131296930;

        public final static int info = 2131296957;

        public final static int italic = 2131296960;

        public final static int line1 = 2131297380;

        public final static int line3 = 2131297381;

        public final static int media_actions = 2131297588;

        public final static int normal = 2131297640;

        public final static int notification_background = 2131297641;

        public final static int notification_main_column = 2131297642;

        public final static int notification_main_column_container = 2131297643;

        public final static int right_icon = 2131297907;

        public final static int right_side = 2131297908;

        public final static int status_bar_latest_event_content = 2131298180;

        public final static int text = 2131298257;

        public final static int text2 = 2131298258;

        public final static int time = 2131298271;

        public final static int title = 2131298278;

    }

    public final static class IntegerRes{
        public final static int cancel_button_image_alpha = 2131361799;

        public final static int status_bar_notification_info_maxnum = 2131361816;

    }

    public final static class LayoutRes{
        public final static int notification_action = 2131428043;

        public final static int notification_action_tombstone = 2131428044;

        public final static int notification_media_action = 2131428045;

        public final static int notification_media_cancel_action = 2131428046;

        public final static int notification_template_big_media = 2131428047;

        public final static int notification_template_big_media_custom = 2131428048;

        public final static int notification_template_big_media_narrow = 2131428049;

        public final static int notification_template_big_media_narrow_custom = 2131428050;

        public final static int notification_template_custom_big = 2131428051;

        public final static int notification_template_icon_group = 2131428052;

        public final static int notification_template_lines_media = 2131428053;

        public final static int notification_template_media = 2131428054;

        public final static int notification_template_media_custom = 2131428055;

        public final static int notification_template_part_chronometer = 2131428056;

        public final static int notification_template_part_time = 2131428057;

    }

    public final static class StringRes{
        public final static int mtcamera_system_htc = 2131690328;

        public final static int mtcamera_system_huawei = 2131690329;

        public final static int mtcamera_system_meizu = 2131690330;

        public final static int mtcamera_system_samsung = 2131690331;

        public final static int mtcamera_system_xiaomi = 2131690332;

        public final static int status_bar_notification_info_overflow = 2131690688;

    }

    public final static class StyleRes{
        public final static int TextAppearance_Compat_Notification = 2131755338;

        public final static int TextAppearance_Compat_Notification_Info = 2131755339;

        public final static int TextAppearance_Compat_Notification_Info_Media = 2131755340;

        public final static int TextAppearance_Compat_Notification_Line2 = 2131755341;

        public final static int TextAppearance_Compat_Notification_Line2_Media = 2131755342;

        public final static int TextAppearance_Compat_Notification_Media = 2131755343;

        public final static int TextAppearance_Compat_Notification_Time = 2131755344;

        public final static int TextAppearance_Compat_Notification_Time_Media = 2131755345;

        public final static int TextAppearance_Compat_Notification_Title = 2131755346;

        public final static int TextAppearance_Compat_Notification_Title_Media = 2131755347;

        public final static int Widget_Compat_NotificationActionContainer = 2131755479;

        public final static int Widget_Compat_NotificationActionText = 2131755480;

    }

    /**
     * Each int[] lists attribute ids, and the constants named Array_attribute give that
     * attribute's slot in the array. Reading a value therefore uses the index constant and never
     * the AttrRes id. For example, MTCameraSecurityProgram_name is 2, and
     * MTCameraSecurityProgram[2] is 2130969180, the value of AttrRes.name.
     */
    public final static class StyleableRes{
        /**
         * Holds the same six values as the AttrRes fontProvider constants, and the six index
         * constants below point into it.
         */
        public final static int[] FontFamily = {2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937};

        /**
         * Indices follow array position: FontFamily_fontProviderFetchTimeout is 3, and
         * FontFamily[3] is 2130968935, equal to AttrRes.fontProviderFetchTimeout.
         */
        public final static int FontFamily_fontProviderAuthority = 0;

        public final static int FontFamily_fontProviderCerts = 1;

        public final static int FontFamily_fontProviderFetchStrategy = 2;

        public final static int FontFamily_fontProviderFetchTimeout = 3;

        public final static int FontFamily_fontProviderPackage = 4;

        public final static int FontFamily_fontProviderQuery = 5;

        /**
         * The first three entries have no AttrRes counterpart, and the last three equal
         * AttrRes.font, fontStyle and fontWeight. Like every array here, it is in ascending order
         * of value.
         */
        public final static int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968929, 2130968938, 2130968939};

        public final static int FontFamilyFont_android_font = 0;

        /**
         * Index order is array position, not name order: android_fontStyle is 2 (16844095), while
         * android_fontWeight is 1 (16844083). Swapping these two constants would read the wrong
         * slot.
         */
        public final static int FontFamilyFont_android_fontStyle = 2;

        public final static int FontFamilyFont_android_fontWeight = 1;

        public final static int FontFamilyFont_font = 3;

        public final static int FontFamilyFont_fontStyle = 4;

        public final static int FontFamilyFont_fontWeight = 5;

        /**
         * Thirteen entries with valid indices 0 to 12: the six cover values, then the six
         * previewCover values, then surfaceCoverColor.
         */
        public final static int[] MTCameraLayout = {2130968795, 2130968796, 2130968797, 2130968798, 2130968799,
                2130968800, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969451};

        /**
         * Example: MTCameraLayout_surfaceCoverColor is 12, and MTCameraLayout[12] is 2130969451,
         * the value of AttrRes.surfaceCoverColor. Inserting an entry into the array shifts every
         * later slot, so all later index constants must move with it.
         */
        public final static int MTCameraLayout_coverAnimDuration = 0;

        public final static int MTCameraLayout_coverBackgroundColor = 1;

        public final static int MTCameraLayout_coverColor = 2;

        public final static int MTCameraLayout_coverIcon = 3;

        public final static int MTCameraLayout_coverIconHeight = 4;

        public final static int MTCameraLayout_coverIconWidth = 5;

        public final static int MTCameraLayout_previewCoverAnimDuration = 6;

        public final static int MTCameraLayout_previewCoverAnimInterpolator = 7;

        public final static int MTCameraLayout_previewCoverColor = 8;

        public final static int MTCameraLayout_previewCoverIcon = 9;

        public final static int MTCameraLayout_previewCoverIconHeight = 10;

        public final static int MTCameraLayout_previewCoverIconWidth = 11;

        public final static int MTCameraLayout_surfaceCoverColor = 12;

        /**
         * Its index constants 0 to 5 below follow the order of the AttrRes declarations, so each
         * name maps to the slot of the attribute it is named after.
         */
        public final static int[] MTCameraSecurityProgram = {2130968695, 2130969168, 2130969180, 2130969202, 2130969556,
                2130969564};

        public final static int MTCameraSecurityProgram_brand = 0;

        public final static int MTCameraSecurityProgram_manufacturer = 1;

        public final static int MTCameraSecurityProgram_name = 2;

        public final static int MTCameraSecurityProgram_packageName = 3;

        public final static int MTCameraSecurityProgram_type = 4;

        public final static int MTCameraSecurityProgram_value = 5;

    }

    public final static class XmlRes{
        public final static int mtcamera_security_programs = 2131886084;

    }
}
