/*
 * Gives the option sheet a builder whose options report the tapped row's position through
 * OnOptionSelectedListener. Each addOption wraps the listener into the dialog's item click
 * listener and adds the row through the inherited builder, and build shows the sheet. The
 * overridden setters return this builder type, so calls chain without a cast.
 */
package sheet;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import com.renvozo.nortadex.component.dialog.BottomSheetDialog;

/**
 * The option sheet under the name its callers use: the rows, title and show of
 * {@link BottomSheetDialog}.
 */
public class OptionSheet {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }

    public static class OptionSheetBuilder extends BottomSheetDialog.Builder {

        public OptionSheetBuilder(Context context) {
            super(context);
        }

        /**
         * The row takes the text and color resource given; a tap reaches the listener with the
         * dialog's index for that row.
         */
        public OptionSheetBuilder addOption(CharSequence text, @ColorRes int color, final OnOptionSelectedListener listener) {
            addItem(text, color, wrap(listener));
            return this;
        }

        public OptionSheetBuilder addOption(@StringRes int text, final OnOptionSelectedListener listener) {
            addItem(text, wrap(listener));
            return this;
        }

        /**
         * Overridden only to narrow the return type, so setTitle can sit in the middle of an
         * addOption chain.
         */
        @Override
        public OptionSheetBuilder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        /** Builds the sheet and shows it. */
        public BottomSheetDialog build() {
            return show();
        }

        /**
         * The dialog's which value is handed on unchanged as the position.
         */
        private static BottomSheetDialog.OnItemClickListener wrap(final OnOptionSelectedListener listener) {
            return new BottomSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int which) {
                    listener.onOptionSelected(which);
                }
            };
        }
    }
}
