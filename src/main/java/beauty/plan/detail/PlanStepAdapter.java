/*
 * Shows a plan's steps as one section with a total-duration line, a subtitle tip and a vertical
 * list of step cards. Setting the wrapper resets the selected day to 0 and copies the wrapper's
 * step list into a local list; the section row exists only while that list is non-empty. Binding
 * the row passes the list to StepListAdapter, remembers the holder, and fills its subtitle from
 * the selected record's description. Each StepHolder fills one card and reports taps to the
 * listener as onTabSelected with its position; when the list holds exactly one step, the card also
 * shows its tip title and content lines.
 */
package beauty.plan.detail;

import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.melmeria.callback.PlanDetailCallback;
import app.melmeria.holder.BasePlanDetailViewHolder;
import app.datetime.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.DrawableUtils;
import resources.AppResources;
import app.text.StringUtils;
import melmeria.ui.EssentialGoodsAdapter;
import melmeria.ui.PlanDetailWrapFragment;
import common.CollectionUtils;

public class PlanStepAdapter extends PlanDetailWrapFragment {

    /**
     * 步骤区块
     */
    private class StepSectionHolder extends BasePlanDetailViewHolder {
        private RecyclerView stepList;
        private StepListAdapter stepAdapter;
        private TextView totalMinuteText, tipText, subTitleText;
        private View lineView;

        public StepSectionHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Looks up the section's views once. The tip style and 15dp size are set in code, the
         * divider line is forced visible, and nested scrolling is off on the inner list so that it
         * moves with the outer list.
         */
        private void bindViews(View view) {
            tipText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_step_tip);
            subTitleText = (TextView) view.findViewById(AppResources.IdRes.tvSubTitle);
            TextViewCompat.setTextAppearance(tipText, AppResources.StyleRes.TextAppearance_Medium);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            lineView = view.findViewById(AppResources.IdRes.vLine);
            lineView.setVisibility(View.VISIBLE);

            totalMinuteText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_step_total_minute);
            stepList = (RecyclerView) view.findViewById(AppResources.IdRes.rv_plan_detail_steps);
            stepList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            stepAdapter = new StepListAdapter();
            stepList.setAdapter(stepAdapter);
            stepList.setNestedScrollingEnabled(false);
        }

        /**
         * The list goes to the adapter before the total is computed; the total line shows only for
         * a non-empty list and is blanked when the sum is zero.
         */
        public void bindSteps(List<PlanStepVO> steps) {
            stepAdapter.setSteps(steps);

            if (!CollectionUtils.isEmpty(steps)) {
                totalMinuteText.setVisibility(View.VISIBLE);
                // Summed in the unit that minutes * 60 produces, seconds, with video durations
                // added into the same sum. Steps of 3 and 5 minutes give 480, shown as "共" plus
                // formatDurationCompact(480).
                int duration = 0;

                for (PlanStepVO step : steps) {
                    // type 2 is a video step: its duration comes from the first video
                    if (2 == step.getType()){
                        // Every type 2 step needs a non-empty video list here, since get(0) throws
                        // on an empty one.
                        duration += step.getVideoList().get(0).getDuration();
                    } else {
                        int minutes = step.getMinutes();
                        duration += minutes * 60;
                    }
                }

                if (duration != 0){
                    totalMinuteText.setText("共" + DateUtils.formatDurationCompact(duration));
                } else {
                    totalMinuteText.setText("");
                }
            } else {
                totalMinuteText.setVisibility(View.GONE);
            }
        }

        private void setSubTitle(String text){
            subTitleText.setText(text);
        }
    }

    /**
     * The holder created or bound most recently, kept so showTip can reach its subtitle outside a bind.
     */
    private StepSectionHolder stepSection;
    /**
     * stepsForDay does not read this value, so every day loads the same step list.
     */
    private int selectedDay;
    /**
     * Backing list for the section row; reloadSteps clears and refills it in place, so it is never
     * null.
     */
    private List<PlanStepVO> steps = new ArrayList<>();
    /**
     * Receives onTabSelected from step card taps; while null, taps do nothing.
     */
    private PlanDetailCallback listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSectionHolder(parent, viewType);
    }

    /**
     * Every call reloads the steps and refreshes the section, even for the same day.
     */
    public void setSelectedDay(int day) {
        this.selectedDay = day;
        reloadSteps();
    }

    /**
     * Shows the description of the record the wrapper reports as selected. With no wrapper, no
     * records or no selected record, the subtitle keeps what it had.
     */
    private void updateTip(){
        if (wrapVO == null || wrapVO.getRecords() == null){
            return;
        }
        PlanDetailVO.PlanRecordVO record = wrapVO.getCurrentSelectPlanRecordVO();
        if (record == null){
            return;
        }
        showTip(record.getDesc());
    }

    /**
     * Empty text leaves the subtitle untouched; otherwise a leading "·" is added once, so "abc"
     * and "·abc" both show "·abc". Nothing is shown until a section holder exists.
     */
    private void showTip(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (stepSection != null) {
            if (!text.startsWith("·")) {
                text = "·" + text;
            }

            stepSection.setSubTitle(text);
        }
    }

    /**
     * The list is refilled in place rather than replaced. A null result from stepsForDay leaves it
     * empty, and getItemCount then drops the section row.
     */
    private void reloadSteps() {
        steps.clear();
        List<PlanStepVO> toAdd = stepsForDay(selectedDay);

        if (toAdd != null) {
            steps.addAll(toAdd);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setWrapVO(PlanDetailWrapActivityVO wrapVO) {
        // The wrapper is stored before setSelectedDay(0), because reloadSteps reads the steps from
        // wrapVO.
        super.setWrapVO(wrapVO);
        setSelectedDay(0);
    }

    public void setListener(PlanDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Records the holder in stepSection so that showTip can reach it before the first bind.
     */
    public BasePlanDetailViewHolder createSectionHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_detail_step, parent, false);
        stepSection = new StepSectionHolder(view);
        return stepSection;
    }

    @Override
    public void onBindViewHolder(BasePlanDetailViewHolder holder, int position) {
        // Holders of other types are ignored. Each bind stores the bound holder again, so showTip
        // follows whichever section holder the outer list is using, and updateTip runs after the
        // steps are in place.
        if (holder instanceof StepSectionHolder) {
            StepSectionHolder section = (StepSectionHolder) holder;
            section.bindSteps(steps);
            stepSection = section;
            updateTip();
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(steps) ? 0 : 1;
    }

    /**
     * Returns the wrapper's full step list whatever day is passed; wrapVO must already be set, or
     * there is no wrapper to read.
     */
    private List<PlanStepVO> stepsForDay(int position) {
        return wrapVO.getStepList();
    }

    /**
     * 步骤列表
     */
    private class StepListAdapter extends RecyclerView.Adapter {
        /**
         * Private copy of the section's steps; setSteps copies the elements in, so later changes
         * to the caller's list do not reach it.
         */
        private List<PlanStepVO> steps;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_detail_step_item, parent, false);
            return new StepHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StepHolder) {
                StepHolder stepHolder = (StepHolder) holder;
                // Step numbers appear only when there are at least two steps.
                boolean showStepIndex = steps.size() > 1;
                stepHolder.bind(steps, position, showStepIndex);
            }
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(steps) ? 0 : steps.size();
        }

        /**
         * Creates the list on first use and reuses it afterwards; a null argument is not accepted,
         * because addAll needs a collection.
         */
        private void setSteps(List<PlanStepVO> steps) {
            if (this.steps != null) {
                this.steps.clear();
            } else {
                this.steps = new ArrayList<>();
            }

            this.steps.addAll(steps);
            notifyDataSetChanged();
        }
    }

    /**
     * 护肤步骤项
     */
    private class StepHolder extends RecyclerView.ViewHolder {
        private TextView indexText, nameText, minuteText, tagText;
        private RoundedImageView picture;
        private ImageView triangle;
        private LinearLayout descWrapper;
        private TextView descText;
        private RecyclerView goodsList;
        private EssentialGoodsAdapter goodsAdapter;
        /**
         * The step and position from the latest bind; showVideoNames reads the step and the click
         * listener reads the position.
         */
        private PlanStepVO step;
        private int position;

        public StepHolder(View itemView) {
            super(itemView);
            bindViews(itemView);

            // Attached once per holder; it reads the position field at tap time, so it reports the
            // position from the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                }
            });
        }

        private void bindViews(View view) {
            picture = (RoundedImageView) view.findViewById(AppResources.IdRes.iv_plan_detail_step_item_pic);
            indexText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_step_item_index);
            TextViewCompat.setTextAppearance(indexText, AppResources.StyleRes.TextAppearance_Avenir);
            indexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            indexText.setTextColor(view.getResources().getColor(AppResources.Color2.white));

            nameText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_step_item_name);
            minuteText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_step_item_minute);
            tagText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_step_item_tag);
            triangle = (ImageView) view.findViewById(AppResources.IdRes.iv_plan_detail_step_item_triangle);
            descWrapper = (LinearLayout) view.findViewById(AppResources.IdRes.ll_plan_detail_step_item_desc_wrapper);
            descText = (TextView) view.findViewById(AppResources.IdRes.tv_plan_detail_step_item_desc);
            goodsList = (RecyclerView) view.findViewById(AppResources.IdRes.rv_plan_detail_step_item_essential_goods);

            goodsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            goodsAdapter = new EssentialGoodsAdapter();
            goodsList.setAdapter(goodsAdapter);
            goodsList.setNestedScrollingEnabled(false);
        }

        public void bind(List<PlanStepVO> steps, int position, boolean showStepIndex) {
            // The position is stored before the null check, so a card whose step is null still
            // reports this position while its views keep the earlier content.
            this.position = position;
            PlanStepVO step = steps.get(position);

            if (step == null) {
                return;
            }

            this.step = step;

            ImageLoader.loadImage(picture, step.getPicUrl());
            // 3dp corner radius, shared by the index badge and the tip box.
            int radius = DensityUtils.dp2px(3);
            DrawableUtils.setRoundRectBackground(indexText, Color.parseColor("#3D3C47"), radius);
            // The number comes from the step's ordered value, not its list position; ordered 2
            // gives "step2.".
            indexText.setText("step" + step.getOrdered() + ".");
            nameText.setText(step.getName());

            if (showStepIndex) {
                indexText.setVisibility(View.VISIBLE);
            } else {
                indexText.setVisibility(View.GONE);
            }

            // Video steps show their first video's duration. Other steps show whole minutes with
            // "分", so 5 gives "所需时间：5分", and zero clears the text.
            if (2 == step.getType()){
                minuteText.setText("所需时间：" + DateUtils.formatDurationCompact(step.getVideoList().get(0).getDuration()));
            } else {
                if (step.getMinutes() != 0){
                    minuteText.setText("所需时间：" + step.getMinutes() + "分");
                } else {
                    minuteText.setText("");
                }
            }

            showVideoNames();

            if (steps.size() == 0){
                triangle.setVisibility(View.GONE);
                descWrapper.setVisibility(View.GONE);
            } else if (1 == steps.size()) {
                // The tip box appears only when that step's tip has both a title and content, and
                // getStepTipInfo must then be non-null. The title goes to descText and the content
                // lines to the goods list.
                if (!TextUtils.isEmpty(step.getStepTipInfo().getTitle()) && !TextUtils.isEmpty(step.getStepTipInfo().getContent())){
                    DrawableUtils.setRoundRectBackground(descWrapper, Color.parseColor("#f8f8f8"), radius);
                    triangle.setVisibility(View.VISIBLE);
                    descWrapper.setVisibility(View.VISIBLE);
                    descText.setText(step.getStepTipInfo().getTitle());
                    showDescLines(step.getStepTipInfo().getContent());
                }else {
                    triangle.setVisibility(View.GONE);
                    descWrapper.setVisibility(View.GONE);
                }
            } else {
                triangle.setVisibility(View.GONE);
                descWrapper.setVisibility(View.GONE);
            }
        }

        private void showVideoNames(){
            List<PlanStepVO.StepVideoInfoVO> stepVideoInfoVOs = step.getValidStepVideoList();

            // The "可选：" line is built only for two or more valid videos. Otherwise tagText is
            // cleared.
            if (CollectionUtils.isEmpty(stepVideoInfoVOs) || 1 == stepVideoInfoVOs.size()){
                tagText.setText("");
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("可选：");

            // Unnamed videos are skipped, so when none has a name the text is just "可选：".
            for(int i = 0; i < stepVideoInfoVOs.size(); i++){
                if (!TextUtils.isEmpty(stepVideoInfoVOs.get(i).getName())){
                    // The separator goes before each named video except the first named one.
                    // Names A, B, C give "可选：A、B、C".
                    if (sb.length() > "可选：".length()){
                        sb.append("、");
                    }

                    sb.append(stepVideoInfoVOs.get(i).getName());
                }
            }

            tagText.setText(sb);
        }

        /**
         * Splits the content on newlines and drops whitespace-only lines, then hands the rest, in
         * order, to the goods adapter in gray. Looping from the end keeps the indices of unchecked
         * lines valid as items are removed; "a\n \nb" gives ["a", "b"]. Empty content, or content
         * made only of newlines (split drops trailing empty strings), returns early and leaves the
         * previous lines shown.
         */
        private void showDescLines(String fullDesc) {
            if (TextUtils.isEmpty(fullDesc)) {
                return;
            }

            String[] lineDesc = fullDesc.split("\n");
            if (lineDesc.length == 0) {
                return;
            } else {
                List<String> lines = new ArrayList<String>(Arrays.asList(lineDesc));
                for (int i = lines.size() - 1; i >= 0; i--) {
                    String line = lines.get(i);
                    if (StringUtils.isBlank(line)) {
                        lines.remove(i);
                    }
                }
                goodsAdapter.setGoods(lines, Color.parseColor("#555555"));
            }

        }
    }
}
