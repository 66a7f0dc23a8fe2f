/*
 * Shows a rush-buy state bar for one item, fed by either a full item detail or an item brief. Both
 * bind methods link the activity record back to its item and pass it to bindActivity. On first
 * use, bindActivity inflates the nested PreStateViewHolder from a ViewStub, then fills in price,
 * supplier and a countdown. The holder listens to the countdown, so onFinish re-evaluates the
 * state when the timer runs out. On activity resume, the last record is bound again, which
 * recomputes the countdown from server time. Taps on the bar are forwarded with the item id.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.ActivityLifeCallback;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.bean.ItemActivityInstanceVO;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.home.item.widget.RushBuyCountDownTimerView;

public class RushBuyStateBarViewHolder implements View.OnClickListener,ActivityLifeCallback, RushBuyCountDownTimerView.TimerListener {
    @BindView(R.id.viewstup_item_rush_buy)
    ViewStub viewstupItemRushBuy;
    @BindView(R.id.fl_item_rush_buy_statebar)
    FrameLayout flItemRushBuyStatebar;

    /**
     * Created lazily by bindActivity and reused for every later bind. It stays null until a record
     * has been bound once.
     */
    PreStateViewHolder preStateViewHolder;

    /**
     * The last record passed to bindActivity, read later by onClick, onFinish and
     * onActivityResume.
     */
    ItemActivityInstanceVO activityInstance;
    View stateBarView;

    public interface OnItemClickListener{
        void onItemClick(View v,long itemId);
    }

    OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }


    /**
     * The lifecycle callback is registered only when the view's context is a NortadexActivity. In any
     * other context, onActivityResume never fires and the countdown is not refreshed on resume.
     */
    public RushBuyStateBarViewHolder(View view) {
        ButterKnife.bind(this, view);
        stateBarView = flItemRushBuyStatebar;
        stateBarView.setOnClickListener(this);

        Context bindContext = view.getContext();
        if(bindContext instanceof NortadexActivity){
            NortadexActivity activity = (NortadexActivity) bindContext;
            activity.registerLifeCallabck(this);
        }
    }

    public static RushBuyStateBarViewHolder create(ViewGroup parent){
        // Inflated against parent so its layout params fit, but not attached; the caller must add
        // the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rush_buy_statebar_layout,
                parent,false);
        return new RushBuyStateBarViewHolder(view);
    }

    public void bindDetail(ItemDetailVO detailVO){
        // A missing item, or an item with no activity, hides the whole bar. The previously bound
        // record and state views are left untouched.
        if(detailVO == null || detailVO.getActivityInstanceVO() == null){
            stateBarView.setVisibility(View.GONE);
        }else {
            stateBarView.setVisibility(View.VISIBLE);
            ItemActivityInstanceVO activityInstanceVO = detailVO.getActivityInstanceVO();
            // This back-reference lets the record's getters return this item's id, prices and
            // brand; without it they fall back to 0 or null.
            activityInstanceVO.setItemDetailVO(detailVO);
            bindActivity(activityInstanceVO);
        }
    }

    public void bindBrief(ItemBrief itemBrief){
        if(itemBrief == null || itemBrief.getActivityInstanceVO() == null){
            stateBarView.setVisibility(View.GONE);
        }else {
            stateBarView.setVisibility(View.VISIBLE);
            ItemActivityInstanceVO activityInstanceVO = itemBrief.getActivityInstanceVO();
            // Sets the brief link. The record's getters still prefer a detail if one is attached,
            // and with only a brief, getBusiBasicinfoVO is null, so the supplier line is hidden.
            activityInstanceVO.setItemBrief(itemBrief);
            bindActivity(activityInstanceVO);
        }
    }


    private void bindActivity(ItemActivityInstanceVO activityInstance){
        this.activityInstance = activityInstance;
        if(this.activityInstance != null){
            // the state views live in a ViewStub and are inflated on first use
            if(preStateViewHolder == null){
                // ViewStub.inflate replaces the stub in its parent and can run only once. Caching
                // the holder keeps later binds from inflating again.
                preStateViewHolder = new PreStateViewHolder(viewstupItemRushBuy.inflate());
                // Registered once with the inflated timer, so every countdown end reaches
                // onFinish.
                preStateViewHolder.timeviewRushBuy.setOnTimerListener(this);
            }
            preStateViewHolder.bind(activityInstance);
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Runs when the countdown reaches zero. It tells the item screen (RushBuyTimerEvent) and recomputes the state from
     * server time, moving the label on, for example from BeginToStart to BeginToEnd.
     */
    @Override
    public void onFinish() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new rushbuy.RushBuyTimerEvent(activityInstance.getItemID()));
        // Calls bindState rather than bind, because prices and supplier text do not change when
        // the timer ends; only the label and the new countdown do.
        preStateViewHolder.bindState(activityInstance);
    }

    @Override
    public void onClick(View v) {
        if(activityInstance != null && clickListener != null){
            // getItemID returns 0 when the record has neither a detail nor a brief attached.
            clickListener.onItemClick(v,activityInstance.getItemID());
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
        // Rebinds the last record, so prices, the supplier line and the countdown are rebuilt
        // against the current server time. Before any bind, activityInstance is null and nothing
        // is drawn.
        bindActivity(activityInstance);
    }

    @Override
    public void onActivityPause() {

    }


    static class PreStateViewHolder{
        View rootView;
        Context context;
        @BindView(R.id.tv_item_rush_buy_price)
        TextView tvItemRushBuyPrice;
        @BindView(R.id.tv_item_rush_buy_supply)
        TextView tvItemRushBuySupply;
        @BindView(R.id.timeview_rush_buy)
        RushBuyCountDownTimerView timeviewRushBuy;
        @BindView(R.id.tv_item_rush_buy_right)
        TextView tvItemRushBuyRight;
        @BindView(R.id.tv_item_rush_buy_price_old)
        TextView tvItemRushBuyPriceOld;

        ItemActivityInstanceVO activityInstance;

        PreStateViewHolder(View itemView) {
            rootView = itemView;
            context = rootView.getContext();
            ButterKnife.bind(this,itemView);
            // OR-ing in the strike-through flag keeps the text's other paint flags.
            tvItemRushBuyPriceOld.setPaintFlags(tvItemRushBuyPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        }


        void bind(ItemActivityInstanceVO activityInstance){
            this.activityInstance = activityInstance;
            if(this.activityInstance != null){
                PriceUtils.setPrice(tvItemRushBuyPrice,activityInstance.getPromotionPrice());
                // The old price shows only when it is strictly higher. For example, market 99.0
                // with promotion 79.0 shows it, while equal prices of 79.0 hide it.
                if(activityInstance.getMarketPrice() > activityInstance.getPromotionPrice()){
                    tvItemRushBuyPriceOld.setVisibility(View.VISIBLE);
                    PriceUtils.setMarketPrice(tvItemRushBuyPriceOld,activityInstance.getMarketPrice());
                }else {
                    tvItemRushBuyPriceOld.setVisibility(View.GONE);
                }
                // The supplier line needs both a non-empty brand name and business info. The brand
                // name and the view's context are passed to getSupplyName.
                if(!TextUtils.isEmpty(activityInstance.getBrandName()) && activityInstance.getBusiBasicinfoVO() != null){
                    tvItemRushBuySupply.setVisibility(View.VISIBLE);
                    TextViewUtils.setText(tvItemRushBuySupply,activityInstance.getBusiBasicinfoVO().getSupplyName(rootView.getContext(),
                            activityInstance.getBrandName()));
                }else {
                    tvItemRushBuySupply.setVisibility(View.GONE);
                }

                bindState(activityInstance);
            }
        }


        private void bindState(ItemActivityInstanceVO activityInstance){
            if(activityInstance == null){
               return;
            }
            // Made visible first because the default branch may have hidden the row on an earlier
            // call, for example when server time was not yet available.
            rootView.setVisibility(View.VISIBLE);

            ItemActivityInstanceVO.StateTimeDiff stateTimeDiff = activityInstance.getStateTimeDiff();
            // The state comes from StateTimeDiff.compute, which returns Unknow with a zero
            // difference when server time is null.
            switch (stateTimeDiff.getState()){
                case BeginToStart:
                // Prepare shares the not-yet-started label and counts down like BeginToStart.
                case Prepare:
                    timeviewRushBuy.setVisibility(View.VISIBLE);
                    // Counts down to the sale time. When it ends, onFinish recomputes and gets
                    // BeginToEnd, or End if the end time has also passed.
                    timeviewRushBuy.startCountdownMillis(stateTimeDiff.getTimeDiff());
                    tvItemRushBuyRight.setText(context.getString(R.string.home_item_rush_buy_begin_to_start));
                    break;
                case BeginToEnd:
                    timeviewRushBuy.setVisibility(View.VISIBLE);
                    timeviewRushBuy.startCountdownMillis(stateTimeDiff.getTimeDiff());
                    tvItemRushBuyRight.setText(context.getString(R.string.home_item_rush_buy_begin_to_end));
                    break;
                case End:
                    // No countdown after the end. The label only tells a periodic activity (time
                    // type 2) from a one-time one.
                    timeviewRushBuy.setVisibility(View.GONE);
                    if(activityInstance.isCycleActivity()){
                        tvItemRushBuyRight.setText(context.getString(R.string.home_item_rush_buy_end_cycle));
                    }else{
                        tvItemRushBuyRight.setText(context.getString(R.string.home_item_rush_buy_end));
                    }
                    break;
                default:
                    // Unknow, or any other unmatched state, hides the state row while the outer
                    // bar stays visible.
                    rootView.setVisibility(View.GONE);
                    break;
            }

        }

        static PreStateViewHolder create(ViewGroup parent){
            // Builds a holder from its own layout, inflated against parent but not attached.
            // bindActivity uses the ViewStub instead.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rush_buy_statebar_before_layout,
                    parent,false);
            return new PreStateViewHolder(view);
        }
    }


}
