/*
 * Renders a plan's share card into a view that is never on screen so it can be snapshotted. The
 * card holds a background picture, QR code, title, date range and a coloured summary line. The
 * constructors inflate the layout and give the view a screen-sized measure and layout at once.
 * setShareInfoVO then fills each part from a TaldaRiaInfoVO. The background loads through
 * ImageLoader, and the QR code is built on a worker thread and posted back, so both can arrive
 * after setShareInfoVO returns. The summary text depends on the plan type and participation status
 * and is built as HTML font tags that Html.fromHtml parses.
 */
package com.renvozo.nortadex.galderel.melmeria.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TaldaRiaInfoVO;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.graphics.QrCodeUtils;

import resources.AppResources;

import com.renvozo.nortadex.common.utils.DensityUtils;

import app.thread.ThreadUtils;

import app.datetime.DateUtils;

import app.snapshot.ShareView;

public class PlanImageShareView extends FrameLayout implements ShareView {
    private View rootView;

    private ImageView bgImage;
    private ImageView flagView;
    private ImageView qrCodeView;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;

    private TaldaRiaInfoVO shareInfo;

    public PlanImageShareView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlanImageShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlanImageShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // All three constructors end in this method, so the view is sized to the full screen
        // whichever one is used.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewUtils.screenWidth, ViewUtils.screenHeight);
        setLayoutParams(params);
        // Inflating with attachToRoot false and then adding the child with the same params makes
        // the child use the screen-sized params, not the root params from the layout file.
        rootView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.lanvavo_plan_share_layout, this, false);
        addView(rootView, params);

        bgImage = (ImageView) rootView.findViewById(AppResources.IdRes.ivShareBg);
        flagView = (ImageView) rootView.findViewById(AppResources.IdRes.ivTaldaRiaFlag);
        qrCodeView = (ImageView) rootView.findViewById(AppResources.IdRes.ivTaldaRiaQrCode);
        titleView = (TextView) rootView.findViewById(AppResources.IdRes.tvShareTitle);
        timeView = (TextView) rootView.findViewById(AppResources.IdRes.tvShareTime);
        contentView = (TextView) rootView.findViewById(AppResources.IdRes.tvShareContent);

        // Measuring and laying out here gives the view and its children real sizes without
        // attaching them to a window. TaldaRiaController never adds the view to a window before
        // passing it to ViewSnapshot.saveView. UNSPECIFIED lets the children take the height they
        // want.
        measure(
                MeasureSpec.makeMeasureSpec(ViewUtils.screenWidth, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(ViewUtils.screenHeight, MeasureSpec.UNSPECIFIED)
        );
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * A null argument is stored but skips every loader, so the content shown before stays on the
     * view.
     */
    public void setShareInfoVO(TaldaRiaInfoVO shareInfo) {
        this.shareInfo = shareInfo;
        if (shareInfo == null) {
            return;
        }

        loadBackground();
        loadQrCode();
        showTitle();
        showTime();
        showContent();
    }

    private void loadBackground() {
        // Both callbacks return false, which lets Glide apply its usual handling to bgImage on
        // success and on failure.
        ImageLoader.loadImage(bgImage, shareInfo.getSharePicUrl(), new RequestListener<BitmapDrawable>() {
            @Override
            public boolean onResourceReady(BitmapDrawable resource, Object model, Target<BitmapDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<BitmapDrawable> target, boolean isFirstResource) {
                return false;
            }
        });
    }

    private void loadQrCode() {
        if (shareInfo == null) return;
        // Copying the URL into a final local lets the worker thread use it without reading
        // shareInfo again, which may be replaced in the meantime.
        final String qrCodeUrl = shareInfo.getQrCodeUrl();
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return;
        }

        // Generate the QR code off the main thread, then show it on the main thread
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The 88 dp size is converted for the screen density: 88 px at density 1 and 264
                // px at density 3.
                final Bitmap qrCode = QrCodeUtils.createQrCode(qrCodeUrl, DensityUtils.dpToPx(getContext(), 88.0F));
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        qrCodeView.setImageBitmap(qrCode);
                    }
                });
            }
        });
    }

    /**
     * Builds a fixed TaldaRiaInfoVO. Plan type 2 with status 2 sends showContent to the status 2
     * branch of buildChallengeText, which also swaps in the success flag image.
     */
    public static TaldaRiaInfoVO createSampleInfo() {
        TaldaRiaInfoVO info = new TaldaRiaInfoVO();
        info.setPlanName("");
        info.setPlanType(2);
        info.setStartTime(System.currentTimeMillis());
        // Ten days is 1000*60*60*24*10 = 864,000,000 ms, computed in int arithmetic. It stays
        // below Integer.MAX_VALUE (2,147,483,647) before being added to the long time; a span of
        // about 25 days or more would overflow.
        info.setEndTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 10));
        info.setParticipateDays(100);
        info.setParticipateNumber(120093);
        info.setParticipateStatus(2);
        info.setQrCodeUrl("");
        info.setSharePicUrl("");
        return info;
    }

    private void showTitle() {
        titleView.setText(
                shareInfo != null ? shareInfo.getPlanName() : ""
        );
    }

    private void showTime() {
        if (shareInfo == null) {
            timeView.setVisibility(GONE);
            return;
        }
        // Both times must be positive. A zero or negative start or end hides the line instead of
        // showing an unset date.
        if (shareInfo.getStartTime() > 0 && shareInfo.getEndTime() > 0) {
            timeView.setVisibility(VISIBLE);
            String from = DateUtils.formatDateMillis(shareInfo.getStartTime(), "");
            String to = DateUtils.formatDateMillis(shareInfo.getEndTime(), "");
            timeView.setText(String.format("", from, to));
        } else {
            timeView.setVisibility(GONE);
        }
    }

    private void showContent() {
        if (shareInfo == null) return;
        // Types 1, 2 and 3 each have their own builder. Every other value, including 0, falls
        // through to buildBeautyText.
        switch (shareInfo.getPlanType()) {
            case 1:
                buildRedPacketText();
                break;
            case 2:
                buildChallengeText();
                break;
            case 3:
                buildLotteryText();
                break;
            default:
                buildBeautyText();
                break;
        }
    }

    private static String spacer() {
        return "";
    }

    /**
     * The returned string is plain markup until Html.fromHtml parses it in the builders below. The
     * text is inserted without escaping.
     */
    private static String colorTag(String color, String text) {
        return String.format("<font color='%s'>%s</font>", color, text);
    }

    private static String colorSizeTag(String color, String size, String text) {
        return String.format("<font color='%s' size='%s'>%s</font>", color, size, text);
    }

    private void buildBeautyText() {
        StringBuilder b = new StringBuilder();
        // Statuses -1 and 0 give the participant count followed by a call to join. Statuses 1 and
        // 2 give the participation days and then the count. Any other status appends nothing, so
        // the content view gets empty text.
        switch (shareInfo.getParticipateStatus()) {
            case -1:
            case 0:
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("");
                b.append(spacer());
                b.append("\u5feb\u6765\u548c\u6211\u4e00\u8d77\u53d8\u7f8e!");
                break;

            case 1:
            case 2:
                b.append("");
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateDays())))
                        .append("");
                b.append(spacer());
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("");
                break;
        }
        contentView.setText(Html.fromHtml(b.toString()));
    }

    private void buildLotteryText() {
        StringBuilder b = new StringBuilder();
        // Uses the same status grouping as buildBeautyText; only the closing phrases differ.
        switch (shareInfo.getParticipateStatus()) {
            case -1:
            case 0:
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("");
                b.append(spacer());
                b.append("\u5feb\u6765\u4e0e\u6211\u4e00\u8d77\u62bd\u5956\uff01");
                break;

            case 1:
            case 2:
                b.append("");
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateDays())))
                        .append("");
                b.append(spacer());
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("\u4eba\u90fd\u5728\u53c2\u4e0e\u5e76\u62bd\u5956!");
                break;
        }
        contentView.setText(Html.fromHtml(b.toString()));
    }

    private void buildRedPacketText() {
        StringBuilder b = new StringBuilder();
        switch (shareInfo.getParticipateStatus()) {
            case -1:
            case 0:
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("");
                b.append(spacer());
                b.append("\u5feb\u6765\u4e0e\u6211\u4e00\u8d77\u9886\u7ea2\u5305\uff01");
                break;

            case 1:
            case 2:
                b.append("");
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateDays())))
                        .append("");
                b.append(spacer());
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("\u4eba\u90fd\u5728\u53c2\u4e0e\u5e76\u9886\u53d6\u7ea2\u5305!");
                break;
        }
        contentView.setText(Html.fromHtml(b.toString()));
    }

    private void buildChallengeText() {
        StringBuilder b = new StringBuilder();
        // Here status 1 and status 2 each have their own branch. -1 and 0 both show the
        // participant count with the call to join, 1 shows days and count, and 2 shows days with
        // the reward line.
        switch (shareInfo.getParticipateStatus()) {
            case -1:
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("\u4eba\u5728\u74dc\u5206\u7f8e\u80a4\u5956\u91d1");
                b.append(spacer());
                b.append("\u5feb\u6765\u4e0e\u6211\u4e00\u8d77\u6311\u6218!");
                break;
            case 0:

                b.append("");
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("\u4eba\u5728\u74dc\u5206\u7f8e\u80a4\u5956\u91d1");
                b.append(spacer());
                b.append("\u5feb\u6765\u4e0e\u6211\u4e00\u8d77\u6311\u6218!");
                break;
            case 1:
                b.append("");
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateDays())))
                        .append("");
                b.append(spacer());
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateNumber())))
                        .append("\u4eba\u5728\u74dc\u5206\u7f8e\u80a4\u5956\u91d1!");
                break;
            case 2:
                // Only status 2 sets the flag image. The other branches leave whatever flagView
                // already shows.
                flagView.setImageResource(AppResources.DrawableRes.lanvavo_plan_share_challenge_succeed);
                b.append("");
                b.append(colorTag("", String.valueOf(shareInfo.getParticipateDays())))
                        .append("");
                b.append(spacer());
                b.append("\u83b7\u5f97\u7f8e\u80a4\u5956\u91d1!");
                break;
        }
        // A status outside -1 to 2 reaches here with an empty builder and clears the content text.
        contentView.setText(Html.fromHtml(b.toString()));
    }
}
