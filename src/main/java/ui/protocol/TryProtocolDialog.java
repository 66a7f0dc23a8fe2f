/*
 * Builds a non-cancelable dialog with one intro paragraph, one underlined protocol link and
 * cancel/confirm buttons, following the same flow as AgreementDialog. The builder starts an
 * asynchronous URL load during build. Confirm dismisses the dialog, submits the loaded URLs or
 * defers submission until they arrive, and then notifies the listener. Cancel dismisses and
 * notifies.
 */
package ui.protocol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.nortadex.common.ResourceIds;
import app.request.AboutUrlsRequest;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import ui.window.WindowIdentifier;

public class TryProtocolDialog extends Dialog implements WindowIdentifier {
    public TryProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TryProtocolDialog(Context context) {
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

    @Override
    public String getInstanceTag() {
        return String.valueOf(hashCode());
    }

    @Override
    public String getWindowName() {
        // This is the same window name AgreementDialog returns, so only getInstanceTag tells
        // instances of the two apart.
        return "agreement_window";
    }

    public interface TryProtocolListener {
        void onCancel();

        void onConfirm();
    }


    public static class TryProtocolDialogBuilder {
        private Context context;
        /**
         * Null until the load callback runs; it then holds the URLs for ids 50, 51 and 52 in that
         * order, skipping absent ones, even though this dialog links only id 51.
         */
        private List<String> urls;
        /**
         * Set when confirm comes before the URLs; the load callback then submits once and clears
         * it.
         */
        private boolean submitPending;
        TextView protocolText;
        TextView contentText;
        TextView cancelButton;
        TextView confirmButton;

        TryProtocolListener listener;

        public TryProtocolDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 展示dialog <p/>
         * 等价于 build->showed
         *
         * @return showed dialog
         */
        public TryProtocolDialog show() {
            TryProtocolDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public TryProtocolDialogBuilder setListener(TryProtocolListener listener) {
            this.listener = listener;
            return this;
        }

        public TryProtocolDialog build() {
            //1. 初始化所有对象
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            final TryProtocolDialog dialog = new TryProtocolDialog
                    (context, ResourceIds.StyleRes.updateDialog);
            // Inflated without a parent; its size comes from the layout params set below, which
            // are 300 dp wide and -2 (WRAP_CONTENT) high.
            View view = inflater.inflate(ResourceIds.LayoutRes.try_protocol_dialog, null);

            //2. 给所有的ui控件赋值
            protocolText = (TextView) view.findViewById(ResourceIds.IdRes.protocolTV);
            // The intro text goes into the view with the same id that the agreement layout uses
            // for its first paragraph.
            contentText = (TextView) view.findViewById(ResourceIds.IdRes.firstContentTV);
            cancelButton = (TextView) view.findViewById(ResourceIds.IdRes.cancelTV);
            confirmButton = (TextView) view.findViewById(ResourceIds.IdRes.confirmTV);

            // Back and outside touches do not close it, so the user leaves through the buttons,
            // and each of them runs its handler.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // ui控件样式
            dialog.setContentView(view, new ViewGroup.LayoutParams(new ViewGroup
                    .LayoutParams(ScreenUtils.dipToPx(context, 300), -2)));


            //第一段内容
            protocolText.setPaintFlags(
                    protocolText.getPaintFlags() | Paint
                            .UNDERLINE_TEXT_FLAG);
            // Plain text with a leading indent; unlike AgreementDialog, no spans are applied.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("         " +
                    "在您使用 示例应用 APP 前，请您务必仔细阅读、充分理解《示例应用隐私政策》中的条款内容，点击查看");
            contentText.setText(spannableStringBuilder);

            //隐私政策协议
            protocolText.setOnClickListener(new View.OnClickListener() {
                // Opens the about web page for id 51, one of the ids whose URLs are collected for
                // submission.
                @Override
                public void onClick(View v) {
                    ModuleServiceManager.getWebviewProvider().launchPageOfAboutWebView(
                            context, 51);
                }
            });

            // 按钮
            DrawableUtils.setRoundRectBackground(confirmButton,
                    ContextCompat.getColor(context, ResourceIds.ColorRes.color_ff558c_100),
                    ScreenUtils.dipToPx(context, 4));
            // Dismiss comes before the listener, so onCancel sees the dialog already closed.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });

            // Order is dismiss, submit, notify; onConfirm fires at once even when submission waits
            // for the URLs.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Sends the URLs loaded so far. If none have been loaded yet, they are
                    // requested again and sent when the reply arrives.
                    submitProtocols();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });

            // Loading starts before the dialog is shown, so the list can be ready by the time the
            // user confirms.
            loadProtocolUrls();
            return dialog;

        }

        private void loadProtocolUrls() {
            AboutUrlsRequest aboutUrlsRequest = new AboutUrlsRequest(new AboutUrlsRequest
                    .ConfigCallback() {
                @Override
                public void onTypes(SparseArray<AboutNortadexTypeVO> aboutUrlsMap) {
                    AboutNortadexTypeVO firstUrl = aboutUrlsMap.get(50);
                    AboutNortadexTypeVO secondUrl = aboutUrlsMap.get(51);
                    AboutNortadexTypeVO thirdUrl = aboutUrlsMap.get(52);
                    // Each successful reply replaces the list, so a reload after a deferred
                    // confirm overwrites it rather than appending; the list can hold zero to three
                    // entries.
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
                    // deferred confirm sends only once.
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

        /**
         * Called from confirm and from the load callback when a submit was deferred.
         */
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
