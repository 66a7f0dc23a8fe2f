/*
 * Drives the bottom action bar of an item detail screen: a collect toggle plus one of five bars
 * (normal buy, buy only, sold out, alarm, stock). bind stores the item and the stock mode, then
 * picks a bar type and hands it to showBar. On first use, showBar inflates that bar's view stub
 * and caches the holder per type; it then brings the holder to front and refreshes it. Inflated
 * bars stay in the layout, so switching only changes which one is on top. Bar clicks go to one
 * shared ItemDetailBarListener together with the current item.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.ActivityLifeCallback;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.CommentStatusHelper;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.home.item.bean.ItemActivityInstanceVO;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.mine.order.activity.MyAddressListActivity;

import account.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class ItemDetailBottomBarViewHolder implements View.OnClickListener, ActivityLifeCallback {

    @BindView(R.id.iv_item_content_collect) ImageView ivItemContentCollect;
    @BindView(R.id.tv_item_content_collect) TextView tvItemContentCollect;
    @BindView(R.id.ll_item_collect_layout) LinearLayout llItemCollectLayout;
    /**
     * There is one stub per bar type. A ViewStub can be inflated only once, which is why showBar
     * keeps the resulting holder instead of inflating again.
     */
    @BindView(R.id.viewstub_item_detail_normal) ViewStub viewstubItemDetailNormal;
    @BindView(R.id.viewstub_item_detail_onlybuy) ViewStub viewstubItemDetailOnlybuy;
    @BindView(R.id.viewstub_item_detail_soldout) ViewStub viewstubItemDetailSoldout;
    @BindView(R.id.viewstub_item_detail_alarm) ViewStub viewstubItemDetailAlarm;
    @BindView(R.id.viewstub_item_detail_stock) ViewStub viewstubItemDetailStock;

    /**
     * bind never selects None.
     */
    enum BarType {
        NormalBuy, OnlyBuy, SoldOut, Alarm, Stock, None
    }

    /**
     * Holds the holders created so far, keyed by type. An entry exists only after its stub has
     * been inflated, and every later showBar for that type reuses it.
     */
    Map<BarType, BarViewHolder> holders = new HashMap<>();
    View rootView;
    /**
     * May be null, since create passes null. Every click path checks it before calling.
     */
    ItemDetailBottomBarViewHolder.ItemDetailBarListener listener;
    /**
     * The last item given to bind, used for collect clicks and for the re-bind on resume. It is
     * null until the first bind.
     */
    ItemDetailVO itemDetail;
    Context context;
    /**
     * The last stock mode given to bind, replayed on resume.
     */
    boolean stockMode;

    public ItemDetailBottomBarViewHolder(View view, ItemDetailBottomBarViewHolder.ItemDetailBarListener listener) {
        this.rootView = view;
        // This must run before setOnClickListener, because llItemCollectLayout stays null until
        // the binding fills it.
        ButterKnife.bind(this, view);
        llItemCollectLayout.setOnClickListener(this);
        this.listener = listener;
        this.context = view.getContext();
        // Only a NortadexActivity context registers for lifecycle callbacks. In any other context
        // onResume never runs, and the bar changes only on explicit bind calls.
        if (context instanceof NortadexActivity) {
            ((NortadexActivity) (context)).registerLifeCallabck(this);
        }
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityResume() {
        // Re-runs the bar choice and the refresh with the stored values. For example, a visible
        // alarm bar re-reads the subscription flag. Before any bind, itemDetail is null, so
        // nothing changes beyond the business-user check.
        bind(stockMode, itemDetail);
    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onClick(View view) {
        // Only the collect row is registered with this listener. The item passed on is null if the
        // row is tapped before any bind.
        switch (view.getId()) {
            case R.id.ll_item_collect_layout:
                if (listener != null) {
                    listener.onCollectClick(itemDetail);
                }
                break;
        }
    }

    /**
     * Sets the icon's selected state and the label text together so the two never disagree. bind
     * calls this on every pass with the item's own collected flag.
     */
    public void setCollected(boolean state) {
        ivItemContentCollect.setSelected(state);
        if (state) {
            tvItemContentCollect.setText(R.string.common_collect_success);
        } else {
            tvItemContentCollect.setText(R.string.common_collect_none);
        }
    }

    /**
     * Does nothing until the stock bar has been shown once, because its holder exists only after
     * its stub is inflated. add=true hides the add-item text, which also stops StockBarHolder from
     * reporting clicks. stockSoldout=true shows the already-stocked text. For example, (false,
     * true) shows both texts.
     */
    public void updateStockBar(boolean add, boolean stockSoldout) {

        StockBarHolder holder = (StockBarHolder) holders.get(BarType.Stock);
        if (holder != null) {
            holder.tvItemFooterKolAdditem.setVisibility(add ? View.GONE : View.VISIBLE);
            holder.itemFooterStockAlready.setVisibility(stockSoldout ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A brand's account gets no bar. Otherwise the order of checks picks the bar: stock mode
     * first, then sold out, then activity state, then normal buy. An item that is not on shelf changes no bar, so whichever bar was last
     * brought to front stays there.
     */
    public void bind(boolean stockMode, ItemDetailVO itemDetail) {
        // Both values are stored before any check, so onResume replays exactly these, even for a
        // business user or a null item.
        this.itemDetail = itemDetail;
        this.stockMode = stockMode;
        if (AccountManager.isBusinessUser()) {
            // This hides the whole root, including the collect row, not just the action bar.
            rootView.setVisibility(View.GONE);
        } else if (this.itemDetail != null) {
            // The collected state is applied before the bar choice, so it updates even when the
            // item is off shelf and no bar changes.
            setCollected(this.itemDetail.isCollected());
            // Stock mode overrides every item state, including sold out and off shelf.
            if (stockMode) {
                // 进货模式
                showBar(BarType.Stock, viewstubItemDetailStock, itemDetail);
                return;
            }
            if (this.itemDetail.getItemStatus() == ItemDetailVO.ItemStatus.OnShelf) {
                // 是否售卖完成
                if (this.itemDetail.isSoldOut()) {
                    showBar(BarType.SoldOut, viewstubItemDetailSoldout, itemDetail);
                    return;
                } else {
                    // With an activity instance, its state picks the bar: Prepare or BeginToStart
                    // shows the alarm bar, BeginToEnd the buy-only bar, and End the sold-out bar.
                    // Any other state falls through to the normal buy bar, as does an item with no
                    // activity.
                    if (this.itemDetail.getActivityInstanceVO() != null) {
                        ItemActivityInstanceVO.StateTimeDiff stateTimeDiff = itemDetail.getActivityInstanceVO().getStateTimeDiff();
                        switch (stateTimeDiff.getState()) {
                            case Prepare:
                            case BeginToStart:
                                showBar(BarType.Alarm, viewstubItemDetailAlarm, itemDetail);
                                return;
                            case BeginToEnd:
                                showBar(BarType.OnlyBuy, viewstubItemDetailOnlybuy, itemDetail);
                                return;
                            case End:
                                showBar(BarType.SoldOut, viewstubItemDetailSoldout, itemDetail);
                                return;
                        }
                    }
                    showBar(BarType.NormalBuy, viewstubItemDetailNormal, itemDetail);
                }
                return;
            }
        }
    }

    public void showBar(BarType type, ViewStub stub, ItemDetailVO item) {
        // The caller must pass the stub that matches the type, because whatever stub is given is
        // inflated into the holder class that type names.
        BarViewHolder holder = holders.get(type);
        if (holder == null) {
            switch (type) {
                case Alarm:
                    holder = new AlarmBarHolder(stub.inflate(), item);
                    break;
                case NormalBuy:
                    holder = new NormalBuyBarHolder(stub.inflate(), item);
                    break;
                case OnlyBuy:
                    holder = new OnlyBuyBarHolder(stub.inflate(), item);
                    break;
                case SoldOut:
                    holder = new SoldoutBarHolder(stub.inflate(), item);
                    break;
                case Stock:
                    holder = new StockBarHolder(stub.inflate(), item);
                    break;
                default:
                    break;
            }
            // The listener is set only when the holder is created, and it is the same field this
            // object kept from its constructor.
            holder.setListener(listener);
            holders.put(type, holder);
        }
        // Every call, cached or new, runs these steps in this order. refresh reads itemDetail, so
        // setting the item after refresh would show the previous item's state.
        holder.setItemDetail(item);
        holder.showFront();
        holder.refresh();
    }


    /**
     * Callbacks for the bar buttons. Each receives the item the bar holds at the moment of the
     * click.
     */
    public interface ItemDetailBarListener {
        void onCollectClick(ItemDetailVO itemDetail);

        void onAddItemClick(ItemDetailVO itemDetail);

        void onAddToCartClick(ItemDetailVO itemDetail);

        void onBuyClick(ItemDetailVO itemDetail);

        void onAlarmClick(ItemDetailVO itemDetail);
    }

    /**
     * Base for each bar: holds the inflated bar view, the shared listener and the current item.
     * The main constructor makes the whole bar view call this holder's onClick. That onClick does
     * nothing here unless a subclass overrides it.
     */
    static abstract class BarViewHolder implements View.OnClickListener {

        View view;

        ItemDetailBarListener listener;

        ItemDetailVO itemDetail;

        Context context;

        BarViewHolder(View view, ItemDetailVO item) {
            this.view = view;
            this.itemDetail = item;
            // AlarmBarHolder uses this context for resources and for building its prompt.
            this.context = view.getContext();
            view.setOnClickListener(this);
        }

        /**
         * Read only by the ViewGroup constructor. A value of zero or less skips inflation and
         * leaves view null.
         */
        abstract int getLayoutId();

        void setItemDetail(ItemDetailVO itemDetail) {
            this.itemDetail = itemDetail;
        }

        /**
         * bringToFront reorders the bar within its parent so it draws above the other inflated
         * bars. Those bars remain in place underneath.
         */
        void showFront() {
            this.view.bringToFront();
        }

        /**
         * A second way to build a bar: it inflates getLayoutId() against parent without attaching
         * it. It leaves itemDetail, context and listener unset and registers no click listener.
         */
        BarViewHolder(ViewGroup parent) {
            if (getLayoutId() > 0) {
                this.view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            }
        }

        public void setListener(ItemDetailBarListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {

        }

        public abstract void refresh();

    }

    /**
     * Has two buttons, add to cart and buy, routed by view id. Clicks are ignored while the item
     * or the listener is null. refresh does nothing, so showing this bar again only updates its
     * stored item.
     */
    public static class NormalBuyBarHolder extends BarViewHolder {

        @BindView(R.id.home_item_detail_add_shopcart_tv) TextView homeItemDetailAddShopcartTv;
        @BindView(R.id.home_item_detail_buy_tv) TextView homeItemDetailBuyTv;
        @BindView(R.id.item_footer_sold_available) LinearLayout itemFooterSoldAvailable;

        NormalBuyBarHolder(View view, ItemDetailVO item) {
            super(view, item);
            ButterKnife.bind(this, view);
            homeItemDetailAddShopcartTv.setOnClickListener(this);
            homeItemDetailBuyTv.setOnClickListener(this);
        }

        @Override
        int getLayoutId() {
            return R.layout.item_detail_bottom_bar_normal_buy;
        }

        @Override
        public void onClick(View view) {
            if (itemDetail != null && listener != null) {
                switch (view.getId()) {
                    case R.id.home_item_detail_add_shopcart_tv:
                        listener.onAddToCartClick(itemDetail);
                        break;
                    case R.id.home_item_detail_buy_tv:
                        listener.onBuyClick(itemDetail);
                        break;
                }
            }
        }

        @Override
        public void refresh() {
        }
    }

    /**
     * The click listener sits on the bar view, not on the buy text. Any click it receives calls
     * onBuyClick, gated by ClickUtils.isFastDoubleClick(1000) and by a non-null item and listener.
     */
    static class OnlyBuyBarHolder extends BarViewHolder {

        @BindView(R.id.home_item_detail_buy_tv) TextView homeItemDetailBuyTv;

        OnlyBuyBarHolder(View view, ItemDetailVO item) {
            super(view, item);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        int getLayoutId() {
            return R.layout.item_detail_bottom_bar_onlybuy;
        }

        @Override
        public void refresh() {

        }

        @Override
        public void onClick(View view) {
            if (!ClickUtils.isFastDoubleClick(1000) && itemDetail != null && listener != null) {
                listener.onBuyClick(itemDetail);
            }
        }
    }

    /**
     * Display only: no child gets a click listener, refresh does nothing, and the base onClick on
     * the bar view is empty.
     */
    static class SoldoutBarHolder extends BarViewHolder {


        @BindView(R.id.item_footer_sold_out) TextView itemFooterSoldOut;

        SoldoutBarHolder(View view, ItemDetailVO item) {
            super(view, item);
            ButterKnife.bind(this, view);
        }

        @Override
        int getLayoutId() {
            return R.layout.item_detail_bottom_bar_soldout;
        }

        @Override
        public void refresh() {
        }
    }

    /**
     * The alarm text shows whether the item's activity is subscribed. The not-logged-in prompt
     * lives in a static field shared by all alarm bars, so at most one exists across instances
     * until dismissGuide or clearAlarmDialog resets it.
     */
    public static class AlarmBarHolder extends BarViewHolder implements View.OnAttachStateChangeListener, CommentStatusHelper.PopupListener {

        @BindView(R.id.item_footer_alarm) TextView itemFooterAlarm;

        /**
         * Being static, this can outlive the holder and the Activity it was built with. Only
         * clearAlarmDialog and dismissGuide set it back to null.
         */
        private static CommentStatusHelper alarmDialog;

        public static CommentStatusHelper getAlarmDialog() {
            return alarmDialog;
        }

        public static void clearAlarmDialog() {
            alarmDialog = null;
        }

        @Override
        public void onViewAttachedToWindow(View view) {

        }

        @Override
        public void onViewDetachedFromWindow(View view) {

        }

        AlarmBarHolder(View view, ItemDetailVO item) {
            super(view, item);
            ButterKnife.bind(this, view);
            view.addOnAttachStateChangeListener(this);

            itemFooterAlarm.setOnClickListener(this);
        }

        @Override
        int getLayoutId() {
            return R.layout.item_detail_bottom_bar_alarm;
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped once the item is subscribed, so the listener is only asked to set
            // an alarm, never to remove one.
            if (itemDetail != null && listener != null && !ClickUtils.isFastDoubleClick(500) && !isSubscribed(itemDetail)) {
                listener.onAlarmClick(itemDetail);
            }
        }

        public static boolean isSubscribed(ItemDetailVO itemDetailVO) {
            // No activity instance counts as not subscribed, so an item without an activity reads
            // false and gets the unset text. itemDetailVO itself must not be null.
            return itemDetailVO.getActivityInstanceVO() == null ? false : itemDetailVO.getActivityInstanceVO().isSubscribeActivity();
        }

        public static void showAlarmDialog(Context context, ItemDetailVO itemDetailVO) {
            showSubscribeTip(context);

        }

        @Override
        public void refresh() {
            // Runs on every showBar for this type. A subscribed item gets the gray background and
            // the set text. Otherwise the bar is pink with the unset text, and a user who is not
            // logged in gets the shared prompt, created if absent and shown with code 1012 on each
            // such refresh.
            boolean subscribed = isSubscribed(itemDetail);
            if (subscribed) {
                itemFooterAlarm.setBackgroundColor(context.getResources().getColor(R.color.gray));
                itemFooterAlarm.setText(context.getString(R.string.home_item_alarm_set));
            } else {
                itemFooterAlarm.setBackgroundColor(context.getResources().getColor(R.color.reddishPink));
                itemFooterAlarm.setText(context.getString(R.string.home_item_alarm_unset));
                if (!AccountManager.getInstance().isLogin()) {
                    if (alarmDialog == null) {
                        // This holder is passed as the PopupListener, so its dismissGuide clears
                        // the prompt. The context must be an Activity for this cast.
                        alarmDialog = new CommentStatusHelper((Activity) context, this);
                    }
                    alarmDialog.show(1012);
                }
            }
        }

        private static void showSubscribeTip(final Context context) {
            // Inflated with a null parent, so the tip layout's root layout params are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_rush_buy_alarm_layout, null);
            // The positive button starts MyAddressListActivity with the same context that was
            // passed in.
            CommonDialog dialog = new CommonDialog.Builder(context)
                    .setContentView(view)
                    .setCancelable(false)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyAddressListActivity.start(context);
                        }
                    })
                    .build();

            dialog.show();
        }

        @Override
        public void dismissGuide(int checkReqCode) {
            // Dismisses and drops the shared prompt whatever checkReqCode is, so the next
            // not-logged-in refresh builds a new one.
            if (alarmDialog != null) {
                alarmDialog.dismiss();
                alarmDialog = null;
            }
        }
    }

    /**
     * parent supplies only the context and layout params; the view is not attached to it. The
     * holder gets a null listener, so collect and bar clicks call nothing.
     */
    public static ItemDetailBottomBarViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail_bottom_bar, parent, false);
        return new ItemDetailBottomBarViewHolder(view, null);
    }

    /**
     * 库存
     */
    static class StockBarHolder extends BarViewHolder {

        /**
         * Only the outer updateStockBar sets the visibility of these two texts; refresh leaves
         * them alone.
         */
        @BindView(R.id.tv_item_footer_kol_additem) TextView tvItemFooterKolAdditem;
        @BindView(R.id.item_footer_stock_already) TextView itemFooterStockAlready;

        StockBarHolder(View view, ItemDetailVO item) {
            super(view, item);
            ButterKnife.bind(this, view);
        }

        @Override
        int getLayoutId() {
            return R.layout.item_detail_bottom_bar_stock;
        }

        @Override
        public void onClick(View view) {
            // Clicks count only while the add-item text is VISIBLE. After updateStockBar(true, …)
            // hides it, taps on the bar no longer call onAddItemClick.
            if (itemDetail != null && listener != null && tvItemFooterKolAdditem.getVisibility() == View.VISIBLE) {
                listener.onAddItemClick(itemDetail);
            }
        }

        @Override
        public void refresh() {
        }
    }

    /**
     * Sets the icon selection and the label from one flag. The next bind, including the one on
     * resume, overwrites this with the item's own collected flag.
     */
    public void setCollectedState(boolean collected) {
        ivItemContentCollect.setSelected(collected);
        if (collected) {
            tvItemContentCollect.setText(R.string.common_collect_success);
        } else {
            tvItemContentCollect.setText(R.string.common_collect_none);
        }
    }
}
