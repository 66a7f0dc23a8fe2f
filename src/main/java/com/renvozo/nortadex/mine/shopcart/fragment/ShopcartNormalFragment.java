/*
 * Shows the shopping cart in a swipe list with a settlement bar that totals the chosen items, and
 * handles editing, swipe deletion and checkout. The host activity passes the cart to showShopcart,
 * which keeps it so initData can show it again once the adapter exists. Check changes travel as
 * events on the adapter's EventBus to SettlementViewHolder, which redraws the select-all icon,
 * total and count from the adapter. Edits, deletes and checkout call the trade service
 * asynchronously behind the loading dialog, and the host activity is asked to reload the cart when
 * the adapter or an event calls for it.
 */
package com.renvozo.nortadex.mine.shopcart.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshSwipeRecyclerView;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenu;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuBridge;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuCreator;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItem;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuItemClickListener;
import com.renvozo.nortadex.data.bean.trade.ShopcartGroup;
import com.renvozo.nortadex.data.bean.trade.ShopcartSku;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitResult;
import com.renvozo.nortadex.data.http.param.trade.ShopCartActionBodyParam;
import com.renvozo.nortadex.data.http.param.trade.ShopCartSubmitBodyParam;
import com.renvozo.nortadex.mine.order.activity.ConfirmTradeOrderActivity;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.mine.shopcart.adapter.ShopcartAdapter;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartVO;
import com.renvozo.nortadex.mine.shopcart.delegate.ShopcartSkuDelegate;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartCheckAllEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartGroupCheckEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartSkuCheckEvent;

import statistics.EventTracker2;

import checkable.CheckStateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ShopcartNormalFragment extends BaseFragment implements CheckStateHelper {

    @BindView(R.id.plrv_shopcart_normal)
    PullRefreshSwipeRecyclerView mPlrvShopcartNormal;

    /**
     * Created in onCreateViewProxy with the list and this fragment; it is null before that, which
     * showShopcart checks.
     */
    private ShopcartAdapter adapter;

    /**
     * Last cart passed to showShopcart, kept so initData can show it again; may be null.
     */
    private ShopcartVO shopcart;

    /**
     * Owns the bottom bar views and listens on the adapter's EventBus for check events.
     */
    SettlementViewHolder settlementViewHolder;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shopcart_normal_fragment, container, false);
        // The adapter built on the next line needs the list's inner RecyclerView, so the list is
        // fetched directly from the inflated view.
        mPlrvShopcartNormal = v.findViewById(R.id.plrv_shopcart_normal);
        adapter = new ShopcartAdapter((RecyclerView) mPlrvShopcartNormal.getContainerView(), this);
        // The bar container itself is the holder's root, so its view lookups run inside that bar;
        // the holder registers on the adapter's EventBus right away.
        settlementViewHolder = new SettlementViewHolder(v.findViewById(R.id.ll_shopcart_normal_bottom), this.adapter);
        return v;
    }

    @Override
    public void initView() {
        final Context context = getContext();
        setTopBarTitle(context.getString(R.string.mine_my_cart_text));
        setTopBarTvRightText(R.string.mine_my_nortadex_menu_edit);

        // The bar starts at a zero count and zero price until a cart arrives.
        settlementViewHolder.showSettlementCount(context, 0);
        PriceUtils.setPrice(settlementViewHolder.mTvTotalPrice, 0d);
        settlementViewHolder.mTvPriceHint.setText(String.format("(%s)", context.getString(R.string.mine_cart_exclude_transport)));

        // The list neither refreshes nor loads more pages; the whole cart comes from showShopcart.
        mPlrvShopcartNormal.setSupportRefresh(false);
        mPlrvShopcartNormal.setSupportLoadMore(false);

        mPlrvShopcartNormal.getContainerView().clearAnimation();
        mPlrvShopcartNormal.getContainerView().setLayoutManager(new LinearLayoutManager(getContext()));

        settlementViewHolder.mTvGoSettlement.setOnClickListener(this);

        mPlrvShopcartNormal.getContainerView().setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu left, SwipeMenu right, int viewType) {
                // Every row gets one delete button on its right side, 67 dp wide, using the
                // regular typeface.
                right.addMenuItem(new SwipeMenuItem(context)
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.reddishPink))
                        .setText(context.getString(R.string.common_swip_menu_delete))
                        .setTextColor(Color.WHITE)
                        .setTextSize(18)
                        .setWidth(DensityUtils.dpToPx(context, 67))
                        .setTextTypeface(TypefaceUtils.load(getResources().getAssets(), getResources().getString(R.string.common_typeface_regular)))
                        .setHeight(-1)
                );
            }
        });

        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction) {
                // Only clicks reporting direction -1 delete; deleteSku receives the row's adapter
                // position and skips rows that are not skus, such as shop group rows.
                if (direction == -1) {
                    deleteSku(adapterPosition);
                }
            }
        };
        mPlrvShopcartNormal.getContainerView().setSwipeMenuItemClickListener(itemClickListener);
        // The swipe list takes its menu before its adapter (recyclerview-swipe refuses it after).
        mPlrvShopcartNormal.getContainerView().setAdapter(adapter);
        // The bar stays hidden until showShopcart receives a non-null cart.
        settlementViewHolder.mLlShopcartNormalBottom.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Shows whatever cart was stored before the views were ready; with a null cart the bar
        // stays hidden.
        showShopcart(shopcart);
    }

    /**
     * Any ShopCartEvent makes the host activity reload the cart and then notifies ShopCartEvents
     * listeners; the cast requires the host to be a ShopcartActivity.
     */
    @Subscribe
    public void onEvent(ShopCartEvent event) {
        ((ShopcartActivity)getActivity()).loadShopcart();
        ShopCartEvents.notifyChanged();
    }

    /**
     * Stores the cart first so it survives a call made before the adapter exists. With an adapter
     * the cart goes to it, and a non-null cart also shows the bar, recomputes its totals and shows
     * the edit button.
     */
    public void showShopcart(ShopcartVO shopcart) {
        this.shopcart = shopcart;
        if (adapter != null) {
            adapter.setShopcart(this.shopcart);
            if (shopcart != null) {
                settlementViewHolder.mLlShopcartNormalBottom.setVisibility(View.VISIBLE);
                settlementViewHolder.refresh();
                setTopBarTvRightVisible(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One listener serves the settle button, the top bar's right button, which toggles edit
        // mode, and the back arrow.
        switch (v.getId()) {
            case R.id.tv_go_settlement:
                settle();
                break;
            case R.id.tv_common_topbar_right:
                // In edit mode the right button submits the edits; otherwise it enters edit mode.
                if (adapter.isEditMode()) {
                    commitEdit(adapter);
                } else {
                    finishEdit(adapter);
                }
                break;
            case R.id.iv_common_topbar_left:
                getActivity().finish();
                break;
        }
    }

    /**
     * 准备编辑
     */
    private void finishEdit(ShopcartAdapter adapter) {
        // Enters edit mode: the right button reads the complete text in reddish pink, the
        // settlement bar is hidden while editing, and every row is rebound under the new mode.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.common_complete));
        builder.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.reddishPink)),
            0,
            builder.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setTopBarTvRightText(builder);
        adapter.setEditMode(true);
        settlementViewHolder.mLlShopcartNormalBottom.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 完成编辑
     */
    private void commitEdit(final ShopcartAdapter adapter) {
        // Shows the loading dialog while the sku delegate submits the edits; both outcomes leave
        // edit mode, show the bar, rebind the rows and restore the edit label.
        showLoadingDialog();
        adapter.getSkuDelegate().submitEdit(new ShopcartSkuDelegate.EditCallback() {
            @Override
            public void onSuccess(List<ShopcartSku> shopcartSkuList) {
                hideLoadingDialog();
                adapter.setEditMode(false);
                settlementViewHolder.mLlShopcartNormalBottom.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Only the success path recomputes the bar; on failure the totals shown before
                // stay, after a toast.
                settlementViewHolder.refresh();
                setTopBarTvRightText(R.string.mine_my_nortadex_menu_edit);
                // Reads shouldReload from the fragment's adapter field, the same adapter onClick
                // passed in, and asks the host activity to fetch the cart again.
                if(ShopcartNormalFragment.this.adapter.shouldReload()){
                    ((ShopcartActivity)getActivity()).loadShopcart();
                }
            }

            @Override
            public void onFailure() {
                hideLoadingDialog();
                adapter.setEditMode(false);
                DialogUtils.showToast(R.string.mine_shopcart_edit_failure);
                settlementViewHolder.mLlShopcartNormalBottom.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                setTopBarTvRightText(R.string.mine_my_nortadex_menu_edit);
                // Failure still reloads when the adapter asks for it.
                if(ShopcartNormalFragment.this.adapter.shouldReload()){
                    ((ShopcartActivity)getActivity()).loadShopcart();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 勾选状态改变。
     *
     * @param position position
     * @param isChecked isChecked
     */
    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {

    }

    /**
     * 结算
     */
    private void settle() {
        // Does nothing when no sku is chosen; otherwise it sends the chosen cart ids, logs the
        // settlement click, and on success opens the order confirmation screen with the server's
        // result.
        List<ShopcartSku> choosedSkus = adapter.getChoosedSkus();

        if (!CollectionUtils.isEmpty(choosedSkus)) {
            ShopCartSubmitBodyParam shopCartSubmitBodyParam = new ShopCartSubmitBodyParam();
            List<Long> shopcartIds = new ArrayList<>();
            for (ShopcartSku shopcartSku : choosedSkus) {
                shopcartIds.add(shopcartSku.getId());
            }
            shopCartSubmitBodyParam.setShopcartIds(shopcartIds);
            EventTracker2.event("shoppingcart_click_settlement").send();
            Call<RetrofitResult<ConfirmTradeOrderVO>> call = ApiClient.getTradeService().submitShopcart(shopCartSubmitBodyParam);
            showLoadingDialog();
            call.enqueue(new ResponseCallback<ConfirmTradeOrderVO>(this) {
                @Override
                public void onResult(ConfirmTradeOrderVO confirmTradeOrderVO, RetrofitException e) {
                    hideLoadingDialog();
                    // Any error ends with a retry toast and no navigation.
                    if (e != null) {
                        DialogUtils.showToast(R.string.common_error_network_retry_later);
                        return;
                    }
                    ConfirmTradeOrderActivity.start(getContext(), confirmTradeOrderVO);
                }
            });
        }
    }

    /**
     * 删除指定下标购物车产品
     */
    private void deleteSku(final int position) {
        // Only sku rows can be deleted; other rows return before the dialog is shown.
        if (!(adapter.getItem(position) instanceof ShopcartSku)) {
            return;
        }
        showLoadingDialog();
        // The sku is captured before the request so the callback can still update its group.
        final ShopcartSku sku = (ShopcartSku)adapter.getItem(position);
        List<ShopCartActionBodyParam.ShopCartAction> editList = new ArrayList<>();
        // The request carries a single delete action keyed by the sku's cart id.
        ShopCartActionBodyParam.DeleteAction deleteAction = new ShopCartActionBodyParam.DeleteAction();
        deleteAction.setShopcartId(sku.getId());
        editList.add(deleteAction);
        ShopCartActionBodyParam param = new ShopCartActionBodyParam();
        param.setEditList(editList);
        ApiClient.getTradeService().editShopcart(param).enqueue(new ResponseCallback<Object>(this) {
            @Override
            public void onResult(Object o, RetrofitException e) {
                hideLoadingDialog();
                if (e != null) {
                    DialogUtils.showToast(R.string.common_error_network_retry_later);
                    return;
                }
                // On success the row leaves the list, the sku leaves its group, and a group left
                // empty loses its own row too; a negative indexOf skips that removal.
                adapter.removeItem(position);
                ShopCartEvents.notifyChanged();
                // The group event posted below reaches SettlementViewHolder, which then recomputes
                // the bar and the adapter's check state for the smaller cart.
                ShopcartGroup skuGroup = sku.getSkuGroup();
                if(skuGroup != null){
                    skuGroup.removeSku(sku);
                    int groupPosition = adapter.indexOf(skuGroup);
                    if(groupPosition >= 0 && skuGroup.isEmpty()){//这个是空的组，直接删掉
                        adapter.removeItem(groupPosition);
                    }
                    // 店铺级别checkbox跟着改变
                    ShopcartGroupCheckEvent.post(adapter.getEventBus(), skuGroup.getShopId(), skuGroup.isChoosed());
                }
            }
        });
    }

    /**
     * Holds the bottom settlement bar and keeps it in step with the adapter's selection: every
     * check event redraws the select-all icon, total price, settle button opacity and count, then
     * asks the adapter to update its check state.
     */
    public static class SettlementViewHolder {
        @BindView(R.id.iv_select_all)
        ImageView mIvSelectAll;
        @BindView(R.id.tv_total_price)
        TextView mTvTotalPrice;
        @BindView(R.id.tv_price_hint)
        TextView mTvPriceHint;
        @BindView(R.id.tv_go_settlement)
        TextView mTvGoSettlement;
        @BindView(R.id.ll_shopcart_normal_bottom)
        LinearLayout mLlShopcartNormalBottom;
        ShopcartAdapter adapter;
        /**
         * Context of the bar view, used for string lookups during refresh.
         */
        Context context;

        public SettlementViewHolder(View v, final ShopcartAdapter adapter) {
            // The container field is set before binding; ButterKnife then assigns all five bar
            // fields, this one included, from the same view.
            mLlShopcartNormalBottom = (LinearLayout)v;
            ButterKnife.bind(this, v);
            this.adapter = adapter;
            this.context = v.getContext();
            // Registers on the adapter's EventBus so the three check events below reach this
            // holder.
            this.adapter.getEventBus().register(this);
            mIvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the inverse of the icon's current selection; the adapter is
                    // updated before the event is posted, so handlers read the new choices.
                    boolean isSelectAll = !v.isSelected();
                    mIvSelectAll.setSelected(isSelectAll);
                    adapter.setAllChoosed(isSelectAll);
                    ShopcartCheckAllEvent.post(adapter.getEventBus(), isSelectAll);
                }
            });
        }

        public void showSettlementCount(Context context, int settlementCount) {
            // A positive count is shown as, for example, "(3)" for 3 and inserted into the settle
            // label; zero or less inserts an empty string.
            String count = settlementCount > 0 ? String.format("(%d)", settlementCount) : "";
            TextViewUtils.setText(mTvGoSettlement, context.getString(R.string.mine_cart_go_settlement, count));
        }

        private void refresh() {
            // Recomputes everything from the adapter, so it can run after any selection change.
            mIvSelectAll.setSelected(adapter.isAllChoosed());
            int settleCount = adapter.getChoosedCount();
            PriceUtils.setPrice(mTvTotalPrice, adapter.getTotalPrice());
            // The settle button is dimmed to half opacity while nothing is chosen; its click still
            // reaches settle, which then does nothing.
            mTvGoSettlement.setAlpha(settleCount > 0 ? 1.0f : 0.5f);
            showSettlementCount(context, settleCount);
        }

        /**
         * All three handlers run on the main thread because they touch views; each refreshes the
         * bar first, then the adapter's check state.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ShopcartSkuCheckEvent event) {
            refresh();
            adapter.updateCheckState();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ShopcartGroupCheckEvent event) {
            refresh();
            adapter.updateCheckState();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ShopcartCheckAllEvent event) {
            refresh();
            adapter.updateCheckState();
        }
    }

}
