/*
 * Shows a fixed row of five share channels in a horizontally scrolling RecyclerView and reports
 * taps to an optional listener. The constructor installs a horizontal LinearLayoutManager and a
 * new adapter straight away, so the list is filled as soon as the panel exists. The listener may
 * be set later, because it is read only when an item is tapped. The adapter builds its
 * ShareChannelItem list once. Each ShareItemHolder binds its icon and title from one item, and a
 * tap hands that item to OnChannelClickListener.onChannelSelected.
 */
package com.renvozo.businessbase.share;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.nortadex.common.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelPanel {
    RecyclerView recyclerView;

    public void setListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    OnChannelClickListener listener;

    public ShareChannelPanel(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        ShareChannelAdapter adapter = new ShareChannelAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Declared with the raw RecyclerView.Adapter type, so binding casts the holder back to
     * ShareItemHolder. The cast holds because createHolder only ever returns that type.
     */
    public class ShareChannelAdapter extends RecyclerView.Adapter {
        private final List<ShareChannelItem> items = buildItems();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ShareItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Channel ids ID_0 to ID_4, in this order, set the on-screen order. ID_5 to ID_7 and
         * ID_MINUS_1 are not offered here, so copy-link and save cannot be picked from this panel.
         */
        private List<ShareChannelItem> buildItems() {
            List<ShareChannelItem> items = new ArrayList<>();
            items.add(new ShareChannelItem(ShareConfig.ShareChannelId.ID_0, ResourceIds.drawable.publish_share_wechat, ResourceIds.StringRes.common_share_wechat));//微信
            items.add(new ShareChannelItem(ShareConfig.ShareChannelId.ID_1, ResourceIds.drawable.publish_share_moment, ResourceIds.StringRes.common_share_moment));//朋友圈
            items.add(new ShareChannelItem(ShareConfig.ShareChannelId.ID_2, ResourceIds.drawable.publish_share_weibo, ResourceIds.StringRes.common_share_weibo));//微博
            items.add(new ShareChannelItem(ShareConfig.ShareChannelId.ID_3, ResourceIds.drawable.publish_share_qq, ResourceIds.StringRes.common_share_qq));//QQ
            items.add(new ShareChannelItem(ShareConfig.ShareChannelId.ID_4, ResourceIds.drawable.publish_share_qzone, ResourceIds.StringRes.common_share_qzone));//QQ空间

            return items;
        }

        public ShareItemHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ShareItemHolder(inflater.inflate(ResourceIds.LayoutRes.common_publish_share_item, parent, false));
        }

        /**
         * The click handler reads holder.getAdapterPosition() at tap time instead of the captured
         * position, so a holder that is rebound or shifted after binding still reports the item it
         * now shows.
         */
        public void bindItem(final ShareItemHolder holder, final int position) {
            holder.bind(items.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setListener is called are ignored.
                    if (listener != null) {
                        final ShareChannelItem itemData = items.get(holder.getAdapterPosition());
                        listener.onChannelSelected(itemData);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    public static class ShareItemHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        public ShareItemHolder(View itemView) {
            super(itemView);
            iconView = ((ImageView) itemView.findViewById(ResourceIds.IdRes.common_publish_share_icon));
            titleView = ((TextView) itemView.findViewById(ResourceIds.IdRes.common_publish_share_title));
        }

        /**
         * The icon goes through ContextCompat.getDrawable so the drawable resource resolves
         * against the holder's context; the title is set directly from its string resource id.
         */
        public void bind(ShareChannelItem data) {
            iconView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), data.iconResId));
            titleView.setText(data.titleResId);
        }
    }

    public interface OnChannelClickListener {
        void onChannelSelected(ShareChannelItem itemData);
    }
}
