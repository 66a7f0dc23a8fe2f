/*
 * Binds one row of a detection comparison list. setResultType picks the icon, label and rounded
 * background for an improved (1), worse (-1) or unchanged (any other value) result. setDiffReports
 * fills a Flexbox with the tags whose vsEffect equals that type, or with a short rounded divider
 * when none qualify. A click opens the detect report for the stored ids. setResultType must run
 * before setDiffReports, because the tag filter compares against resultType.
 */
package app.torrotia;

import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.renvozo.nortadex.galderel.hardwarebeauty.InstrumentDetectReportActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.HardWareDetectInfoVO;

import java.util.List;

import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;
import com.renvozo.nortadex.common.utils.DensityUtils;
import ui.view.ViewComponent;

/**
 * 检测结果 ViewHolder
 */
public class DetectResultHolder extends ViewComponent implements View.OnClickListener {

    private ImageView resultIcon;
    private TextView labelText;
    private FlexboxLayout tagLayout;

    private View rootView;
    private int resultType;
    /**
     * Stays 0 until setReportInfo is called, which makes clicks do nothing.
     */
    private long reportId;
    private long productId;

    public DetectResultHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        rootView.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        resultIcon = (ImageView) rootView.findViewById(resources.AppResources.IdRes.iv_cosmetic_detect_result_icon);
        labelText = (TextView) rootView.findViewById(resources.AppResources.IdRes.tv_cosmetic_detect_result_label);
        tagLayout = (FlexboxLayout) rootView.findViewById(resources.AppResources.IdRes.fl_cosmetic_detect_result_list);
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
        if (resultType == 1) {
            // Improved rows round one pair of corners by 4dp and worse rows round the opposite
            // pair; unchanged rows set no background, so one set by an earlier bind stays.
            DrawableUtils.setCornerBackground(rootView, ContextCompat.getColor(getContext(), resources.AppResources.Color2.color_fffafb_100), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f), 0f, 0f);
            resultIcon.setImageResource(resources.AppResources.DrawableRes.beauty_dresser_good);
            labelText.setText("有好转");
        } else if (resultType == -1) {
            DrawableUtils.setCornerBackground(rootView, ContextCompat.getColor(getContext(), resources.AppResources.Color2.color_fffafb_100), 0f, 0f, DensityUtils.dpToPx(4f), DensityUtils.dpToPx(4f));
            resultIcon.setImageResource(resources.AppResources.DrawableRes.beauty_dresser_bad);
            labelText.setText("变严重");
        } else {
            resultIcon.setImageResource(resources.AppResources.DrawableRes.beauty_dresser_normal);
            labelText.setText("无变化");
        }
    }

    public void setReportInfo(long reportId, long productId) {
        this.reportId = reportId;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // Report ids below 1 count as absent, so the default 0 ignores the click; productId is
        // boxed for the start call.
        if(reportId < 1) {
            return;
        }
        InstrumentDetectReportActivity.start(view.getContext(), reportId, Long.valueOf(productId));
    }

    /**
     * 设置比较标签
     * @param diffReportTypeVOS 该变化类型所提供的评估标签
     */
    public void setDiffReports(List<HardWareDetectInfoVO.DiffReportTypeVO> diffReportTypeVOS) {
        // Clearing first keeps repeated binds from stacking old tags.
        tagLayout.removeAllViews();
        // 如果当前没有任何测试标签情况下，展示分割线
        if(diffReportTypeVOS == null) {
            tagLayout.addView(createDividerView());
            return;
        }
        // Counts the tags actually added, so a non-empty list with no match still gets the
        // divider; e.g. two tags with vsEffect 1 on a row whose resultType is -1 add nothing and
        // fall back to it.
        int addedLabelCount = 0;
        for(int i=0; i< diffReportTypeVOS.size(); i++) {
            HardWareDetectInfoVO.DiffReportTypeVO diffReportTypeVO = diffReportTypeVOS.get(i);
            if(diffReportTypeVO != null) {
                // 只添加类型相符合的标签
                if(diffReportTypeVO.getVsEffect() == resultType && !TextUtils.isEmpty(diffReportTypeVO.getName())) {
                    // The sign of vsTarget picks the arrow: positive gives up, negative gives
                    // down, and zero leaves drawableRes at 0, so createLabel adds no icon.
                    int vsTarget = diffReportTypeVO.getVsTarget();
                    int drawableRes = 0;
                    if(vsTarget > 0) {
                        drawableRes = resources.AppResources.DrawableRes.beauty_dresser_button_up;
                    } else if(vsTarget < 0){
                        drawableRes = resources.AppResources.DrawableRes.beauty_dresser_button_down;
                    }
                    tagLayout.addView(createLabel(diffReportTypeVO.getName(),drawableRes),createTagParams());
                    addedLabelCount++;
                }
            }
        }
        if(addedLabelCount == 0) {
            tagLayout.addView(createDividerView());
        }
    }
    /**
     * Builds a centred 13sp tag; the arrow goes on the right with 5dp padding only when
     * drawableRes is non-zero.
     */
    private TextView createLabel(String text, @DrawableRes int drawableRes) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(),resources.AppResources.Color2.color_550a22_100));
        textView.setTextSize(13f);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(AppTypefaces.loadRegularTypeface(getContext()));
        if(drawableRes != 0) {
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(5f));
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(getContext(),drawableRes),null);
        }
        return textView;
    }

    private FlexboxLayout.LayoutParams createTagParams() {
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dpToPx(getContext(),15f);
        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(),5f);
        // Caps each tag at 200dp wide; the 15dp left and 5dp bottom margins match the divider's.
        layoutParams.setMaxWidth(DensityUtils.dpToPx(200f));
        return layoutParams;
    }

    // 加入分割线，当没有肤质测试结果时需要填充
    private View createDividerView() {
        View dividerView = new View(getContext());
        // The 15dp by 1.5dp bar gets a 50dp corner radius, far larger than its height.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(DensityUtils.dpToPx(15f),DensityUtils.dpToPx(1.5f));
        layoutParams.leftMargin = DensityUtils.dpToPx(getContext(),15f);
        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(),5f);
        dividerView.setLayoutParams(layoutParams);
        DrawableUtils.setRoundRectBackground(dividerView, ContextCompat.getColor(getContext(), resources.AppResources.Color2.color_d1c2c6_100),DensityUtils.dpToPx(50f));
        return dividerView;
    }
}
