/*
 * Holds integer resource identifiers for this package, grouped into nested classes by resource
 * kind. Each field is a compile-time constant, so code that reads one has the value copied into
 * its own class file when it is compiled. The Attr values appear again inside the Styleable
 * arrays, and each Styleable index constant names a position in one of those arrays, so an index
 * and its array must always change together. There are no methods or state; callers read the
 * fields directly.
 */
package com.renvozo.library.camera.component.videorecorder;

/**
 * Declared final so it cannot be subclassed; all content sits in static nested classes and is
 * reached by qualified names such as R2.Attr.coverIcon.
 */
public final class R2 {
    /**
     * Attribute identifiers. Each of these 28 values appears exactly once in one of the four
     * Styleable arrays; for example, coverIcon = 2130968798 is entry 3 of
     * Styleable.MTCameraLayout.
     */
    public static final class Attr {
        public static final int brand = 2130968695;
        public static final int coverAnimDuration = 2130968795;
        public static final int coverBackgroundColor = 2130968796;
        public static final int coverColor = 2130968797;
        public static final int coverIcon = 2130968798;
        public static final int coverIconHeight = 2130968799;
        public static final int coverIconWidth = 2130968800;
        public static final int font = 2130968929;
        public static final int fontProviderAuthority = 2130968932;
        public static final int fontProviderCerts = 2130968933;
        public static final int fontProviderFetchStrategy = 2130968934;
        public static final int fontProviderFetchTimeout = 2130968935;
        public static final int fontProviderPackage = 2130968936;
        public static final int fontProviderQuery = 2130968937;
        public static final int fontStyle = 2130968938;
        public static final int fontWeight = 2130968939;
        public static final int manufacturer = 2130969168;
        public static final int name = 2130969180;
        public static final int packageName = 2130969202;
        public static final int previewCoverAnimDuration = 2130969229;
        public static final int previewCoverAnimInterpolator = 2130969230;
        public static final int previewCoverColor = 2130969231;
        public static final int previewCoverIcon = 2130969232;
        public static final int previewCoverIconHeight = 2130969233;
        public static final int previewCoverIconWidth = 2130969234;
        public static final int surfaceCoverColor = 2130969451;
        public static final int type = 2130969556;
        public static final int value = 2130969564;
    }

    /**
     * Color identifiers form a flat table with no cross references. Because each field is a static
     * final int, callers compiled against an old value keep that old number until they are
     * recompiled.
     */
    public static final class Color {
        public static final int notification_action_color_filter = 2131100242;
        public static final int notification_icon_bg_color = 2131100243;
        public static final int notification_material_background_media_default_color = 2131100244;
        public static final int primary_text_default_material_dark = 2131100268;
        public static final int ripple_material_light = 2131100293;
        public static final int secondary_text_default_material_dark = 2131100307;
        public static final int secondary_text_default_material_light = 2131100308;
    }

    /**
     * The values rise in the same order as the names sort. They are not contiguous
     * (compat_control_corner_material ends at 2131165333, and the next one starts at 2131165431),
     * so no value can be derived from a neighbour.
     */
    public static final class Dimen {
        public static final int compat_button_inset_horizontal_material = 2131165329;
        public static final int compat_button_inset_vertical_material = 2131165330;
        public static final int compat_button_padding_horizontal_material = 2131165331;
        public static final int compat_button_padding_vertical_material = 2131165332;
        public static final int compat_control_corner_material = 2131165333;
        public static final int notification_action_icon_size = 2131165431;
        public static final int notification_action_text_size = 2131165432;
        public static final int notification_big_circle_margin = 2131165433;
        public static final int notification_content_margin_start = 2131165434;
        public static final int notification_large_icon_height = 2131165435;
        public static final int notification_large_icon_width = 2131165436;
        public static final int notification_main_column_padding_top = 2131165437;
        public static final int notification_media_narrow_margin = 2131165438;
        public static final int notification_right_icon_size = 2131165439;
        public static final int notification_right_side_padding_top = 2131165440;
        public static final int notification_small_icon_background_padding = 2131165441;
        public static final int notification_small_icon_size_as_large = 2131165442;
        public static final int notification_subtext_size = 2131165443;
        public static final int notification_top_pad = 2131165444;
        public static final int notification_top_pad_large_text = 2131165445;
    }

    /**
     * A single identifier; it stands alone and is not referenced by any array here.
     */
    public static final class Bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    /**
     * Each Styleable array is paired with index constants named Array_attribute. An index is the
     * position of that attribute inside the array, so reading element FontFamily_fontProviderCerts
     * of FontFamily yields Attr.fontProviderCerts. Every array lists its values in ascending
     * numeric order, and the indices follow that order.
     */
    public static final class Styleable {
        /**
         * The indices follow array position, not the order of declaration: android_fontWeight is 1
         * and android_fontStyle is 2 because entry 1 is 16844083 and entry 2 is 16844095.
         * Inserting an entry into FontFamilyFont shifts every index after it.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * Worked check: FontFamily_fontProviderQuery = 5 selects FontFamily[5] = 2130968937, which
         * equals Attr.fontProviderQuery.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * There are thirteen indices, 0 through 12, matching the thirteen entries of
         * MTCameraLayout. For example, index 12 selects 2130969451, which is
         * Attr.surfaceCoverColor and the last and largest value in that array.
         */
        public static final int MTCameraLayout_coverAnimDuration = 0;
        public static final int MTCameraLayout_coverBackgroundColor = 1;
        public static final int MTCameraLayout_coverColor = 2;
        public static final int MTCameraLayout_coverIcon = 3;
        public static final int MTCameraLayout_coverIconHeight = 4;
        public static final int MTCameraLayout_coverIconWidth = 5;
        public static final int MTCameraLayout_previewCoverAnimDuration = 6;
        public static final int MTCameraLayout_previewCoverAnimInterpolator = 7;
        public static final int MTCameraLayout_previewCoverColor = 8;
        public static final int MTCameraLayout_previewCoverIcon = 9;
        public static final int MTCameraLayout_previewCoverIconHeight = 10;
        public static final int MTCameraLayout_previewCoverIconWidth = 11;
        public static final int MTCameraLayout_surfaceCoverColor = 12;
        /**
         * These six indices map onto MTCameraSecurityProgram. For example, index 1 selects
         * 2130969168, which is Attr.manufacturer.
         */
        public static final int MTCameraSecurityProgram_brand = 0;
        public static final int MTCameraSecurityProgram_manufacturer = 1;
        public static final int MTCameraSecurityProgram_name = 2;
        public static final int MTCameraSecurityProgram_packageName = 3;
        public static final int MTCameraSecurityProgram_type = 4;
        public static final int MTCameraSecurityProgram_value = 5;
        /**
         * The six entries are Attr.fontProviderAuthority through Attr.fontProviderQuery, in the
         * same order as the FontFamily_ indices 0 to 5.
         */
        public static final int[] FontFamily = {
                2130968932, 2130968933, 2130968934, 2130968935,
                2130968936, 2130968937
        };
        /**
         * The first three entries are not among this class's Attr values; they are reached only
         * through the FontFamilyFont_android_ indices 0 to 2. Entries 3 to 5 are Attr.font,
         * Attr.fontStyle and Attr.fontWeight.
         */
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 2130968929,
                2130968938, 2130968939
        };
        /**
         * Cover attributes fill indices 0 to 5, preview-cover attributes fill 6 to 11, and
         * surfaceCoverColor fills 12. The array's length of 13 must match the highest index plus
         * one.
         */
        public static final int[] MTCameraLayout = {
                2130968795, 2130968796, 2130968797, 2130968798,
                2130968799, 2130968800, 2130969229, 2130969230,
                2130969231, 2130969232, 2130969233, 2130969234,
                2130969451
        };
        /**
         * The entries are brand, manufacturer, name, packageName, type and value, in ascending
         * numeric order and matching indices 0 to 5.
         */
        public static final int[] MTCameraSecurityProgram = {
                2130968695, 2130969168, 2130969180, 2130969202,
                2130969556, 2130969564
        };
    }

    /**
     * There are twelve drawable identifiers, consecutive from 2131232062 to 2131232073 in name
     * order.
     */
    public static final class Drawable {
        public static final int notification_action_background = 2131232062;
        public static final int notification_bg = 2131232063;
        public static final int notification_bg_low = 2131232064;
        public static final int notification_bg_low_normal = 2131232065;
        public static final int notification_bg_low_pressed = 2131232066;
        public static final int notification_bg_normal = 2131232067;
        public static final int notification_bg_normal_pressed = 2131232068;
        public static final int notification_icon_background = 2131232069;
        public static final int notification_template_icon_bg = 2131232070;
        public static final int notification_template_icon_low_bg = 2131232071;
        public static final int notification_tile_bg = 2131232072;
        public static final int notify_panel_notification_icon_bg = 2131232073;
    }

    /**
     * The values rise with the names but with gaps (action0 is 2131296320 and action_container is
     * 2131296328), so each value must be looked up, never computed.
     */
    public static final class Id {
        public static final int action0 = 2131296320;
        public static final int action_container = 2131296328;
        public static final int action_divider = 2131296330;
        public static final int action_image = 2131296331;
        public static final int action_text = 2131296337;
        public static final int actions = 2131296338;
        public static final int async = 2131296371;
        public static final int blocking = 2131296414;
        public static final int cancel_action = 2131296514;
        public static final int chronometer = 2131296542;
        public static final int end_padder = 2131296662;
        public static final int forever = 2131296860;
        public static final int icon = 2131296929;
        public static final int icon_group = 2131296930;
        public static final int info = 2131296957;
        public static final int italic = 2131296960;
        public static final int line1 = 2131297380;
        public static final int line3 = 2131297381;
        public static final int media_actions = 2131297588;
        public static final int normal = 2131297640;
        public static final int notification_background = 2131297641;
        public static final int notification_main_column = 2131297642;
        public static final int notification_main_column_container = 2131297643;
        public static final int right_icon = 2131297907;
        public static final int right_side = 2131297908;
        public static final int status_bar_latest_event_content = 2131298180;
        public static final int text = 2131298257;
        public static final int text2 = 2131298258;
        public static final int time = 2131298271;
        public static final int title = 2131298278;
    }

    /**
     * Two integer resource identifiers; they are unrelated to the Java values those resources
     * hold.
     */
    public static final class Integer {
        public static final int cancel_button_image_alpha = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361816;
    }

    /**
     * Layout identifiers, consecutive from 2131428043 to 2131428057.
     */
    public static final class Layout {
        public static final int notification_action = 2131428043;
        public static final int notification_action_tombstone = 2131428044;
        public static final int notification_media_action = 2131428045;
        public static final int notification_media_cancel_action = 2131428046;
        public static final int notification_template_big_media = 2131428047;
        public static final int notification_template_big_media_custom = 2131428048;
        public static final int notification_template_big_media_narrow = 2131428049;
        public static final int notification_template_big_media_narrow_custom = 2131428050;
        public static final int notification_template_custom_big = 2131428051;
        public static final int notification_template_icon_group = 2131428052;
        public static final int notification_template_lines_media = 2131428053;
        public static final int notification_template_media = 2131428054;
        public static final int notification_template_media_custom = 2131428055;
        public static final int notification_template_part_chronometer = 2131428056;
        public static final int notification_template_part_time = 2131428057;
    }

    /**
     * String identifiers; the five mtcamera_system_ entries are consecutive, 2131690328 to
     * 2131690332.
     */
    public static final class String {
        public static final int mtcamera_system_htc = 2131690328;
        public static final int mtcamera_system_huawei = 2131690329;
        public static final int mtcamera_system_meizu = 2131690330;
        public static final int mtcamera_system_samsung = 2131690331;
        public static final int mtcamera_system_xiaomi = 2131690332;
        public static final int status_bar_notification_info_overflow = 2131690688;
    }

    /**
     * Style identifiers. The TextAppearance entries run consecutively, and the two Widget entries
     * follow later at 2131755479 and 2131755480.
     */
    public static final class Style {
        public static final int TextAppearance_Compat_Notification = 2131755338;
        public static final int TextAppearance_Compat_Notification_Info = 2131755339;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755340;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755341;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755342;
        public static final int TextAppearance_Compat_Notification_Media = 2131755343;
        public static final int TextAppearance_Compat_Notification_Time = 2131755344;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755345;
        public static final int TextAppearance_Compat_Notification_Title = 2131755346;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755347;
        public static final int Widget_Compat_NotificationActionContainer = 2131755479;
        public static final int Widget_Compat_NotificationActionText = 2131755480;
    }

    /**
     * A single XML resource identifier.
     */
    public static final class Xml {
        public static final int mtcamera_security_programs = 2131886084;
    }
}
