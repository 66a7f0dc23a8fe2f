/*
 * Lists plan comments as cards, each showing the author, a day-count label, topic-aware text, a
 * picture grid through ProductImageAdapter and up to two replies through CommentReplyAdapter.
 * Every holder created is kept in holders so that results arriving later can be routed by each
 * holder's position field, which is the adapter position plus mode. Like taps go to presenter3,
 * whose callback finds the holders with a matching position, updates their counts and clears the
 * shared loading flag. Replying opens a commit page with that same value as request code, and
 * onActivityResult hands the returned nick and content to the matching holder, which shows the
 * reply and posts it through presenter3.
 */
package melmeria.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.UserFlagAvatarView;
import com.renvozo.nortadex.galderel.melmeria.detail.widget.ExpandLinearLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCommentVO;
import com.renvozo.nortadex.galderel.widget.CommitTransparentActivity;
import com.renvozo.nortadex.component.widgets.AnimateLikeView;
import com.renvozo.nortadex.core.bean.melmeria.CommonCommitVO;
import com.renvozo.nortadex.core.bean.feed.FeedPlanInfoVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.datetime.DateUtils;
import app.decor.EqualWidthGridDecoration;
import app.event.PlanCancelEvent;
import app.nortadex.common.TopicTextHelper;
import app.text.StringUtils;
import app.user.AccountManager;
import melmeria.ProductLikePresenter;
import melmeria.ui.PlanDetailWrapFragment;
import common.CollectionUtils;
import resources.AppResources;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlanCommentAdapter extends PlanDetailWrapFragment {

    /**
     * Selects behavior, since 7000 truncates to three comments and shows the title and more link.
     * It also offsets each holder's position value, which serves as request code and like key.
     */
    private final int mode;
    private List<PlanCommentVO.PlanCommentDetail> comments = new ArrayList<>();
    /**
     * Sends like toggles and new replies; its callback is where like state is applied and loading
     * is reset.
     */
    private ProductLikePresenter presenter3;
    private Activity activity;
    private CommentViewHolder currentHolder;
    /**
     * Holds every holder this adapter has created; nothing here removes them, and lookups by
     * position scan the whole list.
     */
    private List<CommentViewHolder> holders = new ArrayList<>();

    private boolean hasMoreComments;
    /**
     * Set by a like tap and cleared by the presenter callback. Every holder's onClick checks it,
     * so only one like toggle is in flight across the whole list.
     */
    private volatile boolean loading;

    public PlanCommentAdapter(Activity activity, int type) {
        mode = type;
        presenter3 = new ProductLikePresenter();
        presenter3 .setListener(new ProductLikePresenter.LikeCallback() {
            @Override
            public void onLikeStateChanged(boolean liked, String errorMsg, int position) {

                // Matches on the position value set in bind rather than on holder identity, so any
                // holder currently carrying that value gets the reported state.
                for (int i = 0; i < holders.size(); i++) {
                    CommentViewHolder holder = holders.get(i);

                    if (holder.position == position) {
                        holder.updateLike(liked);
                    }
                }

                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showBottomToast(errorMsg);
                }
                // Cleared after the toast so the next like tap is accepted even when the request
                // failed.
                loading = false;
            }

            @Override
            public void onItemsLoaded(List<ItemBriefVO> items, List<Long> loadingItems) { }

            @Override
            public void onError(String errorMsg) {
                loading = false;
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showBottomToast(errorMsg);
                }
            }
        });
        this.activity = activity;
    }

    /**
     * Clears and notifies before appending. Because appendComments returns early on null or empty
     * input, such input leaves the list empty rather than keeping old rows.
     */
    public void setComments(List<PlanCommentVO.PlanCommentDetail> detail) {
        comments.clear();
        notifyDataSetChanged();
        appendComments(detail);
    }

    public void appendComments(List<PlanCommentVO.PlanCommentDetail> detail) {
        if (CollectionUtils.isEmpty(detail)) {
            return;
        }
        // Computed from this batch alone: a batch of five sets it true, and a later batch of two
        // sets it false again.
        hasMoreComments = detail.size() > 3;

        // in mode 7000 only the first three comments are shown
        List<PlanCommentVO.PlanCommentDetail> newComments = detail;
        if (mode == 7000 && detail.size() > 3) {
            newComments = detail.subList(0, 3);
        }
        // addAll copies the elements, so the subList view is not kept. In mode 7000 a batch of
        // five adds three rows and leaves hasMoreComments true, so the third row gets the more
        // link.
        comments.addAll(newComments);
        notifyDataSetChanged();
    }

    public BasePlanDetailViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.lanvavo_plan_reply_layout, parent, false);
        // Registers the new holder so that like results and activity results can find it later by
        // its position value.
        currentHolder = new CommentViewHolder(view);

        if (!holders.contains(currentHolder)) {
            holders.add(currentHolder);
        }

        currentHolder.setCallback(presenter);

        return currentHolder;
    }

    @Override
    public void onBindViewHolder(BasePlanDetailViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            // A null entry at row 0 is a placeholder and shows the publish prompt instead of a
            // comment.
            if (position == 0 && comments.get(position) == null) {
                ((CommentViewHolder) holder).showPublishState();
            } else {
                boolean needTitle = false;
                if (mode == 7000 && position == 0) {
                    needTitle = true;
                }

                boolean isLast = false;
                if (position == comments.size() - 1) {
                    isLast = true;
                }

                // The more link appears only on the last row, in mode 7000, when the last batch
                // held more than three. With five received in mode 7000, row 2 gets it.
                boolean needMore = false;
                if (mode == 7000 && isLast && hasMoreComments) {
                    needMore = true;
                }
                ((CommentViewHolder) holder).bind(comments.get(position), position, needTitle, needMore, !isLast);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is the position plus mode of the holder that opened the commit page; row 1
        // in mode 7000 gives 7001. Every holder with that value receives a reply built from the
        // "nick" and "content" extras.
        for (int i = 0; i < holders.size(); i++) {
            CommentViewHolder holder = holders.get(i);

            if (holder.position == requestCode) {
                CommonCommitVO vo = new CommonCommitVO();
                CommonCommitVO.User user = new CommonCommitVO.User();
                user.setUserNick(data.getStringExtra("nick"));
                vo.setContent(data.getStringExtra("content"));
                vo.setUserBrief(user);
                holder.addReply(vo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding like and reply requests after the base teardown.
        if (presenter3 != null) {
            presenter3.cancelAll();
        }
    }

    /**
     * One comment card. Its fields keep the bound like state, counts and product so that click
     * handlers act on the row's current data.
     */
    private class CommentViewHolder extends BasePlanDetailViewHolder implements View.OnClickListener {

        private UserFlagAvatarView avatar;
        private TextView nameView;
        private TextView descView;
        private RecyclerView picList;
        private TextView dateView;
        private ExpandLinearLayout contentView;

        private View commitButton;
        private TextView commitCountView;

        private View likeButton;
        private TextView likeCountView;
        private AnimateLikeView likeAnimView;

        private View replyButton;
        private TextView totalReplyView;
        private RecyclerView replyList;

        private TextView publishView;
        private TextView titleView;

        private TextView moreView;
        private View dividerView;

        private ProductImageAdapter picAdapter;
        private CommentReplyAdapter replyAdapter;

        //数据
        private boolean liked;
        /**
         * Local copy of the like count, shifted by one in updateLike instead of being reloaded.
         */
        private long likeCount;
        private int position;
        /**
         * The server total plus any replies added locally through addReply.
         */
        private long replyTotal;

        private FeedProductVO product;
        private View footerView;

        public CommentViewHolder(View itemView) {
            super(itemView);

            // The view lookups must run first, because setupPics, setupReplies and the listener
            // wiring below dereference those fields.
            ensureFullWidthLayout();
            setupPics();
            setupReplies();

            likeButton.setOnClickListener(this);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops rapid repeat taps. It then opens the commit page with position (row
                    // plus mode) as request code, which onActivityResult matches when the page
                    // returns.
                    if(ViewUtils.isRepeatClick(v)){
                        return;
                    }
                    CommitTransparentActivity.start(activity, position);
                }
            });

            // These views share productClickListener, which decides what to do from which view was
            // tapped.
            replyButton.setOnClickListener(productClickListener);
            nameView.setOnClickListener(productClickListener);
            avatar.setOnClickListener(productClickListener);
            descView.setOnClickListener(productClickListener);
            publishView.setOnClickListener(productClickListener);
        }

        private void updateLike(boolean liked) {
            likeAnimView.setLiked(liked);
            // Adjusts from the last shown value: 10 likes plus a successful like shows 11, and an
            // unlike shows 9.
            if (liked) {
                likeCount++;
            } else {
                likeCount--;
            }
            setLikeCount(likeCount);
        }

        private void ensureFullWidthLayout() {
            avatar = (UserFlagAvatarView) itemView.findViewById(AppResources.IdRes.ivUser);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.tvName);
            descView = (TextView) itemView.findViewById(AppResources.IdRes.tvDesc);
            contentView = (ExpandLinearLayout) itemView.findViewById(AppResources.IdRes.llExpandContent);
            picList = (RecyclerView) itemView.findViewById(AppResources.IdRes.rvPic);
            dateView = (TextView) itemView.findViewById(AppResources.IdRes.tvDate);

            commitButton = itemView.findViewById(AppResources.IdRes.llCommit);
            commitCountView = (TextView) itemView.findViewById(AppResources.IdRes.tvCommitCount);

            likeButton = itemView.findViewById(AppResources.IdRes.llLike);
            likeAnimView = (AnimateLikeView) itemView.findViewById(AppResources.IdRes.ivLike);
            likeCountView = (TextView) itemView.findViewById(AppResources.IdRes.tvLikeCount);

            replyButton = itemView.findViewById(AppResources.IdRes.llReply);
            totalReplyView = (TextView) itemView.findViewById(AppResources.IdRes.tvTotalReply);
            replyList = (RecyclerView) itemView.findViewById(AppResources.IdRes.rvReplyDetail);
            dividerView = itemView.findViewById(AppResources.IdRes.vLine);
            titleView = (TextView) itemView.findViewById(AppResources.IdRes.tvTitle);
            moreView = (TextView) itemView.findViewById(AppResources.IdRes.tvMore);
            publishView = (TextView) itemView.findViewById(AppResources.IdRes.tvGoPublish);
            footerView = itemView.findViewById(AppResources.IdRes.rlFooter);
        }

        private void openDetail(Context context) {
            if (product == null) {
                return;
            }
            ModuleServiceManager.getContentProvider().launchContentDetail(context, product.getId());
        }

        private void setupPics() {
            picList.setNestedScrollingEnabled(false);
            // Three columns by default; bindPics switches to two columns for exactly four
            // pictures.
            picList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            picList.addItemDecoration(new EqualWidthGridDecoration(DensityUtils.dipToPx(itemView.getContext(), 5.0F)));
            picAdapter = new ProductImageAdapter();
            picList.setAdapter(picAdapter);
        }

        private void setupReplies() {
            replyList.setNestedScrollingEnabled(false);
            // Tapping any reply opens the detail page of this card's product.
            replyAdapter = new CommentReplyAdapter(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(v.getContext());
                }
            });
            replyList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            replyList.setAdapter(replyAdapter);
        }

        /**
         * Hides all comment content and leaves only the title and the publish prompt;
         * showContentState reverses each of these settings.
         */
        private void showPublishState() {
            publishView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);

            avatar.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            picList.setVisibility(View.GONE);
            replyButton.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        private void showContentState() {
            publishView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);

            avatar.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            picList.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }

        private void bind(PlanCommentVO.PlanCommentDetail myComment, int position, boolean needTitle, boolean needMore, boolean hasVLine) {
            // Resets to content state first, since a recycled holder may have shown the publish
            // prompt. The title and more link are then set from the flags.
            showContentState();
            // also used as the request code of the commit page
            this.position = position + mode;

            if (needTitle) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (needMore) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }

            // A null entry returns here, after visibility and position are set but before any text
            // or count is rebound.
            if (myComment == null) {
                return;
            }

            FeedProductVO comment = myComment.getProduct();
            if (comment != null) {
                this.product = comment;
                UserInfoVO user = comment.getUserBrief();
                if (user != null) {
                    nameView.setText(user.getUserNick());
                }

                avatar.setUserInfo(user);

                List<FeedPlanInfoVO> planInfos = comment.getPlanInfos();
                if (!CollectionUtils.isEmpty(planInfos)) {
                    // Only the first plan info is read. A complete count of zero gives a fixed
                    // starting label; otherwise the count fills the day template, so 12 yields
                    // that template with 12.
                    if (planInfos.get(0) != null) {
                        String desc;
                        if (planInfos.get(0).getCompleteCount() == 0) {
                            desc = "即将开始";
                        } else {
                            desc = String.format(Locale.CHINA, "坚持%d天", planInfos.get(0).getCompleteCount());
                        }
                        descView.setText(desc);
                    }
                }

                // Copies the server's like state and count so that onClick and updateLike start
                // from them.
                liked = comment.isLiked();
                likeAnimView.setInitLikeStatus(liked);

                likeCount = comment.getLikes();
                setLikeCount(likeCount);

                // Taps on the text go to detailClickListener, which opens the product detail.
                contentView.setText(TopicTextHelper.buildFeedTopicSpannableWithListener(itemView.getContext(), comment.getDescription(),
                        comment.getTopics(), true, detailClickListener));
                dateView.setText(DateUtils.formatTimeAgoMedium(new Date(comment.getGmtCreate())));
                bindPics(comment);
            } else {
                // Without a product every field is reset so nothing from a recycled row remains. A
                // null product also makes the detail, profile and like handlers do nothing.
                this.product = null;
                nameView.setText("");
                avatar.setUserInfo(null);
                descView.setText("");
                liked = false;
                likeAnimView.setInitLikeStatus(false);
                likeCount = 0;
                setLikeCount(0);
                contentView.setVisibility(View.GONE);
                dateView.setText("");
                picList.setVisibility(View.GONE);
            }

            bindReply(myComment.getComment());
        }

        private View.OnClickListener productClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply button opens the product detail. The name, avatar or description opens
                // the author's home page, and the publish prompt posts a cancel event.
                if (v == replyButton || replyList == v) {
                    openDetail(v.getContext());
                } else if (v == nameView || v == avatar || v == descView) {
                    if (product == null) {
                        return;
                    }
                    ModuleServiceManager.getMineProvider().launchPageOfMyHome(v.getContext(), product.getUserId());
                } else if (v == publishView) {
                    PlanCancelEvent.post();
                }
            }
        };

        private View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product == null) {
                    return;
                }
                ModuleServiceManager.getContentProvider().launchContentDetail(v.getContext(), product.getId());
            }
        };

        private void bindPics(FeedProductVO comment) {
            List<FeedProductDetailVO> detailList = comment.getDetails();

            if (CollectionUtils.isEmpty(detailList)) {
                picList.setVisibility(View.GONE);
                return;
            }

            // Exactly four pictures get two columns, a 2 by 2 grid; any other count gets three.
            if (detailList.size() == 4) {
                ((GridLayoutManager)picList.getLayoutManager()).setSpanCount(2);
            } else {
                ((GridLayoutManager)picList.getLayoutManager()).setSpanCount(3);
            }
            picList.setVisibility(View.VISIBLE);
            picAdapter.setDetails(detailList, comment);
            picAdapter.notifyDataSetChanged();
        }

        private void bindReply(PlanCommentVO.Reply reply) {
            // With no reply data, the replies are cleared, the reply button is hidden and both
            // counters drop to zero, so the commit label shows its fixed text.
            if (reply == null || CollectionUtils.isEmpty(reply.getList())) {
                replyButton.setVisibility(View.GONE);
                setCommitCount(0);
                replyAdapter.setReplies(new ArrayList<CommonCommitVO>());
                replyTotal = 0;
                updateReplyCount();
                return;
            }

            // The commit count shows the server total, which can exceed the listed replies, for
            // example a total of 7 with two replies in the list.
            setCommitCount(reply.getTotal());
            replyButton.setVisibility(View.VISIBLE);

            List<CommonCommitVO> replies = reply.getList();
            replyAdapter.setReplies(replies);
            replyTotal = reply.getTotal();
            updateReplyCount();
        }

        private void updateReplyCount() {
            // The total label appears only above two, the most rows the reply list shows; a total
            // of 5 fills the template with the formatted 5.
            if (replyTotal > 2) {
                String text = String.format(Locale.CHINA, "共%s条评论", StringUtils.formatCount(replyTotal));
                totalReplyView.setText(text);
                totalReplyView.setVisibility(View.VISIBLE);
            } else {
                totalReplyView.setVisibility(View.GONE);
            }
        }

        private void addReply(CommonCommitVO vo) {
            // The reply shows locally at once and both labels grow by one from replyTotal. It is
            // posted only when a product id is known.
            replyTotal++;
            updateReplyCount();
            setCommitCount(replyTotal);
            replyButton.setVisibility(View.VISIBLE);

            if (replyAdapter != null) {
                replyAdapter.addReply(vo);
            }

            if (product != null) {
                presenter3.postComment(vo.getContent(), product.getId(), AccountManager.getInstance().getUserId());
            }
        }

        private void setLikeCount(long count) {
            // Zero shows a fixed label instead of a number; setCommitCount follows the same rule.
            if (count == 0) {
                likeCountView.setText("点赞");
                return;
            }
            likeCountView.setText(StringUtils.formatCount(count));
        }

        private void setCommitCount(long count) {
            if (count == 0) {
                commitCountView.setText("评论");
                return;
            }
            commitCountView.setText(StringUtils.formatCount(count));
        }

        @Override
        public void onClick(View v) {
            // Ignored while the heart animates or while any like request in the list is pending.
            if (likeAnimView.isAnimating() || loading) {
                return;
            }

            if(!AccountManager.getInstance().isLoggedIn() ){
                callback.requestLogin();
                return;
            }

            if (product == null) {
                return;
            }

            // liked is flipped before the request and sent as the wanted state. The callback then
            // applies the reported state through updateLike on the holders whose position matches.
            loading = true;
            liked = !liked;
            presenter3.toggleLike(product.getId(), liked, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a comment holder.
        return createCommentHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
