/*
 * Shows the order agreement row from an OrderAgreementInfo: a checkbox whose state is written back
 * into the item, a tappable label, and two optional agreement blocks. onCreateViewHolder inflates
 * the layout into an AgreeVH, whose constructor attaches the item-independent click handlers once.
 * onBindViewHolder then calls bindAgreement, which sets the blocks' visibility and syncs the
 * checkbox with the item.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;

import resource.ResourceUtils;

import java.util.List;

public class OrderAgreementDelegate implements AdapterDelegate<List<DisplayableItem>> {

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderAgreementInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AgreeVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_confirm_agreement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((AgreeVH) holder).bindAgreement((OrderAgreementInfo) items.get(position));
    }


    class AgreeVH extends RecyclerView.ViewHolder {
        @BindView(R.id.order_agree_checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.order_agree_label)
        TextView mLabel;
        @BindView(R.id.iv_cross_aggrement)
        ImageView ivCrossAggrement;
        @BindView(R.id.ll_cross_agree_layout)
        LinearLayout llCrossAgreeLayout;
        @BindView(R.id.ll_normal_agree_layout)
        LinearLayout llNormalAgreeLayout;


        public AgreeVH(final View root) {
            super(root);
            ButterKnife.bind(this, root);
            // These handlers do not depend on the bound item, so they are attached once here
            // rather than on every bind; the label opens AboutUrlActivity with 6 and a fixed
            // title.
            mLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutUrlActivity.start(v.getContext(), 6, "购买协议");
                }
            });
            ivCrossAggrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context of root, captured through the final constructor parameter,
                    // and a title read from the help-center string resource.
                    AboutUrlActivity.start(root.getContext(), 17, ResourceUtils.getString(R.string.mine_my_help_center_text));
                }
            });
        }

        public void bindAgreement(final OrderAgreementInfo info) {
            // The normal block shows only when the item does not support seven-day return; with
            // OrderAgreementInfo's default of true, it stays hidden.
            if (!info.isSupportReturnIn7Days()) {
                llNormalAgreeLayout.setVisibility(View.VISIBLE);
            } else {
                llNormalAgreeLayout.setVisibility(View.GONE);
            }

            if (info.isCross()) {
                llCrossAgreeLayout.setVisibility(View.VISIBLE);
            } else {
                llCrossAgreeLayout.setVisibility(View.GONE);
            }

            // The old listener is removed before setChecked so that restoring a recycled checkbox
            // to this item's state does not fire the previous item's listener and overwrite that
            // item's selected flag.
            mCheckbox.setOnCheckedChangeListener(null);
            mCheckbox.setChecked(info.isSelected());
            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggles write straight into the item, so the choice survives rebinding and
                    // can be read back from the list.
                    info.setSelected(isChecked);
                }
            });
        }
    }
}
