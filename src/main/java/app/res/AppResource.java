/*
 * Collects int identifiers for resources in nested final classes, one per kind: attributes,
 * booleans, colors, dimensions, drawables, ids, integers, layouts, strings, styles and styleable
 * sets. Every scalar member is a compile-time constant, so Java copies its value into each class
 * that reads it, and a changed number reaches those classes only once they are recompiled.
 * Styleable links two int arrays to the Attrs values and names each array slot by index.
 */
package app.res;

/**
 * Outside Styleable, values rise through each group in listed order, and each group starts above
 * the previous group's largest value, so no two named scalars here share a number.
 */
public final class AppResource {

  /**
   * fontProviderAuthority through fontProviderQuery reappear in order as Styleable.FontFamily, and
   * font, fontStyle and fontWeight appear as the last three slots of Styleable.FontFamilyFont. A
   * value changed here must be changed in those arrays too.
   */
  public static final class Attrs {
    public static final int font = 2130968929;

    public static final int fontProviderAuthority = 2130968932;

    public static final int fontProviderCerts = 2130968933;

    public static final int fontProviderFetchStrategy = 2130968934;

    public static final int fontProviderFetchTimeout = 2130968935;

    public static final int fontProviderPackage = 2130968936;

    public static final int fontProviderQuery = 2130968937;

    public static final int fontStyle = 2130968938;

    public static final int fontWeight = 2130968939;
  }

  public static final class Bools {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class Colors {
    public static final int notification_action_color_filter = 2131100242;

    public static final int notification_icon_bg_color = 2131100243;

    public static final int ripple_material_light = 2131100293;

    public static final int secondary_text_default_material_light = 2131100308;
  }

  public static final class Dimens {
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

  public static final class Drawables {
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

  public static final class Ids {
    public static final int action_container = 2131296328;

    public static final int action_divider = 2131296330;

    public static final int action_image = 2131296331;

    public static final int action_text = 2131296337;

    public static final int actions = 2131296338;

    public static final int async = 2131296371;

    public static final int blocking = 2131296414;

    public static final int chronometer = 2131296542;

    public static final int forever = 2131296860;

    public static final int icon = 2131296929;

    public static final int icon_group = 2131296930;

    public static final int info = 2131296957;

    public static final int italic = 2131296960;

    public static final int line1 = 2131297380;

    public static final int line3 = 2131297381;

    public static final int normal = 2131297640;

    public static final int notification_background = 2131297641;

    public static final int notification_main_column = 2131297642;

    public static final int notification_main_column_container = 2131297643;

    public static final int right_icon = 2131297907;

    public static final int right_side = 2131297908;

    public static final int tag_transition_group = 2131298250;

    public static final int text = 2131298257;

    public static final int text2 = 2131298258;

    public static final int time = 2131298271;

    public static final int title = 2131298278;
  }

  public static final class Integers {
    public static final int status_bar_notification_info_maxnum = 2131361816;
  }

  public static final class Layouts {
    public static final int notification_action = 2131428043;

    public static final int notification_action_tombstone = 2131428044;

    public static final int notification_template_custom_big = 2131428051;

    public static final int notification_template_icon_group = 2131428052;

    public static final int notification_template_part_chronometer = 2131428056;

    public static final int notification_template_part_time = 2131428057;
  }

  public static final class Strings {
    public static final int status_bar_notification_info_overflow = 2131690688;
  }

  public static final class Style {
    public static final int TextAppearance_Compat_Notification = 2131755338;

    public static final int TextAppearance_Compat_Notification_Info = 2131755339;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131755341;

    public static final int TextAppearance_Compat_Notification_Time = 2131755344;

    public static final int TextAppearance_Compat_Notification_Title = 2131755346;

    public static final int Widget_Compat_NotificationActionContainer = 2131755479;

    public static final int Widget_Compat_NotificationActionText = 2131755480;
  }

  /**
   * Pairs each int array with constants that name positions in it; a constant is only meaningful
   * as a slot number in its own array, so an array and its indices must agree.
   */
  public static final class Styleable {
    /**
     * Its entries equal, in order, Attrs.fontProviderAuthority through Attrs.fontProviderQuery.
     * For example, FontFamily_fontProviderFetchTimeout = 3 selects 2130968935, the value of
     * Attrs.fontProviderFetchTimeout.
     */
    public static final int[] FontFamily = { 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937 };

    /**
     * Each index must stay equal to its attribute's slot in FontFamily; reordering the array
     * without updating these makes a lookup by index return a different attribute.
     */
    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    /**
     * Holds three values not defined in this class, followed by Attrs.font, Attrs.fontStyle and
     * Attrs.fontWeight at slots 3, 4 and 5.
     */
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968929, 2130968938, 2130968939 };

    /**
     * The first three indices follow the array, not the order of their names: android_font is slot
     * 0, android_fontWeight slot 1 and android_fontStyle slot 2.
     */
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontWeight = 1;

    /**
     * FontFamilyFont_font = 3 picks 2130968929, which is Attrs.font; fontStyle at 4 and fontWeight
     * at 5 likewise pick 2130968938 and 2130968939, the values of Attrs.fontStyle and
     * Attrs.fontWeight.
     */
    public static final int FontFamilyFont_font = 3;

    public static final int FontFamilyFont_fontStyle = 4;

    public static final int FontFamilyFont_fontWeight = 5;
  }
}
