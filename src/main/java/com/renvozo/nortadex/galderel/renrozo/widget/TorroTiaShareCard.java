/*
 * Builds a share card inside a given RelativeLayout from a TorroTiaShareInfoVO. The constructor
 * binds the fixed child views, sizes them from the screen width, and loads default drawables plus
 * per-position tag ids, backgrounds and colors. bind writes the title and price, adds up to six
 * tag TextViews to the root, and starts three asynchronous loads: illustration and background
 * through ImageLoader, and a QR bitmap generated on a worker thread and posted to the main thread.
 * Each load reports to the ShareStateListener on every one of its paths, with 0, 5 or 1 as the
 * first argument.
 */
package com.renvozo.nortadex.galderel.renrozo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaShareInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaShareTagVO;

import app.device.ScreenUtils;
import app.graphics.QrCodeUtils;
import app.share2.ShareStateListener;
import app.thread.ThreadUtils;
import common.CollectionUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import resources.AppResources;

import java.util.List;

/**
 * 美妆美容师分享
 */

public class TorroTiaShareCard {
    /**
     * List indices 1 and 2 (below TAGS_PER_ROW + 1) get fixed positions from createFirstRowParams;
     * later indices are placed in pairs by createTagParams.
     */
    private static final int TAGS_PER_ROW = 2;

    //views
    private RelativeLayout rootView;
    private ImageView backgroundView;
    private ImageView illustrationView;
    private ImageView qrCodeView;
    private TextView titleView;
    private TextView subTitleView;

    //resources
    private Context context;
    /**
     * All three arrays are indexed by position in the tag list and have seven entries. Index 0
     * belongs to the title tag and is never drawn, and addTags ignores entries past the seventh.
     */
    private int[] tagBackgrounds;
    private int[] tagTextColors;
    private int[] tagIds;
    private Drawable foregroundDrawable;
    private Drawable backgroundDrawable;

    /**
     * Pixel spacings for the tag grid, set in initResources; createTagParams alternates the side
     * inset between tagInnerMargin and tagLineSpacing from row to row.
     */
    private int tagOuterMargin;
    private int tagInnerMargin;
    private int tagLineSpacing;
    /**
     * Called from every load callback without a null check, so it must be non-null before bind
     * runs.
     */
    private ShareStateListener listener;

    public TorroTiaShareCard(RelativeLayout rootView,ShareStateListener listener) {
        if (rootView == null){
            throw new NullPointerException("RootView cannot be null");
        }
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.listener = listener;
        // context is assigned first because bindViews ends with adjustSizes, which converts dp
        // values with it.
        bindViews(rootView);
        initResources(rootView.getContext());
    }

    private void bindViews(RelativeLayout rootView) {
        illustrationView = (ImageView) rootView.findViewById(AppResources.IdRes.riv_beauty_dresser_share_image);
        titleView = (TextView) rootView.findViewById(AppResources.IdRes.tv_beauty_dresser_share_title);
        qrCodeView = (ImageView) rootView.findViewById(AppResources.IdRes.iv_beauty_dresser_share_qrcode);
        backgroundView = (ImageView) rootView.findViewById(AppResources.IdRes.iv_beauty_dresser_share_background);
        subTitleView = (TextView)rootView.findViewById(AppResources.IdRes.tv_beauty_dresser_share_sub_title);
        // adjustSizes casts each view's params to RelativeLayout params, so the background,
        // illustration and QR views must sit directly in a RelativeLayout.
        adjustSizes();
    }


    private void initResources(Context context) {
        foregroundDrawable = ContextCompat.getDrawable(context, AppResources.DrawableRes.beauty_dresser_share_forground);
        backgroundDrawable = ContextCompat.getDrawable(context, AppResources.DrawableRes.beauty_dresser_share_background);
        tagIds = new int[]{
                AppResources.IdRes.tv_beauty_dresser_share_tag_1,
                AppResources.IdRes.tv_beauty_dresser_share_tag_2,
                AppResources.IdRes.tv_beauty_dresser_share_tag_3,
                AppResources.IdRes.tv_beauty_dresser_share_tag_4,
                AppResources.IdRes.tv_beauty_dresser_share_tag_5,
                AppResources.IdRes.tv_beauty_dresser_share_tag_6,
                AppResources.IdRes.tv_beauty_dresser_share_tag_7
        };
        tagBackgrounds = new int[]{
                AppResources.DrawableRes.beauty_dresser_share_label_tag_background_2, //第1个Tag作为标题，不需要显示
                AppResources.DrawableRes.beauty_dresser_share_label_tag_background_2,
                AppResources.DrawableRes.beauty_dresser_share_label_tag_background_3,
                AppResources.DrawableRes.beauty_dresser_share_label_tag_background_4_6,
                AppResources.DrawableRes.beauty_dresser_share_label_tag_background_5,
                AppResources.DrawableRes.beauty_dresser_share_label_tag_background_4_6,
                AppResources.DrawableRes.beauty_dresser_share_label_tag_background_7
        };
        tagTextColors = new int[]{
                ContextCompat.getColor(context, AppResources.Color2.beauty_dresser_share_tag_text_color_1),//第1个Tag作为标题，不需要显示
                ContextCompat.getColor(context, AppResources.Color2.beauty_dresser_share_tag_text_color_2),
                ContextCompat.getColor(context, AppResources.Color2.beauty_dresser_share_tag_text_color_3),
                ContextCompat.getColor(context, AppResources.Color2.beauty_dresser_share_tag_text_color_4),
                ContextCompat.getColor(context, AppResources.Color2.beauty_dresser_share_tag_text_color_5),
                ContextCompat.getColor(context, AppResources.Color2.beauty_dresser_share_tag_text_color_6),
                ContextCompat.getColor(context, AppResources.Color2.beauty_dresser_share_tag_text_color_5)
        };
        tagInnerMargin = ScreenUtils.dipToPx(context, 18);
        tagOuterMargin = ScreenUtils.dipToPx(context, 34);
        tagLineSpacing = ScreenUtils.dipToPx(context, 35);
    }


    /**
     * The four-character prefix puts the title at index 4, and the color span covers [4, length);
     * for example, a three-character title gives [4, 7). Sizes are re-applied after the title and
     * price are set.
     */
    private void showTitle(String title,int price) {
        SpannableStringBuilder spannable = new SpannableStringBuilder("本宫有张");
        spannable.append(title);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ee952c")), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        titleView.setText(spannable);
        showPrice(price);
        adjustSizes();
    }

    /**
     * A price of 0 or less makes the subtitle INVISIBLE, so it keeps its space. Otherwise the text
     * is a four-character prefix, the digits and a one-character unit. For 120 the length is 8:
     * the 35dp size covers the digits at [4, 7), the color covers [4, 8), and the unit at [7, 8)
     * gets 15dp.
     */
    private void showPrice(int price){
        if (price <= 0){
            subTitleView.setVisibility(View.INVISIBLE);
        }else {
            SpannableStringBuilder spannable = new SpannableStringBuilder("保养花费");
            spannable.append(price + "元");
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dipToPx(context, 35));
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ee952c"));
            spannable.setSpan(price, 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(absoluteSizeSpan, 4, spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(color, 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(ScreenUtils.dipToPx(context, 15)),spannable.length() - 1,spannable.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            subTitleView.setText(spannable);
        }

    }

    /**
     * 绑定美妆美容师数据
     */
    public void bind(TorroTiaShareInfoVO shareInfoVO,int price){
        // A null info object returns before anything is drawn or loaded, so the listener gets no
        // reports from this call.
        if (shareInfoVO == null){
            return;
        }
        //绑定title
        String title = "超级富婆脸";
        // The first tag is used as the title; the default title stays when the list is empty or
        // its first entry is null.
        if (!CollectionUtils.isEmpty(shareInfoVO.getDresserShareTags())){
            TorroTiaShareTagVO titleTag = shareInfoVO.getDresserShareTags().get(0);
            title = titleTag != null ? titleTag.getTag() : title;
        }
        showTitle(title,price);
        // Receives the whole list, including the title tag; addTags itself starts at index 1.
        addTags(shareInfoVO.getDresserShareTags());
        //绑定图片
        loadIllustration(shareInfoVO.getIllustrationUrl());
        loadBackground(shareInfoVO.getBackgroundUrl());
        // An empty QR string falls back to a fixed promotion address.
        loadQrCode(context, TextUtils.isEmpty(shareInfoVO.getQrCodeString()) ? "https://api.example/promotion/link/20180314160733/index.html" : shareInfoVO.getQrCodeString());
    }

    /**
     * Every path, including an empty URL and a failed load, reports with 0 and leaves either the
     * loaded bitmap or the default foreground drawable in the view. Returning false from the
     * callbacks lets Glide go on with its normal handling of the target.
     */
    private void loadIllustration(String url){
        if (TextUtils.isEmpty(url)){
            listener.onResult(0,null,true,false);
            illustrationView.setImageDrawable(foregroundDrawable);
            return;
        }
        ImageLoader.loadImage(illustrationView,url, new RequestListener<BitmapDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                listener.onResult(0,null,true,false);
                illustrationView.setImageDrawable(foregroundDrawable);
                return false;
            }

            @Override
            public boolean onResourceReady(BitmapDrawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (resource == null){
                    illustrationView.setImageDrawable(foregroundDrawable);
                }else {
                    illustrationView.setImageBitmap(resource.getBitmap());
                }
                listener.onResult(0,null,true,false);
                return false;
            }
        });
    }

    /**
     * Follows the same pattern as loadIllustration for the background, reporting with 5 and
     * falling back to the default background drawable.
     */
    private void loadBackground(String url){
        if (TextUtils.isEmpty(url)){
            backgroundView.setImageDrawable(backgroundDrawable);
            listener.onResult(5,null,true,false);
            return;
        }

        ImageLoader.loadImage(backgroundView, url, new RequestListener<BitmapDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                backgroundView.setImageDrawable(backgroundDrawable);
                listener.onResult(5,null,true,false);
                return false;
            }

            @Override
            public boolean onResourceReady(BitmapDrawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (resource == null){
                    backgroundView.setImageDrawable(backgroundDrawable);
                }else {
                    backgroundView.setImageBitmap(resource.getBitmap());
                }
                listener.onResult(5,null,true,false);
                return false;
            }
        });
    }


    /**
     * The pixel size is computed on the calling thread. The QR bitmap, black on transparent in
     * ARGB_4444, is generated off the main thread and handed to showQrCode.
     */
    private void loadQrCode(Context context, final String url){
        final int size = ScreenUtils.dipToPx(context,100);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = QrCodeUtils.createQrCode(url, size, Color.BLACK, Color.TRANSPARENT, null, Bitmap.Config.ARGB_4444);
                showQrCode(bitmap);
            }
        });
    }

    /**
     * The bitmap is checked on the worker thread and the view is updated on the main thread. A
     * null or recycled bitmap hides the QR view, and the listener gets 1 either way.
     */
    private void showQrCode(final Bitmap bitmap){
        final boolean hasBitmap = bitmap != null && !bitmap.isRecycled();
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (hasBitmap){
                    qrCodeView.setImageBitmap(bitmap);
                    qrCodeView.setVisibility(View.VISIBLE);
                }else {
                    qrCodeView.setVisibility(View.GONE);
                }
                listener.onResult(1,null,true,false);
            }
        });
    }


    /**
     * maxCount is min(list size, 7); a five-tag list, for example, draws indices 1 to 4, and null
     * entries are skipped. Each tag takes the id tagIds[i] so that later tags can anchor below it.
     * New TextViews are added to rootView on every call.
     */
    private void addTags(List<TorroTiaShareTagVO> shareTags) {
        if (CollectionUtils.isEmpty(shareTags)){
            return;
        }
        int maxCount = CollectionUtils.size(shareTags) > tagIds.length ? tagIds.length:CollectionUtils.size(shareTags) ;
        for (int i = 1;i < maxCount;i++) {
            TorroTiaShareTagVO tagVO = shareTags.get(i);
            if (tagVO == null){
                continue;
            }
            TextView tagView = new TextView(context);
            tagView.setText(tagVO.getTag());
            tagView.setBackgroundResource(tagBackgrounds[i]);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tagView.getPaint().setFakeBoldText(true); //设置为粗体
            tagView.setTextColor(tagTextColors[i]);
            tagView.setId(tagIds[i]);
            tagView.setGravity(Gravity.CENTER);

            // Params are built before setMaxWidth, so createTagParams measures the full text using
            // the 16dp size and paint settings applied above.
            RelativeLayout.LayoutParams layoutParams = (i < TAGS_PER_ROW + 1) ? createFirstRowParams(tagView) : createTagParams(tagView, i);
            //内容过长以后显示...
            int maxLines = 1;
            tagView.setMaxLines(maxLines);
            // Together with the single line and end ellipsis, this caps each tag at 180dp wide.
            int wi = ScreenUtils.dipToPx(context,180);
            tagView.setMaxWidth(wi);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setLayoutParams(layoutParams);
            rootView.addView(tagView, layoutParams);
        }
    }

    /**
     * Chooses placement by view id, not list index. Index 1 carries the tag_2 id and goes to the
     * end side 193dp from the top; index 2 carries tag_3 and sits at the start side 208dp from the
     * top. An id with no branch gets bare WRAP_CONTENT params.
     */
    private RelativeLayout.LayoutParams createFirstRowParams(TextView tagView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int id = tagView.getId();
        if (id == AppResources.IdRes.tv_beauty_dresser_share_tag_1) {
            layoutParams.leftMargin = tagOuterMargin;
            layoutParams.topMargin = ScreenUtils.dipToPx(context, 162);
        } else if (id == AppResources.IdRes.tv_beauty_dresser_share_tag_2) {
            layoutParams.topMargin = ScreenUtils.dipToPx(context, 193);
            layoutParams.rightMargin = tagOuterMargin;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
            layoutParams.bottomMargin = ScreenUtils.dipToPx(context, 41);
        } else if (id == AppResources.IdRes.tv_beauty_dresser_share_tag_3) {
            layoutParams.leftMargin = tagOuterMargin;
            layoutParams.topMargin = ScreenUtils.dipToPx(context, 208);
        }
        return layoutParams;
    }

    /**
     * Width is the measured text plus horizontal padding. Each tag goes BELOW the tag two indices
     * earlier, the same column one row up: index 3 under index 1, index 4 under index 2. Odd
     * indices align to the parent end with an 18dp top gap, and even ones to the start with 35dp.
     * (index/2)%2 alternates the side inset by row: index 3 gets tagLineSpacing on the right, 4
     * and 5 get tagInnerMargin, and 6 gets tagLineSpacing on the left.
     */
    private RelativeLayout.LayoutParams createTagParams(TextView tagView, int index) {
        int textWidth = (int) tagView.getPaint().measureText(tagView.getText() + "");
        int width = textWidth + tagView.getPaddingRight() + tagView.getPaddingLeft();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, tagIds[index - 2]);
        boolean isAlignParentLeft = (index / 2) % 2 == 0;
        if (index % 2 != 0) {
            //right tag
            layoutParams.topMargin = tagInnerMargin;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
            layoutParams.rightMargin = isAlignParentLeft ? tagInnerMargin : tagLineSpacing;
        } else {
            //left tag
            layoutParams.topMargin = tagLineSpacing;
            layoutParams.leftMargin = isAlignParentLeft ? tagInnerMargin : tagLineSpacing;
        }

        return layoutParams;
    }

    /**
     * Derives all sizes from the screen width less 24dp per side. At density 3 on a 1080px screen:
     * contentWidth is 936 and background height is (int)(1238/654 × 936) = 1771. Illustration
     * height is 1771 − 90 − 120 − 135 − 454 = 972, and width is (int)(972/808 × 645) = 775, which
     * fits, so there is no shrink. The QR scale gives (int)(150 × 936/645) = 217, which does not
     * exceed the 225px minimum, so the layout's own QR size stays.
     */
    private void adjustSizes(){
        int screenWidth =  ScreenUtils.getScreenWidth();
        int contentWidth = screenWidth - ScreenUtils.dipToPx(context,24) * 2; //两侧的边距各24dp
        int imageWidth = 1238;
        int bgImageHeight = 654;
        //根据设计图的比例计算背景图的高度
        int bgImageRealHeight = (int) (imageWidth * 1F/bgImageHeight * contentWidth);
        //计算人像图的高度
        //减去上下各15dp的边距、40dp、45dp以及按比例计算的顶部区域
        int illustrationMaxHeight = bgImageRealHeight- 2 * ScreenUtils.dipToPx(context,15) - ScreenUtils.dipToPx(context,40) - ScreenUtils.dipToPx(context,45) - (int) (318F * 1/imageWidth * bgImageRealHeight);
        int illustrationImageMaxWidth = 645;
        int illustrationImageMaxHeight = 808;
        int illustrationWidth = (int)(illustrationMaxHeight * 1F/ illustrationImageMaxHeight * illustrationImageMaxWidth);
        //如果人像图片超出背景图则缩放
        if (illustrationWidth > contentWidth){
            illustrationMaxHeight = (int) (contentWidth * illustrationImageMaxHeight * 1F/illustrationImageMaxWidth);
            illustrationWidth = contentWidth;
        }

        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        backgroundParams.width = contentWidth;
        backgroundParams.height = bgImageRealHeight;
        backgroundView.setLayoutParams(backgroundParams);

        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) illustrationView.getLayoutParams();
        imageLayoutParams.width = illustrationWidth;
        imageLayoutParams.height = illustrationMaxHeight;
        illustrationView.setLayoutParams(imageLayoutParams);

        //修改二维码宽高
        RelativeLayout.LayoutParams qrCodeParams = (RelativeLayout.LayoutParams)qrCodeView.getLayoutParams();
        int quWidth = (int)(150F * (contentWidth * 1F / illustrationImageMaxWidth)); //设计稿二维码尺寸150
        int min = ScreenUtils.dipToPx(context,75);//最小75dp
        // The QR view is resized only when the scaled size exceeds 75dp; otherwise the size from
        // the layout file is kept.
        if (min < quWidth){
            qrCodeParams.width = quWidth;
            qrCodeParams.height = quWidth;
        }
        qrCodeView.setLayoutParams(qrCodeParams);
    }
}
