/*
 * Builds and shows a fixed-width alert-style dialog from one inflated layout, hiding each optional
 * part that was not configured. CommonDialog itself only forwards to Dialog's constructors, and
 * all the logic lives in its Builder. The Builder's setters store values that build() reads once
 * to fill the title, subtitle, HTML message, a check option, up to three buttons, an optional
 * custom content view and a close button. show() and create() both go through build(), so each
 * call makes a new dialog. Click handlers read the builder's listener fields at click time, so
 * they see whatever values are set then.
 */
package com.renvozo.nortadex.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;

public class CommonDialog extends Dialog {

    /**
     * theme is a style resource id; build() uses this constructor with its own dialog style.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context) {
        super(context);
    }


    public static class Builder {

        private Context context;
        private String message;
        private String title;
        private String subtitle;
        private String positiveText;
        private OnClickListener positiveListener;
        /**
         * 0 means unset, because build() applies a color only when it is nonzero; a fully
         * transparent 0 color therefore cannot be chosen. The same holds for negativeColor and
         * messageColor.
         */
        private int positiveColor;
        private String neutralText;
        private OnClickListener neutralListener;
        private String negativeText;
        private OnClickListener negativeListener;
        private int negativeColor;
        // 是否能够被外界点击事件取消
        private boolean cancelable = true;
        /**
         * Defaults to true; the ordering note in build() explains how it combines with cancelable.
         */
        private boolean canceledOnTouchOutside = true;
        private View contentView;
        private boolean showClose = false;
        private boolean dimBackground;
        private boolean titleVisible = true;
        private boolean showButtons = true;
        private boolean centerMessage = false;
        //不再提示选项
        private boolean checkHint;
        private CommonDialog.Builder.OnCheckChangedListener checkChangedListener;
        //字体大小
        private float textSize = 0;
        private int  messageColor = 0;
        public Builder(Context context) {
            this.context = context;
        }

        public interface OnCheckChangedListener {
            void onCheckedChanged(boolean isChecked);
        }

        /**
         * Returns void, so it cannot be chained. The check view's click handler reads this field
         * at click time, so a listener set after build() still takes effect.
         */
        public void setOnCheckChangedListener(OnCheckChangedListener listener) {
            this.checkChangedListener = listener;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        /**
         * Applies only to the three buttons, not the message. build() passes it to
         * Button.setTextSize(float), which reads it in sp, and 0 keeps the layout's size.
         */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }
        /**
         * Set the Dialog message from String
         *
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }
        public Builder setCenterMessage(boolean centerMessage) {
            this.centerMessage = centerMessage;
            return this;
        }
        /**
         * Set the Dialog title from resource
         *
         */
        public Builder setTitle(int title) {
            // The resource overloads resolve the text at once and store the result, so later calls
            // to build() reuse the same string.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog subtitle from resource
         *
         */
        public Builder setSubtitle(int title) {
            this.subtitle = (String) context.getText(title);
            return this;
        }

        public Builder setSubtitle(String title) {
            this.subtitle = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the neutral button resource and listener to the dialog
         */
        public Builder setNeutralButton(int neutralText,
                                        OnClickListener listener) {
            this.neutralText = (String) context.getText(neutralText);
            this.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutral,
                                        OnClickListener listener) {
            this.neutralText = neutral;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Set the positive button resource and listener to the dialog
         */
        public Builder setPositiveButton(int positiveText,
                                         OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and listener to the dialog
         */
        public Builder setPositiveButton(String positive,
                                         OnClickListener listener) {
            this.positiveText = positive;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveColor(int  color) {
            this.positiveColor = color;
            return this;
        }
        /**
         * Set the negative button resource and listener to the dialog
         */
        public Builder setNegativeButton(int negativeText,
                                         OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and listener to the dialog
         */
        public Builder setNegativeButton(String negative,
                                         OnClickListener listener) {
            this.negativeText = negative;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeColor(int  color) {
            this.negativeColor = color;
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
        public Builder setTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }
        /** False leaves the dialog without its buttons even when some are set. */
        public Builder setShowButtons(boolean show) {
            this.showButtons = show;
            return this;
        }

        public Builder setShowClose(boolean show) {
            this.showClose = show;
            return this;
        }
        /** Dims the screen behind the dialog. */
        public Builder setDimBackground(boolean dim) {
            this.dimBackground = dim;
            return this;
        }

        public Builder setCheckHint(boolean checkHint) {
            this.checkHint = checkHint;
            return this;
        }
        /**
         * Builds a new dialog on each call and shows it at once.
         */
        public CommonDialog  show() {

            CommonDialog dlg = build();
            dlg.show();
            return dlg;
        }

        /** build() under the name the publish, recording and order screens call (AlertDialog.Builder's). */
        public CommonDialog create() {
            return build();
        }

        /**
         * Create the custom dialog
         */
        public CommonDialog build() {
            // This clears the texts on the builder itself. A later build() from the same builder
            // therefore has no buttons, even after setShowButtons(true), unless the buttons are
            // set again.
            if (!showButtons) {
                positiveText = null;
                neutralText = null;
                negativeText = null;
            }

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom style
            final CommonDialog dialog = new CommonDialog(context, res.ResourceIds.Style.updateDialog);
            View root = inflater.inflate(res.ResourceIds.Layout2.common_dialog_alert,
                    null);

            View buttonDivide1 = root.findViewById(res.ResourceIds.Id.button_divide_1);
            View buttonDivide2 = root.findViewById(res.ResourceIds.Id.button_divide_2);
            // The title is hidden when titleVisible is false or its text is null or empty;
            // otherwise it keeps the layout's visibility.
            if (titleVisible && !TextUtils.isEmpty(title)) {
                ((TextView) root.findViewById(res.ResourceIds.Id.title)).setText(title);
            } else {
                root.findViewById(res.ResourceIds.Id.title).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                ((TextView) root.findViewById(res.ResourceIds.Id.subtitle)).setText(subtitle);
            } else {
                root.findViewById(res.ResourceIds.Id.subtitle).setVisibility(View.GONE);
            }

            // Only null hides the message, so an empty string still shows an empty message view.
            // Html.fromHtml parses the text, so tags and entities in it are rendered rather than
            // shown as typed.
            if (message != null) {
                TextView messageTv = (TextView)root.findViewById(res.ResourceIds.Id.message);
                messageTv.setText(Html.fromHtml(message));
                // The 20dp bottom margin depends on the title text, not on titleVisible, so a
                // title hidden by setTitleVisible(false) still adds it. These params replace
                // whatever the layout gave the message view.
                if (!TextUtils.isEmpty(title)) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, ScreenUtils.dipToPx(context, 20));
                    messageTv.setLayoutParams(params);
                }
                if (messageColor != 0) {
                    messageTv.setTextColor(messageColor);
                }
                if (centerMessage) {
                    messageTv.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    messageTv.setGravity(Gravity.LEFT);
                }
            } else {
                root.findViewById(res.ResourceIds.Id.message).setVisibility(View.GONE);
            }

            // The check's state lives in the image view's selected flag. Each tap flips it and
            // reports the new value; for example, the first tap on an unselected view reports
            // true.
            if (checkHint) {
                root.findViewById(res.ResourceIds.Id.ll_check_hint_wrapper).setVisibility(View.VISIBLE);
                final ImageView checkHintView = (ImageView) root.findViewById(res.ResourceIds.Id.iv_dialog_no_more_hint);
                checkHintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkHintView.setSelected(!checkHintView.isSelected());
                        if (checkChangedListener != null) {
                            checkChangedListener.onCheckedChanged(checkHintView.isSelected());
                        }
                    }
                });
            } else {
                root.findViewById(res.ResourceIds.Id.ll_check_hint_wrapper).setVisibility(View.GONE);
            }

            // A missing positive or negative button hides both dividers, and a missing neutral
            // button hides divider 2. So divider 1 shows only when both positive and negative are
            // set, and divider 2 only when all three are set. With positive and negative alone,
            // divider 1 is visible and divider 2 is hidden.
            if (positiveText != null) {
                Button positiveBt = (Button)root.findViewById(res.ResourceIds.Id.btn_positive);
                if (positiveColor != 0) {
                    positiveBt.setTextColor(positiveColor);
                }
                if (textSize != 0) {
                    positiveBt.setTextSize(textSize);
                }
                positiveBt.setText(positiveText);
                // The listener runs before dismiss(), and dismiss() always follows it, so a
                // listener cannot keep the dialog open. Because this is dismiss and not cancel, no
                // cancel listener fires. The negative and neutral buttons follow the same pattern.
                positiveBt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveListener != null)
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });
            } else {
                root.findViewById(res.ResourceIds.Id.btn_positive).setVisibility(View.GONE);
                buttonDivide1.setVisibility(View.GONE);
                buttonDivide2.setVisibility(View.GONE);
            }
            if (negativeText != null) {
                Button negativeBt = (Button)root.findViewById(res.ResourceIds.Id.btn_negative);
                if (negativeColor != 0) {
                    negativeBt.setTextColor(negativeColor);
                }
                if (textSize != 0) {
                    negativeBt.setTextSize(textSize);
                }
                negativeBt.setText(negativeText);
                negativeBt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (negativeListener != null)
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                    }
                });
            } else {
                root.findViewById(res.ResourceIds.Id.btn_negative).setVisibility(View.GONE);
                buttonDivide1.setVisibility(View.GONE);
                buttonDivide2.setVisibility(View.GONE);
            }
            if (neutralText != null) {
                Button neutralBt = (Button)root.findViewById(res.ResourceIds.Id.btn_neutral);
                neutralBt.setText(neutralText);
                if (textSize != 0) {
                    neutralBt.setTextSize(textSize);
                }
                // Unlike the other two buttons, the neutral one is made visible here explicitly,
                // and it has no color option.
                neutralBt.setVisibility(View.VISIBLE);
                neutralBt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (neutralListener != null)
                            neutralListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEUTRAL);
                        dialog.dismiss();
                    }
                });
            } else {
                root.findViewById(res.ResourceIds.Id.btn_neutral).setVisibility(View.GONE);
                buttonDivide2.setVisibility(View.GONE);
            }

            LinearLayout contentContainer = (LinearLayout)root.findViewById(res.ResourceIds.Id.content);
            // The container is cleared first and the view then fills it. As with any Android view,
            // contentView must not already have a parent, or addView throws.
            if (contentView != null) {
                contentContainer.setVisibility(View.VISIBLE);
                contentContainer.removeAllViews();
                contentContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
            } else {
                contentContainer.setVisibility(View.GONE);
            }

            ImageButton closeBtn = (ImageButton)root.findViewById(res.ResourceIds.Id.btn_close);
            // The close button dismisses the dialog without calling any button listener.
            if (showClose) {
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                closeBtn.setVisibility(View.GONE);
            }
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable again.
            // Because setCancelable runs after it, setCancelable(false) keeps the dialog
            // non-cancelable for both the back key and outside touches.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            // The width is fixed at 280dp, converted by ScreenUtils.dipToPx, and the height wraps
            // the content. The outer LayoutParams is a copy of the inner one.
            int widthDp = 280;
            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    new ViewGroup.LayoutParams(ScreenUtils.dipToPx(context, widthDp),
                            ViewGroup.LayoutParams.WRAP_CONTENT)));
            // Adds dimming on top of whatever the dialog style sets; false leaves the window flags
            // unchanged.
            if (dimBackground) {
                dialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            return dialog;
        }

    }

}
