/*
 * Renders the discussion header of a scheme report as at most one row: a title, a horizontal strip
 * of user avatars that overlap and roll in turn, a participant count and a horizontal strip of
 * topic chips. The row exists only while the scheme's feed title is non-empty. Its holder builds
 * both nested lists once, at creation. Each bind then refreshes them from the SchemeDetailState,
 * handing avatar URLs to a RollingTextAdapter and topics to a TopicAdapter.
 */
package beauty.scheme.feed;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.widget.recyclerview.BetterRecyclerView;

import java.util.Locale;

import app.device.ScreenUtils;
import com.renvozo.nortadex.R;
import beauty.scheme.report.AbstractReportAdapter;
import beauty.scheme.report.ReportViewHolder;
import galderel.report.data.SchemeDetailState;

/**
 * 讨论区标题：参与用户头像与话题
 */

public class FeedTitleAdapter extends AbstractReportAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation goes through createItem, so both entry points build the same
        // FeedTitleViewHolder from the same layout.
        return createItem(parent, viewType);
    }

    @Override
    public ReportViewHolder createItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_scheme_feed_title_layout, parent, false);
        return new FeedTitleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The header is all-or-nothing. It has one row when a scheme with a non-empty feed title
        // is present; otherwise it has zero rows, which hides the whole header.
        if (dataSource == null ||
                dataSource.getScheme() == null ||
                TextUtils.isEmpty(dataSource.getScheme().getFeedTitle())) {
            return 0;
        }
        return 1;
    }

    private class FeedTitleViewHolder extends ReportViewHolder {

        private TextView titleView;
        private BetterRecyclerView userList;
        private TextView participateView;
        private BetterRecyclerView topicList;
        private RollingTextAdapter userAdapter;
        private TopicAdapter topicAdapter;
        /**
         * Both spacings are converted to pixels once per holder. itemSpacing is how far each
         * avatar slides left over the previous one; topicSpacing is the gap around topic chips.
         */
        private final int itemSpacing = ScreenUtils.dp2px(5);
        private final int topicSpacing = ScreenUtils.dp2px(10);

        public FeedTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvFeedsTitle);
            userList = itemView.findViewById(R.id.rvUser);
            participateView = itemView.findViewById(R.id.tvParticipate);
            topicList = itemView.findViewById(R.id.rvTopic);

            initUserList();
            initTopicList();
        }

        private void initUserList() {
            userAdapter = new RollingTextAdapter();
            userAdapter.setBorderColor(Color.WHITE);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Every avatar after the first gets a negative left offset, so with 5dp it starts 5dp
            // before the previous avatar ends and the two overlap. The first avatar keeps a zero
            // offset, so the strip starts flush.
            userList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // 头像之间相互重叠
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = 0;
                    } else {
                        outRect.left = -itemSpacing;
                    }
                }
            });
            userList.setAdapter(userAdapter);
            userList.setLayoutManager(layoutManager);
            // Insert and remove animations of 500 ms and 300 ms make avatars fade in and out as
            // RollingTextAdapter appends to the end and drops the first item.
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(500);
            animator.setRemoveDuration(300);
            userList.setItemAnimator(animator);
        }

        private void initTopicList() {
            topicAdapter = new TopicAdapter();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The first chip gets topicSpacing on both sides and each later chip only on its
            // right. With 10dp, every chip sits 10dp from its neighbours and the strip has 10dp
            // margins at both ends.
            topicList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = topicSpacing;
                        outRect.right = topicSpacing;
                    } else {
                        outRect.right = topicSpacing;
                    }
                }
            });
            topicList.setAdapter(topicAdapter);
            topicList.setLayoutManager(layoutManager);
        }

        @Override
        protected void bindData(SchemeDetailState dataSource) {
            // When no scheme is loaded, binding is skipped and the views keep whatever they showed
            // before.
            if (dataSource == null || dataSource.getScheme() == null) return;
            // A non-empty avatar list restarts the rolling cycle from the first URL.
            // RollingTextAdapter ignores an empty list, so the old cycle keeps running.
            userAdapter.setHeadPics(dataSource.getScheme().getUserHeadPics());
            topicAdapter.setTopics(dataSource.getScheme().getTopicContents());
            // Locale.CHINA fixes the digit formatting; for example, 128 becomes "128人参与讨论".
            String participate = String.format(Locale.CHINA, "%d人参与讨论", dataSource.getScheme().getParticipateNumber());
            participateView.setText(participate);
            titleView.setText(dataSource.getScheme().getFeedTitle());
        }
    }
}
