/*
 * Shows a short dialog for a red packet earned by finishing a plan day, reading the day number,
 * amount and last-record flag from a PlanDayState. show stores that state in a field before adding
 * the fragment. createContentView binds it and starts a 500 ms slide-in of the amount, which
 * onDestroyView cancels. Dismissing the dialog is left to the caller.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.melmeria.model.PlanDayState;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.businessbase.widget.item.NortadexPriceTextView;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import java.util.Locale;

import resources.AppResources;

public class PlanRedPacketCompleteFragment extends BaseDialogFragment {
    private static final String fragmentTag = "PlanRedPacketCompleteFragment";

    /**
     * Held only in a field; an instance without it shows the layout unbound because bindContent
     * returns early.
     */
    private PlanDayState redPacket;
    private TextView title;
    private TextView desc;
    private NortadexPriceTextView amountText;
    private ValueAnimator animator;
    private TextView psText;

    public PlanRedPacketCompleteFragment() {
    }

    public static PlanRedPacketCompleteFragment show(FragmentManager manager, PlanDayState vo) {
        PlanRedPacketCompleteFragment fragment = new PlanRedPacketCompleteFragment();
        fragment.redPacket = vo;
        FragmentUtil.addFragmentWithTag(manager, fragment, fragmentTag);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_redpacket_complete_fragment, container, false);
        title = (TextView) view.findViewById(AppResources.IdRes.tv_title);
        desc = (TextView) view.findViewById(AppResources.IdRes.tv_red_packet_desc);
        amountText = (NortadexPriceTextView) view.findViewById(AppResources.IdRes.tv_red_packet_amount);
        psText = (TextView) view.findViewById(AppResources.IdRes.tv_ps);

        bindContent();
        return view;
    }

    private void bindContent() {
        if(redPacket == null) {
            return;
        }
        // 标题
        title.setText(String.format(Locale.CHINA, "恭喜完成Day%d计划", redPacket.getRecordDay()));
        desc.setText(String.format("%s元红包塞给你~", PriceFormatter.formatPrice(redPacket.getAmount())));
        // Shows the same amount as desc, drawn by the price view at size 18.
        amountText.setPriceWithSize(redPacket.getAmount(), 18);
        // The note is shown only when this is not the latest record, so it is hidden on the final
        // day.
        if(redPacket.checkLatestRecord()) {
            psText.setVisibility(View.GONE);
        } else {
            psText.setVisibility(View.VISIBLE);
        }

        // 金额文字从下方滑入
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) amountText.getLayoutParams();
        // Moves the amount's top margin from 45 px to 0 over 500 ms so it rises into place.
        animator = ValueAnimator.ofInt(45, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.topMargin = value;
                amountText.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animator so it no longer sets params on the destroyed view.
        if(animator != null) {
            animator.cancel();
        }
    }
}
