/*
 * Lets the user report a product, a user or a comment by choosing one of four fixed reasons and
 * submitting it. A start method stores the target object and its type in the intent, and
 * parseIntent copies the matching one into a field. ReasonAdapter then shows a target header, a
 * title, the reasons and a commit row. Tapping a reason stores it and rebinds the list. Commit
 * builds the target id and sends it through ReportPresenter. On success the activity sets
 * RESULT_OK and closes after a short delay; on error it stays open.
 */
package com.renvozo.nortadex.content.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.nortadex.common.AvatarLoader;
import app.nortadex.common.TopicTextHelper;
import app.device.ScreenUtils;
import com.renvozo.nortadex.R;
import presentation.ReportPresenter;

/**
 * 内容举报
 */
public class ReportActivity extends BaseActivity implements ReportPresenter.ReportCallback {
    /**
     * Report target kinds. The value is sent as the report type and also chooses the header
     * layout.
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_COMMENT = 2;

    RecyclerView recyclerView;
    ReasonAdapter reasonAdapter;
    /**
     * Target kind read from the intent. It is 0 (TYPE_PRODUCT) when the extra is missing.
     */
    int type;
    /**
     * parseIntent fills only the field that matches type; the other two stay null.
     */
    private FeedProductVO product;
    private FeedCommentVO comment;
    private UserInfoVO user;
    private ReportPresenter presenter;

    /**
     * Product and user reports are started for a result and get RESULT_OK after a successful
     * report. Comment reports use a plain start, so no result comes back.
     */
    public static void startForProduct(Activity activity, FeedProductVO content, int requestCode) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("product", content);
        intent.putExtra("type", TYPE_PRODUCT);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForComment(Context context, FeedCommentVO comment) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("type", TYPE_COMMENT);
        context.startActivity(intent);
    }

    public static void startForUser(Activity activity, UserInfoVO user, int requestCode) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("type", TYPE_USER);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because the adapter's header row reads type and the target
        // object when it is created.
        parseIntent();
        setContentView(R.layout.home_content_report);
        initViews();
        presenter = new ReportPresenter(this);
        addPresenter(presenter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_content_report);
        setTopTitle(R.string.report_activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this));
        reasonAdapter = new ReasonAdapter();
        recyclerView.setAdapter(reasonAdapter);
    }

    private void parseIntent() {
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_PRODUCT) {
            product = (FeedProductVO) getIntent().getSerializableExtra("product");
        } else if (type == TYPE_COMMENT) {
            comment = (FeedCommentVO) getIntent().getSerializableExtra("comment");
        } else if (type == TYPE_USER) {
            user = (UserInfoVO) getIntent().getSerializableExtra("user");
        }
    }

    /**
     * Builds the row at position 0. Product and comment types get their own layouts, and any other
     * type value falls back to the person header bound to user.
     */
    private RecyclerView.ViewHolder createHeader(ViewGroup parent) {
        if (type == TYPE_PRODUCT) {
            ProductViewHolder holder = new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_header_content, parent, false));
            holder.bind(product);
            return holder;
        } else if (type == TYPE_COMMENT) {
            CommentViewHolder holder = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_header_comment, parent, false));
            holder.bind(comment);
            return holder;
        } else {
            PersonViewHolder holder = new PersonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_header_person, parent, false));
            holder.bind(user);
            return holder;
        }

    }

    @Override
    public void onReportSuccess() {
        dismissProgressDialog();
        ToastUtils.showBottomToast("举报成功");
        // RESULT_OK tells a caller that used startActivityForResult that the report went through.
        // finish then runs 800 ms later, posted on the list view.
        setResult(RESULT_OK);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }

    @Override
    public void onReportError(RetrofitException e) {
        dismissProgressDialog();
        // The activity stays open with the chosen reason kept, so the user can submit again.
        ToastUtils.showBottomToast(e.getMessage());
    }

    /**
     * Fixed seven-row list: header at 0, title at 1, the four reasons at 2 to 5 and the commit
     * button at 6. The chosen reason lives in selectedReason and drives both the check mark and
     * the commit button.
     */
    class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_HEADER = 1;
        static final int TYPE_TITLE = 2;
        static final int TYPE_ITEM = 3;
        static final int TYPE_COMMIT = 4;
        /**
         * Stays empty until a reason is tapped, which keeps the commit button disabled.
         */
        private String selectedReason = "";

        public String getSelectedReason() {
            return selectedReason;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_HEADER:
                    return createHeader(parent);
                case TYPE_TITLE:
                    return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_reason_title, parent, false));
                case TYPE_ITEM:
                    return new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_reason_item, parent, false));
            }
            // TYPE_COMMIT, and any other view type, gets the commit row.
            return new CommitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_commit, parent, false));
        }

        /**
         * Must keep four entries to match the fixed count of 7, the positions in onCreateViewHolder, the click
         * bounds and the divider rows 2–4.
         */
        public String[] reasons = new String[]{
                "违法信息",
                "淫秽色情",
                "抄袭",
                "垃圾营销",
        };

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            if (type == TYPE_ITEM) {
                ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
                // The row position minus 2 gives the reason index; for example, position 4 binds
                // reasons[2].
                reasonViewHolder.bind(reasons[position - 2], selectedReason.equals(reasons[position - 2]));
                reasonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current adapter position at click time. Anything
                        // outside 2 to 5, including NO_POSITION (-1), is ignored.
                        int pos = holder.getAdapterPosition();
                        if (pos < 2 || pos > 2 + reasons.length - 1) {
                            return;
                        }
                        selectedReason = reasons[pos - 2];
                        // A full refresh rebinds every row, which clears the old check mark and
                        // re-evaluates whether the commit button is enabled.
                        ReasonAdapter.this.notifyDataSetChanged();
                    }
                });
            } else if (type == TYPE_COMMIT) {
                CommitViewHolder commitHolder = (CommitViewHolder) holder;
                commitHolder.commitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitReport();
                    }
                });
                // Enabled only after a reason has been chosen.
                commitHolder.commitButton.setEnabled(!TextUtils.isEmpty(selectedReason));
            }
        }

        @Override
        public int getItemCount() {
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 1) {
                return TYPE_TITLE;
            } else if (position == 6) {
                return TYPE_COMMIT;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    private void submitReport() {
        String reason = reasonAdapter.getSelectedReason();
        // Picks the id of the reported object: the comment id for comments, the product id for
        // products, and the user's id for any other type, such as TYPE_USER.
        Long contentId = type == TYPE_COMMENT ? comment.getId() : (type == TYPE_PRODUCT ? product.getId() : user.getUserId());
        showProgressDialog();
        // The progress dialog is closed again in onReportSuccess or onReportError.
        presenter.submitReport(type, contentId, reason);
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView flagView;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.report_item_title);
            flagView = (ImageView) itemView.findViewById(R.id.report_item_flag);
        }

        /**
         * Marks the title as selected and shows the flag image only for the chosen reason. Other
         * rows hide the flag with GONE, so it takes no space.
         */
        public void bind(String s, boolean selected) {
            titleView.setText(s);
            titleView.setSelected(selected);
            if (selected) {
                flagView.setVisibility(View.VISIBLE);
            } else {
                flagView.setVisibility(View.GONE);
            }
        }
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarView;
        TextView nickView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.report_person_head);
            nickView = (TextView) itemView.findViewById(R.id.report_person_nick);
        }

        public void bind(UserInfoVO user) {
            nickView.setText(user.getUserNick());
            AvatarLoader.setUserAvatar(avatarView, user);
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarView;
        TextView nickView;
        ImageView coverView;
        TextView descView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.report_person_head);
            nickView = (TextView) itemView.findViewById(R.id.report_person_nick);
            coverView = (ImageView) itemView.findViewById(R.id.report_content_cover);
            descView = (TextView) itemView.findViewById(R.id.report_content_desc);
        }

        public void bind(FeedProductVO content) {
            // Avatar and nickname both come from the product's user brief, which must be non-null
            // here.
            AvatarLoader.setUserAvatar(avatarView, content.getUserBrief());
            nickView.setText(content.getUserBrief().getUserNick());
            ImageLoader.loadPlain(coverView, content.getCoverPic());
            descView.setText(TopicTextHelper.buildFeedTopicSpannable(itemView.getContext(), content.getDescription(), content.getTopics(), false));
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarView;
        TextView nickView;
        TextView contentView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.riv_report_comment_head);
            nickView = (TextView) itemView.findViewById(R.id.report_comment_nick);
            contentView = (TextView) itemView.findViewById(R.id.report_comment_content);
        }

        public void bind(FeedCommentVO comment) {
            AvatarLoader.setUserAvatar(avatarView, comment.getUserBrief());
            // The nickname is set only when the comment has a user brief. The avatar loader is
            // passed the brief even when it is null.
            if (comment.getUserBrief() != null) {
                nickView.setText(comment.getUserBrief().getUserNick());
            }
            contentView.setText(comment.getContent());
        }
    }

    static class CommitViewHolder extends RecyclerView.ViewHolder {
        TextView commitButton;

        public CommitViewHolder(View itemView) {
            super(itemView);
            commitButton = (TextView) itemView.findViewById(R.id.content_report_commit);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Adds 10 dp above the header and a 0.5 dp gap under reason rows 2, 3 and 4, then paints each
     * gap as a divider line. Row 5, the last reason, gets no line before the commit row.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();

        public SpaceItemDecoration(Context context) {
            paint.setColor(ContextCompat.getColor(context, R.color.color_e4e4e4_100));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.top = ScreenUtils.dipToPx(view.getContext(), 10);
            }
            if (pos == 2 || pos == 3 || pos == 4) {
                // The int cast truncates the 0.5 dp height. For example, at density 1.5 it
                // converts to 0.75 and becomes 0. onDraw uses the same truncated height, so the
                // line exactly fills this gap.
                outRect.bottom = (int) ScreenUtils.dipFloatToPx(view.getContext(), 0.5f);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Lines span the list's width inside its left and right padding.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // Rows are matched by adapter position, not by child index.
                final int pos = parent.getChildAdapterPosition(child);
                if (pos != 2 && pos != 3 && pos != 4) {
                    continue;
                }
                // Rows that are not visible get no line.
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the row and its bottom margin, inside the gap
                // reserved by getItemOffsets.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + (int) ScreenUtils.dipFloatToPx(parent.getContext(), 0.5f);
                c.drawRect(new Rect(left, top, right, bottom), paint);
            }
        }
    }
}
