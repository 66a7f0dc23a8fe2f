/*
 * Lists KOL search results, each row with an invite button. Items come in through setItems or
 * addItems, and bind fills each KolViewHolder from one item. The button's label and enabled state
 * follow the item's audit status, and a tap on it goes to the listener. markInvited sets a KOL's
 * status to 1 and redraws only that row, which disables the button. A tap elsewhere on the row
 * opens the KOL's home page.
 */
package com.renvozo.nortadex.mine.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;

import java.util.List;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

public class KolSearchAdapter extends BaseRecyclerAdapter {

    /**
     * 邀请点击回调
     */
    public interface InviteClickListener {
        void onInviteClick(KolInvitationItem item);
    }

    /**
     * Optional; with none set, invite taps do nothing.
     */
    InviteClickListener listener;
    /**
     * Null until the first setItems or addItems; getContentItemCount reports 0 meanwhile.
     */
    private List<KolInvitationItem> items;

    public void setItems(List<KolInvitationItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * With no list held, the passed list becomes the backing list itself, so later calls also grow
     * the caller's list. Otherwise the items are appended. All rows are redrawn either way.
     */
    public void addItems(List<KolInvitationItem> kolInviteItems) {
        if (items == null) {
            items = kolInviteItems;
        } else {
            items.addAll(kolInviteItems);
        }
        notifyDataSetChanged();
    }

    public void setListener(InviteClickListener listener) {
        this.listener = listener;
    }

    public KolSearchAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new KolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_kol_search_adapter, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        KolViewHolder holderT = (KolViewHolder) holder;
        holderT.bind(items.get(position));
    }

    /**
     * 获取列表项数
     */
    @Override
    public int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 获取列表项的type
     */
    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * Finds the first item whose KOL user id equals kolId, sets its audit status to 1 and
     * refreshes only that position. For example, kolId 7 at index 2 rebinds row 2 to show the
     * invited text with the button disabled. An id that is not present changes nothing.
     */
    public void markInvited(long kolId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKolUserId() == kolId) {
                items.get(i).setAuditStatus(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public class KolViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mine_brand_kol_avatar)
        RoundedImageView ivMineBrandKolAvatar;
        @BindView(R.id.iv_mine_brand_kol_name)
        TextView ivMineBrandKolName;
        @BindView(R.id.iv_mine_brand_kol_tag)
        TextView ivMineBrandKolTag;
        @BindView(R.id.iv_mine_brand_kol_recommends)
        TextView ivMineBrandKolRecommends;
        @BindView(R.id.mine_kol_add_invite)
        TextView mineKolAddInvite;

        public KolViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final KolInvitationItem item) {
            ImageLoader.loadAvatar(ivMineBrandKolAvatar, item.getHeadPic(), 2);
            ivMineBrandKolName.setText(item.getNick());
            // 优先使用推荐理由
            if (!TextUtils.isEmpty(item.getRecomRemark())) {
                ivMineBrandKolTag.setVisibility(View.VISIBLE);
                ivMineBrandKolTag.setText(item.getRecomRemark());
            } else if (!TextUtils.isEmpty(item.getRemark())) {
                ivMineBrandKolTag.setVisibility(View.VISIBLE);
                ivMineBrandKolTag.setText(item.getRemark());
            } else {
                ivMineBrandKolTag.setVisibility(View.GONE);
            }
            // Formats the string resource with the trade-success count as its argument. Visibility
            // is forced on each time.
            ivMineBrandKolRecommends.setText(itemView.getContext().getString(R.string.mine_brand_kol_recommends, item.getTradeSuccess()));
            ivMineBrandKolRecommends.setVisibility(View.VISIBLE);
            // Loaded on every bind but attached only when the status is 0.
            Drawable drawableAdd = ContextCompat.getDrawable(itemView.getContext(), R.drawable.common_sku_plus);
            switch (item.getAuditStatus()) {
                case -1:
                    mineKolAddInvite.setText(R.string.mine_kol_decliend);
                    break;
                case 1:
                    mineKolAddInvite.setText(R.string.mine_kol_invited);
                    break;
                case 2:
                    mineKolAddInvite.setText(R.string.mine_kol_approved);
                    break;
                default:
                    mineKolAddInvite.setText(R.string.mine_kol_uninvited);
                    break;
            }
            //  已经发过邀请的无法点击
            if (item.getAuditStatus() != 0) {
                // Any status other than 0 disables the button and clears its icons. Only status 0
                // re-enables it and restores the plus icon at its intrinsic size, so recycled rows
                // are reset both ways.
                mineKolAddInvite.setEnabled(false);
                mineKolAddInvite.setCompoundDrawables(null,null,null,null);
            } else {
                mineKolAddInvite.setEnabled(true);
                mineKolAddInvite.setCompoundDrawablesWithIntrinsicBounds(drawableAdd,null,null,null);
            }

            // Set on every bind so the callback receives the item now shown. While the button is
            // disabled it does not deliver taps.
            mineKolAddInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInviteClick(item);
                    }
                }
            });
            // Row taps open the KOL's page whatever the audit status.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转kol主页
                    HomePageActivity.start(itemView.getContext(), item.getKolUserId());
                }
            });
        }
    }
}
