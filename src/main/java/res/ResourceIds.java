/*
 * Collects resource ids into nested classes named by resource kind, each a static final field
 * copying the R field on its right. Some kinds are split across two classes, Color with Color2,
 * Drawable with Drawables and Layout with Layout2, and one R entry can sit in both halves:
 * color_f4f4f4_100 appears in Color and Color2, so the two constants are equal and either can be
 * used. Most fields keep the R field's name; the ColumnView styleable indices are the exception
 * and are renamed.
 */
package res;

import com.renvozo.nortadex.R;

/**
 * The app's resource ids under the names its code reads them by.
 */
public final class ResourceIds {

    /**
     * Animation ids from R.anim. Every field in this file is a plain int or int[], so the compiler
     * cannot catch an Anim id passed where a layout or colour id is expected.
     */
    public static final class Anim {
        public static final int scale_with_alpha = R.anim.scale_with_alpha;
        public static final int slide_bottom_in = R.anim.slide_bottom_in;
        public static final int slide_bottom_out = R.anim.slide_bottom_out;
    }

    /**
     * Colour ids, not colour values; a Resources lookup such as ResourceUtils.getColor turns one
     * into a colour.
     */
    public static final class Color {
        public static final int common_separator_line_color = R.color.common_separator_line_color;
        public static final int color_f4f4f4_100 = R.color.color_f4f4f4_100;
    }

    /**
     * Ten more R.color ids. The right-hand sides must name R fields exactly, so
     * sheet_item_def_clor and sheet_sep_def_clor keep the spelling of the resources; renaming a
     * colour resource means renaming its R reference here too, or this class stops compiling.
     */
    public static final class Color2 {
        public static final int black = R.color.black;
        public static final int color_111111_100 = R.color.color_111111_100;
        public static final int color_333333_100 = R.color.color_333333_100;
        public static final int color_555555_100 = R.color.color_555555_100;
        public static final int color_bebebe_100 = R.color.color_bebebe_100;
        public static final int color_f4f4f4_100 = R.color.color_f4f4f4_100;
        public static final int ptr_header_bkg = R.color.ptr_header_bkg;
        public static final int sheet_item_def_clor = R.color.sheet_item_def_clor;
        public static final int sheet_sep_def_clor = R.color.sheet_sep_def_clor;
        public static final int white = R.color.white;
    }

    /**
     * Drawable ids: two indicator images, twenty-nine numbered loading drawables and white_radius,
     * thirty-two fields in all.
     */
    public static final class Drawable {
        public static final int img_indicator_selected = R.drawable.img_indicator_selected;
        public static final int img_indicator_unselected = R.drawable.img_indicator_unselected;
        /**
         * loading00 through loading28 are separate constants, not an array, so code that wants
         * them in sequence has to list them itself; the two-digit suffix keeps name order and
         * number order the same. Adding loading29 needs both a new drawable resource and a new
         * line here.
         */
        public static final int loading00 = R.drawable.loading00;
        public static final int loading01 = R.drawable.loading01;
        public static final int loading02 = R.drawable.loading02;
        public static final int loading03 = R.drawable.loading03;
        public static final int loading04 = R.drawable.loading04;
        public static final int loading05 = R.drawable.loading05;
        public static final int loading06 = R.drawable.loading06;
        public static final int loading07 = R.drawable.loading07;
        public static final int loading08 = R.drawable.loading08;
        public static final int loading09 = R.drawable.loading09;
        public static final int loading10 = R.drawable.loading10;
        public static final int loading11 = R.drawable.loading11;
        public static final int loading12 = R.drawable.loading12;
        public static final int loading13 = R.drawable.loading13;
        public static final int loading14 = R.drawable.loading14;
        public static final int loading15 = R.drawable.loading15;
        public static final int loading16 = R.drawable.loading16;
        public static final int loading17 = R.drawable.loading17;
        public static final int loading18 = R.drawable.loading18;
        public static final int loading19 = R.drawable.loading19;
        public static final int loading20 = R.drawable.loading20;
        public static final int loading21 = R.drawable.loading21;
        public static final int loading22 = R.drawable.loading22;
        public static final int loading23 = R.drawable.loading23;
        public static final int loading24 = R.drawable.loading24;
        public static final int loading25 = R.drawable.loading25;
        public static final int loading26 = R.drawable.loading26;
        public static final int loading27 = R.drawable.loading27;
        public static final int loading28 = R.drawable.loading28;
        public static final int white_radius = R.drawable.white_radius;
    }

    /**
     * A second set of R.drawable ids. The animator_like_* ids are drawables, while the
     * Styleable.AnimateLikeView_like_* constants below are attribute indices; despite the shared
     * wording they are different kinds of id and can't stand in for each other.
     */
    public static final class Drawables {
        public static final int animator_like_after = R.drawable.animator_like_after;
        public static final int animator_like_before = R.drawable.animator_like_before;
        public static final int animator_like_cancel_left = R.drawable.animator_like_cancel_left;
        public static final int animator_like_cancel_right = R.drawable.animator_like_cancel_right;
        public static final int collect_cancel_start1 = R.drawable.collect_cancel_start1;
        public static final int collect_cancel_start2 = R.drawable.collect_cancel_start2;
        public static final int collect_cancel_start3 = R.drawable.collect_cancel_start3;
        public static final int common_collect_ic = R.drawable.common_collect_ic;
        public static final int common_collected_ic = R.drawable.common_collected_ic;
        public static final int content_like_guide_text = R.drawable.content_like_guide_text;
    }

    /**
     * View ids from the app's R.id, found in an inflated view tree, gathered here whatever layout
     * declares them.
     */
    public static final class Id {
        public static final int btn_close = R.id.btn_close;
        public static final int btn_negative = R.id.btn_negative;
        public static final int btn_neutral = R.id.btn_neutral;
        public static final int btn_positive = R.id.btn_positive;
        public static final int button_divide_1 = R.id.button_divide_1;
        public static final int button_divide_2 = R.id.button_divide_2;
        public static final int common_sheet_cancel = R.id.common_sheet_cancel;
        public static final int common_sheet_item_wrapper = R.id.common_sheet_item_wrapper;
        public static final int common_sheet_subtitle = R.id.common_sheet_subtitle;
        public static final int common_sheet_subtitle_sep = R.id.common_sheet_subtitle_sep;
        public static final int common_sheet_title = R.id.common_sheet_title;
        /**
         * The app's own R.id.content, from the R imported above; it is a separate id from
         * android.R.id.content, so using it where the platform's content container is meant would
         * look up a different view.
         */
        public static final int content = R.id.content;
        public static final int fl_common_bottom_dialog_content_view = R.id.fl_common_bottom_dialog_content_view;
        /**
         * The seven day ids, mondayTV to sundayTV, follow the alphabetical order of this class, so
         * fridayTV comes first and wednesdayTV last; code that fills a week must put them in
         * weekday order itself.
         */
        public static final int fridayTV = R.id.fridayTV;
        public static final int iv_common_arrow = R.id.iv_common_arrow;
        public static final int iv_dialog_no_more_hint = R.id.iv_dialog_no_more_hint;
        public static final int ll_check_hint_wrapper = R.id.ll_check_hint_wrapper;
        public static final int ll_component_bottom_dialog_content = R.id.ll_component_bottom_dialog_content;
        public static final int message = R.id.message;
        public static final int mondayTV = R.id.mondayTV;
        public static final int progress_bar = R.id.progress_bar;
        public static final int progress_text = R.id.progress_text;
        public static final int saturdayTV = R.id.saturdayTV;
        public static final int subtitle = R.id.subtitle;
        public static final int sundayTV = R.id.sundayTV;
        public static final int thursdayTV = R.id.thursdayTV;
        public static final int title = R.id.title;
        public static final int tuesdayTV = R.id.tuesdayTV;
        public static final int tv_common_des = R.id.tv_common_des;
        public static final int tv_common_title = R.id.tv_common_title;
        public static final int view_common_bottom_dialog_close = R.id.view_common_bottom_dialog_close;
        public static final int view_line_bottom = R.id.view_line_bottom;
        public static final int view_line_top = R.id.view_line_top;
        public static final int wednesdayTV = R.id.wednesdayTV;
        public static final int weekCalendarViewPager = R.id.weekCalendarViewPager;
    }

    /**
     * Layout ids from R.layout, the values passed to an inflater; Layout2 holds five more from the
     * same R.layout.
     */
    public static final class Layout {
        public static final int common_bottom_dialog_fragment = R.layout.common_bottom_dialog_fragment;
        public static final int common_bottom_dialog_layout = R.layout.common_bottom_dialog_layout;
        public static final int common_loading_fragment = R.layout.common_loading_fragment;
    }

    public static final class Layout2 {
        /**
         * Follows the layout resource's name letter for letter, as the R field on the right must
         * match it.
         */
        public static final int common_bottom_sheet_dilaog = R.layout.common_bottom_sheet_dilaog;
        public static final int common_dialog_alert = R.layout.common_dialog_alert;
        public static final int common_view_column = R.layout.common_view_column;
        public static final int common_week_calendar = R.layout.common_week_calendar;
        public static final int common_week_calendar_item = R.layout.common_week_calendar_item;
    }

    /**
     * Style and theme ids from R.style; updateDialog keeps its lower-case start because R keeps
     * resource names as written.
     */
    public static final class Style {
        public static final int CommonDialogNoDimTheme = R.style.CommonDialogNoDimTheme;
        public static final int CommonDialogTheme = R.style.CommonDialogTheme;
        public static final int dialog_bottom_no_animation = R.style.dialog_bottom_no_animation;
        public static final int updateDialog = R.style.updateDialog;
    }

    /**
     * Each int[] lists the attribute ids one custom view declares, and each int after it is an
     * index into the array of the same prefix. They work as a pair: the array to obtain a view's
     * styled attributes, the index to read one value from the result, so an index used with the
     * wrong array reads another attribute's slot.
     */
    public static final class Styleable {
        public static final int[] PullZoomPinterestView = R.styleable.PullZoomPinterestView;
        public static final int PullZoomPinterestView_dividerWidth = R.styleable.PullZoomPinterestView_dividerWidth;
        public static final int[] AnimateLikeView = R.styleable.AnimateLikeView;
        public static final int AnimateLikeView_like_after_drawable = R.styleable.AnimateLikeView_like_after_drawable;
        public static final int AnimateLikeView_like_before_drawable = R.styleable.AnimateLikeView_like_before_drawable;
        public static final int AnimateLikeView_like_cancel_left = R.styleable.AnimateLikeView_like_cancel_left;
        public static final int AnimateLikeView_like_cancel_right = R.styleable.AnimateLikeView_like_cancel_right;
        public static final int[] CircleIndicator = R.styleable.CircleIndicator;
        public static final int CircleIndicator_ci_animator = R.styleable.CircleIndicator_ci_animator;
        public static final int CircleIndicator_ci_animator_reverse = R.styleable.CircleIndicator_ci_animator_reverse;
        public static final int CircleIndicator_ci_drawable = R.styleable.CircleIndicator_ci_drawable;
        public static final int CircleIndicator_ci_drawable_unselected = R.styleable.CircleIndicator_ci_drawable_unselected;
        public static final int CircleIndicator_ci_gravity = R.styleable.CircleIndicator_ci_gravity;
        public static final int CircleIndicator_ci_margin = R.styleable.CircleIndicator_ci_margin;
        public static final int CircleIndicator_ci_orientation = R.styleable.CircleIndicator_ci_orientation;
        public static final int CircleIndicator_ci_width = R.styleable.CircleIndicator_ci_width;
        public static final int[] ColumnView = R.styleable.ColumnView;
        /**
         * From here the ColumnView names differ from R: the left side is the name code uses, the
         * right side follows the attribute's own name, e.g. ColumnView_arrowIsVisible reads
         * R.styleable.ColumnView_columnShowArrow. Renaming an attribute changes only the right
         * side; code reading these constants is unaffected.
         */
        public static final int ColumnView_arrowIsVisible = R.styleable.ColumnView_columnShowArrow;
        public static final int ColumnView_bottomLineIsVisible = R.styleable.ColumnView_columnShowBottomLine;
        /**
         * The des* constants map to the columnValue attributes: desColor to columnValueColor,
         * desContent to columnValue, desSize to columnValueSize.
         */
        public static final int ColumnView_desColor = R.styleable.ColumnView_columnValueColor;
        public static final int ColumnView_desContent = R.styleable.ColumnView_columnValue;
        public static final int ColumnView_desSize = R.styleable.ColumnView_columnValueSize;
        /**
         * The title* constants map to the columnTitle attributes, titleDrawableSrc to
         * columnTitleDrawable; topLineIsVisible and bottomLineIsVisible map to columnShowTopLine
         * and columnShowBottomLine.
         */
        public static final int ColumnView_titleColor = R.styleable.ColumnView_columnTitleColor;
        public static final int ColumnView_titleContent = R.styleable.ColumnView_columnTitle;
        public static final int ColumnView_titleDrawableSrc = R.styleable.ColumnView_columnTitleDrawable;
        public static final int ColumnView_titleSize = R.styleable.ColumnView_columnTitleSize;
        public static final int ColumnView_topLineIsVisible = R.styleable.ColumnView_columnShowTopLine;
        public static final int[] NumImageView = R.styleable.NumImageView;
        public static final int NumImageView_textBgColor = R.styleable.NumImageView_textBgColor;
        public static final int NumImageView_textBgPaintStyle = R.styleable.NumImageView_textBgPaintStyle;
        public static final int NumImageView_textColor = R.styleable.NumImageView_textColor;
        public static final int NumImageView_textSize = R.styleable.NumImageView_textSize;
        /**
         * Five indices into StarRateView, named as in R.
         */
        public static final int[] StarRateView = R.styleable.StarRateView;
        public static final int StarRateView_starRateCount = R.styleable.StarRateView_starRateCount;
        public static final int StarRateView_starRateInterval = R.styleable.StarRateView_starRateInterval;
        public static final int StarRateView_starRateInvalid = R.styleable.StarRateView_starRateInvalid;
        public static final int StarRateView_starRateSize = R.styleable.StarRateView_starRateSize;
        public static final int StarRateView_starRateValid = R.styleable.StarRateView_starRateValid;
    }
}
