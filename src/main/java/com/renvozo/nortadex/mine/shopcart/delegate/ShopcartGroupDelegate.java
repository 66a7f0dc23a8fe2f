/*
 * Renders the shop header rows of the cart list and keeps their checkboxes in step with the rest
 * of the list through a shared EventBus. Each holder is registered on the bus when it is created.
 * Tapping a shop's checkbox flips that ShopcartGroup's chosen flag and posts a
 * ShopcartSkuCheckEvent carrying its shop id, which ShopcartSkuViewHolder matches against each
 * sku's shop. Holders in turn follow ShopcartCheckAllEvent for every shop and
 * ShopcartGroupCheckEvent for their own shop.
 */
package com.renvozo.nortadex.mine.shopcart.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.trade.ShopcartGroup;
import com.renvozo.nortadex.mine.shopcart.adapter.ShopcartAdapter;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartDisplayItem;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartCheckAllEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartGroupCheckEvent;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartSkuCheckEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import checkable.CheckStateHelper;
import image.ImageLoader;

public class ShopcartGroupDelegate implements AdapterDelegate<List<DisplayableItem>> {

    private ShopcartAdapter adapter;
    private CheckStateHelper checkHelper;
    private EventBus eventBus;

    public ShopcartGroupDelegate(ShopcartAdapter adapter, CheckStateHelper checkStateHelper, EventBus eventBus) {
        this.adapter = adapter;
        this.checkHelper = checkStateHelper;
        this.eventBus = eventBus;
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Positions past the end are rejected. Every item is cast to ShopcartDisplayItem, so the
        // list may hold only that type.
        return position < items.size()
                ? ((ShopcartDisplayItem) items.get(position)).getViewType() == ShopcartDisplayItem.ViewType.Group
                : false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcart_group_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.ivShopcartGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group comes from the tag set in onBindViewHolder, keyed by the view's own
                // id, so a recycled holder acts on the group it was last bound to. Before any bind
                // the tag is null and the tap does nothing.
                ShopcartGroup group = (ShopcartGroup) v.getTag(v.getId());
                if (group != null) {
                    boolean isChoosen = !group.isChoosed();
                    // The view's selected state and the model flag are flipped together, so a
                    // later rebind shows the same state.
                    v.setSelected(isChoosen);
                    group.setChoosed(isChoosen);
                    ShopcartSkuCheckEvent.post(eventBus, group.getShopId(), isChoosen);
                }
            }
        });
        // Registered here because the holder has @Subscribe methods; the bus then holds a
        // reference to every holder created.
        eventBus.register(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Relies on isForViewType having matched this position, so the data is a ShopcartGroup.
        ShopcartGroup group = (ShopcartGroup) ((ShopcartDisplayItem) items.get(position)).getData();
        final ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.loadImage(viewHolder.ivShopcartGroupLogo, group.getLogoPic());
        TextViewUtils.setText(viewHolder.tvShopcartGroupName, group.getShopName());
        viewHolder.ivShopcartGroup.setSelected(group.isChoosed());
        // The tag key is the view's id, a resource id as View.setTag(int, Object) requires. The
        // click listener and the ShopcartGroupCheckEvent handler both read it back with the same
        // key.
        viewHolder.ivShopcartGroup.setTag(viewHolder.ivShopcartGroup.getId(), group);
        viewHolder.group = group;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_shopcart_group_logo)
        ImageView ivShopcartGroupLogo;
        @BindView(R.id.tv_shopcart_group_name)
        TextView tvShopcartGroupName;
        @BindView(R.id.iv_shopcart_group)
        ImageView ivShopcartGroup;

        ShopcartGroup group;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on the main thread, as ThreadMode.MAIN requests, since it touches views. Every
         * registered group row takes the event's state, whatever its shop.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ShopcartCheckAllEvent event) {
            ivShopcartGroup.setSelected(event.isChoosed());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ShopcartGroupCheckEvent event) {
            // Compares against the group in the tag, so only the row currently showing that shop
            // changes; a row never bound has no tag and ignores the event.
            ShopcartGroup group = (ShopcartGroup) ivShopcartGroup.getTag(ivShopcartGroup.getId());
            if (group != null && group.getShopId() == event.getShopID()) {
                ivShopcartGroup.setSelected(event.isChoosed());
            }
        }
    }

}
