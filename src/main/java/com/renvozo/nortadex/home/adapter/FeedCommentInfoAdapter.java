/*
 * Shows a product's hot comments in a RecyclerView. bindComments records the total from the value
 * object and hides the list when that total is zero; otherwise it copies the comments in and
 * refreshes. A header row with the total appears only while at least one comment is loaded. Each
 * comment row is one spannable line made of the author, an optional reply target, a colon and the
 * text. Header and row taps are tracked and then passed to the CommentActionListener, and taps on
 * a name open that user's home page.
 */
package com.renvozo.nortadex.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.SpanClickHelper;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.home.bean.HotProductCommentVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import statistics.EventTracker;
import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FeedCommentInfoAdapter extends BaseRecyclerAdapter {
    /**
     * Rows shown below the header. updateComments replaces them as a whole, and
     * onBindItemViewHolder reads them by position.
     */
    List<CommentInfo> comments = new ArrayList<>();
    long productId;
    HotProductCommentVO hotProductCommentVO;
    /**
     * Total taken from the value object and shown in the header. It can be larger than
     * comments.size(), for example 25 while three rows are listed.
     */
    int total = 0;
    /**
     * Holder from the latest onCreateHeaderViewHolder call. onBindHeaderViewHolder binds this
     * holder rather than its argument.
     */
    HeadViewHolder headViewHolder;
    CommentActionListener listener;
    RecyclerView recyclerView;

    public FeedCommentInfoAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears first, so a null or empty list leaves no rows and, through hasHeader, no header.
     * Otherwise the elements are copied into the adapter's own list, and then the whole adapter is
     * refreshed.
     */
    private void updateComments(List<CommentInfo> comments) {
        this.comments.clear();
        if (!CollectionUtils.isEmpty(comments)) {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * A null value object counts as total 0. With total 0 the RecyclerView is hidden and the
     * comment list is not touched; otherwise the view is shown and the comments are replaced, even
     * if the new list is empty.
     */
    public void bindComments(long pId, HotProductCommentVO hotProductCommentVO) {
        this.productId = pId;
        this.hotProductCommentVO = hotProductCommentVO;
        this.total = hotProductCommentVO == null ? 0 : hotProductCommentVO.getTotal();
        if (total == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            updateComments(hotProductCommentVO.getProductCommentVOs());
        }
    }

    /**
     * The header depends on the loaded comments, not on total, so a total above zero with an empty
     * comment list shows neither a header nor rows.
     */
    @Override
    public boolean hasHeader() {
        return comments.size() > 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        headViewHolder = createHeadViewHolder(parent);
        return headViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        this.headViewHolder.bind(productId, total);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.bind(comments.get(position));
    }

    @Override
    public int getContentItemCount() {
        return comments.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * Sends the home_click_hotcomment event with the product id. It is called before every header,
     * row and name-tap action.
     */
    private static void trackProductClick(long pId) {
        EventTracker.create("home_click_hotcomment")
                .param("productId", Long.valueOf(pId))
                .send();
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_comment_info_count)
        TextView tvHomeCommentInfoCount;
        long productId;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The count is passed as the format argument of the home_comment_count string resource.
         */
        void bind(long pId, int count) {
            this.productId = pId;
            String tpl = itemView.getContext().getString(R.string.home_comment_count);
            this.tvHomeCommentInfoCount.setText(String.format(tpl, count));
        }

        /**
         * While no listener is set this does nothing, not even tracking. Otherwise it reports the
         * product with fromList true and a null comment id.
         */
        @OnClick(R.id.tv_home_comment_info_count)
        public void onClick() {
            if (listener != null) {
                trackProductClick(productId);
                listener.onCommentAction(productId, true, null);
            }
        }
    }

    private HeadViewHolder createHeadViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_comment_info_count_item, parent, false);
        return new HeadViewHolder(itemView);
    }

    ContentViewHolder createContentViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_comment_info_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    /**
     * Registered in the constructor as the click listener of its TextView, and passed to
     * SpanClickHelper after each bind.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder implements SpanClickHelper.SpanClickListener {
        @BindView(R.id.tv_home_comment_info)
        TextView tvHomeCommentInfo;
        Context context;
        CommentInfo comment;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            tvHomeCommentInfo.setOnClickListener(this);
        }

        void bind(final CommentInfo commentInfo) {
            // Stored before the null check. On an early return, the TextView is cleared of the text
            // from the holder's previous bind.
            comment = commentInfo;
            if (commentInfo == null || commentInfo.getUserBriefVO() == null) {
                tvHomeCommentInfo.setText("");
                return;
            }

            final UserInfo userBrief = commentInfo.getUserBriefVO();

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The author's nick goes through TextViewUtils.truncate with 12, then gets a bold,
            // non-underlined span that opens the author's home page.
            builder.append(TextViewUtils.truncate(userBrief.getUserNick(), 12));

            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    trackProductClick(commentInfo.getProductId());
                    HomePageActivity.start(widget.getContext(), userBrief.getUserId());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setFakeBoldText(true);
                    ds.setColor(ContextCompat.getColor(context, R.color.color_111111_100));
                    ds.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), context.getResources().getString(R.string.common_typeface_regular)));
                    ds.setUnderlineText(false);
                }
            }, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Only a comment with a relation user gets the reply segment: separator text in a
            // plain span whose onClick is empty, then "@" and that user's nick in a bold span
            // linking to their page.
            if (commentInfo.getRelationUserBriefVO() != null) {
                final UserInfo userBriefRelation = commentInfo.getRelationUserBriefVO();

                // Each segment reads the builder length before appending, so its span covers
                // exactly the appended characters. For example, a 5-character nick gives the
                // author span 0..5, and the separator span starts at 5.
                int index = builder.length();
                builder.append(" 回复 ");
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setFakeBoldText(false);
                        ds.setColor(ContextCompat.getColor(context, R.color.color_111111_100));
                        ds.setUnderlineText(false);
                    }
                }, index, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                index = builder.length();
                builder.append(String.format("@%s", TextViewUtils.truncate(userBriefRelation.getUserNick(), 12)));
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        trackProductClick(commentInfo.getProductId());
                        HomePageActivity.start(widget.getContext(), userBriefRelation.getUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setFakeBoldText(true);
                        ds.setColor(ContextCompat.getColor(context, R.color.color_111111_100));
                        ds.setUnderlineText(false);
                        ds.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), context.getResources().getString(R.string.common_typeface_regular)));
                    }
                }, index, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The colon gets a span with an empty onClick, styled bold in color_555555_100 instead
            // of the names' colour.
            int index = builder.length();
            builder.append(":");
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setFakeBoldText(true);
                    ds.setColor(ContextCompat.getColor(context, R.color.color_555555_100));
                    ds.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), context.getResources().getString(R.string.common_typeface_regular)));
                    ds.setUnderlineText(false);
                }
            }, index, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The comment text follows two spaces and carries no span.
            builder.append("  " + commentInfo.getContent());
            tvHomeCommentInfo.setText(builder);
            SpanClickHelper.setClickListener(tvHomeCommentInfo, this);
        }

        /**
         * Reads the comment stored by the last bind. Only while a listener is set, it tracks the
         * tap and then reports the comment with fromList true and the comment's id.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                trackProductClick(comment.getProductId());
                listener.onCommentAction(comment.getProductId(), true, comment.getId());
            }
        }
    }

    /**
     * In this adapter fromList is true for both header and row taps. commentId is null for the
     * header and the comment's id for a row.
     */
    public interface CommentActionListener {
        void onCommentAction(long pId, boolean fromList, Long commentId);
    }
}
