/*
 * Shows a bottom dialog with an amount to pay and a list of payment channels, and reports the
 * chosen channel when the confirm text is tapped. newInstance stores the amount on the new
 * instance and adds the fragment under a fixed tag. createContentView inflates the layout and
 * binds the views. onViewCreated then installs the channel adapter and builds the price label. The
 * confirm click reads the selection from that adapter and hands it to a listener, which must be
 * set through setOnPayChannelSelectedListener or the selection is dropped.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.adpter.pay.PayChannelListAdapter;
import com.renvozo.businessbase.adpter.pay.PayChannelWay;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import resources.AppResources;
import app.typeface.AppTypefaces;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class PlanChallengePayFragment extends BottomDialogFragment implements View.OnClickListener {

    private static final String TAG = "PlanChallengePayFragment";

    TextView confirmView;
    TextView priceText;
    RecyclerView recyclerView;

    private PayChannelListAdapter adapter;
    // 支付金额
    private double payAmount;

    OnPayChannelSelectedListener listener;

    /**
     * The fragment is already added when this returns, so callers attach the listener to the
     * returned instance afterwards.
     */
    public static PlanChallengePayFragment newInstance(FragmentManager fragmentManager, double currentPayAmount) {
        PlanChallengePayFragment fragment = new PlanChallengePayFragment();
        fragment.payAmount = currentPayAmount;

        FragmentUtil.addFragmentWithTag(fragmentManager, fragment, TAG);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.layout.lanvavo_plan_detail_pay_challenge_dialog, container, false);

        initViews(contentView);

        return contentView;
    }

    private void initViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(AppResources.id.rv_plan_detail_pay_challenge_choose_list);
        priceText = (TextView) contentView.findViewById(AppResources.id.tv_plan_detail_pay_challenge_pay_money);
        confirmView = (TextView) contentView.findViewById(AppResources.id.tv_plan_detail_pay_challenge_pay_confirm);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, after createContentView has bound recyclerView. onClick
        // depends on this field for getSelectedWay.
        adapter = new PayChannelListAdapter(false, false, true);
        recyclerView.setAdapter(adapter);

        setPriceText();
    }

    private void setPriceText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // String.valueOf on a double always keeps a fraction part, so 12 shows as "12.0" and 12.5
        // as "12.5".
        String numberText = String.valueOf(payAmount);
        String prefixText = "应付: ";
        builder.append(prefixText);
        builder.append("¥");
        builder.append(numberText);

        // The prefix "应付: " is four characters, so with the one-character "¥" the number starts at
        // index 5; for "12.5" the end is 9.
        int start = prefixText.length() + "¥".length();
        // The typeface and size spans cover only the number, while the colour span starts one
        // index earlier so the "¥" sign is coloured too.
        int end = start + numberText.length();
        // 设置字体
        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(getActivity())), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置文本颜色
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), AppResources.color.warmPink)), prefixText.length(), prefixText.length() + "¥".length() + numberText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置文本字号
        builder.setSpan(new AbsoluteSizeSpan(15, true), prefixText.length() + "¥".length(), prefixText.length() + "¥".length() + numberText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        priceText.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view are ignored, so a fast double tap does not report the
        // channel twice.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }

        if (AppResources.id.tv_plan_detail_pay_challenge_pay_confirm == v.getId()) {
            // The dialog is dismissed before the listener runs. The listener receives whatever
            // channel the adapter holds as selected at that moment.
            dismiss();
            if (listener != null) {
                listener.onPayChannelSelected(adapter.getSelectedWay());
            }
        }
    }

    public void setOnPayChannelSelectedListener(OnPayChannelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPayChannelSelectedListener {
        void onPayChannelSelected(PayChannelWay way);
    }
}
