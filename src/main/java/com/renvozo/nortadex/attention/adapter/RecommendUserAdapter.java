/*
 * Feeds a RecyclerView with recommended users between a fixed header and footer, relying on
 * BaseRecyclerAdapter to place the header, content and footer holders. setUsers replaces the list
 * and scrolls back to the top. Each content row binds a user's avatar, name, sign, V flag and
 * follow button, plus a nested three-column grid of exactly three of that user's products. Taps on
 * the header button, footer button, follow view and avatar all reach the single onClick, which
 * either forwards to the UserActionListener, follows the tagged user or opens a profile; product
 * taps are handled by ProductAdapter.
 */
package com.renvozo.nortadex.attention.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.bean.RecommendUserVO;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;
import account.AccountManager;
import image.ImageLoader;
import userbrief.UserBriefBinder;
import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

	/**
	 * 推荐用户点击事件
	 */
	public interface UserActionListener {
		/**
		 * Fired for the footer's tv_attention_recommend_user_update view, with that view passed
		 * along.
		 */
		void onUpdateClick(View v);

		/**
		 * Fired for the header's tv_attention_recommend_user view, which bindTip shows only when
		 * no one is logged in.
		 */
		void onAttentionClick(View v);
	}

	private RecyclerView recyclerView;

	/**
	 * Set in onCreateHeaderViewHolder so refreshHeader can rebind the tip; null until the header
	 * holder is created.
	 */
	private HeadViewHolder headViewHolder;

	/**
	 * Passed to UserBriefBinder.handleAttention when a follow view is tapped.
	 */
	private AttentionFragment fragment;

	private UserActionListener actionListener;

	/**
	 * Backs the content rows; setUsers replaces its contents but never the list itself, so it is
	 * never null.
	 */
	private List<RecommendUserVO> items = new ArrayList<>();

	public RecommendUserAdapter(AttentionFragment fragment, RecyclerView rv) {
		super(rv);
		recyclerView = rv;

		this.fragment = fragment;
	}

	public void setUsers(List<RecommendUserVO> users) {
		// A null or empty list returns early, so the previous users stay shown instead of being
		// cleared.
		if (CollectionUtils.isEmpty(users)) {
			return;
		}
		items.clear();
		items.addAll(users);
		notifyDataSetChanged();
		// Posted to the RecyclerView so the scroll is queued after the data change; it is skipped
		// when there are no content rows.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				if (getContentItemCount() > 0) {
					recyclerView.scrollToPosition(0);  // 回到顶部
				}
			}
		});
	}

	public void setActionListener(UserActionListener listener) {
		actionListener = listener;
	}

	/**
	 * 刷新头部
	 */
	public void refreshHeader() {
		// Does nothing before the header holder exists; the header then gets its tip through
		// onBindHeaderViewHolder.
		if (headViewHolder != null) {
			headViewHolder.bindTip();
		}
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, LayoutInflater inflater) {
		FooterViewHolder holder = FooterViewHolder.create(viewGroup);
		// The update view reports to this adapter's onClick, which forwards it to onUpdateClick.
		holder.tvAttentionRecommendUserUpdate.setOnClickListener(RecommendUserAdapter.this);
		return holder;
	}

	@Override
	public boolean hasFooter() {
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, LayoutInflater inflater) {
		HeadViewHolder holder = HeadViewHolder.create(viewGroup);
		holder.tvAttentionRecommendUser.setOnClickListener(RecommendUserAdapter.this);
		// Only the most recently created header holder is remembered for refreshHeader.
		headViewHolder = holder;
		return headViewHolder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attention_recommend_user_item, viewGroup, false);
		ContentViewHolder holder = new ContentViewHolder(view);
		// Both views share this adapter as listener; onClick tells them apart by id and reads the
		// user from the tag set in ContentViewHolder.bind.
		holder.attentionviewHomeIngelligence.setOnClickListener(this);
		holder.ivHomeUserAvatar.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		HeadViewHolder viewHolder = (HeadViewHolder) holder;
		viewHolder.bindTip();
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
		FooterViewHolder viewHolder = (FooterViewHolder) holder;
		// The footer is hidden while there are no users, for example before the first non-empty
		// setUsers.
		if (CollectionUtils.isEmpty(items)) {
			viewHolder.itemView.setVisibility(View.GONE);
		} else {
			viewHolder.itemView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		ContentViewHolder viewHolder = (ContentViewHolder) holder;
		// Each row shows the RecommendUserVO at the same index in items.
		RecommendUserVO vo = items.get(position);
		viewHolder.bind(vo);
	}

	@Override
	public int getContentItemCount() {
		return CollectionUtils.size(items);
	}

	@Override
	public int getContentViewType(int position) {
		// Every content row uses one view type, so all of them are ContentViewHolder.
		return 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_attention_recommend_user_update: {
				if (actionListener != null) {
					actionListener.onUpdateClick(view);
				}
				break;
			}
			case R.id.tv_attention_recommend_user: {
				if (actionListener != null) {
					actionListener.onAttentionClick(view);
				}
				break;
			}
			case R.id.attentionview_home_ingelligence: {
				// The tag is the UserInfo stored by bind; only an unfollowed user goes to
				// handleAttention, so tapping a followed user does nothing here.
				UserInfo user = (UserInfo) view.getTag();
				if (!user.isFollowed()) {
					UserBriefBinder.handleAttention(fragment, (AttentionView) view, user);
				}
				break;
			}
			case R.id.iv_home_user_avatar: {
				UserInfo user = (UserInfo) view.getTag();
				// A null tag skips navigation; otherwise that user's id opens HomePageActivity.
				if (user != null) {
					HomePageActivity.start(view.getContext(), user.getUserId());
				}
				break;
			}
		}

	}

	static class FooterViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_attention_recommend_user_update)
		TextView tvAttentionRecommendUserUpdate;

		public FooterViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		static FooterViewHolder create(ViewGroup parent) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_recommend_user_footer, parent, false);
			return new FooterViewHolder(itemView);
		}
	}

	static class HeadViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_attention_recommend_user)
		TextView tvAttentionRecommendUser;

		@BindView(R.id.ll_attention_recommend_user)
		LinearLayout llAttentionRecommendUser;

		@BindView(R.id.tv_attention_recommend_user_tip)
		TextView tvAttentionRecommendUserTip;

		public HeadViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public static HeadViewHolder create(ViewGroup parent) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_recommend_user_header, parent, false);
			return new HeadViewHolder(itemView);
		}

		/**
		 * 头部tips显示问题
		 */
		void bindTip() {
			// Logged in: the tip string is set and the header button hidden. Logged out: the
			// button is shown and the tip text keeps whatever it last held.
			if (AccountManager.getInstance().isLoggedIn()) {
				tvAttentionRecommendUserTip.setText(R.string.attention_recommend_user_tip);
				tvAttentionRecommendUser.setVisibility(View.GONE);
			} else {
				tvAttentionRecommendUser.setVisibility(View.VISIBLE);
			}
		}
	}

	static class ContentViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_home_user_avatar)
		ImageView ivHomeUserAvatar;

		@BindView(R.id.iv_home_user_v_flag)
		ImageView ivHomeUserVFlag;

		@BindView(R.id.attentionview_home_ingelligence)
		AttentionView attentionviewHomeIngelligence;

		@BindView(R.id.tv_home_user_authentication)
		TextView tvHomeUserAuthentication;

		@BindView(R.id.tv_home_user_name)
		TextView tvHomeUserName;

		@BindView(R.id.tv_home_user_sign)
		TextView tvHomeUserSign;

		@BindView(R.id.rv_attention_recommend_user_products)
		RecyclerView rvAttentionRecommendUserProducts;

		ProductAdapter productAdapter;

		public ContentViewHolder(View item) {
			super(item);
			ButterKnife.bind(this, item);

			Context context = item.getContext();
			// Three columns with at most three products keep the grid to one row.
			rvAttentionRecommendUserProducts.setLayoutManager(new GridLayoutManager(context, 3));
			// The constructor runs once per holder, so each grid gets exactly one decoration even
			// as the row is rebound.
			rvAttentionRecommendUserProducts.addItemDecoration(new ItemOffsetDecoration());

			productAdapter = new ProductAdapter();
			rvAttentionRecommendUserProducts.setAdapter(productAdapter);
		}

		void bind(RecommendUserVO vo) {
			UserInfo user = vo.getUser();
			UserBriefBinder.bindAvatar(ivHomeUserAvatar, user);
			UserBriefBinder.bindName(tvHomeUserName, user);
			UserBriefBinder.bindSign(tvHomeUserSign, user);
			UserBriefBinder.bindVFlag(ivHomeUserVFlag, user);
			UserBriefBinder.bindAttention(attentionviewHomeIngelligence, user);

			// Users with fewer than three products get no grid: 2 products hide it, while 5 show
			// it and ProductAdapter keeps the first three.
			if (CollectionUtils.size(vo.getProducts()) < 3) {
				rvAttentionRecommendUserProducts.setVisibility(View.GONE);
			} else {
				rvAttentionRecommendUserProducts.setVisibility(View.VISIBLE);
				productAdapter.setProducts(vo.getProducts());
			}

			// Tags are reset on every bind because holders are reused for other users, and onClick
			// reads them.
			attentionviewHomeIngelligence.setTag(vo.getUser());
			ivHomeUserAvatar.setTag(vo.getUser());
		}

		static class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Every cell gets a right gap of common_item_margin_5dp except the last adapter
				// position; with three products, positions 0 and 1 are spaced and 2 sits flush.
				outRect.right = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_5dp);
				if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
					outRect.right = 0;
				}
			}
		}

		static class ProductViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.iv_attention_recommend_user_product_cover)
			ImageView ivAttentionRecommendUserProductCover;

			@BindView(R.id.iv_attention_recommend_user_produc_video_play)
			ImageView ivAttentionRecommendUserProducVideoPlay;


			public ProductViewHolder(View item) {
				super(item);
				ButterKnife.bind(this, item);
			}

			void bind(ProductVO productVO) {
				// The play icon appears only for video products.
				ivAttentionRecommendUserProducVideoPlay.setVisibility(productVO.isVideoType() ? View.VISIBLE : View.GONE);
				ImageLoader.load(productVO.getCoverPic(), ivAttentionRecommendUserProductCover);
			}
		}

		static class ProductAdapter extends RecyclerView.Adapter implements View.OnClickListener {

			List<ProductVO> products = new ArrayList<>();

			public void setProducts(List<ProductVO> data) {
				products.clear();
				// Null or fewer than three products leave the list empty; otherwise only indices 0
				// to 2 are copied, so the grid shows exactly three or nothing.
				if (data != null && data.size() >= 3) {
					products.addAll(data.subList(0, 3));
				}
				notifyDataSetChanged();
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_recommend_user_product_item,
						parent, false);
				ProductViewHolder holder = new ProductViewHolder(item);
				// One listener serves all cells; onClick finds the product from the tag.
				holder.itemView.setOnClickListener(ProductAdapter.this);
				return holder;
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				ProductViewHolder viewHolder = (ProductViewHolder) holder;
				ProductVO vo = products.get(position);
				viewHolder.bind(vo);
				// The tag is set after each bind so a reused cell opens its current product.
				viewHolder.itemView.setTag(vo);
			}

			@Override
			public int getItemCount() {
				return products.size();
			}

			@Override
			public void onClick(View view) {
				ProductVO vo = (ProductVO) view.getTag();
				if (vo != null) {
					// Opens the content detail screen for the tapped product's id.
					ContentDetailActivity.launch(view.getContext(), vo.getId());
				}
			}
		}
	}

}
