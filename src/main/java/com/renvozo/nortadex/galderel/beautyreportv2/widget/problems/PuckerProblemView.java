/*
 * Wrinkle problem card. Its content holds three icons for some wrinkle kinds and a list layout for
 * the others, all reached through a view holder. createContentView inflates that layout and builds
 * the holder, so it must run before bindProblem. bindProblem sets the numbered title and hands the
 * problem to the holder. The holder hides every part, shows icons and list entries by sub-problem
 * code, and then shows the icon rows only if at least one icon ended up visible.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.LanvaVoReportProblemDesLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.renvozo.nortadex.R;

import app.device.ScreenUtils;

import util.ProblemDescUtils;

import common.CollectionUtils;

/**
 * 皱纹问题view.
 */

public class PuckerProblemView extends BaseProblemView {

    /**
     * 内容包装类
     */
    private PuckerViewHolder holder;

    public PuckerProblemView(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, so the layout params are set by hand below.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.lanvavo_report_pucker_desc_layout, null);
        holder = new PuckerViewHolder(contentView);

        // Full width, wrapped height, with 30 dp above and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ScreenUtils.dipToPx(30f);
        params.topMargin = ScreenUtils.dipToPx(30f);
        contentView.setLayoutParams(params);

        return contentView;
    }

    @Override
    protected void setEmptyHint(String record) {
        // The record argument is not used; the text and image are fixed.
        emptyHintView.setText("竟然没有皱纹，时光对你最多情！");
        emptyImageView.setImageResource(R.drawable.beauty_report_empty_pucker);
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO problem, int positionNo) {
        // A problem of any other type leaves the title and the content as they were.
        if (problem instanceof LanvaVoReportProblemVO) {
            // positionNo starts at 0, so position 0 with the name "皱纹" gives "1. 皱纹".
            String title = String.format(Locale.CHINA, "%d. %s", positionNo + 1, problem.getName());
            titleBarLayout.setTitle(title);

            holder.bindSubProblems((LanvaVoReportProblemVO) problem);
        }
    }

    private static class PuckerViewHolder {

        /**
         * 子问题列表layout
         */
        private LanvaVoReportProblemDesLayout subProblemLayout;
        private ImageView microgrooveIcon;
        private ImageView puckerIcon;
        private ImageView crowIcon;
        private TextView titleText;
        private View titleRow;
        private View descRow;

        public PuckerViewHolder(View rootView) {
            subProblemLayout = rootView.findViewById(R.id.lLFaceSubProblem);
            microgrooveIcon = rootView.findViewById(R.id.iVMicrogroove);
            puckerIcon = rootView.findViewById(R.id.iVPucker);
            crowIcon = rootView.findViewById(R.id.iVCrow);
            titleText=rootView.findViewById(R.id.tVFaceProblemTitle);
            titleRow=rootView.findViewById(R.id.lLFacePuckerTitle);
            descRow=rootView.findViewById(R.id.rlFacePuckerDesc);
        }

        /**
         * 绑定子问题
         */
        public void bindSubProblems(LanvaVoReportProblemVO problem) {
            // Every part is hidden first, so a rebind with fewer sub-problems does not leave parts
            // from the last bind visible.
            crowIcon.setVisibility(View.GONE);
            puckerIcon.setVisibility(View.GONE);
            microgrooveIcon.setVisibility(View.GONE);
            subProblemLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            titleRow.setVisibility(View.GONE);
            descRow.setVisibility(View.GONE);

            List<LanvaVoReportProblemVO> subProblemList = problem.getSubProblems();
            // With a null or empty sub-problem list, everything stays hidden.
            if (CollectionUtils.isEmpty(subProblemList)) {
                return;
            }
            // Shown and cleared here; the check after the loop hides it again if no list entries
            // are collected.
            subProblemLayout.setVisibility(View.VISIBLE);
            subProblemLayout.removeAllViews();

            List<LanvaVoReportProblemDesLayout.ProblemDesItem> list = new ArrayList<>();

            for (int i = 0; i < subProblemList.size(); i++) {
                LanvaVoReportProblemVO item = subProblemList.get(i);

                // xw001, xw005 and xw004 each only turn on their icon. xw003 and xw002 add a list
                // entry with fixed text and an icon from ProblemDescUtils. Other codes are
                // ignored. A repeated list code adds a second entry.
                if ("xw001".equals(item.getCode())) {
                    crowIcon.setVisibility(View.VISIBLE);
                } else if ("xw005".equals(item.getCode())) {
                    puckerIcon.setVisibility(View.VISIBLE);

                } else if ("xw004".equals(item.getCode())) {
                    microgrooveIcon.setVisibility(View.VISIBLE);

                } else if ("xw003".equals(item.getCode())) {
                    //法令纹
                    LanvaVoReportProblemDesLayout.ProblemDesItem mine = new LanvaVoReportProblemDesLayout.ProblemDesItem();
                    mine.text = "法令纹";
                    mine.iconResId = ProblemDescUtils.getDescription(item.getCode());

                    list.add(mine);

                } else if ("xw002".equals(item.getCode())) {
                    //抬头纹
                    LanvaVoReportProblemDesLayout.ProblemDesItem mine = new LanvaVoReportProblemDesLayout.ProblemDesItem();
                    mine.text = "抬头纹";
                    mine.iconResId = ProblemDescUtils.getDescription(item.getCode());

                    list.add(mine);

                }
            }

            //子问题列表
            if (!list.isEmpty()) {
                // The list title is shown only when the list itself has entries.
                titleText.setVisibility(View.VISIBLE);
                subProblemLayout.setVisibility(View.VISIBLE);
                subProblemLayout.setData(list);
            } else {
                titleText.setVisibility(View.GONE);
                subProblemLayout.setVisibility(View.GONE);
            }
            // Reads back the icon states set in the loop. For example, sub-problems xw003 alone
            // show the list but keep both icon rows hidden, while xw001 alone shows the rows and
            // hides the list.
            if(crowIcon.getVisibility()==View.VISIBLE || puckerIcon.getVisibility() ==View.VISIBLE||microgrooveIcon.getVisibility() ==View.VISIBLE){
                descRow.setVisibility(View.VISIBLE);
                titleRow.setVisibility(View.VISIBLE);
            }else{
                descRow.setVisibility(View.GONE);
                titleRow.setVisibility(View.GONE);
            }

        }
    }


}
