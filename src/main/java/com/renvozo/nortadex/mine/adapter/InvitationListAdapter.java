/*
 * Shows invitation records in a RecyclerView and reacts to taps on them. Data comes in through
 * setItems or appendItems, and bind fills each InvitationVH from one item and from userType.
 * markApproved and markDeclined change one item's audit status in place and redraw only that row.
 * A tap on the status is passed to the listener set by setListener. Set userType before rows are
 * shown, since bind and both click handlers read it.
 */
package com.renvozo.nortadex.mine.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;

import java.util.List;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

public class InvitationListAdapter extends BaseRecyclerAdapter {
    /**
     * Backing list; it is null until the first setItems or appendItems, and getContentItemCount
     * reports 0 meanwhile. The mark methods edit these objects in place.
     */
    List<KolInvitationItem> items;
    /**
     * 0 makes rows show the KOL side (KOL badge, KolUserId on tap); any other value shows the
     * brand side. Only the value 1 also makes the status text clickable.
     */
    private int userType;
    /**
     * May stay null, in which case status taps do nothing.
     */
    InvitationStatusListener listener;

    public InvitationListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Linear search by applyId that sets audit status 2 on the first match only and refreshes that
     * one position. For example, applyId 42 found at index 3 rebinds row 3, which then shows the
     * grey approved text. An id not in the list changes nothing.
     */
    public void markApproved(long applyId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getApplyId().longValue() == applyId) {
                items.get(i).setAuditStatus(2);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same search as markApproved, but stores -1, which updateStatus draws as the grey declined
     * text.
     */
    public void markDeclined(long applyId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getApplyId().longValue() == applyId) {
                items.get(i).setAuditStatus(-1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setListener(InvitationStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new InvitationVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_invitation_send, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InvitationVH) holder).bind(items.get(position));
    }

    @Override
    public int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    public void setItems(List<KolInvitationItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * With no list held yet, the passed list itself becomes the backing list, so later appends
     * also grow the caller's list. Otherwise the new items go at the end. All rows are redrawn
     * either way.
     */
    public void appendItems(List<KolInvitationItem> kolInviteItems) {
        if (items == null) {
            items = kolInviteItems;
        } else {
            items.addAll(kolInviteItems);
        }
        notifyDataSetChanged();
    }

    public interface InvitationStatusListener {
        void onStatusClick(KolInvitationItem item);
    }

    public class InvitationVH extends RecyclerView.ViewHolder {
        @BindView(R.id.mine_invitation_kol_avatar)
        RoundedImageView mineInvitationKolAvatar;
        @BindView(R.id.tv_mine_invitation_kol_name)
        TextView tvMineInvitationKolName;
        @BindView(R.id.tv_mine_invitation_kol_remark)
        TextView tvMineInvitationKolRemark;
        @BindView(R.id.tv_mine_invitation_time)
        TextView tvMineInvitationTime;
        @BindView(R.id.tv_mine_invitation_status)
        TextView mStatus;
        @BindView(R.id.iv_mine_invitation_flag)
        ImageView mUserTypeFlag;

        public InvitationVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final KolInvitationItem item) {
            // 0：列表展示KOL，其他：展示品牌
            if (userType == 0) {
                ImageLoader.loadAvatar(mineInvitationKolAvatar, item.getHeadPic(), 2);
                mUserTypeFlag.setImageResource(R.drawable.common_v_flag_kol);
            } else {
                ImageLoader.loadAvatar(mineInvitationKolAvatar, item.getHeadPic(), 3);
                mUserTypeFlag.setImageResource(R.drawable.common_v_flag_brand);
            }
            tvMineInvitationKolName.setText(item.getNick());
            // The recommendation remark wins over the plain remark, and with both empty the view
            // is hidden. Visibility is set in every branch because a recycled holder keeps the
            // previous row's state.
            if (!TextUtils.isEmpty(item.getRecomRemark())) {
                tvMineInvitationKolRemark.setVisibility(View.VISIBLE);
                tvMineInvitationKolRemark.setText(item.getRecomRemark());
            } else if (!TextUtils.isEmpty(item.getRemark())) {
                tvMineInvitationKolRemark.setVisibility(View.VISIBLE);
                tvMineInvitationKolRemark.setText(item.getRemark());
            } else {
                tvMineInvitationKolRemark.setVisibility(View.GONE);
            }
            // Set to an empty string rather than left alone, so a recycled row never keeps the
            // previous item's time.
            if (item.getGmtCreate() != null) {
                tvMineInvitationTime.setText(DateUtils.formatTime(item.getGmtCreate()));
            } else {
                tvMineInvitationTime.setText("");
            }
            updateStatus(item);
            // A new listener is set on each bind so the tap opens the profile of the item now
            // shown. userType is read when the tap happens, not when the row is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userType == 0) {
                        HomePageActivity.start(itemView.getContext(), item.getKolUserId());
                        return;
                    }
                    HomePageActivity.start(itemView.getContext(), item.getUserId());
                }
            });
        }

        private void updateStatus(final KolInvitationItem item) {
            // Maps audit status to text, colour and background: -1 is grey declined, 2 is grey
            // approved, 1 is pink invited text whose wording and framed background depend on
            // userType, and anything else is blank. The background is reset in every case so a
            // recycled row drops the frame.
            switch (item.getAuditStatus()) {
                case -1:
                    mStatus.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    mStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                                    .color_7e7e7e_100));
                    mStatus.setText(R.string.mine_kol_decliend);
                    break;
                case 1:
                    if (userType == 0) {
                        mStatus.setBackground(new ColorDrawable(Color.TRANSPARENT));
                        mStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                                .reddishPink));
                        mStatus.setText(R.string.mine_invitaion_invited_brand);
                    } else {
                        mStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                                R.drawable
                                        .corner_3dp_stroke_reddish_padding_9_bkg));
                        mStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                                .reddishPink));
                        mStatus.setText(R.string.mine_invitaion_invited_kol);
                    }
                    break;
                case 2:
                    mStatus.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    mStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                            .color_7e7e7e_100));
                    mStatus.setText(R.string.mine_invitaion_approved);
                    break;
                default:
                    mStatus.setText("");
                    mStatus.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    break;
            }
            // Only a status-1 row with userType 1 gets a listener. Every other row clears it, so a
            // recycled row cannot fire the callback for its new item.
            if (item.getAuditStatus() ==1 && userType == 1) {
            mStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStatusClick(item);
                    }
                }
            });
            } else {
                mStatus.setOnClickListener(null);
            }
        }
    }
}
