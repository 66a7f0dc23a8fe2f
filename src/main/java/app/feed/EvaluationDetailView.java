/*
 * Binds one evaluation detail record onto an existing header layout. The constructor looks up the
 * cover, title, count, description and note views once, and bind fills them from the record and
 * keeps it for later taps. A description that does not fit is shortened to the screen width, and
 * tapping its span opens a full-screen dialog with the whole subtitle of the last bound record.
 * The note is drawn as rich text whose link span opens the note URL in a web page. setCount
 * updates the count line on its own and does not depend on bind.
 */
package app.feed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceInfo;
import app.device.ScreenUtils;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.content.topic.ContentTextHelper;
import com.renvozo.nortadex.core.bean.product.evaluate.EvaluationDetailVO;

import resources.AppResources;

public class EvaluationDetailView {

    private ImageView coverImage;
    private TextView titleView;
    private TextView countView;
    private TextView descView;
    private TextView noteView;
    private View rootView;
    private EvaluationDetailVO detail;

    private final Context context;

    public EvaluationDetailView(View layout) {
        this.context = layout.getContext();
        this.rootView = layout;
        initViews();
    }

    private void initViews() {
        coverImage = (ImageView) rootView.findViewById(AppResources.IdRes.iv_home_evaluate_detail_cover);
        titleView = (TextView) rootView.findViewById(AppResources.IdRes.tv_home_evaluate_detail_title);
        countView = (TextView) rootView.findViewById(AppResources.IdRes.tv_home_evaluate_detail_count);
        descView = (TextView) rootView.findViewById(AppResources.IdRes.tv_home_evaluate_detail_desc);
        noteView = (TextView) rootView.findViewById(AppResources.IdRes.tv_home_evaluate_detail_note);
    }

    public void bind(EvaluationDetailVO detailItem) {
        // A null record is ignored, so the views and the stored record keep whatever the previous
        // bind put there.
        if (detailItem == null) return;
        this.detail = detailItem;


        if (!TextUtils.isEmpty(this.detail.getItemSubTitle())) {
            // The available width is the screen width minus a 15dp margin on each side; for
            // example, if 15dp is 45 px on a 1080 px wide screen, the text gets 1080 - 45 * 2 =
            // 990 px.
            int width = DeviceInfo.getScreenSize(context).width - ScreenUtils.dipToPx(context, 15.0F) * 2;
            ContentTextHelper.setEllipsizedText(descView, this.detail.getItemSubTitle(),
                    width, new ContentTextHelper.OnSpanClickListener() {
                        @Override
                        public void onSpanClick(int id) {
                            // 1: the "show all" span of the shortened description
                            if (1 == id) {
                                showDescDialog();
                            }
                        }
                    });
        } else {
            // The view is cleared explicitly because it may still show a previously bound record's
            // description.
            descView.setText("");
        }


        TextViewUtils.ellipsizeText(titleView, this.detail.getItemTitle(), 12);

        // A null or empty cover URL falls back to a bundled default picture instead of leaving the
        // previous image in the reused view.
        if (TextUtils.isEmpty(this.detail.getCoverPic())) {
            ImageLoader.loadResource(coverImage, AppResources.DrawableRes.topic_def_wall_50);
        } else {
            ImageLoader.loadImage(this.detail.getCoverPic(), coverImage);
        }

        ContentTextHelper.setRichText(noteView, this.detail.getNote(), new ContentTextHelper.OnSpanClickListener() {
            @Override
            public void onSpanClick(int id) {
                // 2: the link span of the note
                if (2 == id) {
                    // The listener reads the detail field at tap time, so it opens the note URL of
                    // the most recently bound record.
                    ModuleServiceManager.getWebviewProvider().launchPageOfWebview(context, detail.getNoteUrl());
                }
            }
        });
    }

    public void setCount(int count) {
        countView.setText(context.getString(AppResources.StringRes.home_evaluate_detail_count, count));
    }

    /**
     * Builds a new dialog on each call, so every tap on the span opens a fresh dialog. It is only
     * reached through the span set in bind, so detail is non-null here. The top spacer takes 18%
     * of the screen height, and the close icon sits 10% of the height minus 20dp from it. For
     * example, on a 1920 px tall screen where 20dp is 60 px, the spacer is 345 px and the margin
     * is 192 - 60 = 132 px.
     */
    private void showDescDialog() {
        final Dialog dialog = new Dialog(this.context, AppResources.StyleRes.CommonFullScreenDialogTheme);
        dialog.setContentView(AppResources.LayoutRes.dialog_topic_desc);

        View topView = dialog.findViewById(AppResources.IdRes.tv_topic_top);
        TextView tvText = (TextView) dialog.findViewById(AppResources.IdRes.tv_topic_desc_text);

        ImageView ivImage = (ImageView) dialog.findViewById(AppResources.IdRes.iv_topic_desc_close);
        //设置他可滑动
        tvText.setMovementMethod(ScrollingMovementMethod.getInstance());

        //调整值
        int screen = DeviceInfo.getScreenSize(this.context).height;

        // The casts require both views to sit directly in LinearLayouts in the dialog layout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        topViewParams.height = (int) (screen * 0.18f);
        topView.setLayoutParams(topViewParams);

        LinearLayout.LayoutParams IVparams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
        int top = (int) (screen * 0.1f) - ScreenUtils.dipToPx(this.context, 20.0F);
        // On short screens 10% of the height can be less than 20dp: at 500 px high with 20dp as 60
        // px the margin would be 50 - 60 = -10, so it is clamped to 0.
        IVparams.topMargin = top < 0 ? 0 : top;
        ivImage.setLayoutParams(IVparams);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvText.setText(detail.getItemSubTitle());

        // The window size is set after setContentView so that the dialog fills the whole screen
        // under its full-screen theme.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
