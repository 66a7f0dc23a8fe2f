/*
 * Builds a non-cancelable agreement dialog with two text paragraphs, three underlined protocol
 * links and cancel/confirm buttons. During build the builder inflates the layout, styles the text
 * with spans, wires each link to an about page by id and starts an asynchronous load of protocol
 * URLs. Confirm dismisses the dialog, submits the loaded URLs through ProtocolSubmitter and then
 * calls the listener; when the URLs have not arrived yet, a pending flag makes the load callback
 * submit them later. Cancel dismisses and notifies the listener.
 */
package ui.protocol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.nortadex.common.ResourceIds;
import app.request.AboutUrlsRequest;
import app.typeface.AppTypefaces;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import ui.window.WindowIdentifier;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class AgreementDialog extends Dialog implements WindowIdentifier {

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The tag comes from this instance's hashCode, so two dialogs that report the same window name
     * can still be told apart.
     */
    @Override
    public String getInstanceTag() {
        return String.valueOf(hashCode());
    }

    @Override
    public String getWindowName() {
        return "agreement_window";
    }

    public interface AgreementListener {
        void onCancel();

        void onConfirm();
    }


    /**
     * The click handlers and the URL callback read urls, submitPending and listener from this
     * builder after build returns, so calling build twice makes both dialogs share that state.
     */
    public static class AgreementDialogBuilder {
        private Context context;
        /**
         * Null until the load callback runs; it then holds up to three URLs in the fixed order of
         * ids 50, 51 and 52, skipping ids absent from the reply.
         */
        private List<String> urls;
        /**
         * Set when confirm happens before urls arrive, so that the next load callback submits once
         * and then clears it.
         */
        private boolean submitPending;
        TextView firstProtocolText;
        TextView secondProtocolText;
        TextView thirdProtocolText;
        TextView firstContentText;
        TextView secondContentText;
        TextView cancelButton;
        TextView confirmButton;

        AgreementListener listener;

        public AgreementDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 展示dialog <p/>
         * 等价于 build->showed
         *
         * @return showed dialog
         */
        public AgreementDialog show() {
            AgreementDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public AgreementDialogBuilder setListener(AgreementListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh view, reassigns the view fields and starts a fresh URL load
         * before returning the dialog.
         */
        public AgreementDialog build() {
            //1. 初始化所有对象
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            final AgreementDialog dialog = new AgreementDialog
                    (context, ResourceIds.StyleRes.updateDialog);
            // Inflated without a parent; its size comes from the layout params set below, which
            // are 300 dp wide and -2 (WRAP_CONTENT) high.
            View view = inflater.inflate(ResourceIds.LayoutRes.protocol_dialog, null);

            //2. 给所有的ui控件赋值
            firstContentText = (TextView) view.findViewById(ResourceIds.IdRes.firstContentTV);
            firstProtocolText = (TextView) view.findViewById(ResourceIds.IdRes.firstProtocolTV);
            secondProtocolText = (TextView) view.findViewById(ResourceIds.IdRes.secondProtocolTV);
            thirdProtocolText = (TextView) view.findViewById(ResourceIds.IdRes.thirdProtocolTV);
            secondContentText = (TextView) view.findViewById(ResourceIds.IdRes.secondContentTV);
            cancelButton = (TextView) view.findViewById(ResourceIds.IdRes.cancelTV);
            confirmButton = (TextView) view.findViewById(ResourceIds.IdRes.confirmTV);

            // Neither back nor an outside touch closes it, so the user leaves through the two
            // buttons, and each of them runs its handler.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // ui控件样式
            dialog.setContentView(view, new ViewGroup.LayoutParams(new ViewGroup
                    .LayoutParams(ScreenUtils.dipToPx(context, 300), -2)));


            //第一段内容
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("      " +
                    "在您注册成为示例应用会员的过程中，您需要以点击同意的方式在线签署以下协议，");
            // temp marks where the second sentence starts, and both spans run from there to the
            // end. For example, with a 40-character first part, the medium typeface and the
            // underline cover indices 40 up to length, and the leading indent and first sentence
            // stay plain.
            int temp = spannableStringBuilder.length();
            spannableStringBuilder.append("请您务必仔细阅读并充分理解以下协议中的条款内容，尤其是以粗体并下划线标识的条款：");
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the style and text
            // appended at the end does not.
            spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces
                    .loadMediumTypeface(context)), temp, spannableStringBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new UnderlineSpan(), temp, spannableStringBuilder
                    .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            firstContentText.setText(spannableStringBuilder);

            //三个协议
            firstProtocolText.setPaintFlags(firstProtocolText.getPaintFlags() | Paint
                    .UNDERLINE_TEXT_FLAG);
            secondProtocolText.setPaintFlags(firstProtocolText.getPaintFlags() | Paint
                    .UNDERLINE_TEXT_FLAG);
            thirdProtocolText.setPaintFlags(firstProtocolText.getPaintFlags() | Paint
                    .UNDERLINE_TEXT_FLAG);
            // Each link opens the about web page for its id; ids 50, 51 and 52 are the same ones
            // whose URLs are collected and submitted on confirm.
            firstProtocolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModuleServiceManager.getWebviewProvider().launchPageOfAboutWebView(
                            context, 50);
                }
            });
            secondProtocolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModuleServiceManager.getWebviewProvider().launchPageOfAboutWebView(
                            context, 51);
                }
            });
            thirdProtocolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModuleServiceManager.getWebviewProvider().launchPageOfAboutWebView(
                            context, 52);
                }
            });

            // 第二段内容
            spannableStringBuilder = new SpannableStringBuilder("如您不同意上述协议，您可以停止注册，停止注册后您仍可以浏览平台内容但无法享受或使用我们的产品及服务。");
            // Same split as the first paragraph: only the second sentence, from temp to the end,
            // is drawn in the accent color.
            temp = spannableStringBuilder.length();
            spannableStringBuilder.append("如您点击同意并完成注册流程，则表明您已仔细阅读、充分理解并同意接受上述协议的全部内容。");

            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor
                    (context, ResourceIds.ColorRes.color_ff558c_100)),
                    temp,
                    spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            secondContentText.setText(spannableStringBuilder);

            // 按钮
            DrawableUtils.setRoundRectBackground(confirmButton,
                    ContextCompat.getColor(context, ResourceIds.ColorRes.color_ff558c_100),
                    ScreenUtils.dipToPx(context, 4));
            // Dismiss runs before the listener, so onCancel sees the dialog already closed.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });

            // Order is dismiss, submit, notify; onConfirm fires right away even when submission is
            // deferred until the URLs arrive.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Submits the URLs loaded so far. If none have been loaded yet, they are
                    // requested again and sent when the reply arrives.
                    submitProtocols();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });

            loadProtocolUrls();
            return dialog;

        }

        private void loadProtocolUrls() {
            AboutUrlsRequest aboutUrlsRequest = new AboutUrlsRequest(new AboutUrlsRequest
                    .ConfigCallback() {
                @Override
                public void onTypes(SparseArray<AboutNortadexTypeVO> aboutUrlsMap) {
                    // Ids missing from the reply yield null and are skipped, so the list may hold
                    // zero to three URLs, and an empty list leads to no submission.
                    AboutNortadexTypeVO firstUrl = aboutUrlsMap.get(50);
                    AboutNortadexTypeVO secondUrl = aboutUrlsMap.get(51);
                    AboutNortadexTypeVO thirdUrl = aboutUrlsMap.get(52);
                    // Each reply replaces the list, so a reload started by a deferred submit
                    // overwrites earlier results rather than appending to them.
                    urls = new ArrayList<>();
                    if (firstUrl != null) {
                        urls.add(firstUrl.getUrl());
                    }
                    if (secondUrl != null) {
                        urls.add(secondUrl.getUrl());
                    }
                    if (thirdUrl != null) {
                        urls.add(thirdUrl.getUrl());
                    }
                    // The flag is cleared before submitting and urls is now non-null, so one
                    // deferred confirm produces a single submission.
                    if (submitPending) {
                        submitPending = false;
                        submitProtocols();
                    }
                }

                @Override
                public void onFailed() {

                }
            });
            aboutUrlsRequest.loadType(33);
        }

        private void submitProtocols() {
            // Null urls reloads them and submits on arrival; empty urls means no request is made.
            if (urls == null) {
                submitPending = true;
                loadProtocolUrls();
                return;
            }
            if (CollectionUtils.isNotEmpty(urls)) {
                new ProtocolSubmitter().submit(urls);
            }
        }
    }

}
