/*
 * Builds a one-button dialog whose message is the response text of an AccountSdkCheckOfflineBean,
 * with the login date, device name and login type coloured inside it through clickable spans.
 * create() inflates the layout, fills the message through buildContent, which calls highlightText
 * once per non-empty data field, and wires the confirm button to dismiss. setOfflineBean must be
 * called before create, because buildContent reads the bean and its response without null checks.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.bean.AccountSdkCheckOfflineBean;
import com.renvozo.library.account.login.widget.ColorClickableSpan;
import res.ResIds;

public class CheckOfflineDialog extends BaseDialog {
    public CheckOfflineDialog(Context context, int style) {
        super(context, style);
    }

    public static class CheckOfflineDialogBuilder {
        private Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private AccountSdkCheckOfflineBean offlineBean;

        public CheckOfflineDialogBuilder(Context context) {
            this.context = context;
        }

        public CheckOfflineDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CheckOfflineDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public CheckOfflineDialogBuilder setOfflineBean(AccountSdkCheckOfflineBean offlineBean) {
            this.offlineBean = offlineBean;
            return this;
        }

        public CheckOfflineDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CheckOfflineDialog dialog = new CheckOfflineDialog(context,
                    ResIds.StyleRes.AccountMDDialog_Compat_Alert);
            if (dialog.getWindow() != null) {
                // Only the inflated layout is drawn; the window itself paints nothing behind it.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            View view = inflater.inflate(ResIds.LayoutRes.accountsdk_dialog_check_offline_layout, null);
            TextView tv_content = view.findViewById(ResIds.IdRes.tv_checkOffline_content);
            TextView tv_sure = view.findViewById(ResIds.IdRes.tv_checkOffline_confirm);
            tv_content.setText(buildContent());
            // LinkMovementMethod lets the clickable spans receive taps, and the transparent
            // highlight colour hides the tap highlight.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            return dialog;
        }

        public SpannableString buildContent() {
            String content = "";
            content += offlineBean.getResponse().getText();
            SpannableString spannableContent = new SpannableString(content);
            // Each field is coloured only if the data block exists and that field is non-empty, so
            // any subset of the three may be highlighted.
            if (offlineBean.getResponse().getData() != null
                    && !TextUtils.isEmpty(offlineBean.getResponse().getData().getLogin_date()))
                highlightText(spannableContent, content, offlineBean.getResponse().getData()
                        .getLogin_date());

            if (offlineBean.getResponse().getData() != null
                    && !TextUtils.isEmpty(offlineBean.getResponse().getData().getLogin_device_name()))
                highlightText(spannableContent, content, offlineBean.getResponse().getData()
                        .getLogin_device_name());

            if (offlineBean.getResponse().getData() != null
                    && !TextUtils.isEmpty(offlineBean.getResponse().getData().getLogin_type()))
                highlightText(spannableContent, content, offlineBean.getResponse().getData()
                        .getLogin_type());
            return spannableContent;
        }

        /**
         * Spans the last occurrence of text in content. Example: content "Logged in on Pixel" and
         * text "Pixel" give start 13 and end 18. The text must appear in content, since a miss
         * makes lastIndexOf return -1 and setSpan rejects a negative start.
         */
        public void highlightText(SpannableString spannableContent, String content, String text) {
            int start = content.lastIndexOf(text);
            int end = content.lastIndexOf(text) + text.length();
            ColorClickableSpan clickableSpan = new ColorClickableSpan(context.getResources()
                    .getColor(ResIds.ColorRes.account_color_4085fa), null);
            spannableContent.setSpan(clickableSpan, start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
