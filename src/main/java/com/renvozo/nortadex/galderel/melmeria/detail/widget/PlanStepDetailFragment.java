/*
 * Bottom sheet that pages through the steps of a plan, with previous and next arrows beside a
 * ViewPager. show packs the plan, start index and participation flag into the arguments bundle and
 * adds the fragment by tag; createContentView wires the views and then reads those arguments back.
 * currentIndex is shared by the arrow clicks and the page-change listener, and
 * initDismissAnimations turns it into the icon and enabled state of each arrow.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import java.util.List;

import common.CollectionUtils;

import resources.AppResources;

import melmeria.ui.PlanStepPagerAdapter;

public class PlanStepDetailFragment extends BottomDialogFragment implements View.OnClickListener{

    private static final String ARG_DATA = "data";
    private static final String ARG_INDEX = "index";
    private static final String ARG_IS_PARTICIPATED = "isParticipated";

    private ViewPager viewPager;
    private ImageView beforeView;
    private ImageView nextView;

    private PlanStepPagerAdapter stepAdapter;
    private PlanDetailWrapActivityVO planDetail;

    /**
     * Data travels through the arguments bundle, so it is still there when the fragment is
     * re-created; the plan object must therefore be Serializable.
     */
    public static PlanStepDetailFragment show(FragmentManager fragmentManager, PlanDetailWrapActivityVO planDetail, int index, boolean isParticipated) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, planDetail);
        args.putInt(ARG_INDEX, index);
        args.putBoolean(ARG_IS_PARTICIPATED, isParticipated);
        PlanStepDetailFragment f = new PlanStepDetailFragment();
        f.setArguments(args);
        FragmentUtil.addFragmentWithTag(fragmentManager, f, "stepDetailFragment");
        return f;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.LayoutRes.beauty_manager_plan_step_detail_fragment, container, false);
        viewPager = root.findViewById(AppResources.IdRes.vp_step);
        beforeView = root.findViewById(AppResources.IdRes.iv_before);
        nextView = root.findViewById(AppResources.IdRes.iv_next);

        root.findViewById(AppResources.IdRes.iv_close).setOnClickListener(this);
        beforeView.setOnClickListener(this);
        nextView.setOnClickListener(this);

        stepAdapter = new PlanStepPagerAdapter(getContext());
        viewPager.setAdapter(stepAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes as well as arrow taps, then refreshes the
                // arrows for the newly selected page.
                currentIndex = position;
                initDismissAnimations();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the adapter is attached, because it fills that adapter and moves the pager to
        // the start index.
        initAppearAnimations();
        return root;
    }

    private List<PlanStepVO> stepList;
    private int currentIndex;
    /**
     * Reads the arguments back, gives the steps to the adapter and jumps to the requested page.
     * With no arguments it does nothing, leaving the pager on its first page.
     */
    private void initAppearAnimations() {
        Bundle args = getArguments();
        if (args != null) {
            planDetail = (PlanDetailWrapActivityVO) args.getSerializable(ARG_DATA);
            currentIndex = args.getInt(ARG_INDEX);
            args.getBoolean(ARG_IS_PARTICIPATED);

            if (planDetail != null) {
                stepList = planDetail.getStepList();
                stepAdapter.setSteps(stepList);
            }

            viewPager.setCurrentItem(currentIndex);
            // Called directly because setCurrentItem on the page that is already selected, such as
            // index 0, does not fire onPageSelected, which would leave the arrows unset.
            initDismissAnimations();
        }
    }

    private void initDismissAnimations() {
        // Leaves the arrows untouched when there are no steps or the index lies past the end of
        // the list.
        if (CollectionUtils.isEmpty(stepList)) return;
        if (currentIndex >= stepList.size()) return;

        // Example with 4 steps: index 0 dims and disables the previous arrow, index 3 dims and
        // disables the next arrow, and indexes 1 and 2 enable both.
        if (currentIndex == 0) {
            beforeView.setImageResource(AppResources.DrawableRes.beauty_plan_step_before_light);
            beforeView.setEnabled(false);
        } else {
            beforeView.setImageResource(AppResources.DrawableRes.beauty_plan_step_before);
            beforeView.setEnabled(true);
        }

        if (currentIndex == stepList.size() - 1) {
            nextView.setImageResource(AppResources.DrawableRes.beauty_plan_step_next_light);
            nextView.setEnabled(false);
        } else {
            nextView.setImageResource(AppResources.DrawableRes.beauty_plan_step_next);
            nextView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Arrows disabled at the ends fire no clicks, which stops these steps moving the index
        // past the first or last step; onPageSelected then refreshes the arrows.
        if (v.getId() == AppResources.IdRes.iv_before) {
            -- currentIndex;
            viewPager.setCurrentItem(currentIndex);
        } else if (v.getId() == AppResources.IdRes.iv_next) {
            ++ currentIndex;
            viewPager.setCurrentItem(currentIndex);
        } else if (v.getId() == AppResources.IdRes.iv_close) {
            dismissAllowingStateLoss();
        }
    }
}
