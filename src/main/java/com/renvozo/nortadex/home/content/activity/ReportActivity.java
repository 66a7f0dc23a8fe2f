/*
 * Screen for reporting a product, a comment or a user. A static start method packs the reported
 * item and a type code into the intent, onCreate reads them back, and one RecyclerView shows a
 * header for the item, a fixed list of reasons and a commit button. The adapter holds the chosen
 * reason and enables the commit button only once a reason is picked. Committing shows a loading
 * dialog and hands type, id and reason to the presenter; the success and error callbacks hide the
 * dialog, and success closes the screen shortly after a toast.
 */
package com.renvozo.nortadex.home.content.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.LinearLayoutManager;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.topic.TopicTextBuilder;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.common.utils.DensityUtils;
import image.ImageLoader;
import report.ContentDetailPresenter;

public class ReportActivity extends BaseActivity implements ContentDetailPresenter.ContentDetailView {
    /**
     * Type codes stored in the intent under "type". They pick the header row and are passed
     * unchanged to the presenter as the report type.
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_COMMENT = 2;
    @BindView(R.id.rv_content_report)
    RecyclerView rvContentReport;

	private ContentDetailPresenter presenter;
	private ProductVO productVo;
	private UserInfo userInfo;
	private CommentInfo commentInfo;
	ReasonAdapter adapter;

	/**
	 * Set once from the intent before any rows are built. It decides which of productVo,
	 * commentInfo or userInfo is filled and read.
	 */
	int reportType;

	/**
	 * Stores the product under "product". readIntent reads it back with getSerializableExtra, so
	 * the key and the type code must match.
	 */
	public static void startForProduct(Context context, ProductVO productVO) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("product", productVO);
		intent.putExtra("type", TYPE_PRODUCT);
		context.startActivity(intent);
	}

	public static void startForComment(Context context, CommentInfo commentInfo) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("comment", commentInfo);
		intent.putExtra("type", TYPE_COMMENT);
		context.startActivity(intent);
	}

	public static void startForUser(Context context, UserInfo userInfo) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("user", userInfo);
		intent.putExtra("type", TYPE_USER);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the adapter exists, so reportType and the reported object are ready when the
		// header row is created.
		readIntent();
		setContentView(R.layout.home_content_report);
        ButterKnife.bind(this);
		initViews();

		// The presenter receives this activity as its view, whose onReportSuccess and
		// onReportError close the loading dialog.
		presenter = new ContentDetailPresenter(this);
		addPresenter(presenter);
	}

	private void initViews() {
		setTopBarTitle(R.string.report_activity);
		rvContentReport.setLayoutManager(new LinearLayoutManager(this));
		rvContentReport.addItemDecoration(new ReasonDividerDecoration(this));
		adapter = new ReasonAdapter();
		rvContentReport.setAdapter(adapter);
	}


	private void readIntent() {
		// A missing type extra falls back to TYPE_PRODUCT. A value that matches no branch leaves
		// all three objects null.
		reportType = getIntent().getIntExtra("type", TYPE_PRODUCT);
		if (reportType == TYPE_PRODUCT) {
			productVo = (ProductVO) getIntent().getSerializableExtra("product");
		} else if (reportType == TYPE_COMMENT) {
			commentInfo = (CommentInfo) getIntent().getSerializableExtra("comment");
		} else if (reportType == TYPE_USER) {
			userInfo = (UserInfo) getIntent().getSerializableExtra("user");
		}
	}

	/**
	 * Only the header row depends on reportType. Any value other than product or comment gets the
	 * person header, bound to userInfo.
	 */
	private RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
		RecyclerView.ViewHolder holder;
		if (reportType == TYPE_PRODUCT) {
			holder = new ContentReportVH(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.report_header_content, parent, false));
			((ContentReportVH) holder).bind(productVo);
		} else if (reportType == TYPE_COMMENT) {
			holder = new CommentReportVH(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.report_header_comment, parent, false));
			((CommentReportVH) holder).bind(commentInfo);
		} else {
			holder = new PersonReportVH(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.report_header_person, parent, false));
			((PersonReportVH) holder).bind(userInfo);
		}
		return holder;
	}

	@Override
	public void onReportSuccess() {
		hideLoadingDialog();
		Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
		// Finishing is delayed 800 ms, posted on the list view, so the toast is seen before the
		// screen closes.
		rvContentReport.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 800);
	}

	@Override
	public void onReportError(RetrofitException e) {
		// The screen stays open on error with the selection intact, so the user can commit again.
		hideLoadingDialog();
		Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only reachable from the commit button, which is enabled just when a reason is selected, so
	 * reason is non-empty here.
	 */
	private void submitReport() {
		String reason = adapter.getSelectedReason();
		// The comment id is used as is, while product and user ids are boxed with Long.valueOf.
		// For TYPE_USER this picks userInfo.getUserId(), and any type other than comment or
		// product also takes the user branch.
		Long id = reportType == TYPE_COMMENT ? commentInfo.getId() : (reportType == TYPE_PRODUCT) ? Long.valueOf(productVo.getId()) : Long.valueOf(userInfo.getUserId());
		showLoadingDialog();
		presenter.report(reportType, id, reason);
	}

	/**
	 * Fixed seven-row list: position 0 is the header, 1 the reason title, 2 to 5 the four reasons,
	 * and 6 the commit button. Row positions map to reasons by subtracting 2, so position 3 shows
	 * reasons[1].
	 */
	class ReasonAdapter extends RecyclerView.Adapter {
		static final int TYPE_HEADER = 1;
		static final int TYPE_REASON_TITLE = 2;
		static final int TYPE_REASON_ITEM = 3;
		static final int TYPE_COMMIT = 4;

		/**
		 * Empty means nothing is selected. The field holds the reason text itself, which is
		 * compared with equals to mark the selected row.
		 */
		private String selectedReason = "";

		public String getSelectedReason() {
			return selectedReason;
		}

		public String[] reasons = new String[]{
				"违法信息",
				"淫秽色情",
				"抄袭",
				"垃圾营销"
		};


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;
			switch (viewType) {
				case TYPE_HEADER:
					// The header holder is bound once here rather than in onBindViewHolder, since
					// its content never changes.
					holder = createHeaderHolder(parent);
					break;
				case TYPE_REASON_TITLE:
					holder = new ReasonTitleVH(LayoutInflater.from(parent.getContext())
							.inflate(R.layout.report_reason_title, parent, false));
					break;
				case TYPE_REASON_ITEM:
					holder = new ReasonItemVH(LayoutInflater.from(parent.getContext())
							.inflate(R.layout.report_reason_item, parent, false));
					break;
				default:
					holder = new CommitVH(LayoutInflater.from(parent.getContext())
							.inflate(R.layout.report_commit, parent, false));
					break;
			}

			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			int type = getItemViewType(position);
			if (type == TYPE_REASON_ITEM) {
				final ReasonItemVH reasonItemVH = (ReasonItemVH) holder;
				// Position 5 maps to reasons[3], the last entry. The second argument marks whether
				// this row is the current choice.
				reasonItemVH.bind(reasons[position - 2], selectedReason.equals(reasons[position - 2]));
				reasonItemVH.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the holder's current adapter position at click time instead of the
						// bind-time position, which the holder may no longer have.
						int position = reasonItemVH.getAdapterPosition();
						selectedReason = reasons[position - 2];
						// Rebinding every row hides the old row's flag, shows the new one and
						// re-evaluates whether the commit button is enabled.
						notifyDataSetChanged();
					}
				});
			} else if (type == TYPE_COMMIT) {
				CommitVH commitVH = (CommitVH) holder;
				commitVH.commitButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitReport();
					}
				});
				// The listener is set on every bind, but the button only reacts once a reason
				// exists.
				commitVH.commitButton.setEnabled(!TextUtils.isEmpty(selectedReason));
			}
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return TYPE_HEADER;
			} else if (position == 1) {
				return TYPE_REASON_TITLE;
			} else if (position == 6) {
				return TYPE_COMMIT;
			}
			return TYPE_REASON_ITEM;
		}

		@Override
		public int getItemCount() {
			// Seven is header plus title plus four reasons plus commit. Changing the reasons array
			// also needs this count, the position 6 check and the divider positions changed.
			return 7;
		}
	}

	/**
	 * Spaces and draws the separators: 10 dp above the header, and a 0.5 dp line under reason rows
	 * 2, 3 and 4. The lines fall between reasons but not after the last one at position 5.
	 */
	class ReasonDividerDecoration extends RecyclerView.ItemDecoration {
		private final Paint paint;

		public ReasonDividerDecoration(Context context) {
			this.paint = new Paint();
			paint.setColor(ContextCompat.getColor(context, R.color.color_e4e4e4_100));
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// A view being removed reports NO_POSITION, which matches no case, so it gets no
			// offset.
			int position = parent.getChildAdapterPosition(view);
			if (position == 0) {
				outRect.top = DensityUtils.dip2px(view.getContext(), 10);
			}
			if (position == 2 || position == 3 || position == 4) {
				// Reserves exactly the height that onDraw paints into, so the line does not
				// overlap the next row.
				outRect.bottom = DensityUtils.dip2px(view.getContext(), 0.5f);
			}
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();

			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				// Rows are matched by adapter position, not by child index.
				int position = parent.getChildAdapterPosition(child);
				if (position == 2 || position == 3 || position == 4) {

					// Hidden reason rows get no line.
					if (child.getVisibility() != View.VISIBLE) {
						continue;
					}

					RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

					// The line starts just below the child and its bottom margin, inside the space
					// reserved by getItemOffsets, and spans the list width between the paddings.
					int top = child.getBottom() + params.bottomMargin;
					int bottom = top + DensityUtils.dip2px(parent.getContext(), 0.5f);

					c.drawRect(new Rect(left, top, right, bottom), paint);
				}

			}
		}

	}

	/**
	 * Header for a product report: author avatar and nickname from the product's user brief, the
	 * cover, and the description rendered with its topics by TopicTextBuilder.
	 */
	static class ContentReportVH extends RecyclerView.ViewHolder {
		@BindView(R.id.report_person_head)
		RoundedImageView reportPersonHead;
		@BindView(R.id.report_person_nick)
		TextView reportPersonNick;
		@BindView(R.id.report_content_cover)
		ImageView reportContentCover;
		@BindView(R.id.report_content_desc)
		TextView reportContentDesc;

		public ContentReportVH(View itemView) {
			super(itemView);
            ButterKnife.bind(this, itemView);
		}

		public void bind(ProductVO productVO) {
			ImageLoader.loadAvatar(reportPersonHead, productVO.getUserBriefVO());
			reportPersonNick.setText(productVO.getUserBriefVO().getUserNick());

			ImageLoader.loadCover(reportContentCover, productVO.getCoverPic());
			reportContentDesc.setText(TopicTextBuilder.build(itemView.getContext(), productVO.getDescription(), productVO.getTopicsList(), false));
		}
	}

	static class ReasonTitleVH extends RecyclerView.ViewHolder {

		public ReasonTitleVH(View itemView) {
			super(itemView);
		}

	}


	static class ReasonItemVH extends RecyclerView.ViewHolder {
		@BindView(R.id.report_item_title)
		TextView reportItemTitle;
		@BindView(R.id.report_item_flag)
		ImageView reportItemFlag;

		public ReasonItemVH(View itemView) {
			super(itemView);
            ButterKnife.bind(this, itemView);
		}

		/**
		 * The title's selected state and the flag's visibility both follow selected. Using GONE
		 * rather than INVISIBLE frees the flag's space when the row is not selected.
		 */
		public void bind(String reason, boolean selected) {
			reportItemTitle.setText(reason);
			reportItemTitle.setSelected(selected);
			if (selected) {
				reportItemFlag.setVisibility(View.VISIBLE);
			} else {
				reportItemFlag.setVisibility(View.GONE);
			}
		}

	}

	static class PersonReportVH extends RecyclerView.ViewHolder {
		@BindView(R.id.report_person_head)
		RoundedImageView reportPersonHead;
		@BindView(R.id.report_person_nick)
		TextView reportPersonNick;

		public PersonReportVH(View itemView) {
			super(itemView);
            ButterKnife.bind(this, itemView);
		}

		/**
		 * Header for a user report, with nickname and avatar taken from the UserInfo itself.
		 */
		public void bind(UserInfo userInfo) {
			reportPersonNick.setText(userInfo.getUserNick());
			ImageLoader.loadAvatar(reportPersonHead, userInfo);
		}
	}

	static class CommentReportVH extends RecyclerView.ViewHolder {
		@BindView(R.id.riv_report_comment_head)
		RoundedImageView rivReportCommentHead;
		@BindView(R.id.report_comment_nick)
		TextView reportCommentNick;
		@BindView(R.id.report_comment_content)
		TextView reportCommentContent;

		public CommentReportVH(View itemView) {
			super(itemView);
            ButterKnife.bind(this, itemView);
		}

		/**
		 * Header for a comment report: the commenter's avatar and nickname from the user brief,
		 * and the comment text.
		 */
		public void bind(CommentInfo commentInfo) {
			ImageLoader.loadAvatar(rivReportCommentHead, commentInfo.getUserBriefVO());
			reportCommentNick.setText(commentInfo.getUserBriefVO().getUserNick());
			reportCommentContent.setText(commentInfo.getContent());
		}
	}

	static class CommitVH extends RecyclerView.ViewHolder {
		/**
		 * Found with findViewById rather than a binding. onBindViewHolder sets its listener and
		 * its enabled state.
		 */
		TextView commitButton;

		public CommitVH(View itemView) {
			super(itemView);
			commitButton = (TextView) itemView.findViewById(R.id.content_report_commit);
		}

	}
}
