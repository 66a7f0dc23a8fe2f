/*
 * Shows one KOL range as a card in a RecyclerView: a 4:3 cover image with a title, and under it a
 * horizontal list of the range's KOLs. bindItem stores the range in the item field, and the inner
 * ItemKolAdapter reads that field directly for its count and rows, so the adapter has no data of
 * its own and is refreshed after each bind. The cover and the trailing more entry open the range
 * detail, and a KOL row opens that user's home page. Follow-button clicks are tracked and then
 * handed to the OnAttentionClickListener the owner sets.
 */
package com.renvozo.nortadex.home.kol.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.kol.activity.KolRangeDetailActivity;
import com.renvozo.nortadex.home.kol.bean.KolRangeItem;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import statistics.EventTracker;
import image.ImageLoader;
import account.AccountManager;
import badge.UserBadgeUtils;

//kol列表item
public class KolRangeListItemVH extends RecyclerView.ViewHolder
{
    @BindView(R.id.iv_home_kol_range_cover)
    ImageView mIvRangeCover;
    //封面
    @BindView(R.id.rl_home_kol_range_cover_layout)
    RelativeLayout mCoverLayout;
    //kol列表
    @BindView(R.id.rv_home_kol_list)
    RecyclerView mRvHomeKolList;
    //标题
    @BindView(R.id.tv_home_kol_range_title)
    TextView mTvTitle;
    //三角形
    @BindView(R.id.iv_home_kol_range_triangle)
    ImageView mIvTriangle;

    /**
     * Range currently bound; null until the first bindItem, and while null the adapter reports
     * zero items.
     */
    private KolRangeItem item;
    private final ItemKolAdapter adapter;

    public KolRangeListItemVH(View itemView)
    {
        super(itemView);
        ButterKnife.bind(KolRangeListItemVH.this, itemView);
        //设置封面的大小
        Point point = DensityUtils.getScreenSize(itemView.getContext());
        ViewGroup.LayoutParams layoutParams = mCoverLayout.getLayoutParams();
        // The cover fills the screen width with a height of three quarters of it, e.g. 1080 px
        // wide gives 1080 * 3 / 4 = 810 px; multiplying before dividing leaves the integer
        // truncation to the last step.
        layoutParams.height = point.x * 3 / 4;
        layoutParams.width = point.x;
        mCoverLayout.setLayoutParams(layoutParams);
        //kol列表
        adapter = new ItemKolAdapter();
        mRvHomeKolList.setAdapter(adapter);
        mRvHomeKolList.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        mRvHomeKolList.addItemDecoration(new SpaceItemDecoration());
        mRvHomeKolList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

    }

    public void bindItem(final KolRangeItem item)
    {
        this.item = item;
        ImageLoader.load(item.getPicUrl(), mIvRangeCover);
        // The deferred load runs after layout and reads the item field at that moment, so if the
        // holder is rebound before it runs, it loads the newer range's picture.
        mIvRangeCover.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadInto(mIvRangeCover, KolRangeListItemVH.this.item.getPicUrl());
            }
        });
        // Must come after this.item is assigned, because getItemCount reads that field; with no
        // KOLs both the list and the triangle are hidden.
        if (adapter.getItemCount() <= 0)
        {
            mRvHomeKolList.setVisibility(View.GONE);
            mIvTriangle.setVisibility(View.GONE);
        } else {
            mRvHomeKolList.setVisibility(View.VISIBLE);
            mIvTriangle.setVisibility(View.VISIBLE);
        }
        TextViewUtils.setText(mTvTitle, item.getTitle(), 12);
        // The adapter reads the outer item, so this refresh is what makes the horizontal list show
        // the new range's KOLs.
        adapter.notifyDataSetChanged();
        mCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track("recommend_click_buy_banner")
                        .put("id", KolRangeListItemVH.this.item.getId())
                        .report(itemView.getContext());
                KolRangeDetailActivity.start(view.getContext(), KolRangeListItemVH.this.item.getId());
            }
        });
    }

    /**
     * Gives the first child a left gap and every child a right gap of the same 10dp dimension, so
     * the gaps at both ends match the gaps between items.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            Context context = parent.getContext();
            int space10dp = context.getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
            if(parent.getChildAdapterPosition(view) == 0 )
            {
                outRect.left = space10dp;
            }
            outRect.right = space10dp;
        }

    }

    /**
     * Inner class over the outer holder's item field, so its contents change whenever bindItem
     * runs. View type 1 is a KOL row and type 2 is the trailing more entry.
     */
    public class ItemKolAdapter extends RecyclerView.Adapter
    {

        class KolVH extends RecyclerView.ViewHolder
        {
            @BindView(R.id.riv_kol_avatar)
            RoundedImageView rivKolAvatar;

            @BindView(R.id.tv_kol_name)
            TextView tvKolName;

            @BindView(R.id.av_home_kol_attention)
            AttentionView mAttentionView;

            @BindView(R.id.iv_kol_list_v_flag)
            ImageView mVFlag;

            public KolVH(View itemView)
            {
                super(itemView);
                ButterKnife.bind(KolVH.this, itemView);
            }


            public void bind(final KolRangeItem.KolRangeContentVOsBean bean)
            {
                ImageLoader.loadAvatar(rivKolAvatar, bean.getUserBriefVO());
                // Falls back to empty text when the nickname is missing, so a recycled row does
                // not keep the previous KOL's name.
                if (bean.getUserBriefVO() != null && bean.getUserBriefVO().getUserNick() != null)
                {
                    tvKolName.setText(bean.getUserBriefVO().getUserNick());
                } else {
                    tvKolName.setText("");
                }
                // A missing user brief counts as not followed.
                final boolean followed = bean.getUserBriefVO() != null && bean.getUserBriefVO().isFollowed();
                mAttentionView.setAttentioned(followed);

                // The follow button is hidden on the signed-in user's own entry.
                if (AccountManager.getInstance().isLogin() && bean.getKolUserId() == AccountManager.getInstance().getUserId()){
                    mAttentionView.setVisibility(View.GONE);
                } else {
                    mAttentionView.setVisibility(View.VISIBLE);
                }

                // Once the KOL is followed, the button is disabled, so it is active only for KOLs
                // not yet followed.
                mAttentionView.setEnabled(!followed);
                mAttentionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.track("recommend_click_buy_follow")
                                .put("id", item.getId())
                                .put("userId", bean.getKolUserId())
                                .report(itemView.getContext());
                        // The follow state is read again from the bean at click time, and its
                        // negation is passed as the requested state, so true asks to follow. With
                        // no listener set, only the tracking event happens.
                        if (attentionListener != null)
                            attentionListener.onAttentionClick(!(bean.getUserBriefVO() != null && bean.getUserBriefVO().isFollowed()), bean, mAttentionView, item.getId());
                    }
                });
                this.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        EventTracker.track("recommend_click_buy_author")
                                .put("id", item.getId())
                                .put("userId", bean.getKolUserId())
                                .report(itemView.getContext());
                        HomePageActivity.start(itemView.getContext(), bean.getKolUserId());
                    }
                });
                UserBadgeUtils.bindBadge(mVFlag, bean.getUserBriefVO());
            }
        }

        class MoreItemVH extends RecyclerView.ViewHolder
        {
            public MoreItemVH(View itemView) {
                super(itemView);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == 1){
                return new KolVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kol_range_kol_item, parent, false));
            } else {
                return new MoreItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kol_range_kol_more, parent, false));
            }
        }

        //最多显示10个kol，超出时在末尾追加一个“更多”项
        @Override
        public int getItemCount() {
            // A null item or an empty KOL list gives 0, fewer than 10 KOLs gives their count, and
            // 10 or more gives 11: ten KOL rows plus the more entry. E.g. 9 gives 9, while 10 and
            // 25 both give 11.
            return item != null && !CollectionUtils.isEmpty(item.getKolRangeContentVOs()) ?
                    (item.getKolRangeContentVOs().size() < 10 ?
                            item.getKolRangeContentVOs().size() :
                            11) :
                    0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The count caps KOL rows at positions 0 to 9, so get(position) stays inside the list;
            // the more entry instead opens the range detail.
            if (getItemViewType(position) == 1)
            {
                ((KolVH) holder).bind(item.getKolRangeContentVOs().get(position));
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KolRangeDetailActivity.start(v.getContext(), KolRangeListItemVH.this.item.getId());
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // Only position 10 of an 11-item list is the more entry; every other position is a KOL
            // row.
            if (getItemCount() == 11 && position == 10)
            {
                return 2;
            } else {
                return 1;
            }
        }
    }


    /**
     * Read by each KOL row's follow click; null until setAttentionListener is called.
     */
    OnAttentionClickListener attentionListener;

    public void setAttentionListener(OnAttentionClickListener listener)
    {
        this.attentionListener = listener;
    }

    /**
     * attentioned is the requested state, the opposite of the current followed flag, and it comes
     * with the clicked bean, its button and the id of the bound range.
     */
    public interface OnAttentionClickListener
    {
        void onAttentionClick(boolean attentioned, KolRangeItem.KolRangeContentVOsBean bean, AttentionView attentionView, long rangeId);
    }
}
