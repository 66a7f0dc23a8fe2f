/*
 * Renders a RecommendUsersModel entry of a mixed feed as one row holding a horizontal list of
 * recommended users, followed by a footer for requesting another batch. The delegate inflates a
 * ContentViewHolder, and bindModel pushes the model's users and the shared ActionListener into
 * that holder's UserAdapter. The adapter then hands the listener to each user or footer holder as
 * it binds them. Follow taps and footer taps go back through ActionListener. Avatar and name taps
 * open the user's home page directly. The most recently created content holder is kept so that
 * refresh can redraw and rewind it.
 */
package com.renvozo.nortadex.attention.delegate;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.bean.RecommendUserVO;
import com.renvozo.nortadex.attention.bean.RecommendUsersModel;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AttentionManager;
import account.UserBriefBinder;
import image.AvatarLoader;
import recycler.BaseRecyclerAdapter;
import statistics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapterDelegate implements AdapterDelegate<List<DisplayableItem>> {

    private AttentionFragment fragment;
    /**
     * Overwritten on every onCreateViewHolder, so refresh only reaches the latest row created.
     */
    private ContentViewHolder contentViewHolder;
    private ActionListener actionListener;

    public RecommendUserAdapterDelegate(AttentionFragment fragment, ActionListener actionListener) {
        this.fragment = fragment;
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // A null entry is not claimed by this delegate, and neither is an entry of any other type.
        Object object = items.get(position);
        return object != null && object instanceof RecommendUsersModel;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The new row starts collapsed until bindModel supplies a non-null user list.
        contentViewHolder = ContentViewHolder.create(parent);
        contentViewHolder.setContentVisible(false);
        return contentViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        bindModel((ContentViewHolder) holder, (RecommendUsersModel) items.get(position));
    }

    public void bindModel(ContentViewHolder holder, RecommendUsersModel model) {
        // A missing model or a null list collapses the row, while an empty list still shows it
        // with only the footer.
        if (model == null || model.getUserVOList() == null) {
            holder.setContentVisible(false);
        } else {
            holder.setContentVisible(true);
            // The listener is set before setUsers, so holders rebound after its
            // notifyDataSetChanged get the current listener.
            holder.adapter.actionListener = actionListener;
            holder.adapter.setUsers(model.getUserVOList());
        }
    }

    /**
     * Redraws the existing items and smoothly scrolls back to the first one. It does nothing
     * before any content holder exists, and it does not change the data.
     */
    public void refresh(){
        if(contentViewHolder != null){
            contentViewHolder.adapter.notifyDataSetChanged();
            contentViewHolder.ptrvAttentionRecommendUser.smoothScrollToPosition(0);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ptrv_attention_recommend_user)
        RecyclerView ptrvAttentionRecommendUser;

        UserAdapter adapter;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initRecyclerView();
        }

        /**
         * Collapsing uses both GONE and a 0 by 0 size, so the row takes no space in the parent
         * list. Showing restores wrap-height and full width.
         */
        public void setContentVisible(boolean visible) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (visible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            itemView.setLayoutParams(params);
        }

        /**
         * The inner list scrolls horizontally and gets one adapter per row, with spacing added by
         * SpacingItemDecoration.
         */
        private void initRecyclerView() {
            ptrvAttentionRecommendUser.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new UserAdapter(ptrvAttentionRecommendUser);
            ptrvAttentionRecommendUser.setAdapter(adapter);
            ptrvAttentionRecommendUser.addItemDecoration(new SpacingItemDecoration());
        }

        static ContentViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_feed_recommend_user_layout, parent, false);
            return new ContentViewHolder(itemView);
        }

    }

    /**
     * Lists user entries followed by one FooterItem. The view type comes from position, so the
     * footer must stay the last element.
     */
    static class UserAdapter extends BaseRecyclerAdapter {

        List<RecommendUserVO> items = new ArrayList<>();
        /**
         * Any value other than 0, which marks user rows, works here.
         */
        int footerViewType = -111;
        RecyclerView recyclerView;
        ActionListener actionListener;

        public UserAdapter(RecyclerView recyclerView) {
            super(recyclerView);
            this.recyclerView = recyclerView;
        }

        /**
         * Copies the entries into the adapter's own list and appends the footer. For example, 5
         * users become 6 items with the footer at index 5. A null list leaves zero items and no
         * footer.
         */
        public void setUsers(List<RecommendUserVO> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
                // The last entry is rendered as the "change batch" footer
                this.items.add(new FooterItem());
            }
            notifyDataSetChanged();
            // The scroll is posted so it runs after the data change is handled, and it is skipped
            // when there are no items.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (getDataCount() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return viewType == footerViewType ? FooterViewHolder.create(parent) : UserViewHolder.create(parent);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer rows only get the listener. User rows also get their entry bound.
            if (items != null) {
                RecommendUserVO item = items.get(position);
                if (item instanceof FooterItem) {
                    ((FooterViewHolder) holder).actionListener = this.actionListener;
                } else {
                    UserViewHolder userHolder = (UserViewHolder) holder;
                    userHolder.actionListener = this.actionListener;
                    userHolder.bind(item);
                }
            }
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        /**
         * Only the final position is the footer. With 6 items, position 5 returns -111 and
         * positions 0 to 4 return 0. An empty list reports no footer.
         */
        @Override
        public int getDataItemViewType(int position) {
            int count = getDataCount();
            if (count > 0 && position + 1 == count) {
                return footerViewType;
            } else {
                return 0;
            }
        }


        static class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.tv_attention_recommend_user_update)
            TextView tvAttentionRecommendUserUpdate;

            ActionListener actionListener;

            public FooterViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            static FooterViewHolder create(ViewGroup parent) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_feed_recommend_user_footer_item, parent, false);
                return new FooterViewHolder(itemView);
            }

            /**
             * The tracking event is sent on every tap, even when no listener is set.
             */
            @Override
            public void onClick(View v) {
                EventTracker.event("follow_click_change").send();
                if (actionListener != null) {
                    actionListener.onFooterClick();
                }
            }
        }

        static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ActionListener actionListener;
            RecommendUserVO recommendUser;

            @BindView(R.id.attentionview_recommend_user)
            AttentionView attentionviewRecommendUser;

            @BindView(R.id.iv_recommend_user_avatar)
            RoundedImageView ivRecommendUserAvatar;

            @BindView(R.id.iv_recommend_user_v_flag)
            ImageView ivRecommendUserVFlag;

            @BindView(R.id.tv_recommend_user_name)
            TextView tvRecommendUserName;

            /**
             * The follow control, avatar and name share this holder as their click handler, and
             * onClick tells them apart by view id.
             */
            public UserViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                attentionviewRecommendUser.setOnClickListener(this);
                ivRecommendUserAvatar.setOnClickListener(this);
                tvRecommendUserName.setOnClickListener(this);
            }

            static UserViewHolder create(ViewGroup parent) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_feed_recommend_user_item, parent, false);
                return new UserViewHolder(itemView);
            }

            /**
             * The entry is stored even when it or its user is null, so onClick then ignores taps
             * on this row.
             */
            void bind(RecommendUserVO user) {
                this.recommendUser = user;
                if (user != null && user.getUser() != null) {
                    AttentionManager.getInstance().bindAttentionView(user.getUser(), attentionviewRecommendUser);
                    AvatarLoader.loadAvatar(ivRecommendUserAvatar, user.getUser());
                    attentionviewRecommendUser.setAttentioned(user.getUser().isFollowed());
                    // The nickname is shown with a limit of 6 applied by TextViewUtils.
                    TextViewUtils.setLimitedText(tvRecommendUserName, user.getUser().getUserNick(), 6);
                    UserBriefBinder.bindVFlag(ivRecommendUserVFlag, user.getUser());
                }
            }

            @Override
            public void onClick(View v) {
                // A follow tap records the user id and defers to the listener. An avatar or name
                // tap opens HomePageActivity for that user. Other ids are ignored.
                if (recommendUser != null && recommendUser.getUser() != null) {
                    switch (v.getId()) {
                        case R.id.attentionview_recommend_user:
                            EventTracker.event("follow_click_author").put("userId", recommendUser.getUser().getUserId()).send();
                            if (actionListener != null) {
                                actionListener.onFollowClick(attentionviewRecommendUser, recommendUser.getUser());
                            }
                            break;
                        case R.id.iv_recommend_user_avatar:
                        case R.id.tv_recommend_user_name:
                            HomePageActivity.start(v.getContext(), recommendUser.getUser().getUserId());
                            break;
                    }
                }
            }
        }

        /**
         * Marks the footer position in the item list, and its subclass type lets the footer sit in
         * a list of RecommendUserVO.
         */
        static class FooterItem extends RecommendUserVO {

        }
    }

    /**
     * Every item gets the 15dp margin on its right, and only position 0 also gets it on its left.
     * So three items show one margin before the first and one after each item.
     */
    static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_15dp);
            int pos = parent.getChildAdapterPosition(view);
            if(pos == 0){
                outRect.left = space;
            }
            outRect.right = space;
        }
    }

    /**
     * Receives the follow taps and the batch-change taps from the recommendation row. The follow
     * callback gets the tapped control and the user it belongs to.
     */
    public interface ActionListener {
        void onFollowClick(AttentionView attentionView, UserInfo userInfo);

        void onFooterClick();
    }
}
