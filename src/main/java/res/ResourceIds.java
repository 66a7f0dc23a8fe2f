package res;

import com.renvozo.nortadex.R;

/**
 * The app's resource ids under the names its code reads them by.
 */
public final class ResourceIds {

    public static final class Anim {
        public static final int slide_bottom_in = R.anim.slide_bottom_in;
        public static final int slide_bottom_out = R.anim.slide_bottom_out;
    }

    public static final class Color2 {
        public static final int ptr_header_bkg = R.color.ptr_header_bkg;
        public static final int sheet_item_def_clor = R.color.sheet_item_def_clor;
        public static final int sheet_sep_def_clor = R.color.sheet_sep_def_clor;
    }

    public static final class Drawable {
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
    }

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
        public static final int content = R.id.content;
        public static final int fl_common_bottom_dialog_content_view = R.id.fl_common_bottom_dialog_content_view;
        public static final int iv_dialog_no_more_hint = R.id.iv_dialog_no_more_hint;
        public static final int ll_check_hint_wrapper = R.id.ll_check_hint_wrapper;
        public static final int ll_component_bottom_dialog_content = R.id.ll_component_bottom_dialog_content;
        public static final int message = R.id.message;
        public static final int progress_bar = R.id.progress_bar;
        public static final int progress_text = R.id.progress_text;
        public static final int subtitle = R.id.subtitle;
        public static final int title = R.id.title;
        public static final int view_common_bottom_dialog_close = R.id.view_common_bottom_dialog_close;
    }

    public static final class Layout {
        public static final int common_bottom_dialog_fragment = R.layout.common_bottom_dialog_fragment;
        public static final int common_bottom_dialog_layout = R.layout.common_bottom_dialog_layout;
        public static final int common_loading_fragment = R.layout.common_loading_fragment;
    }

    public static final class Layout2 {
        public static final int common_bottom_sheet_dilaog = R.layout.common_bottom_sheet_dilaog;
        public static final int common_dialog_alert = R.layout.common_dialog_alert;
    }

    public static final class Style {
        public static final int CommonDialogNoDimTheme = R.style.CommonDialogNoDimTheme;
        public static final int CommonDialogTheme = R.style.CommonDialogTheme;
        public static final int dialog_bottom_no_animation = R.style.dialog_bottom_no_animation;
        public static final int updateDialog = R.style.updateDialog;
    }
}
