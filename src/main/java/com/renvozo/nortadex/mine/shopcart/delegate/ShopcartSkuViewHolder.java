/*
 * Holds one sku row of the cart list, built from either the normal or the expired-item layout,
 * plus an edit panel that is created the first time editing is needed. The checkbox follows
 * ShopcartSkuCheckEvent for its own shop and ShopcartCheckAllEvent for all rows, reading its sku
 * from a tag keyed by the checkbox id. A tap on the row opens the item's detail page unless the
 * edit panel is showing. bindEditPanel fills the panel from a sku, and EditPanelHolder keeps the
 * shown quantity within the sku's sales quantity.
 */
package com.renvozo.nortadex.mine.shopcart.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.trade.ShopcartSku;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartDisplayItem;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartCheckAllEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartSkuCheckEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopcartSkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.iv_shopcart_sku_checkbox)
    ImageView ivShopcartSkuCheckbox;
    @BindView(R.id.iv_shopcart_sku_logo)
    ImageView ivShopcartSkuLogo;
    @BindView(R.id.tv_shopcart_sku_name)
    ItemCrossLabel tvShopcartSkuName;
    @BindView(R.id.tv_shopcart_sku_param)
    TextView tvShopcartSkuParam;
    @BindView(R.id.tv_shopcart_sku_price)
    TextView tvShopcartSkuPrice;
    @BindView(R.id.tv_shopcart_sku_quantity)
    TextView tvShopcartSkuQuantity;
    @BindView(R.id.rl_shopcart_sku_panel)
    RelativeLayout rlShopcartSkuPanel;

    /**
     * Looked up with findViewById rather than bound, so a layout without divider_shopcart_sku
     * leaves it null instead of failing.
     */
    View divider;

    EditPanelHolder editPanel;
    /**
     * onClick ignores taps while this is null; otherwise it reads a ShopcartSku from it.
     */
    ShopcartDisplayItem displayItem;

    /**
     * Private: rows come from create or createExpire, which pick the layout. The whole row is the
     * click target.
     */
    private ShopcartSkuViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        divider = itemView.findViewById(R.id.divider_shopcart_sku);
        itemView.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopcartSkuCheckEvent event) {
        // The sku comes from the checkbox's tag under its own id; an untagged row, or one whose
        // sku belongs to another shop, is left alone. For example, a tap on shop 7's header posts
        // shop id 7, and only rows whose sku has shop id 7 change.
        ShopcartSku sku = (ShopcartSku) ivShopcartSkuCheckbox.getTag(ivShopcartSkuCheckbox.getId());
        if (sku != null && sku.getShopId() == event.getShopID()) {
            ivShopcartSkuCheckbox.setSelected(event.isChoosed());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopcartCheckAllEvent event) {
        ivShopcartSkuCheckbox.setSelected(event.isChoosed());
    }

    public static ShopcartSkuViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcart_sku_item, parent, false);
        return new ShopcartSkuViewHolder(itemView);
    }

    public static ShopcartSkuViewHolder createExpire(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcart_sku_expire_item, parent, false);
        return new ShopcartSkuViewHolder(itemView);
    }

    /**
     * The panel view is found and bound on first use, then reused on later binds of this holder.
     */
    EditPanelHolder bindEditPanel(ShopcartSku sku) {
        if (editPanel == null) {
            View view = itemView.findViewById(R.id.view_shopcart_sku_edit_panel);
            editPanel = new EditPanelHolder(view);
        }
        editPanel.root.setVisibility(View.VISIBLE);
        // The final visibilities are decided below. With an empty attribute the wrapper, text and
        // arrow turn INVISIBLE and keep their space; otherwise all three are VISIBLE.
        TextViewUtils.setTextOrHide(editPanel.tvShopcartSkuEditParam, sku.getSkuShowAttribute(), View.GONE);
        editPanel.tvShopcartSkuEditParam.setText(sku.getSkuShowAttribute());
        editPanel.llShopcartSkuEditWrapper.setVisibility(TextUtils.isEmpty(sku.getSkuShowAttribute()) ? View.INVISIBLE : View.VISIBLE);
        editPanel.tvShopcartSkuEditParam.setVisibility(TextUtils.isEmpty(sku.getSkuShowAttribute()) ? View.INVISIBLE : View.VISIBLE);
        editPanel.ivShopcartSkuEditParamArrow.setVisibility(!TextUtils.isEmpty(sku.getSkuShowAttribute()) ? View.VISIBLE : View.INVISIBLE);
        // salesQuantity must be set before setQuantity, since setQuantity clamps against it. In
        // the reverse order the clamp would use the previous sku's limit, or 0 on the first bind.
        editPanel.setSalesQuantity(sku.getSalesQuantity());
        editPanel.setQuantity(sku.getQuantity());
        return editPanel;
    }

    /**
     * Only hides a panel that exists; a holder never put into edit mode has nothing to hide.
     */
    void hideEditPanel() {
        if (editPanel != null) {
            editPanel.root.setVisibility(View.GONE);
        }
    }

    /**
     * The panel root's visibility decides the mode, so hideEditPanel alone returns the row to
     * opening the detail page on tap.
     */
    private boolean isEditPanelShown() {
        return editPanel != null && editPanel.root != null && editPanel.root.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // While editing, row taps are swallowed so they don't open the detail page.
        if (displayItem != null && !isEditPanelShown()) {
            ShopcartSku sku = (ShopcartSku) displayItem.getData();
            ItemDetailActivity.start(v.getContext(), sku.getItemId());
        }
    }

    static class EditPanelHolder {
        @BindView(R.id.iv_shopcart_sku_edit_sub)
        ImageView ivShopcartSkuEditSub;
        @BindView(R.id.tv_shopcart_sku_edit_quantity)
        TextView tvShopcartSkuEditQuantity;
        @BindView(R.id.iv_shopcart_sku_edit_add)
        ImageView ivShopcartSkuEditAdd;
        @BindView(R.id.ll_shopcart_sku_edit_param_wrapper)
        LinearLayout llShopcartSkuEditWrapper;
        @BindView(R.id.tv_shopcart_sku_edit_param)
        TextView tvShopcartSkuEditParam;
        @BindView(R.id.iv_shopcart_sku_edit_param_arrow)
        ImageView ivShopcartSkuEditParamArrow;

        /**
         * Upper limit used by setQuantity; it stays 0 until setSalesQuantity is called.
         */
        int salesQuantity;

        View root;

        EditPanelHolder(View view) {
            root = view;
            ButterKnife.bind(this, view);
        }

        void setSalesQuantity(int qty) {
            salesQuantity = qty;
        }

        int getQuantity() {
            // Empty text reads as 1. setQuantity writes the text as a plain integer, which
            // Integer.valueOf parses back.
            String qty = tvShopcartSkuEditQuantity.getText().toString();
            return !TextUtils.isEmpty(qty) ? Integer.valueOf(qty) : 1;
        }

        // Clamps the quantity to at least 1 and at most the sales quantity, and dims the buttons at the limits.
        int setQuantity(int qty) {
            // Example with salesQuantity 5: qty 0 becomes 1, the minus button dims to 0.3 and plus
            // stays at 1.0; qty 9 becomes 5 and plus dims to 0.3; qty 3 keeps both buttons at full
            // alpha.
            if (qty <= 0) {
                qty = 1;
            }
            if (qty > salesQuantity) {
                qty = salesQuantity;
            }
            TextViewUtils.setText(tvShopcartSkuEditQuantity, String.valueOf(qty));
            ivShopcartSkuEditSub.setAlpha(qty > 1 ? 1.0f : 0.3f);
            ivShopcartSkuEditAdd.setAlpha(qty >= salesQuantity ? 0.3f : 1.0f);
            // Returns the clamped value so callers can keep what is actually shown.
            return qty;
        }
    }

}
