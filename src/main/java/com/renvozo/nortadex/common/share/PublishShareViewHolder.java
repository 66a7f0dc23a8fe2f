/*
 * Turns a RecyclerView into a horizontal row of share choices and reports which one is tapped. The
 * constructor sets the layout manager and an adapter that builds a fixed list of five ShareWay
 * entries once, binds each entry to a ShareWayVH and forwards clicks to the listener.
 */
package com.renvozo.nortadex.common.share;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PublishShareViewHolder {

    RecyclerView recyclerView;
    /**
     * Read at click time, not at bind time, so it may be set or replaced after construction. While
     * it is null, clicks are ignored.
     */
    OnShareWayClickListener listener;

    public void setListener(OnShareWayClickListener listener) {
        this.listener = listener;
    }

    public PublishShareViewHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setupRecycler();
    }


    private void setupRecycler() {
        // Uses the project's own LinearLayoutManager, laid out horizontally and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        ShareWayAdapter adapter = new ShareWayAdapter();
        recyclerView.setAdapter(adapter);
    }

    public static class ShareWayVH extends RecyclerView.ViewHolder {

        @BindView(R.id.common_publish_share_icon)
        ImageView mShareIcon;
        @BindView(R.id.common_publish_share_title)
        TextView mShareTitle;

        public ShareWayVH(View itemView) {
            super(itemView);
            // Fills the two annotated fields through the generated ShareWayVH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void bind(ShareWay shareWay) {
            mShareIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), shareWay.iconRes));
            mShareTitle.setText(shareWay.title);
        }
    }

    /**
     * An inner class rather than a static one, so the click handler can read the outer listener
     * field.
     */
    public class ShareWayAdapter extends RecyclerView.Adapter<ShareWayVH> {

        private final List<ShareWay> shareWays;

        public ShareWayAdapter() {
            shareWays = createShareWays();
        }

        private List<ShareWay> createShareWays() {
            // Insertion order is display order, and the string ids "0" to "4" follow the position.
            List<ShareWay> list = new ArrayList<>();
            list.add(new ShareWay("0", R.drawable.publish_share_wechat, R.string.common_share_wechat));
            list.add(new ShareWay("1", R.drawable.publish_share_moment, R.string.common_share_moment));
            list.add(new ShareWay("2", R.drawable.publish_share_weibo, R.string.common_share_weibo));
            list.add(new ShareWay("3", R.drawable.publish_share_qq, R.string.common_share_qq));
            list.add(new ShareWay("4", R.drawable.publish_share_qzone, R.string.common_share_qzone));
            return list;
        }

        @Override
        public ShareWayVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_publish_share_item, parent, false);
            return new ShareWayVH(view);
        }

        @Override
        public void onBindViewHolder(final ShareWayVH holder, final int position) {
            holder.bind(shareWays.get(position));
            // A new click listener is set on every bind. The item is looked up by
            // getAdapterPosition when the click happens, which matches position here because the
            // list never changes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareWayClick(shareWays.get(holder.getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always 5, since the list is built in the constructor and never modified.
            return shareWays == null ? 0 : shareWays.size();
        }
    }

    public interface OnShareWayClickListener {
        void onShareWayClick(ShareWay shareWay);
    }

}
