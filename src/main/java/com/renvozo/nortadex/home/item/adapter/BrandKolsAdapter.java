/*
 * Feeds rows of brand KOL users to a RecyclerView through the item hooks of BaseRecyclerAdapter,
 * using a single view type. Each row shows the KOL's avatar, name, remark and trade count, opens
 * that user's home page when tapped, and has a follow control. A follow click only reports the
 * user id to OnFollowListener; the row shows as followed once markFollowed sets the flag on the
 * stored KOL and rebinds it. kols stays null until setKols or appendKols runs.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

import java.util.List;

public class BrandKolsAdapter extends BaseRecyclerAdapter {

    private List<KOLUserVO> kols;
    public BrandKolsAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setKols(List<KOLUserVO> kols) {
        this.kols = kols ;
        notifyDataSetChanged();
    }

    /**
     * Linear scan that stops at the first matching id and rebinds just that index. For example,
     * ids [5, 9, 12] with kolUserId 9 flag index 1 and notify position 1. An id not in the list
     * changes nothing.
     */
    public void markFollowed(long kolUserId) {
        for(int i = 0; i < kols.size(); i++) {
            if(kols.get(i).getKolUserId() == kolUserId) {
                kols.get(i).setFollowed(true);
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    public void appendKols(List<KOLUserVO> kols) {
        if (this.kols == null) {
            // When no list is held yet, the given list is adopted as is. Otherwise the new KOLs
            // are added into the held list, which is the caller's list passed to setKols.
            this.kols = kols;
        } else {
            this.kols.addAll(kols);
        }
        notifyDataSetChanged();
    }

    OnFollowListener followListener;

    public interface OnFollowListener {
        public void onFollow(long kolUserId);
    }

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_brand_kol_item, parent, false);
        return new BrandKolVH(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BrandKolVH kVH = (BrandKolVH)holder;
        kVH.bind(getKolAt(position));

    }

    private KOLUserVO getKolAt(int pos) {
        return kols.get(pos);
    }

    @Override
    public int getDataItemCount() {
        // Null counts as zero rows, so the adapter can be attached before any data arrives.
        return kols == null ? 0 : kols.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    /**
     * Not static, so bound rows can read the adapter's current followListener at click time.
     */
    class BrandKolVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mine_brand_kol_avatar)
        RoundedImageView ivMineBrandKolAvatar;
        @BindView(R.id.iv_mine_brand_kol_name)
        TextView ivMineBrandKolName;
        @BindView(R.id.iv_mine_brand_kol_tag)
        TextView ivMineBrandKolTag;
        @BindView(R.id.iv_mine_brand_kol_recommends)
        TextView ivMineBrandKolRecommends;
        @BindView(R.id.v_mine_kol_bottom_line)
        View mBottomLine;
        @BindView(R.id.iv_mine_brand_kol_attention)
        AttentionView mAttention;
        public BrandKolVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final KOLUserVO kol) {
            // The cast requires the bottom line's parent to be a LinearLayout; the 88dp left
            // margin is reapplied on every bind.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBottomLine.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(itemView.getContext(), 88);
            mBottomLine.setLayoutParams(params);

            ImageLoader.display(ivMineBrandKolAvatar, kol.getKolPic(), 2);
            ivMineBrandKolName.setText(kol.getKolUserNick());
            ivMineBrandKolTag.setText(kol.getRecomRemark());
            ivMineBrandKolRecommends.setText(itemView.getResources().getString(R.string.mine_brand_kol_recommends, kol.getTradeSuccess()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageActivity.start(v.getContext(), kol.getKolUserId());
                }
            });

            // A followed KOL gets a disabled control, so it cannot be followed twice from this
            // row.
            if(kol.isFollowed()) {
                mAttention.setEnabled(false);
                mAttention.setAttentioned(true);
            } else {
                mAttention.setEnabled(true);
                mAttention.setAttentioned(false);
            }
            mAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(followListener != null) {
                        followListener.onFollow(kol.getKolUserId());
                    }
                }
            });
        }
    }
}
