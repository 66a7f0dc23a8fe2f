/*
 * Builds a shareable fortune card from a luck report passed in the arguments and draws it into a
 * bitmap for sharing. createContentView inflates the layout, and initViews looks up the views.
 * initData then installs a progress listener and binds the date, head picture, keyword texts and a
 * QR code for the share link. The head picture and the QR code each report to that listener when
 * done; the QR code is built on a background thread and shown on the main thread. Once both have
 * reported and no image has been reported yet, generateImage(false) runs. When state 2 arrives,
 * the share data goes to the callback, and showPreview swaps the live layout for a fading preview
 * that opens full screen on tap.
 */
package com.renvozo.nortadex.galderel.renrozo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoLuckReportVO;
import com.renvozo.nortadex.component.list.loadmore.AnimationImageView;

import app.datetime.DateUtils;
import app.device.ScreenUtils;
import app.graphics.QrCodeUtils;
import app.share2.ShareStateListener;
import app.thread.ThreadUtils;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.renvozo.nortadex.R;

public class RenroZoFortuneFragment extends RenroZoBaseFragment {
    private TextView yearText;
    private TextView monthText;
    private TextView dayText;
    private RoundedImageView headPicView;
    private TextView keywordLabel;
    private TextView aiWordsLabel;
    private TextView aiSuggestionText;
    private TextView luckyRecommendText;
    private TextView subTitleText;
    private TextView subContentText;
    private ImageView qrImage;
    private ImageView previewImage;
    private RelativeLayout contentRoot;
    private AnimationImageView generateIndicator;
    private Context context;

    /**
     * Cached in initData; loadFallbackBitmap divides by it to scale the fallback drawing.
     */
    private int screenWidth;

    @Override
    protected String getFileSuffix() {
        return "Share_Skin_Fortune_Image_";
    }

    @Override
    protected boolean canLoadFromFile() {
        return true;
    }

    private void initViews(View v) {
        yearText = (TextView) v.findViewById(R.id.tv_share_fortune_year);
        monthText = (TextView) v.findViewById(R.id.tv_share_fortune_month);
        dayText = (TextView) v.findViewById(R.id.tv_share_fortune_day);
        headPicView = (RoundedImageView) v.findViewById(R.id.riv_share_fortune_head_pic);
        keywordLabel = (TextView) v.findViewById(R.id.tv_share_fortune_label_key_word);
        aiWordsLabel = (TextView) v.findViewById(R.id.tv_share_fortune_label_ai_words);
        aiSuggestionText = (TextView) v.findViewById(R.id.tv_share_fortune_ai_suggestion);
        luckyRecommendText = (TextView) v.findViewById(R.id.tv_share_fortune_lucky_recommend);
        subTitleText = (TextView) v.findViewById(R.id.tv_share_fortune_sub_title);
        subContentText = (TextView) v.findViewById(R.id.tv_share_fortune_sub_content);
        qrImage = (ImageView) v.findViewById(R.id.iv_share_fortune_qr_image);
        previewImage = (ImageView) v.findViewById(R.id.iv_share_image_fortune_preview);
        contentRoot = (RelativeLayout) v.findViewById(R.id.rl_share_content_root);
        generateIndicator = (AnimationImageView) v.findViewById(
                R.id.aiv_generate_share_image_indicator_view);
    }

    public void initData() {
        context = getContext();
        screenWidth = ScreenUtils.getScreenWidth(context);
        // States 1 and 3 only set flags. Generation starts from the check after the switch, so it
        // waits for whichever of the QR code and head picture arrives last.
        progressListener = new ShareStateListener() {
            @Override
            public void onResult(int stateType, String msg, boolean succ, boolean pending) {
                // 1: QR code ready, 2: share image created, 3: head picture loaded
                switch(stateType) {
                    case 1:
                        // Set whether or not the QR code was built, so a failed QR code does not
                        // block the image.
                        autoShare = true;
                        break;
                    case 2:
                        generateIndicator.setVisibility(View.GONE);
                        if(callback != null) {
                            // In the order of RenroZoFragment.onShare's parameters, the fixed
                            // label becomes the text, the share link becomes the image text and
                            // msg becomes the image path. initDismissAnimations() supplies
                            // position 1.
                            callback.onShare(extraInfo, shareText, msg, initDismissAnimations(), succ);
                        }
                        // Marks the image as reported, so later state 1 or 3 events do not
                        // generate it again.
                        reported = true;
                        // With a pending share, the host is told to continue the share that was
                        // waiting on this image.
                        if(pending && callback!= null) {
                            callback.onProgress(initDismissAnimations());
                        }
                        break;
                    case 3:
                        saveOnLoad = true;
                        break;
                    default:
                        break;
                }
                if(saveOnLoad && autoShare && !reported) {
                    generateImage(false);
                }
            }
        };
        // The listener is installed before these early returns. With unusable arguments nothing is
        // bound, neither state 1 nor state 3 is reported, and no image is generated.
        Bundle data = getArguments();
        if(data == null) {
            return;
        }
        RenroZoLuckReportVO luckReport = (RenroZoLuckReportVO) data.getSerializable("data");
        // -1 marks a missing id; the report is then not bound.
        fileId = data.getLong("extra_share_object_id", -1L);
        if(luckReport == null || fileId == -1L) {
            return;
        }
        // Fixed label that later reaches the host as the share text.
        extraInfo = "拍照测运势";
        bindCreateTime(luckReport);
        bindReport(luckReport);
    }

    private void bindCreateTime(RenroZoLuckReportVO luck) {
        if(TextUtils.isEmpty(luck.getCreateTime())) {
            return;
        }
        // Expects exactly three dash-separated parts (year, month key, day), e.g. "A-B-C". Any
        // other count leaves all three labels at their layout text.
        String[] timeArray = luck.getCreateTime().split("-");
        if(timeArray == null || timeArray.length != 3) {
            return;
        }
        yearText.setText(timeArray[0]);
        dayText.setText(timeArray[2]);
        // Only the month passes through DateUtils.mapKeyToLabel; year and day are shown as split.
        String month = DateUtils.mapKeyToLabel(timeArray[1]);
        monthText.setText(month);
    }

    private void bindReport(RenroZoLuckReportVO luck) {
        // An empty head URL reports state 3 at once. The QR code started in bindShareInfo always
        // reports later, from a runnable posted back to the main thread.
        loadHeadPic(luck.getKeyWordPic());
        bindKeywordAndLuck(luck);
        bindShareInfo(luck);
    }

    private void bindShareInfo(RenroZoLuckReportVO luck) {
        // An empty QR link falls back to a fixed promotion link, so the QR content and the share
        // link are never empty here.
        String shareUrl = TextUtils.isEmpty(luck.getQrCodeUrl())?
                "https://promo.example/promotion/link/20180314160733/index.html":
                luck.getQrCodeUrl();
        // shareText is both the QR content and the link later handed to the host.
        shareText = shareUrl;
        createQrCode(shareText);
        // Empty spread texts leave the layout's default text in place.
        if(!TextUtils.isEmpty(luck.getSpreadHead())) {
            subTitleText.setText(luck.getSpreadHead());
        }
        if(!TextUtils.isEmpty(luck.getSpreadSubhead())) {
            subContentText.setText(luck.getSpreadSubhead());
        }
    }

    private void bindKeywordAndLuck(RenroZoLuckReportVO luck) {
        if(TextUtils.isEmpty(luck.getKeyword())) {
            keywordLabel.setVisibility(View.GONE);
        } else {
            keywordLabel.setText(luck.getKeyword());
        }
        // Title and content show only as a pair; if either is empty, both views are hidden.
        if(TextUtils.isEmpty(luck.getAnalysisTitle()) || TextUtils.isEmpty(luck.getKeywordContent())) {
            aiWordsLabel.setVisibility(View.GONE);
            aiSuggestionText.setVisibility(View.GONE);
        } else {
            aiWordsLabel.setText(luck.getAnalysisTitle());
            aiSuggestionText.setText(luck.getKeywordContent());
        }
        if(TextUtils.isEmpty(luck.getLuckContent())) {
            luckyRecommendText.setVisibility(View.GONE);
        } else {
            // Prefixes the luck content with a fixed label and a full-width colon.
            StringBuilder builder = new StringBuilder("幸运推荐").append("：")
                    .append(luck.getLuckContent());
            luckyRecommendText.setText(builder);
        }
    }

    private void loadHeadPic(String headUrl) {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The square side is 34% of the screen width, e.g. 1080 px gives (int)(0.34 × 1080) = 367
        // px. The cast needs the view's parent to be a LinearLayout.
        int dstLen = (int) (0.34F * screenWidth);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headPicView.getLayoutParams();
        params.width = dstLen;
        params.height = dstLen;
        headPicView.setLayoutParams(params);
        final Drawable defaultHead = getContext().getResources().getDrawable(
                R.drawable.skin_share_fortune_version_default_head_icon);
        // Every path, including a failed or null load, shows some image and reports state 3 as
        // successful. So the head picture never blocks image generation.
        if(!TextUtils.isEmpty(headUrl)) {
            ImageLoader.loadImage(headPicView, headUrl, new RequestListener<BitmapDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                        Target<BitmapDrawable> target, boolean isFirstResource) {
                    headPicView.setImageDrawable(defaultHead);
                    progressListener.onResult(3, null, true, false);
                    // Returning true tells Glide the listener handled the result, so Glide does
                    // not update the target itself; the drawable is set here instead.
                    return true;
                }

                @Override
                public boolean onResourceReady(BitmapDrawable resource, Object model,
                        Target<BitmapDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if(resource != null) {
                        headPicView.setImageDrawable(resource);
                    } else {
                        headPicView.setImageDrawable(defaultHead);
                    }
                    progressListener.onResult(3, null, true, false);
                    return true;
                }
            });
        } else {
            headPicView.setImageDrawable(defaultHead);
            progressListener.onResult(3, null, true, false);
        }
    }

    private void createQrCode(final String content) {
        // Empty content returns without reporting state 1, so the image would then never be
        // generated automatically.
        if(TextUtils.isEmpty(content)) {
            return;
        }
        // 100 dp converted to pixels for this screen's density.
        final int qrSize = ScreenUtils.dipToPx(context, 100);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Black modules on a transparent background in ARGB_4444, built off the main
                // thread.
                Bitmap bitmap = QrCodeUtils.createQrCode(content, qrSize, Color.BLACK, Color.TRANSPARENT, null, Bitmap.Config.ARGB_4444);
                showQrCode(bitmap);
            }
        });
    }

    private void showQrCode(final Bitmap bitmap) {
        // Success is decided before the hop to the main thread, where the views are touched.
        final boolean loadSucc = bitmap != null;
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if(loadSucc) {
                    qrImage.setImageBitmap(bitmap);
                    qrImage.setVisibility(View.VISIBLE);
                } else {
                    qrImage.setVisibility(View.GONE);
                }
                // State 1 is reported even when the bitmap is null.
                progressListener.onResult(1, null, loadSucc, false);
            }
        });
    }

    @Override
    protected Bitmap loadFallbackBitmap() {
        // The height includes the vertical margins, so the bitmap covers them too. The cast needs
        // a RelativeLayout parent.
        int destHeight = contentRoot.getMeasuredHeight();
        if(contentRoot.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentRoot.getLayoutParams();
            destHeight += params.topMargin + params.bottomMargin;
        }
        int measuredWidth = contentRoot.getWidth();
        float radio = 1.0F;
        // not measured yet: draw at a fixed width scaled from the screen width
        if(destHeight <= 0 || measuredWidth <= 0) {
            measuredWidth = 600;
            float defaultWidth = 600;
            // With screenWidth 1080, radio = 600 / 1080 ≈ 0.556 and destHeight = (int)(600 ×
            // 0.556) = 333. The canvas is scaled so content laid out for the screen width fits
            // into 600 px.
            radio = 1.0F * defaultWidth / screenWidth;
            destHeight = (int) (defaultWidth * radio);
        }
        Bitmap bitmap = null;
        try {
            // RGB_565 has no alpha channel. Any Throwable, including OutOfMemoryError, is logged;
            // if creating the bitmap fails, null is returned.
            bitmap = Bitmap.createBitmap(measuredWidth, destHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(radio, radio);
            contentRoot.draw(canvas);
        } catch(Throwable e) {
            Debug.b(e);
        }
        return bitmap;
    }

    @Override
    protected void showPreview(Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }
        previewImage.setImageBitmap(bitmap);
        previewImage.setVisibility(View.VISIBLE);
        previewImage.startAnimation(createFadeAnimation());
        // Tapping the preview asks the host to show its full-screen layer.
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.initAppearAnimations();
                }
            }
        });
        // Hiding the live layout leaves the preview in its place.
        contentRoot.setVisibility(View.GONE);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.beauty_share_fortune_fragment_layout, container, false);
        // Views must be found before initData binds data into them.
        initViews(v);
        initData();
        return v;
    }

    @Override
    public int initDismissAnimations() {
        // The value serves as this page's position key. 1 matches the luck-share entries in
        // RenroZoFragment's title and key lookups.
        return 1;
    }
}
