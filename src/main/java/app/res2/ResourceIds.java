/*
 * Holds Android resource identifiers as compile-time int constants, grouped into nested classes by
 * resource kind. Nothing here runs; callers read these fields directly. Each value must therefore
 * equal the id the packaged resources carry, or a lookup returns the wrong resource. In Styleable,
 * each int array lists attribute ids, and the index constants beside it are positions into that
 * array.
 */
package app.res2;

public final class ResourceIds {

	/**
	 * Style ids for notification text and action appearance, plus one CoordinatorLayout widget
	 * style.
	 */
	public static final class Style {
		public static final int TextAppearance_Compat_Notification = 2131755338;
		public static final int TextAppearance_Compat_Notification_Info = 2131755339;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131755341;
		public static final int TextAppearance_Compat_Notification_Time = 2131755344;
		public static final int TextAppearance_Compat_Notification_Title = 2131755346;
		public static final int Widget_Compat_NotificationActionContainer = 2131755479;
		public static final int Widget_Compat_NotificationActionText = 2131755480;

		public static final int Widget_Support_CoordinatorLayout = 2131755493;
	}

	public static final class StringRes {
		public static final int status_bar_notification_info_overflow = 2131690688;
	}

	/**
	 * Layout ids for notification templates and their action and time parts.
	 */
	public static final class Layout2 {
		public static final int notification_action = 2131428043;
		public static final int notification_action_tombstone = 2131428044;
		public static final int notification_template_custom_big = 2131428051;
		public static final int notification_template_icon_group = 2131428052;
		public static final int notification_template_part_chronometer = 2131428056;
		public static final int notification_template_part_time = 2131428057;
	}

	public static final class IntegerRes {
		public static final int status_bar_notification_info_maxnum = 2131361816;
	}

	/**
	 * View ids, listed alphabetically, with values rising in the same order.
	 */
	public static final class Id {
		public static final int action_container = 2131296328;
		public static final int action_divider = 2131296330;
		public static final int action_image = 2131296331;
		public static final int action_text = 2131296337;
		public static final int actions = 2131296338;
		public static final int async = 2131296371;
		public static final int blocking = 2131296414;
		public static final int bottom = 2131296419;
		public static final int chronometer = 2131296542;
		public static final int end = 2131296661;
		public static final int forever = 2131296860;
		public static final int icon = 2131296929;
		public static final int icon_group = 2131296930;
		public static final int info = 2131296957;
		public static final int italic = 2131296960;
		public static final int left = 2131297316;
		public static final int line1 = 2131297380;
		public static final int line3 = 2131297381;
		public static final int none = 2131297639;
		public static final int normal = 2131297640;
		public static final int notification_background = 2131297641;
		public static final int notification_main_column = 2131297642;
		public static final int notification_main_column_container = 2131297643;
		public static final int right = 2131297905;
		public static final int right_icon = 2131297907;
		public static final int right_side = 2131297908;
		public static final int start = 2131298177;
		public static final int tag_transition_group = 2131298250;
		public static final int text = 2131298257;
		public static final int text2 = 2131298258;
		public static final int time = 2131298271;
		public static final int title = 2131298278;
		public static final int top = 2131298298;
	}

	/**
	 * Drawable ids for notification and icon backgrounds, with separate normal, low and pressed
	 * variants.
	 */
	public static final class Drawable2 {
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
	 * Dimension ids for compat button insets and paddings, and for notification icon sizes,
	 * margins and paddings.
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

	public static final class Color2 {
		public static final int notification_action_color_filter = 2131100242;
		public static final int notification_icon_bg_color = 2131100243;
		public static final int ripple_material_light = 2131100293;
		public static final int secondary_text_default_material_light = 2131100308;
	}

	public static final class BoolRes {

		public static final int abc_action_bar_embed_tabs = 2131034112;
	}

	/**
	 * Attribute ids. Most of them reappear as elements of the Styleable arrays below, and that is
	 * what ties those arrays to these names.
	 */
	public static final class Attr {

		public static final int coordinatorLayoutStyle = 2130968785;

		/**
		 * font, fontStyle and fontWeight are elements 3, 4 and 5 of Styleable.FontFamilyFont.
		 */
		public static final int font = 2130968929;
		/**
		 * These six attributes fill Styleable.FontFamily at positions 0 to 5, in this order.
		 */
		public static final int fontProviderAuthority = 2130968932;
		public static final int fontProviderCerts = 2130968933;
		public static final int fontProviderFetchStrategy = 2130968934;
		public static final int fontProviderFetchTimeout = 2130968935;
		public static final int fontProviderPackage = 2130968936;
		public static final int fontProviderQuery = 2130968937;
		public static final int fontStyle = 2130968938;
		public static final int fontWeight = 2130968939;
		/**
		 * keylines and statusBarBackground make up Styleable.CoordinatorLayout, at positions 0 and
		 * 1.
		 */
		public static final int keylines = 2130969022;
		/**
		 * The six layout_ attributes fill positions 1 to 6 of Styleable.CoordinatorLayout_Layout,
		 * in this order.
		 */
		public static final int layout_anchor = 2130969049;
		public static final int layout_anchorGravity = 2130969050;
		public static final int layout_behavior = 2130969052;
		public static final int layout_dodgeInsetEdges = 2130969099;
		public static final int layout_insetEdge = 2130969113;
		public static final int layout_keyline = 2130969114;

		public static final int statusBarBackground = 2130969416;
	}

	/**
	 * Each index constant is the position of its attribute in the array with the same prefix.
	 * Reordering an array means renumbering every index that points into it.
	 */
	public static final class Styleable {
		/**
		 * For example, CoordinatorLayout_keylines = 0 selects CoordinatorLayout[0] = 2130969022,
		 * which equals Attr.keylines.
		 */
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
		public static final int[] CoordinatorLayout = { 2130969022, 2130969416 };
		/**
		 * Index 0 selects the first element, 16842931, which has no counterpart in Attr. Indices 1
		 * to 6 select the layout_ attributes.
		 */
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int[] CoordinatorLayout_Layout = { 16842931, 2130969049,
				2130969050, 2130969052, 2130969099, 2130969113,
				2130969114 };

		/**
		 * For instance, FontFamily_fontProviderQuery = 5 selects 2130968937, which is
		 * Attr.fontProviderQuery.
		 */
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamily = { 2130968932, 2130968933,
				2130968934, 2130968935, 2130968936, 2130968937 };

		/**
		 * The three app attributes follow the three android_ entries, so their indices start at 3.
		 * FontFamilyFont_fontWeight = 5 selects 2130968939, which is Attr.fontWeight.
		 */
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		/**
		 * These indices cover array elements 0 to 2, whose values are not in Attr. Here fontWeight
		 * comes before fontStyle, while the app attributes order them the other way round.
		 */
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095,
				2130968929, 2130968938, 2130968939 };
	}
}
