/*
 * Fills one section of an item detail page: brand block, item name, service labels, prices, a
 * parameter list, return and tip text, and an HTML description shown in a WebView.
 * onCreateViewProxy inflates the layout and binds the views. initView sets up the parts that do
 * not depend on data, including the parameter RecyclerView whose adapter initData later fills.
 * bindItemDetail stores an ItemDetailVO and posts initData to fill the views from it. LoadHtmlTask
 * fetches the description off the UI thread and loads it into the WebView when it finishes.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.LinearLayoutManager;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.utils.TextStyleUtils;
import com.renvozo.nortadex.common.utils.HtmlFetcher;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.home.item.activity.BrandHomePageActivity;
import com.renvozo.nortadex.home.item.adapter.RushBuyStateBarViewHolder;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.home.item.bean.ItemParamVO;
import com.renvozo.nortadex.home.item.widget.CenterImageSpan;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;
import com.renvozo.nortadex.home.item.widget.ItemServiceInfoDialog;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ItemDetailInfoFragment extends BaseFragment {

    @BindView(R.id.wv_home_item_detail_picinfo)
    android.webkit.WebView wvHomeItemDetailPicinfo;
    //品牌信息
    @BindView(R.id.iv_home_item_detail_brand_logo)
    ImageView ivHomeItemDetailBrandLogo;
    @BindView(R.id.tv_home_item_detail_brand_name)
    TextView tvHomeItemDetailBrandName;
    @BindView(R.id.tv_home_item_detail_brand_attention_count)
    TextView tvHomeItemDetailBrandAttentionCount;
    @BindView(R.id.tv_home_item_detail_brand_county)
    TextView tvHomeItemDetailBrandCounty;
    @BindView(R.id.tv_home_item_detail_brand_nav)
    TextView tvHomeItemDetailBrandNav;
    @BindView(R.id.tv_home_item_detail_brand_desc)
    TextView tvHomeItemDetailBrandDesc;
    @BindView(R.id.iv_home_item_detail_brand_county_logo)
    RoundedImageView ivHomeItemDetailBrandCountyLogo;

    @BindView(R.id.tv_home_item_detail_name)
    ItemCrossLabel tvHomeItemDetailName;
    @BindView(R.id.tv_item_service_label)
    TextView mServiceLabel;
    @BindView(R.id.tv_home_item_detail_price)
    TextView tvHomeItemDetailPrice;
    @BindView(R.id.tv_home_item_detail_price_old)
    TextView tvHomeItemDetailPriceOld;
    @BindView(R.id.rl_item_price_supply)
    RelativeLayout rlItemPriceSupply;

    @BindView(R.id.rv_home_item_detail_saleparam)
    RecyclerView rvHomeItemDetailSaleparam;
    @BindView(R.id.ll_item_detail_param)
    LinearLayout llItemDetailParam;

    @BindView(R.id.ll_home_item_detai_return_info)
    LinearLayout llHomeItemDetaiReturnInfo;
    @BindView(R.id.tv_item_detail_return_intro)
    TextView tvItemDetailReturnIntro;

    @BindView(R.id.tv_item_detail_feature_refund)
    TextView tvItemDetailFeatureRefund;
    @BindView(R.id.tv_item_detail_tip)
    TextView tvItemDetailTip;

    @BindView(R.id.tv_home_item_detail_recommend_desc)
    TextView tvHomeItemDetailRecommendDesc;
    @BindView(R.id.tv_home_item_detail_supply_name)
    TextView tvHomeItemDetailSupplyName;

    @BindView(R.id.ll_item_cross_info)
    View mCrossInfo;

    /**
     * Null until bindItemDetail runs; initData, onServiceClick and onClick all check it before
     * use.
     */
    private ItemDetailVO itemDetail;
    /**
     * Created in initParamRecycler during initView; initData calls setItemDetail on it, so
     * initView must run before data arrives.
     */
    ItemParamAdapter paramAdapter;
    /**
     * Built on the inflated root view in onCreateViewProxy and fed the item in initData.
     */
    RushBuyStateBarViewHolder rushBuyStateBarViewHolder;




    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_item_detail_basicinfo_item, container, false);
        // Fills every @BindView field from rootView; the view fields stay null until this runs.
        ButterKnife.bind(this, rootView);
        rushBuyStateBarViewHolder=new RushBuyStateBarViewHolder(rootView);
        return rootView;
    }



    @Override
    public void initView() {
        setTopBarVisible(false);

        tvHomeItemDetailBrandNav.setOnClickListener(this);
        // ORs in the strike-through flag so the TextView's other paint flags are kept.
        tvHomeItemDetailPriceOld.setPaintFlags(tvHomeItemDetailPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        initParamRecycler();
        initReturnInfo();

        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //html内容自适应屏幕
            wvHomeItemDetailPicinfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {

            wvHomeItemDetailPicinfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    /**
     * Builds one label string holding every service label, with a circle icon before each label
     * and an arrow after the last one. It inserts its own line breaks by tracking the estimated
     * width of the current line. An empty service list hides the label instead.
     */
    private void initServiceLabel() {
        if (CollectionUtils.isEmpty(itemDetail.getServiceDescVOList())) {
            mServiceLabel.setVisibility(View.GONE);
        } else {
            mServiceLabel.setVisibility(View.VISIBLE);

            Paint paint=new Paint();
            paint.setTextSize(DensityUtils.dp2px(getContext(),13));
            int maxWidth = 0;
            // Usable line width is the screen width minus a 15dp margin on each side.
            maxWidth = ScreenUtils2.getScreenSize(getContext()).width - 2 * DensityUtils.dp2px(getContext(),15);
            SpannableStringBuilder serviceLabelText = new SpannableStringBuilder();
            int totalWidth = 0;
            for (int i = 0; i < itemDetail.getServiceDescVOList().size(); i++) {
                String spaceText = "    ";
                // Four leading spaces, the label, then a trailing space; the character at index 1
                // is later covered by the circle icon.
                String infoStr = spaceText + itemDetail.getServiceDescVOList().get(i).getLabel() + " ";
                boolean lastGoodsCard = i == itemDetail.getServiceDescVOList().size() - 1;
                if (lastGoodsCard) {
                    // The last label gets one more space, and that final character is covered by
                    // the arrow icon.
                    infoStr = infoStr + " ";
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(infoStr);
                spannableStringBuilder.setSpan(new CenterImageSpan(getContext(), R.drawable.item_detail_supply_circle_bg), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Width estimate = text measured at 13 plus the circle drawable's intrinsic width;
                // the spaces under the icons are also counted in the text width.
                int iconAndTextWidth = (int) measureTextWidth(infoStr, 13) + ContextCompat.getDrawable(getContext(), R.drawable.item_detail_supply_circle_bg).getIntrinsicWidth();
                if (lastGoodsCard) {
                    //最后一个设置箭头
                    spannableStringBuilder.setSpan(new CenterImageSpan(getContext(), R.drawable.item_service_info_right_arrow), infoStr.length() - 1, infoStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    iconAndTextWidth += ContextCompat.getDrawable(getContext(), R.drawable.item_service_info_right_arrow).getIntrinsicWidth();
                }
                // Wrap rule example: maxWidth 1000 and item widths 400, 400, 300 give running
                // totals 400 and 800; then 800 + 300 = 1100 >= 1000, so a newline goes in and the
                // count restarts at 300.
                if (totalWidth + iconAndTextWidth >= maxWidth) {
                    //需要换行了，totalWidth重新计数
                    serviceLabelText.append('\n');
                    totalWidth = iconAndTextWidth;
                } else {
                    totalWidth += iconAndTextWidth;
                }
                serviceLabelText.append(spannableStringBuilder);
            }
            mServiceLabel.setText(serviceLabelText);

        }

    }

    /**
     * Lays the text out in a StaticLayout 10000 px wide and adds up each line's width, so text
     * with newlines is measured as the sum of its lines. spSize is converted through dp2px.
     */
    private float measureTextWidth(CharSequence textStr,int spSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtils.dp2px(getContext(),spSize));
        float width = 0;
        StaticLayout staticLayout = new StaticLayout(textStr, textPaint , 10000, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        int lineCount = staticLayout.getLineCount();
        for(int i = 0; i < lineCount; ++i) {
            width = width + staticLayout.getLineWidth(i);
        }
        return width;

    }
    /**
     * Opens the service info dialog with the full service list; taps before an item is bound do
     * nothing.
     */
    @OnClick(R.id.tv_item_service_label)
    public void onServiceClick() {
        if (itemDetail != null) {
            ItemServiceInfoDialog.show(getFragmentManager(), itemDetail.getServiceDescVOList());
        }
    }

    /**
     * Copies every field of itemDetail into the views. It needs the bound views and paramAdapter
     * from onCreateViewProxy and initView, and does nothing while itemDetail is null.
     */
    @Override
    public void initData() {
        Context ctx = getContext();
        if (itemDetail != null) {
            rushBuyStateBarViewHolder.bindDetail(itemDetail);
            //防伪标识是否支持
            if (!itemDetail.needShowAntiFake()) {
                llHomeItemDetaiReturnInfo.setVisibility(View.GONE);
            }
            //商品参数
            if (CollectionUtils.isEmpty(itemDetail.getParamList())) {
                // With parameters present, setItemDetail filters and shows them; with none, the
                // whole parameter block is hidden.
                llItemDetailParam.setVisibility(View.GONE);
            } else {
                llItemDetailParam.setVisibility(View.VISIBLE);
                paramAdapter.setItemDetail(itemDetail);
            }

            // Tip text is the title in one color followed by the content in another, each colored
            // by its own span.
            SpannableStringBuilder itemDetailTip = new SpannableStringBuilder();
            itemDetailTip.append(getString(R.string.home_item_detail_tip_title));
            itemDetailTip.setSpan(
                new ForegroundColorSpan(
                    ContextCompat.getColor(ctx, R.color.color_555555_100)),
                0, itemDetailTip.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The content's color span starts at before, right after the last title character.
            int before = itemDetailTip.length();
            itemDetailTip.append(getString(R.string.home_item_detail_tip_content));
            itemDetailTip.setSpan(
                new ForegroundColorSpan(
                    ContextCompat.getColor(ctx, R.color.color_7e7e7e_100)
                ),
                before,
                itemDetailTip.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            tvItemDetailTip.setText(itemDetailTip);

            //加载商品介绍html
            loadEditHtml(itemDetail.getCustomEditHTML());

            //品牌信息
            tvHomeItemDetailBrandDesc.setVisibility(TextUtils.isEmpty(itemDetail.getIntroduction()) ? View.GONE : View.VISIBLE);
            TextViewUtils.setText(tvHomeItemDetailBrandDesc, itemDetail.getIntroduction(), 3);
            String countryName = itemDetail.getCountryName();
            // The country line is set only when a name exists; the name is inserted into the
            // common_brand_country format string.
            if (!TextUtils.isEmpty(countryName)) {
                TextViewUtils.setText(tvHomeItemDetailBrandCounty, String.format(ctx.getString(R.string.common_brand_country), countryName));
            }
            TextViewUtils.setText(tvHomeItemDetailBrandName, itemDetail.getBrandNameZh(), itemDetail.getBrandNameEn());
            // The flag image loads only when a URL exists; otherwise the flag view is hidden.
            if (!TextUtils.isEmpty(itemDetail.getFlagUrl())) {
                ImageLoader.load(ivHomeItemDetailBrandCountyLogo, itemDetail.getFlagUrl());
            } else {
                ivHomeItemDetailBrandCountyLogo.setVisibility(View.GONE);
            }
            //商品信息
            tvHomeItemDetailName.setIsCross(itemDetail.isCross());
            tvHomeItemDetailName.setIsLargeLogo(true);
            TextViewUtils.setText(tvHomeItemDetailName, itemDetail.getProductNameZH(), 2);

            // The cross-border info row follows isCross, the same flag passed to the name label
            // above.
            if (itemDetail.isCross()) {
                //跨境货权
                mCrossInfo.setVisibility(View.VISIBLE);

            } else {
                mCrossInfo.setVisibility(View.GONE);
            }

            initServiceLabel();

            //价格
            PriceUtils.setPrice(tvHomeItemDetailPrice, itemDetail.getDisplayRealPrice());
            // The struck-through old price shows only when the lowest sale price is below the
            // lowest market price. For example, 80 against 100 shows it, while 100 against 100
            // hides it.
            tvHomeItemDetailPriceOld.setVisibility(
                    itemDetail.getSalePriceMin() < itemDetail.getMarketPriceMin()
                            ? View.VISIBLE : View.GONE
            );
            PriceUtils.setPrice(tvHomeItemDetailPriceOld, itemDetail.getMarketPriceMin());
            // The supply row under the price is hidden whenever the item has an activity.
            rlItemPriceSupply.setVisibility(itemDetail.hasActivity() ? View.GONE : View.VISIBLE);

            //商品须知
            TextStyleUtils.setStyledText(tvItemDetailFeatureRefund, itemDetail.getReturnRule());

            //推荐语
            if (TextUtils.isEmpty(itemDetail.getItemDesc())) {
                tvHomeItemDetailRecommendDesc.setVisibility(View.GONE);
                getView().findViewById(R.id.divider_home_item_detail_recommend_desc).setVisibility(View.GONE);
            } else {
                TextViewUtils.setText(tvHomeItemDetailRecommendDesc, itemDetail.getItemDesc());
            }

            // The supplier name is set only when basic business info is present; it is built from
            // that info and the Chinese brand name.
            if (itemDetail.getBusiBasicinfoVO() != null) {
                TextViewUtils.setText(tvHomeItemDetailSupplyName, itemDetail.getBusiBasicinfoVO().getSupplyName(ctx, itemDetail.getBrandNameZh()));
            }
            ImageLoader.load(ivHomeItemDetailBrandLogo, itemDetail.getLogo());
        }
    }

    /**
     * An empty HTML address skips loading, and the WebView keeps whatever it had. Otherwise the
     * fetch runs in a LoadHtmlTask handed to putAsyncTask.
     */
    private void loadEditHtml(String customEditHTML) {
        if (!TextUtils.isEmpty(customEditHTML)) {
            putAsyncTask(new LoadHtmlTask(customEditHTML), true);
        }
    }

    /**
     * Colors the first occurrence of the highlight string inside the return info text. The
     * highlight must occur in that text: indexOf returns -1 otherwise, and setSpan rejects a
     * negative start.
     */
    private void initReturnInfo() {
        String text = getString(R.string.home_item_detail_return_info);
        String highlight = getString(R.string.home_item_detail_return_info_highlight);
        int start = text.indexOf(highlight);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(
            ContextCompat.getColor(getContext(), R.color.reddishPink));
        builder.setSpan(span, start, start + highlight.length(),
            SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

        tvItemDetailReturnIntro.setText(builder);
    }

    /**
     * Creates the adapter empty; rows appear only after initData passes it an item with
     * parameters.
     */
    private void initParamRecycler() {
        paramAdapter = new ItemParamAdapter();
        rvHomeItemDetailSaleparam.setLayoutManager(
            new LinearLayoutManager(getContext()));
        rvHomeItemDetailSaleparam.setAdapter(paramAdapter);
    }

    /**
     * Stores the item and posts initData to a Handler on the calling thread's Looper. The views
     * are therefore filled on a later message, not inside this call.
     */
    public void bindItemDetail(ItemDetailVO itemDetail) {
        this.itemDetail = itemDetail;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    /**
     * Shows one row per item parameter, using a filtered copy of the item's parameter list.
     */
    static class ItemParamAdapter extends RecyclerView.Adapter {
        ItemDetailVO itemDetail;
        List<ItemParamVO> paramList = new ArrayList<>();

        void setItemDetail(ItemDetailVO itemDetail) {
            this.itemDetail = itemDetail;
            // Clears and refills the list on each call, skipping parameters with an empty name or
            // value. notifyDataSetChanged then redraws all rows.
            paramList.clear();
            if (itemDetail.getParamList() != null) {
                for (ItemParamVO paramItem : itemDetail.getParamList()) {
                    if (TextUtils.isEmpty(paramItem.getParamName())
                        || TextUtils.isEmpty(paramItem.getCurValueStr())) {
                        continue;
                    }
                    paramList.add(paramItem);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder paramHolder = (ViewHolder)holder;
            // Positions index the filtered paramList, not the item's raw parameter list.
            paramHolder.bind(paramList.get(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(paramList);
        }

        /**
         * Holds one parameter row; the row context is used to resolve colors and the typeface
         * while binding.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            Context context;
            @BindView(R.id.tv_item_detail_param_value)
            TextView tvItemDetailParamValue;
            ItemParamVO paramItem;

            public ViewHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                ButterKnife.bind(this, itemView);
            }

            public static ViewHolder create(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_detail_sale_param_layout, parent, false);
                return new ViewHolder(view);
            }

            /**
             * Renders "name: value" as styled text. For name "Weight" and value "500g", the first
             * span covers "Weight: " at positions 0 to 8 and the gray span covers "500g" at 8 to
             * 12.
             */
            void bind(ItemParamVO paramItem) {
                this.paramItem = paramItem;
                SpannableStringBuilder spanString = new SpannableStringBuilder();
                spanString.append(paramItem.getParamName() + ": ");
                int before = spanString.length();
                // This span's onClick does nothing; it is used only for updateDrawState, which
                // sets the name's color and regular typeface and removes the underline.
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(ViewHolder.this.context, R.color.color_111111_100));
                        ds.setTypeface(TypefaceUtils.load(
                            ViewHolder.this.context.getResources().getAssets(),
                            ViewHolder.this.context.getResources()
                                .getString(R.string.common_typeface_regular)));
                        ds.setUnderlineText(false);
                    }
                }, 0, before, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString.append(paramItem.getCurValueStr());
                spanString.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.color_555555_100)
                ), before, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tvItemDetailParamValue.setText(spanString);
            }
        }
    }


    /**
     * Brand navigation opens the user home page when a brand user id exists, otherwise the brand
     * home page by brand id; nothing happens before an item is bound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_item_detail_brand_nav:
                if (itemDetail != null) {
                    if (itemDetail.getBrandUserId() != null) {
                        HomePageActivity.start(v.getContext(), itemDetail.getBrandUserId());
                    } else {
                        BrandHomePageActivity.start(v.getContext(), itemDetail.getBrandId());
                    }
                }
                break;
        }
    }

    /**
     * url is fetched in doInBackground, which sets styledHtml and rawHtml. onPostExecute reads
     * them on the UI thread after the background work completes.
     */
    class LoadHtmlTask extends AsyncTask<Void, Void, Void> {
        String url;
        String styledHtml;
        String rawHtml;

        LoadHtmlTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String html = null;
            // Fetch failures are logged, and html stays null, so nothing is loaded into the
            // WebView.
            try {
                html = HtmlFetcher.fetch(url);
            } catch (Exception e) {
                Debug.e(e);
            }
            if (!TextUtils.isEmpty(html)) {
                String css = "<link href=\"file:///android_asset/light_fzlt_xian_black.css\" " +
                    "rel=\"stylesheet\" type=\"text/css\"/>" + "\n" +
                    "<link href=\"file:///android_asset/mp_h5_body.css\" " +
                    "rel=\"stylesheet\" type=\"text/css\"/>" + "\n" +
                    "</head>";
                // String.replace swaps every "</head>" for the two stylesheet links followed by
                // "</head>". HTML without "</head>" passes through unchanged and gets no
                // stylesheets.
                styledHtml = html.replace("</head>", css);
                rawHtml = html;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showHtml();
        }

        protected void showHtml() {
            // rawHtml is used only as the non-empty check; the styled HTML is loaded with url as
            // its base, so relative links in the page resolve against the fetched address.
            if (!TextUtils.isEmpty(rawHtml)) {
                wvHomeItemDetailPicinfo.loadDataWithBaseURL(url, styledHtml, "text/html", "utf-8", null);
            }
        }
    }
}
