/*
 * Lists a brand-circle detail as one header row followed by one row per KOL. Each KOL row holds a
 * horizontal strip of at most three of that KOL's latest products. setDetail filters the KOL list
 * and refreshes everything, position 0 is always the header, and position p maps to list index
 * p-1. Each row owns a ProductAdapter whose tile size comes from the screen width, and reports
 * follow taps through FollowListener. updateFollowState is the way back in: it changes one row's
 * follow flag once the activity learns the result.
 */
package com.renvozo.nortadex.home.kol.adapter;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.home.kol.bean.KolRangeDetail;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;

import image.ImageLoader;

import account.AccountManager;

import badge.UserBadgeUtils;

import java.util.Iterator;
import java.util.List;

public class KolRangeDetailAdapter extends RecyclerView.Adapter{

    final public static int TYPE_HEADER = 0;
    final public static int TYPE_ITEM = 1;

    /**
     * Null until setDetail is called, and while it is null the adapter shows no rows at all.
     */
    KolRangeDetail detail;

    FollowListener listener;

    public void setFollowListener(FollowListener listener){
        this.listener = listener;
    }


    /**
     * Removes, in place from the bean's own list, every KOL entry that has no user brief or no
     * latest products. Bound rows and updateFollowState therefore rely on a user brief being
     * present. The detail passed in must not be null.
     */
    public void setDetail(KolRangeDetail detail){
        this.detail = detail;
        if(this.detail.getKolWithLatestProductsVOs()!=null){
            Iterator<KolRangeDetail.KolWithLatestProducts> iterator = this.detail.getKolWithLatestProductsVOs().iterator();
            KolRangeDetail.KolWithLatestProducts next;
            while(iterator.hasNext()){
                next = iterator.next();
                if(next.getUserBriefVO() == null
                        || CollectionUtils.isEmpty(next.getLatestProducts())){
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            return new HeaderViewHolder(parent);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kol_range_detail_item,parent,false);
            return new ItemVH(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_ITEM){
            // Subtracting 1 skips the header row, so position 3 binds the KOL at index 2.
            final KolRangeDetail.KolWithLatestProducts item = detail.getKolWithLatestProductsVOs().get(position-1);
            ((ItemVH)holder).bind(item);
        }else{
            ((HeaderViewHolder)holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // A null detail gives 0 rows, and a detail with a null KOL list gives only the header.
        // Otherwise the count is the number of KOLs plus the header, so 4 KOLs give 5 rows.
        return detail == null ? 0 : (detail.getKolWithLatestProductsVOs() == null? 1 : detail.getKolWithLatestProductsVOs().size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Finds the first KOL whose user id equals kolId, sets its followed flag, and redraws only
     * that row at list index + 1. Any later duplicates are left untouched, and an unknown id
     * changes nothing.
     */
    public void updateFollowState(long kolId,boolean isFollow){
        if(detail == null || CollectionUtils.isEmpty(detail.getKolWithLatestProductsVOs())){
            return;
        }
        int pos = 0;
        for(KolRangeDetail.KolWithLatestProducts kolItem : detail.getKolWithLatestProductsVOs()){
            if(kolItem.getKolUserId() == kolId){
                kolItem.getUserBriefVO().setFollowed(isFollow);
                notifyItemChanged(pos+1);
                return;
            }
            pos++;
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        ImageView coverImage;
        TextView titleView;

        public HeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kol_range_detail_header,parent,false));
            coverImage = itemView.findViewById(R.id.iv_home_kol_detail_cover);
            titleView = itemView.findViewById(R.id.tv_home_kol_detail_title);
            Point size = DensityUtils.getScreenSize(parent.getContext());
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The header is three quarters of the screen width tall, for example 810px on a
            // 1080px-wide screen. The detail activity's scroll listener reads this height for the
            // top-bar fade.
            params.height = size.x*3/4;
            itemView.setLayoutParams(params);
        }

        public void bind(){
            // The image load is posted to the view's message queue, so it runs after the current
            // UI-thread pass rather than during binding.
            coverImage.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.loadImage(detail.getPicUrl(),coverImage);
                }
            });
            TextViewUtils.setLimitedText(titleView,detail.getTitle(),12);
        }

    }

    public class ItemVH extends RecyclerView.ViewHolder{
        @BindView(R.id.riv_home_kol_detail_kol_avatar)
        RoundedImageView mRivKolAvatar;

        @BindView(R.id.riv_home_kol_detail_v_flag)
        ImageView mIvKolVFlag;

        @BindView(R.id.tv_home_kol_detail_kol_nick)
        TextView mTvKolNick;

        @BindView(R.id.tv_home_kol_detail_kol_tags)
        TextView mTvKolTags;

        @BindView(R.id.at_home_kol_detail_kol_attention)
        AttentionView mKolAttention;

        @BindView(R.id.rv_home_kol_range_product_list)
        RecyclerView mRvProductList;

        @BindView(R.id.view_home_kol_detail_line)
        View mLine;

        /**
         * Side length of one product tile: the screen width less 42dp, divided by three. At 1080px
         * wide and density 3 this is (1080 - 126) / 3 = 318px. It also sets the strip's height, so
         * one row of tiles fills it exactly.
         */
        private final int itemWidth;
        private final ProductAdapter productAdapter;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            Point size = DensityUtils.getScreenSize(itemView.getContext());
            itemWidth = (size.x - DensityUtils.dp2px(itemView.getContext(),14*3))/3;
            ViewGroup.LayoutParams layoutParams = mRvProductList.getLayoutParams();
            layoutParams.height = itemWidth;
            mRvProductList.setLayoutParams(layoutParams);
            // The strip scrolls horizontally with no overscroll effect. Each holder keeps one
            // ProductAdapter across binds and only gives it new products.
            mRvProductList.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false));
            mRvProductList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            mRvProductList.addItemDecoration(new SpacingDecoration());
            productAdapter = new ProductAdapter();
            mRvProductList.setAdapter(productAdapter);
        }


        public void bind(final KolRangeDetail.KolWithLatestProducts products){
            // Returns without binding when the entry or its user brief is missing. setDetail
            // already removes such entries.
            if(products == null || products.getUserBriefVO() == null){
                return;
            }

            ImageLoader.loadAvatar(mRivKolAvatar,products.getUserBriefVO());
            mTvKolNick.setText(products.getUserBriefVO().getUserNick());
            if(TextUtils.isEmpty(products.getUserBriefVO().getRecomRemark())){
                mTvKolTags.setVisibility(View.GONE);
            }else{
                mTvKolTags.setVisibility(View.VISIBLE);
                mTvKolTags.setText(products.getUserBriefVO().getRecomRemark());
            }

            // 自己的KOL不显示关注按钮
            if(AccountManager.getInstance().isLogin() && products.getUserBriefVO().getUserId() == AccountManager.getInstance().getUserId()){
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift.
                mKolAttention.setVisibility(View.INVISIBLE);
            }else{
                mKolAttention.setVisibility(View.VISIBLE);
            }

            mKolAttention.setAttentioned(products.getUserBriefVO().isFollowed());
            // A followed KOL's button is disabled and a disabled view performs no clicks, so taps
            // can only ask to follow. The requested state is always the opposite of the current
            // flag.
            mKolAttention.setEnabled(!products.getUserBriefVO().isFollowed());

            // 产品列表
            productAdapter.setProducts(products.getLatestProducts());
            if(CollectionUtils.isEmpty(products.getLatestProducts())){
                mRvProductList.setVisibility(View.GONE);
            }else{
                mRvProductList.setVisibility(View.VISIBLE);
            }


            // 点击事件
            View.OnClickListener openHomePage = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastClick()){
                        HomePageActivity.start(itemView.getContext(),products.getKolUserId());
                    }
                }
            };

            // 打开个人首页
            mRivKolAvatar.setOnClickListener(openHomePage);
            mTvKolNick.setOnClickListener(openHomePage);
            mTvKolTags.setOnClickListener(openHomePage);

            mKolAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    if(listener!=null){
                        // The activity decides whether to send the request now or after login.
                        listener.onFollowRequested(products.getKolUserId(),!products.getUserBriefVO().isFollowed());
                    }
                }
            });

            UserBadgeUtils.bindBadge(mIvKolVFlag,products.getUserBriefVO());

        }

        class SpacingDecoration extends RecyclerView.ItemDecoration{
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 6dp gap to the right of every tile except the last, so there is no gap
                // after the final tile.
                if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1){
                    outRect.right = DensityUtils.dp2px(view.getContext(),6);
                }
            }
        }

        public class ProductAdapter extends RecyclerView.Adapter{

            private List<ProductVO> products;

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindProductHolder((ProductViewHolder)holder,position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createProductHolder(parent,viewType);
            }



            public ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
                return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_kol_detail_product_item,parent,false));
            }

            public void bindProductHolder(ProductViewHolder holder, int position) {
                holder.bind(products.get(position));
            }



            @Override
            public int getItemCount() {
                // Shows at most three products even when the list is longer, and none when it is
                // null.
                return products == null? 0:Math.min(products.size(),3);
            }

            public void setProducts(List<ProductVO> products){
                this.products = products;
                notifyDataSetChanged();
            }

            class ProductViewHolder extends RecyclerView.ViewHolder{

                private ImageView coverView;
                private ImageView videoFlag;

                public ProductViewHolder(View itemView) {
                    super(itemView);
                    // Forces each tile to an itemWidth square. This needs layout params on the
                    // inflated view, which inflating with the parent and false provides.
                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                    params.width = itemWidth;
                    params.height = itemWidth;
                    itemView.setLayoutParams(params);

                    coverView = itemView.findViewById(R.id.iv_home_kol_detail_product_cover);
                    videoFlag = itemView.findViewById(R.id.iv_home_kol_detail_product_video_flag);
                }

                public void bind(final ProductVO product){
                    // type 2: video content
                    if (product.getType() == ProductVO.TYPE_VIDEO) {
                        videoFlag.setVisibility(View.VISIBLE);
                    } else {
                        videoFlag.setVisibility(View.GONE);
                    }
                    coverView.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.loadImage(product.getCoverPic(),coverView);
                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the content's detail page by product id, ignoring taps that
                            // come too fast.
                            if(!ClickUtils.isFastClick()){
                                ContentDetailActivity.launch(v.getContext(), product.getId());
                            }
                        }
                    });

                }
            }
        }
    }


    /**
     * Implemented by the detail activity. isFollow is the state the user wants, not the current
     * one.
     */
    public interface FollowListener{
        public void onFollowRequested(long kolUserId,boolean isFollow);
    }
}
