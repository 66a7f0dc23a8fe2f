/*
 * List adapter for a topic's post rows. It keeps the content list and a map of item briefs keyed
 * by id. getView reuses or inflates a row, picks a brief for the row's product and binds it
 * through ProductItemViewHolder. The holder fills the cover, description, like count and author,
 * and turns taps into navigation to the author's home page or the post detail, logging a topic
 * event.
 */
package com.renvozo.nortadex.home.topic;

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
import com.renvozo.nortadex.common.widget.LabelMovementMethod;
import com.renvozo.nortadex.common.widget.NoScrollTextView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.viewHolder.ProductWaterFallCoverViewController;

import statistics.EventTracker;

import content.UserBriefBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TopicDetailAdapter extends BaseAdapter {

    /**
     * The list given to setContentVOs is kept as that same object, and appendContentVOs adds into
     * it; null means no rows.
     */
    List<TopicDetailItem.TopicContentVO> contentVOs;
    Random random = new Random();
    /**
     * Keyed by brief id, which getView matches against product detail item ids. A later brief with
     * the same id replaces the earlier one, and entries are never removed.
     */
    Map<Long, ItemBrief> briefMap = new HashMap<>();

    private long topicId;

    @Override
    public int getCount() {
        return contentVOs == null ? 0 : contentVOs.size();
    }

    public void setContentVOs(List<TopicDetailItem.TopicContentVO> data){
        contentVOs = data;
        this.notifyDataSetChanged();
    }

    /**
     * When no list is set yet, the first appended page's list is adopted as the content list.
     */
    public void appendContentVOs(List<TopicDetailItem.TopicContentVO> data) {
        if(contentVOs == null){
            contentVOs = data;
        }else {
            contentVOs.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return contentVOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder lives in the row's tag, so recycled rows skip both inflation and view lookup.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_topic_list_topic, parent, false);
            convertView.setTag(new ProductItemViewHolder(convertView));
        }

        ProductItemViewHolder viewHolder = (ProductItemViewHolder) convertView.getTag();
        ProductVO productVO = contentVOs.get(position).getProductVO();
        ItemBrief itemBrief = null;
        // itemBrief stays null when there are no details or no detail has a brief yet.
        if (productVO != null && productVO.getProductDetailVOs() != null) {
            // the brief of the last product detail that has one is the one shown
            for(ProductDetailVOs prdDetail : productVO.getProductDetailVOs()) {
                long itemId = prdDetail.getItemId();
                ItemBrief found = briefMap.get(itemId);
                if (found != null) {
                    itemBrief = found;
                }
            }

        }
        viewHolder.bind(contentVOs.get(position).getProductVO(),itemBrief,topicId);
        return convertView;
    }

    /**
     * Notifying makes visible rows run getView again, so products whose item ids now have a brief
     * redraw with it.
     */
    public void addBriefs(List<ItemBrief> briefList) {
        for(ItemBrief brief : briefList) {
            briefMap.put(brief.getId(),brief);
        }
        notifyDataSetChanged();
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    /**
     * Holds one row's views and the product, brief and topic id from its last bind, which click
     * handling reads.
     */
    public static class ProductItemViewHolder implements View.OnClickListener,
            LabelMovementMethod.LabelClickListener, ProductContentModel.ProductItemModel.ItemLoadObserver {
        private final View itemView;
        @BindView(R.id.iv_home_topic_product_avatar)
        RoundedImageView mIvAvatar;
        @BindView(R.id.tv_home_topic_product_nick)
        TextView mTvNick;
        @BindView(R.id.iv_home_topic_product_like)
        ImageView mIvLike;
        @BindView(R.id.tv_home_topic_product_like_cnt)
        TextView mTvLikeCnt;
        @BindView(R.id.tv_home_topic_product_desc)
        NoScrollTextView tvHomeTopicProductDesc;
        ProductWaterFallCoverViewController coverController;

        ProductVO productVO;
        ItemBrief brief;
        Long topicId;

        public ProductItemViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            // Long presses on the description are consumed and do nothing, so only plain taps
            // reach the shared click handler.
            tvHomeTopicProductDesc.setLongClickable(false);
            tvHomeTopicProductDesc.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            this.itemView.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
            mTvNick.setOnClickListener(this);
            coverController = new ProductWaterFallCoverViewController(itemView);
            itemView.setOnClickListener(this);
            mTvNick.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
            tvHomeTopicProductDesc.setOnClickListener(this);
        }

        private void bindDescription(TextView tvDesc, ProductVO productVO) {
            // The description hides only for a product with neither text nor topics. Otherwise it
            // shows description and topics built into one text, cut to 3 lines, with link movement
            // so topic spans respond to taps.
            if (productVO != null && TextUtils.isEmpty(productVO.getDescription()) && CollectionUtils.isEmpty(productVO.getTopicsList())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                TextViewUtils.setEllipsizedText(tvDesc, TopicTextBuilder.build(tvDesc.getContext(), productVO.getDescription(), productVO.getTopicsList(), false), 3);
                tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }

        /**
         * With a null product only the fields are stored and the views keep whatever they showed
         * before.
         */
        public void bind(ProductVO productVO, ItemBrief itemBrief, Long topicId) {
            this.productVO = productVO;
            this.brief = itemBrief;
            this.topicId = topicId;

            if (productVO != null) {
                coverController.bind(productVO, itemBrief);
                bindDescription(tvHomeTopicProductDesc, productVO);
                TextViewUtils.setCount(mTvLikeCnt, productVO.getLikes());
                UserBriefBinder.bindAvatar(mIvAvatar, productVO.getUserBriefVO());
                UserBriefBinder.bindName(mTvNick, productVO.getUserBriefVO());

            }

        }

        @Override
        public void onItemBriefLoaded(ProductContentModel.ProductItemModel model, ItemBrief brief) {
            if (model != null && model.getProductVO() != null) {
                coverController.bind(model.getProductVO(), brief);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps before any product is bound are ignored. Avatar and nickname open the author's
            // home page; every other registered view, including the row and description, opens the
            // post detail. Both paths log the same topic event whenever a topic id is set.
            if (productVO == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_home_topic_product_avatar:
                case R.id.tv_home_topic_product_nick:
                    if (topicId != null) {
                        EventTracker.event("detail_click_topic_picture").put("id", topicId).send(itemView.getContext());
                    }
                    HomePageActivity.start(v.getContext(), productVO.getUserBriefVO().getUserId());
                    break;
                default:
                    if (topicId != null) {
                        EventTracker.event("detail_click_topic_picture").put("id", topicId).send(itemView.getContext());
                    }
                    ContentDetailActivity.launch(v.getContext(), productVO.getId());
                    break;
            }
        }
    }

}
