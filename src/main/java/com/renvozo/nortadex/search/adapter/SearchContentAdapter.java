/*
 * ListView adapter for content search results. It holds the posts on display and a map of item
 * briefs keyed by item id, and each row shows the post's cover, topic-aware description, like
 * count and author. setProducts replaces the posts and appendProducts extends them. putBriefs adds
 * briefs that getView matches against each post's detail items and hands to the row's cover
 * controller together with the post. Every change to posts, briefs or like counts calls
 * notifyDataSetChanged so visible rows redraw.
 */
package com.renvozo.nortadex.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.home.topic.TopicTextBuilder;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.viewHolder.ProductWaterFallCoverViewController;

import image.ImageLoader;
import content.UserBriefBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContentAdapter extends BaseAdapter {

    private Context context;
    // 当前已经显示的
    private List<ProductVO> productList = new ArrayList<>();
    /**
     * Keyed by item id; a later brief with the same id replaces the earlier one, and all rows read
     * from this one map.
     */
    Map<Long, ItemBrief> briefMap = new HashMap<>();

    public SearchContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't reach the
     * rows; an empty input leaves the list cleared.
     */
    public void setProducts(List<ProductVO> productList) {
        this.productList.clear();
        if (!CollectionUtils.isEmpty(productList)) {
            this.productList.addAll(productList);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds a further page of posts after the ones already shown.
     */
    public void appendProducts(List<ProductVO> list) {
        if (this.productList == null) {
            this.productList = list;
        } else {
            this.productList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Merges the briefs into the map and redraws, so rows already on screen can pick up a brief
     * that arrives after their post.
     */
    public void putBriefs(List<ItemBrief> list) {
        for (ItemBrief brief : list) {
            briefMap.put(brief.getId(), brief);
        }
        notifyDataSetChanged();
    }

    /**
     * Reports whether a brief for this item id has already been stored through putBriefs.
     */
    public boolean hasBrief(long itemId) {
        return briefMap.get(itemId) != null;
    }

    /**
     * Changes the first post with this id by one like, up or down, and redraws; if no post
     * matches, nothing changes. Example: a post with 12 likes becomes 13 when like is true and 11
     * when it is false.
     */
    public void updateLikes(long productId, boolean like) {
        if (CollectionUtils.isEmpty(productList)) {
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            ProductVO productVO = productList.get(i);
            if (productVO.getId() == productId) {
                if (like) {
                    productVO.setLikes(productVO.getLikes() + 1);
                } else {
                    productVO.setLikes(productVO.getLikes() - 1);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }


    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(productList) ? 0 : productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return productList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates and creates a holder only when no recycled row is offered; recycled rows carry
        // their holder in the tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_content_item, parent, false);
            convertView.setTag(new ContentWrapperHolder(convertView));
        }
        ContentWrapperHolder holder = (ContentWrapperHolder) convertView.getTag();
        // The row gets the brief of the first detail whose item has one supplied.
        ItemBrief brief = null;
        // brief stays null when the post or its detail list is null or no detail item has a stored
        // brief, and the row is then bound without one.
        final ProductVO product = productList.get(position);
        if (product != null) {
            if (product.getProductDetailVOs() != null) {
                for (ProductDetailVOs itemDetailVO : product.getProductDetailVOs()) {
                    long itemId = itemDetailVO.getItemId();
                    brief = briefMap.get(itemId);
                    if (brief != null) {
                        break;
                    }
                }
            }
        }
        holder.bind(product, brief);
        return convertView;
    }

    /**
     * Holds one row's views. The constructor binds them, makes the description swallow long
     * presses, and creates the cover controller that draws the post cover.
     */
    public static class ContentWrapperHolder {
        @BindView(R.id.iv_search_content_product_user_avatar)
        RoundedImageView ivSearchContentProductUserAvatar;
        @BindView(R.id.tv_search_content_product_user_name)
        TextView tvSearchContentProductUserName;
        @BindView(R.id.iv_search_content_product_like)
        ImageView ivSearchContentProductLike;
        @BindView(R.id.tv_search_content_product_like_cnt)
        TextView tvSearchContentProductLikeCnt;
        @BindView(R.id.tv_search_content_product_desc)
        TextView tvSearchContentProductDesc;

        private final View itemView;
        ProductWaterFallCoverViewController coverController;

        ContentWrapperHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            tvSearchContentProductDesc.setLongClickable(false);
            // Returning true consumes the long press, so nothing else reacts to it.
            tvSearchContentProductDesc.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            coverController = new ProductWaterFallCoverViewController(itemView);
        }

        /**
         * A null post leaves the row's views as they were.
         */
        void bind(final ProductVO product, ItemBrief brief) {
            if (product != null) {
                coverController.bind(product, brief);

                bindDescription(tvSearchContentProductDesc, product);

                TextViewUtils.setCount(tvSearchContentProductLikeCnt, product.getLikes());
                if (product.getUserBriefVO() != null) {
                    ImageLoader.display(ivSearchContentProductUserAvatar, product.getUserBriefVO().getHeadPic(), 1);
                    tvSearchContentProductUserName.setText(product.getUserBriefVO().getUserNick());
                }

                // 绑定数据
                UserBriefBinder.bindAvatar(ivSearchContentProductUserAvatar, product.getUserBriefVO());
                UserBriefBinder.bindName(tvSearchContentProductUserName, product.getUserBriefVO());

                // Listeners are set again on every bind, so a recycled row opens the post it now
                // shows rather than the one it showed before.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentDetailActivity.launch(v.getContext(), product.getId());
                    }
                });
                ivSearchContentProductUserAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The author is checked at tap time, so a post without author info ignores
                        // the tap.
                        if (product.getUserBriefVO() == null) {
                            return;
                        }
                        HomePageActivity.start(view.getContext(), product.getUserBriefVO().getUserId());
                    }
                });
                tvSearchContentProductUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (product.getUserBriefVO() == null) {
                            return;
                        }
                        HomePageActivity.start(view.getContext(), product.getUserBriefVO().getUserId());
                    }
                });
            }
        }

        /**
         * Hides the description only when the post has neither text nor topics. Otherwise it shows
         * text built by TopicTextBuilder from the description and topic list.
         */
        private static void bindDescription(TextView descriptionTextView, final ProductVO product) {
            if (product != null && TextUtils.isEmpty(product.getDescription())
                    && CollectionUtils.isEmpty(product.getTopicsList())) {
                descriptionTextView.setVisibility(View.GONE);
            } else {
                descriptionTextView.setVisibility(View.VISIBLE);
                TextViewUtils.setText(descriptionTextView,
                        TopicTextBuilder.build(descriptionTextView.getContext(),
                                product.getDescription(), product.getTopicsList(), false), 3);
                // LinkMovementMethod lets the clickable spans in the built text receive taps.
                descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

                // A tap on the description outside a span opens the post detail, as a tap on the
                // row does.
                descriptionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContentDetailActivity.launch(view.getContext(), product.getId());
                    }
                });
            }
        }
    }
}
