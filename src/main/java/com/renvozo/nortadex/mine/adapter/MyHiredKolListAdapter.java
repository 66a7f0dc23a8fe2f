/*
 * Supplies hired KOLs to a swipe-menu RecyclerView, one row per KOL, and switches all rows between
 * a browse mode and a manage mode. The owner hands in data with setKols or addKols and changes the
 * mode with setManageMode; each of these redraws the whole list, and BrandKolVH.bind rebuilds a
 * row from the KOL at its position. In browse mode rows can be swiped and a tap opens that KOL's
 * home page; in manage mode swiping is off and the delete and manage icons show. moveItem and
 * removeKolById edit the list in place.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.list.swipeMenu.SwipeMenuAdapter;
import com.renvozo.nortadex.component.list.swipeMenu.base.SwipeMenuBridge;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserKol;

import image.ImageLoader;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MyHiredKolListAdapter extends SwipeMenuAdapter {
    /**
     * Null until setKols or addKols supplies a list. The adapter keeps the caller's list object,
     * so later adds, moves and removals change that same list.
     */
    private List<UserKol> kols;

    /**
     * Changed only in the constructor and in setManageMode, which redraws all rows so the icons
     * and the swipe setting stay in step with it.
     */
    private boolean manageMode;
    /**
     * May stay null; the delete icon's click handler checks for null before calling it.
     */
    KolDeleteListener deleteListener;

    public void setDeleteListener(KolDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public MyHiredKolListAdapter(RecyclerView recyclerView, boolean manageMode) {
        super(recyclerView);
        this.manageMode = manageMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_brand_kol_item, parent, false);
        return new BrandKolVH(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BrandKolVH) holder).bind(getKol(position), position);
    }

    @Override
    public int getContentItemCount() {
        // A list that was never set counts as empty, so the RecyclerView can be attached before
        // any data arrives.
        return kols == null ? 0 : kols.size();
    }

    public UserKol getKol(int position) {
        return position >= kols.size() ? kols.get(position) : kols.get(position);
    }

    @Override
    protected boolean isSwipeEnabledAt(int position) {
        return !manageMode;
    }

    public void setKols(List<UserKol> kols) {
        this.kols = kols;
        notifyDataSetChanged();
    }


    /**
     * 增加KOL
     */
    public void addKols(List<UserKol> kols) {
        if (this.kols == null) {
            // On the first call the given list becomes the adapter's list itself, not a copy. On
            // later calls its entries are appended, so that first list must support addAll.
            this.kols = kols;
        } else {
            this.kols.addAll(kols);
        }
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    /**
     * item在同一个list里面移动
     */
    public void moveItem(int fromPostion, int toPostion) {
        // Moves the KOL one step at a time through adjacent swaps. Moving from 1 to 3 in [A,B,C,D]
        // gives [A,C,B,D] and then [A,C,D,B], so B lands at 3 and the rows between shift back by
        // one, which is the change that notifyItemMoved reports. Equal positions swap nothing.
        if (fromPostion < toPostion) {
            for (int i = fromPostion; i < toPostion; i++) {
                Collections.swap(kols, i, i + 1);
            }
        } else {
            for (int i = fromPostion; i > toPostion; i--) {
                Collections.swap(kols, i, i - 1);
            }
        }
        notifyItemMoved(fromPostion, toPostion);
    }

    public void removeKolById(long kolId) {
        // Needs a list to have been set. Only the first KOL with a matching id is removed, through
        // the iterator so the loop stays valid, and then every row is redrawn.
        for (Iterator<UserKol> iterator = kols.listIterator(); iterator.hasNext(); ) {
            UserKol current = iterator.next();
            if (current.getKolUserId() == kolId) {
                iterator.remove();
                notifyDataSetChanged();
                break;
            }
        }

    }

    public class BrandKolVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mine_brand_kol_delete)
        ImageView ivMineBrandKolDelete;
        @BindView(R.id.iv_mine_brand_kol_avatar)
        RoundedImageView ivMineBrandKolAvatar;
        @BindView(R.id.iv_mine_brand_kol_name)
        TextView ivMineBrandKolName;
        @BindView(R.id.iv_mine_brand_kol_tag)
        TextView ivMineBrandKolTag;
        @BindView(R.id.iv_mine_brand_kol_recommends)
        TextView ivMineBrandKolRecommends;
        @BindView(R.id.iv_mine_brand_kol_manage)
        ImageView ivMineBrandKolManage;
        @BindView(R.id.v_mine_kol_bottom_line)
        View mBottomLine;

        public BrandKolVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final UserKol kol, final int position) {
            //manageMode
            if (MyHiredKolListAdapter.this.manageMode) {
                ivMineBrandKolDelete.setVisibility(View.VISIBLE);
                ivMineBrandKolManage.setVisibility(View.VISIBLE);
                // The cast needs the bottom line's parent to be a LinearLayout. Its left inset is
                // given in dip and converted to pixels, and it is wider in manage mode than in
                // browse mode.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomLine.getLayoutParams();
                layoutParams.leftMargin =DensityUtils.dipToPx(itemView.getContext(),125);
                mBottomLine.setLayoutParams(layoutParams);
            } else {
                ivMineBrandKolDelete.setVisibility(View.GONE);
                ivMineBrandKolManage.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomLine.getLayoutParams();
                layoutParams.leftMargin =DensityUtils.dipToPx(itemView.getContext(),88);
                mBottomLine.setLayoutParams(layoutParams);
            }
            // Sends the row's position at click time (a drag moves rows without binding them
            // again) and no menu bridge, so the listener must accept a null bridge.
            ivMineBrandKolDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(getAdapterPosition(), null);
                    }
                }
            });
            ImageLoader.load(ivMineBrandKolAvatar, kol.getKolPic(), 2);
            ivMineBrandKolName.setText(kol.getKolUserNick());
            // The tag shows the recommendation remark if there is one, or else the general remark.
            // With neither, the tag is hidden and its text cleared, so a recycled row shows no old
            // tag.
            if (!TextUtils.isEmpty(kol.getRecomRemark())) {
                ivMineBrandKolTag.setVisibility(View.VISIBLE);
                ivMineBrandKolTag.setText(kol.getRecomRemark());
            } else if (!TextUtils.isEmpty(kol.getRemark())) {
                ivMineBrandKolTag.setVisibility(View.VISIBLE);
                ivMineBrandKolTag.setText(kol.getRemark());
            } else {
                ivMineBrandKolTag.setVisibility(View.GONE);
                ivMineBrandKolTag.setText("");
            }
            ivMineBrandKolRecommends.setText(itemView.getResources().getString(R.string.mine_brand_kol_recommends, kol.getTradeSuccess()));
            if (!MyHiredKolListAdapter.this.manageMode) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePageActivity.start(v.getContext(), kol.getKolUserId());
                    }
                });
            } else {
                // Rows are recycled across modes, so the browse-mode click listener is removed
                // here; otherwise a managed row would still open a home page.
                itemView.setOnClickListener(null);
            }
            ivMineBrandKolManage.setOnClickListener(null);
        }
    }


    public interface KolDeleteListener {
        void onDelete(int position, SwipeMenuBridge menuBridge);
    }
}
