/*
 * Fills a skin-report section inside a RelativeLayout from a UserShareVO. The constructor looks up
 * the child views and records the layout's original BELOW anchor and top margin for the
 * inappropriate label and flow. Each bind stores the data and redraws everything. Redrawing picks
 * the problem or no-problem header by whether the question count is positive, re-anchors the
 * appropriate label and flow under whichever info view is visible, then fills the two suggestion
 * flows. With no appropriate items the inappropriate pair moves up under the info view; otherwise
 * its recorded anchors are put back, so one instance can be re-bound with different data.
 */
package com.renvozo.nortadex.galderel.renrozo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.businessbase.widget.meipuflow.FlowAdapter;
import com.renvozo.businessbase.widget.meipuflow.NortadexFlowView;
import com.renvozo.businessbase.widget.meipuflow.ViewHolder;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoSpecialtyReportVO;

import app.device.ScreenUtils;
import common.CollectionUtils;
import resources.AppResources;

import java.util.List;

public class SkinSuggestView {
    /**
     * Display width in pixels, read once in the constructor and used as the base for every flow
     * width.
     */
    private int screenWidth = 0;

    /**
     * Pixel value of the dp inset passed to the constructor; getFlowWidth subtracts it from every
     * flow width.
     */
    private int contentInset = 0;

    private TextView problemTitleView;
    private TextView noProblemTitleView;
    private ImageView envImage;
    private TextView problemInfoView;
    private TextView noProblemInfoView;
    private NortadexFlowView appropriateFlow;
    private NortadexFlowView inappropriateFlow;

    private TextView appropriateLabel;
    private TextView inappropriateLabel;

    /**
     * Each holds {BELOW anchor id, top margin} read from the inflated layout, or null when the
     * view's params are not RelativeLayout params; refreshSuggestions uses them to undo an earlier
     * move of the inappropriate section.
     */
    private int[] inappropriateLabelAnchor;
    private int[] inappropriateFlowAnchor;

    /**
     * Last data passed to bind; null makes refreshViews hide every section.
     */
    private RenroZoSpecialtyReportVO.UserShareVO userShare;

    private Context context;

    public SkinSuggestView(RelativeLayout rootView, float contentInsetValue) {
        // bindViews does not use context, so running it before context is assigned works; the two
        // conversions below do need it.
        bindViews(rootView);
        context = rootView.getContext();
        contentInset = ScreenUtils.dipToPx(context, contentInsetValue);
        screenWidth = ScreenUtils.getDisplayWidth(context);
    }

    private void bindViews(RelativeLayout rootView){
        problemTitleView = (TextView) rootView.findViewById(AppResources.IdRes.tv_suggest_info_with_problem);
        noProblemTitleView = (TextView) rootView.findViewById(AppResources.IdRes.tv_share_skin_suggest_title_without_problem);
        envImage = (ImageView) rootView.findViewById(AppResources.IdRes.iv_share_skin_suggest_env_pic);
        problemInfoView = (TextView) rootView.findViewById(AppResources.IdRes.tv_share_skin_suggest_info_with_problem);
        noProblemInfoView = (TextView) rootView.findViewById(AppResources.IdRes.tv_share_skin_suggest_info_no_problem);
        appropriateFlow = ((NortadexFlowView) rootView.findViewById(AppResources.IdRes.mfv_share_skin_suggest_ok_container));
        appropriateFlow.setMaxRows(2);
        inappropriateFlow = (NortadexFlowView) rootView.findViewById(AppResources.IdRes.mfv_share_skin_suggest_ill_container);
        inappropriateFlow.setMaxRows(2);
        appropriateLabel = (TextView) rootView.findViewById(AppResources.IdRes.tv_share_skin_label_suggest_ok);
        inappropriateLabel = (TextView) rootView.findViewById(AppResources.IdRes.tv_share_skin_label_suggest_ills);
        // Read here, before any refresh rewrites the rules, so these keep the layout file's values
        // rather than those left by an earlier bind.
        inappropriateLabelAnchor = readBelowMargin(inappropriateLabel);
        inappropriateFlowAnchor = readBelowMargin(inappropriateFlow);
    }

    /**
     * A null LayoutParams also fails the instanceof test and yields null. getRules()[BELOW] is the
     * anchor view id, or 0 when the layout sets no BELOW rule.
     */
    private int[] readBelowMargin(View view){
        if (!(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)){
            return null;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        return new int[]{layoutParams.getRules()[RelativeLayout.BELOW], layoutParams.topMargin};
    }

    /**
     * May be called repeatedly; each call rebuilds visibility, anchors and flow contents from the
     * new data, and null hides the whole section.
     */
    public void bind(RenroZoSpecialtyReportVO.UserShareVO share){
        userShare = share;
        refreshViews();
    }

    private void refreshViews(){
        if (userShare == null){
            hideAll();
            return;
        }
        // A count of zero or below takes the no-problem branch.
        boolean hasProblems = userShare.getSkinQuestionNum() > 0;
        if (hasProblems){
            //有皮肤问题
            envImage.setVisibility(View.GONE);
            noProblemInfoView.setVisibility(View.GONE);

            String count = userShare.getSkinQuestionNum() + "项";
            problemTitleView.setText(buildProblemCountText(count));
            problemTitleView.setVisibility(View.VISIBLE);
            problemInfoView.setText(userShare.getSkinQuestionDesc());
            problemInfoView.setVisibility(View.VISIBLE);

            noProblemTitleView.setVisibility(View.GONE);
        } else {
            //无皮肤问题
            envImage.setVisibility(View.VISIBLE);
            String noProblemTitle = getString2(AppResources.StringRes.beauty_share_no_problem_suggest_title);
            noProblemTitleView.setText(noProblemTitle);
            noProblemTitleView.setVisibility(View.VISIBLE);

            problemTitleView.setVisibility(View.GONE);
            noProblemInfoView.setText(userShare.getSkinQuestionDesc());
            noProblemInfoView.setVisibility(View.VISIBLE);


            problemInfoView.setVisibility(View.GONE);
        }

        // Passing -1 as the margin changes only the anchor and keeps each view's current top
        // margin.
        int infoViewId = hasProblems ? problemInfoView.getId() : noProblemInfoView.getId();
        setBelowMargin(appropriateLabel, infoViewId, -1);
        setBelowMargin(appropriateFlow, infoViewId, -1);

        // userShare is non-null here because of the early return above, and refreshSuggestions
        // dereferences it without checking.
        refreshSuggestions();
    }

    /**
     * Appends a two-character prefix, the count and a suffix, so the count always starts at index
     * 2 and its span runs from 2 to count.length()+2; for a count of 3 the string "3项" has length
     * 2, giving [2, 4). The typeface is read from assets on every call; if that throws a
     * RuntimeException the text is returned with no span.
     */
    private SpannableStringBuilder buildProblemCountText(String count) {
        SpannableStringBuilder countText = new SpannableStringBuilder();
        countText.append("共有");
        countText.append(count);
        countText.append("肌肤问题");
        Typeface countTypeface = null;
        try {
            countTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd_Black.ttf");
        } catch (RuntimeException e) {
            // 字体加载失败时不设置该字体
        }
        if (countTypeface != null) {
            // 18dp converted to pixels with the display density, passed as the span's text size
            // along with white.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
            countText.setSpan(new CustomTypeFaceSpan("", countTypeface, Color.WHITE, textSize), 2, count.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return countText;
    }

    /**
     * Sets the BELOW anchor and, when topMargin is 0 or more, the top margin; any negative value
     * keeps the current margin. Views whose params are not RelativeLayout params are left
     * unchanged. Reassigning the params makes the view request a new layout so the changed rule is
     * applied.
     */
    private void setBelowMargin(View view, int below, int topMargin){
        if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)){
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, below);
        layoutParams.topMargin = (topMargin > -1) ? topMargin : layoutParams.topMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only used for null data; the branches in refreshViews and refreshSuggestions make views
     * visible again on the next non-null bind.
     */
    private void hideAll(){
        problemTitleView.setVisibility(View.GONE);
        noProblemTitleView.setVisibility(View.GONE);
        envImage.setVisibility(View.GONE);
        problemInfoView.setVisibility(View.GONE);
        noProblemInfoView.setVisibility(View.GONE);
        appropriateFlow.setVisibility(View.GONE);
        inappropriateFlow.setVisibility(View.GONE);
        appropriateLabel.setVisibility(View.GONE);
        inappropriateLabel.setVisibility(View.GONE);
    }

    /**
     * Returns an empty string instead of throwing when the context or its resources are missing.
     */
    private String getString2(int resId){
        if (context == null || context.getResources() == null){
            return "";
        }
        return context.getResources().getString(resId);
    }

    /**
     * Falls back to Color.BLACK when the context or its resources are missing.
     */
    private int getColor2(int resId){
        if (context == null || context.getResources() == null){
            return Color.BLACK;
        }
        return context.getResources().getColor(resId);
    }

    /**
     * Shows or hides each label and flow pair by whether its list is non-empty, and fills each
     * visible flow with a width measured against its own label.
     */
    private void refreshSuggestions(){
        boolean hasSuggestionTitle = false;
        if (!CollectionUtils.isEmpty(userShare.getAppropriates())){
            hasSuggestionTitle = true;
            appropriateLabel.setVisibility(View.VISIBLE);
            appropriateFlow.setVisibility(View.VISIBLE);
            fillFlow(appropriateFlow, userShare.getAppropriates(),
                    getFlowWidth(appropriateLabel), true);
        } else {
            appropriateLabel.setVisibility(View.GONE);
            appropriateFlow.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(userShare.getInappropriates())){
            inappropriateLabel.setVisibility(View.VISIBLE);
            inappropriateFlow.setVisibility(View.VISIBLE);
            // With no appropriate section above it, the inappropriate label goes directly under
            // the visible info view with a 5dp gap, and its flow with a 0 gap.
            if (!hasSuggestionTitle){
                int topAnchorViewId = userShare.getSkinQuestionNum() > 0 ? problemInfoView.getId() : noProblemInfoView.getId();
                int topMargin = ScreenUtils.dipToPx(context, 5);
                setBelowMargin(inappropriateLabel, topAnchorViewId, topMargin);
                setBelowMargin(inappropriateFlow, topAnchorViewId, 0);
            } else if (inappropriateLabelAnchor != null && inappropriateFlowAnchor != null){
                setBelowMargin(inappropriateLabel, inappropriateLabelAnchor[0], inappropriateLabelAnchor[1]);
                setBelowMargin(inappropriateFlow, inappropriateFlowAnchor[0], inappropriateFlowAnchor[1]);
            }
            fillFlow(inappropriateFlow, userShare.getInappropriates(),
                    getFlowWidth(inappropriateLabel), false);
        } else{
            inappropriateLabel.setVisibility(View.GONE);
            inappropriateFlow.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts a fixed 30dp label allowance, the label's left and right margins (read only from
     * LinearLayout or RelativeLayout params) and contentInset from the screen width. Example at
     * density 3 on a 1080px screen with zero margins and a 16dp inset: 1080 - 90 - 0 - 48 = 942
     * pixels. A null label yields the full screen width.
     */
    private int getFlowWidth(View labelView){
        if (labelView == null){
            return screenWidth;
        }

        //title宽度 + title左右的间隔
        int titleWidthWithInset = ScreenUtils.dipToPx(context, 30);
        if (labelView.getLayoutParams() != null){
            if (labelView.getLayoutParams() instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)labelView.getLayoutParams();
                titleWidthWithInset += layoutParams.leftMargin + layoutParams.rightMargin;
            } else if (labelView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)labelView.getLayoutParams();
                titleWidthWithInset += relativeParams.leftMargin + relativeParams.rightMargin;
            }
        }

        return screenWidth - titleWidthWithInset - contentInset;
    }

    /**
     * Builds a new adapter on every call, and isAppropriate picks each cell's text color and
     * background. The flow's max width is set before the adapter is attached, and items are set
     * before the state dispatch and the change notification.
     */
    private void fillFlow(final NortadexFlowView flowView, List<String> data, int maxWidth, final boolean isAppropriate){
        FlowAdapter<String> suggestionItemAdapter = new FlowAdapter<String>(context,
                AppResources.LayoutRes.beauty_share_result_suggest_cell_view) {
            @Override
            public void bindView(View view, ViewHolder holder, String item) {
                TextView contentTextView = (TextView) view.findViewById(AppResources.IdRes.tv_share_skin_result_suggest_cell_content);
                if (isAppropriate){
                    contentTextView.setTextColor(getColor2(AppResources.Color2.beauty_share_recommend_in_well_aspects_text_color));
                    contentTextView.setBackgroundResource(AppResources.DrawableRes.beauty_share_appropriate_suggest_back_ground);
                } else {
                    contentTextView.setTextColor(getColor2(AppResources.Color2.beauty_share_recommend_in_ill_aspects_text_color));
                    contentTextView.setBackgroundResource(AppResources.DrawableRes.beauty_share_inappropriate_suggest_back_ground);
                }
                // A null or empty entry hides the cell's text view instead of showing empty styled
                // text.
                if (!TextUtils.isEmpty(item)){
                    contentTextView.setText(item);
                    contentTextView.setVisibility(View.VISIBLE);
                } else{
                    contentTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStateChanged(int state, int currentPage, int totalPage) {
            }
        };

        flowView.setMaxSpecialWidth(maxWidth);
        flowView.setAdapter(suggestionItemAdapter);
        suggestionItemAdapter.setItems(data);
        suggestionItemAdapter.dispatchState();
        suggestionItemAdapter.notifyDataSetChanged();
    }

}
