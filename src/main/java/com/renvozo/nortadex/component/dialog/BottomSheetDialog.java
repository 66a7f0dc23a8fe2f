/*
 * Shows a bottom sheet of tappable text rows under an optional title and subtitle, with a separate
 * cancel button. Callers fill a Builder with title, subtitle, typeface, cancel listener and items,
 * and Builder.show() then creates the dialog around that builder and shows it. When the content
 * view is requested, createContentView inflates the sheet layout and keeps its views in fields,
 * and initAnimations reads the builder to fill them and add one row per item. A row tap dismisses
 * the dialog and reports the row's index, while the cancel button cancels the dialog, which
 * reaches the builder's cancel listener.
 */
package com.renvozo.nortadex.component.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialog extends BottomDialog {
    /**
     * Holds all content settings; only initAnimations reads it, so builder changes made after the
     * content view is built do not reach the views.
     */
    private final Builder builder;
    private TextView titleView;
    private TextView subtitleView;
    private View subtitleSeparator;
    private LinearLayout itemWrapper;
    private TextView cancelButton;

    public BottomSheetDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The lookups below must come before initAnimations, which fills these fields and would
        // otherwise hit nulls.
        final View ret = inflater.inflate(res.ResourceIds.Layout2.common_bottom_sheet_dilaog, container, false);
        titleView = (TextView) ret.findViewById(res.ResourceIds.Id.common_sheet_title);
        subtitleView = (TextView) ret.findViewById(res.ResourceIds.Id.common_sheet_subtitle);
        itemWrapper = (LinearLayout) ret.findViewById(res.ResourceIds.Id.common_sheet_item_wrapper);
        cancelButton = (TextView) ret.findViewById(res.ResourceIds.Id.common_sheet_cancel);
        subtitleSeparator = ret.findViewById(res.ResourceIds.Id.common_sheet_subtitle_sep);
        initAnimations();
        return ret;
    }

    /**
     * Copies the builder's settings onto the inflated views: cancel listener, header texts, one
     * row per item, typeface and cancel button. Title, subtitle and separator are only ever made
     * visible here, so when their text is empty they keep whatever visibility the layout gives
     * them.
     */
    private void initAnimations() {
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }

        // The separator appears when either text is set; for example, a subtitle with no title
        // still shows it.
        if (!TextUtils.isEmpty(builder.title) || !TextUtils.isEmpty(builder.subtitle)) {
            subtitleSeparator.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        }

        if (!TextUtils.isEmpty(builder.subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(builder.subtitle);
        }

        // Rows follow the order of the addItem calls, so position is the item's index in
        // builder.items, starting at 0.
        for (int i = 0; i < builder.items.size(); i++) {
            final int position = i;
            final SheetItem item = builder.items.get(position);
            final TextView tv = new TextView(getContext());
            // Each row is a fixed 53dp tall, with 15dp text.
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(getContext(), 53)));
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(item.color);
            tv.setText(item.text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            if (builder.typeface != null) {
                tv.setTypeface(builder.typeface);
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() runs before the listener, and because it is dismiss and not
                    // cancel, an item tap does not fire the cancel listener.
                    dismiss();
                    if (item.listener != null) {
                        item.listener.onItemClick(position);
                    }
                }
            });
            itemWrapper.addView(tv);

            // 增加item之间的分割线
            if (i != builder.items.size() - 1) {
                View divideLine = new View(getContext());
                divideLine.setBackgroundColor(ContextCompat.getColor(getContext(), res.ResourceIds.Color2.sheet_sep_def_clor));
                // -1 is MATCH_PARENT width, and 1 is a height of one pixel, not one dp.
                divideLine.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                itemWrapper.addView(divideLine);
            }
        }

        // The builder typeface covers the cancel button as well as the rows; without one, both
        // keep their default.
        if (builder.typeface != null) {
            cancelButton.setTypeface(builder.typeface);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() leads to the OnCancelListener taken from builder.cancelListener, unlike
                // the dismiss() used by the rows.
                cancel();
            }
        });
    }


    /**
     * Collects settings for the sheet; the resource-id overloads resolve strings and colors
     * through the context as soon as they are called.
     */
    public static class Builder {
        Context context;
        List<SheetItem> items = new ArrayList<>();
        CharSequence title, subtitle;
        Typeface typeface;
        DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setSubtitle(@StringRes int subtitle) {
            this.subtitle = context.getString(subtitle);
            return this;
        }

        /**
         * Gives the row the default item color from resources; a null listener means a tap only
         * dismisses.
         */
        public Builder addItem(CharSequence text, final OnItemClickListener listener) {
            SheetItem sa = new SheetItem();
            sa.text = text;
            sa.color = ContextCompat.getColor(context, res.ResourceIds.Color2.sheet_item_def_clor);
            sa.listener = listener;
            items.add(sa);
            return this;
        }

        public Builder addItem(@StringRes int text, final OnItemClickListener listener) {
            return addItem(context.getString(text), listener);
        }

        public Builder addItem(CharSequence text, @ColorRes int color, final OnItemClickListener listener) {
            SheetItem sa = new SheetItem();
            sa.text = text;
            sa.color = ContextCompat.getColor(context, color);
            sa.listener = listener;
            items.add(sa);
            return this;
        }

        /**
         * Set a listener to be invoked when the dialog is canceled.
         *
         * @param listener The {@link DialogInterface.OnCancelListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setOnCancelListener2(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog that keeps a reference to this builder.
         */
        public BottomSheetDialog show() {
            final BottomSheetDialog dlg = new BottomSheetDialog(this);
            dlg.show();
            return dlg;
        }
    }

    /**
     * color holds a resolved color value, not a resource id.
     */
    protected static class SheetItem {
        OnItemClickListener listener;
        CharSequence text;
        @ColorInt
        int color;
    }

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

}
