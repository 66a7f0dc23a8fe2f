/*
 * Builds a skin-report share page from the serialized report under "data" and the id under
 * "extra_share_object_id", then turns it into a share image. createContentView inflates the
 * layout, binds views, installs progressListener and fills the score, ratio, properties, ring and
 * seal. The score background and the seal's QR code report readiness to progressListener as types
 * 0 and 1, setting autoShare and saveOnLoad. Once both are set and reported is false,
 * generateImage(false) runs. Type 2 hands the finished file to callback and sets reported.
 * loadFallbackBitmap draws the scroll view into a 600-pixel-wide bitmap, which showPreview shows
 * in place of that view.
 */
package com.renvozo.nortadex.galderel.renrozo.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.device.ScreenUtils;
import resources.AppResources;
import app.share2.ShareStateListener;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.renrozo.model.RenroZoConstants.ShareImagePrefix;
import com.renvozo.nortadex.galderel.renrozo.model.RenroZoConstants.ShareSourceType;
import com.renvozo.nortadex.galderel.renrozo.widget.RenroZoImageScoreView;
import com.renvozo.nortadex.galderel.renrozo.widget.RenroZoPropertyResultView;
import com.renvozo.nortadex.galderel.renrozo.widget.SkinAgeShareView;
import com.renvozo.nortadex.galderel.renrozo.widget.SkinSuggestView;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoSpecialtyReportVO;
import com.renvozo.nortadex.component.list.loadmore.AnimationImageView;

import java.util.ArrayList;
import java.util.List;

import static com.renvozo.nortadex.galderel.renrozo.model.RenroZoConstants.DEFAULT_SHARE_LINK;

public class RenroZoProfessionFragment extends RenroZoBaseFragment {
    private TextView stampLabel;
    private TextView scoreTitle;
    private RenroZoImageScoreView scoreView;
    private TextView ratioInfo;
    private RenroZoPropertyResultView propertyResult;
    private SkinSuggestView ringView;
    private SkinAgeShareView sealView;
    private View contentBackground;
    /**
     * Used as the score title; it is replaced by the report's nick only when that nick is
     * non-empty.
     */
    private String userNick = "我";
    private ImageView previewImage;
    private AnimationImageView loadingIndicator;
    private ScrollView shareScrollView;
    /**
     * Parent view handed to the seal and ring helpers built in initAppearAnimations.
     */
    private RelativeLayout contentContainer3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.LayoutRes.beauty_share_profession_fragment_layout, container, false);
        bindViews(contentView);
        // Must run before initAppearAnimations, because the score-background and QR-code listeners
        // registered there forward to progressListener.
        bindListener();
        initAppearAnimations();
        return contentView;
    }

    private void bindListener() {
        progressListener = new ShareStateListener() {
            @Override
            public void onResult(int type, String filePath, boolean success, boolean needDismissDialog) {
                // Types follow ShareSourceType: 0 comes from the score view's background, 1 from
                // the seal's QR code, and 2 delivers a file path and success flag; any other type
                // only reaches the check below.
                switch (type) {
                    case 0:
                        autoShare = true;
                        break;
                    case 1:
                        saveOnLoad = true;
                        break;
                    case 2:
                        loadingIndicator.setVisibility(View.GONE);
                        if (callback != null) {
                            // Passes the extra info, share text, file path, the value of
                            // initDismissAnimations() (2) and the success flag to the host.
                            callback.onShare(extraInfo, shareText, filePath, initDismissAnimations(),success);
                        }
                        // Set even on failure, so later type 0 or 1 events no longer start
                        // generation.
                        reported = true;
                        // Dismissal is requested only when the sender sets needDismissDialog,
                        // again with the value 2.
                        if (needDismissDialog && callback != null) {
                            callback.onProgress(initDismissAnimations());
                        }
                        break;
                }
                // generate the share image once both the score background and the seal are ready
                if (autoShare && saveOnLoad && !reported) {
                    RenroZoProfessionFragment.this.generateImage(false);
                }
            }
        };
    }

    /**
     * Reads the arguments and fills the page. It returns early, leaving the seal and ring unset,
     * when the arguments or report are missing or the id is absent, because getLong then yields
     * the -1 default.
     */
    public void initAppearAnimations() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        RenroZoSpecialtyReportVO reportVO = (RenroZoSpecialtyReportVO) arguments.getSerializable("data");
        fileId = arguments.getLong("extra_share_object_id", -1L);
        if (reportVO == null || fileId == -1L) {
            return;
        }
        if (reportVO.getUserShareVO() != null && !TextUtils.isEmpty(reportVO.getUserShareVO().getUseNick())) {
            userNick = reportVO.getUserShareVO().getUseNick();
        }

        // 图章和环形区域的初始化
        sealView = new SkinAgeShareView(contentContainer3);
        ringView = new SkinSuggestView(contentContainer3, 54.8f);
        // set share info
        bindReport(reportVO);
        // set seal info
        bindSeal(reportVO.getSkinAgeShareBaseVO());
    }

    @Override
    protected String getFileSuffix() {
        // Supplies the professional-report prefix from ShareImagePrefix, which keeps these images
        // apart from the fortune and dresser ones.
        return ShareImagePrefix.PRO_PREFIX;
    }


    @Override
    protected boolean canLoadFromFile() {
        return true;
    }

    @Override
    protected Bitmap loadFallbackBitmap() {
        // Height to capture is the background's height, plus its top and bottom margins, the
        // seal's content height and 20 dp. For example, at 3x density 1500 + 60 + 200 + 60 px
        // gives 1820.
        int h = contentBackground.getHeight();
        // 加上top和bottom外边距
        if (contentBackground.getLayoutParams() != null) {
            // The cast assumes the background sits in a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentBackground.getLayoutParams();
            h += (params.topMargin + params.bottomMargin);
        }
        h += sealView.getContentHeight();
        int alignBottomDip = 20;
        h += ScreenUtils.dipToPx(getContext(), alignBottomDip);

        // bitmap 在原view基础上按定类写死宽度
        int realWidth = 600;
        // Scale maps the scroll view width onto the fixed 600 px. A 1080 px view gives 0.556, so a
        // height of 1820 becomes 1011; when the height is 0, the bitmap height falls back to 600 ×
        // scale, here 333.
        float scale = (1.0f * realWidth) / shareScrollView.getWidth();
        int realHeight = h > 0 ? (int) (h * scale) : (int) (realWidth * scale);

        Bitmap generate = null;

        // Any Throwable, such as running out of memory while obtaining the ARGB_4444 bitmap, is
        // logged. The method then returns whatever bitmap was obtained, or null if none was.
        try {
            generate = ImageLoader.obtainBitmap(getContext(), realWidth, realHeight, Bitmap.Config.ARGB_4444);
            Canvas drawCanvas = new Canvas(generate);
            // Scaling the canvas first makes the view, laid out at its on-screen width, fill
            // exactly the 600 px bitmap width.
            drawCanvas.scale(scale, scale);
            shareScrollView.draw(drawCanvas);
        } catch (Throwable t) {
            Debug.b(t);
        }

        return generate;
    }

    @Override
    public int initDismissAnimations() {
        // Fixed value passed to the host with both onShare and onProgress.
        return 2;
    }

    @Override
    protected void showPreview(Bitmap generate) {
        previewImage.setImageBitmap(generate);
        previewImage.setVisibility(View.VISIBLE);
        previewImage.startAnimation(createFadeAnimation());
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.initAppearAnimations();
                }
            }
        });
        shareScrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the title, score, ratio, properties and ring from the user part of the report. Without
     * that part none of them are set and no background listener is registered, so this score view
     * never sends type 0.
     */
    private void bindReport(RenroZoSpecialtyReportVO renroZoInfoVO) {
        final RenroZoSpecialtyReportVO.UserShareVO userShareVO = renroZoInfoVO.getUserShareVO();
        if (userShareVO == null) {
            return;
        }

        scoreTitle.setText(userNick);
        scoreView.setOnBackGroundUpdatedListener(new RenroZoImageScoreView.OnBackGroundUpdatedListener() {
            @Override
            public void onBackGroundUpdated(boolean success) {
                progressListener.onResult(ShareSourceType.SOURCE_ZERO, null, success, false);
            }
        });
        // The share config supplies the score view's content and picture URL; empty strings are
        // passed when the config is missing.
        scoreView.setScore(userShareVO.getScore(),
                renroZoInfoVO.getSkinAgeShareConfigVO() != null ? renroZoInfoVO.getSkinAgeShareConfigVO().getContent() : "",
                renroZoInfoVO.getSkinAgeShareConfigVO() != null ? renroZoInfoVO.getSkinAgeShareConfigVO().getPicUrl() : "");
        // The cast to int drops any fractional part before clamping.
        setRatioText((int) userShareVO.getScoreRatio());
        bindProperties(userShareVO);
        bindRing(userShareVO);
    }

    /**
     * Builds the beaten-percentage sentence. The ratio is clamped to 0..100, so 120 shows 100% and
     * -5 shows 0%.
     */
    private void setRatioText(int scoreRatio) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("打败了全国");
        scoreRatio = scoreRatio < 0 ? 0 : scoreRatio;
        scoreRatio = scoreRatio > 100 ? 100 : scoreRatio;
        String percent = scoreRatio + "%";
        ssb.append(percent);
        ssb.append("的人");

        Typeface target = null;
        // A missing or unreadable font is ignored, and the text is then shown without the span.
        try {
            target = Typeface.createFromAsset(getContext().getAssets(), "fonts/AvenirLTStd_Black.ttf");
        } catch (Throwable e) {
        }
        if (target != null) {
            float targetSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            CustomTypeFaceSpan boldSpan = new CustomTypeFaceSpan("", target, Color.WHITE, targetSize);
            // Index 5 is the length of the five-character prefix, so the white 18 dp span covers
            // only the percentage, for example 5..8 for "87%".
            ssb.setSpan(boldSpan, 5, 5 + percent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        ratioInfo.setText(ssb);
    }

    /**
     * Skin age is always the first row, with a suffix added. Colour and type rows follow only when
     * non-empty, and titles and values are added in pairs so their indexes match.
     */
    private void bindProperties(RenroZoSpecialtyReportVO.UserShareVO userShareVO) {
        List<String> titles = new ArrayList<>();
        List<String> values = new ArrayList<>();

        titles.add("肤龄");
        values.add(userShareVO.getSkinAge() + "岁");

        if (!TextUtils.isEmpty(userShareVO.getSkinColor())) {
            titles.add("肤色");
            values.add(userShareVO.getSkinColor());
        }

        if (!TextUtils.isEmpty(userShareVO.getSkinName())) {
            titles.add("肤质");
            values.add(userShareVO.getSkinName());
        }

        propertyResult.setData(titles, values);
    }

    private void bindRing(RenroZoSpecialtyReportVO.UserShareVO userShareVO) {
        ringView.bind(userShareVO);
    }

    /**
     * Sets shareText from the config, binds the seal and its QR-code readiness listener, and sets
     * the stamp text. A null config still binds the seal and yields the default stamp text.
     */
    private void bindSeal(final RenroZoSpecialtyReportVO.SkinAgeShareBaseVO shareBaseVO) {
        if (shareBaseVO != null) {
            // shareText is left unchanged when shareBaseVO is null. An empty picUrl falls back to
            // DEFAULT_SHARE_LINK.
            shareText = TextUtils.isEmpty(shareBaseVO.getPicUrl()) ?
                    DEFAULT_SHARE_LINK :
                    shareBaseVO.getPicUrl();
        }
        sealView.bind(shareBaseVO);
        sealView.setQrCodeListener(new SkinAgeShareView.OnQrCodeReadyListener() {
            @Override
            public void onQrCodeReady(boolean success) {
                progressListener.onResult(ShareSourceType.SOURCE_ONE, null, success, false);
            }
        });
        setSealText(shareBaseVO == null ? "" : shareBaseVO.getSealContent());
    }

    /**
     * Puts the stamp text on two lines. Empty text becomes the two-line default, and text longer
     * than 4 characters with no break is split after the fourth, so "ABCDEFG" becomes "ABCD" and
     * "EFG"; shorter text, or text already holding a break, is kept.
     */
    private void setSealText(String sealInfo) {
        int per = 4;
        if (TextUtils.isEmpty(sealInfo)) {
            sealInfo = new StringBuilder()
                    .append("人工智能").append("\n").append("证明")
                    .toString();
        } else if (sealInfo.length() > per && !sealInfo.contains("\n")) {
            sealInfo = new StringBuilder().append(sealInfo.substring(0, per))
                    .append("\n").append(sealInfo, per, sealInfo.length()).toString();
        }

        stampLabel.setText(sealInfo);
    }

    /**
     * Looks up the inflated views by id; the seal and ring helpers are not found here but are
     * built over contentContainer3 in initAppearAnimations.
     */
    private void bindViews(View contentView) {
        shareScrollView = (ScrollView) contentView.findViewById(AppResources.IdRes.sv_root_share_info);
        contentContainer3 = (RelativeLayout) contentView.findViewById(AppResources.IdRes.rl_share_content_container);
        stampLabel = (TextView) contentView.findViewById(AppResources.IdRes.rdtv_skin_share_stamp_label);
        scoreTitle = (TextView) contentView.findViewById(AppResources.IdRes.tv_skin_share_score_label_title);
        scoreView = (RenroZoImageScoreView) contentView.findViewById(AppResources.IdRes.ssis_share_skin_score_view);
        ratioInfo = (TextView) contentView.findViewById(AppResources.IdRes.tv_skin_share_ratio_info);
        propertyResult = (RenroZoPropertyResultView) contentView.findViewById(AppResources.IdRes.fsl_share_skin_general_property);
        contentBackground = contentView.findViewById(AppResources.IdRes.v_skin_share_content_back_ground);
        previewImage = (ImageView) contentView.findViewById(AppResources.IdRes.iv_share_image_preview);
        loadingIndicator = (AnimationImageView) contentView.findViewById(AppResources.IdRes.aiv_generate_share_image_indicator_view);
    }


}
