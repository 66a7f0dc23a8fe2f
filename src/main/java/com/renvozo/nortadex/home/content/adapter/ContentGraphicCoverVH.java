/*
 * Shows a product's images as a swipeable pager with a dot indicator. bind stores the product,
 * shows the indicator only when there is more than one image, and sets per-page display heights on
 * the pager. It then hands the image list to the inner PictureAdapter and refreshes the pager and
 * indicator. Each page loads its image, lays out that image's tags, toggles the tags with an icon
 * and opens a full-screen preview on tap; tapping a tag opens the tagged item's detail page. The
 * adapter reads the outer product field, so bind must set it before pages are built or clicked.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.image.ImagePreviewActivity;
import com.renvozo.nortadex.common.utils.ClickUtils;
import common.CollectionUtils;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.widget.DynamicHeightViewPage;
import com.renvozo.nortadex.component.widgets.viewpager.CircleIndicator;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.publish.tag.bean.StaticTagBean;
import com.renvozo.nortadex.publish.widget.LabelInfoView;
import com.renvozo.nortadex.publish.widget.StaticTagLayout;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import statistics.EventTracker;

/**
 * 首页内容页——帖子封面
 */
public class ContentGraphicCoverVH extends RecyclerView.ViewHolder {

	@BindView(R.id.pic_view_pager)
	DynamicHeightViewPage picViewPager;
	@BindView(R.id.tv_home_content_graph_indicator)
	CircleIndicator mTvGraphIndicator;

	private ProductVO product;
	/**
	 * One adapter per holder, created in the constructor and reused across binds.
	 */
	private final PictureAdapter adapter;

	public ContentGraphicCoverVH(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		adapter = new PictureAdapter();
		picViewPager.setAdapter(adapter);
		// The indicator is attached once; later binds only call refresh on it.
		mTvGraphIndicator.setViewPager(picViewPager);
	}

	public void bind(ProductVO product) {
		this.product = product;
		if(product != null &&
				product.getProductDetailVOs() != null &&
				product.getProductDetailVOs().size() > 1){
			mTvGraphIndicator.setVisibility(View.VISIBLE);
		}else{
			mTvGraphIndicator.setVisibility(View.GONE);
		}

		// 展示高度
		int[] displayHeights = computeDisplayHeights(product);
		// The heights are set before the new data reaches the adapter. A null array is passed when
		// there are no images.
		picViewPager.setDisplayHeights(displayHeights);

		//设置数据
		adapter.setData(product != null ? product.getProductDetailVOs() : null);
		// Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
		// every page for the new product.
		adapter.notifyDataSetChanged();
		mTvGraphIndicator.refresh();
	}

	/**
	 * Returns null for a null product or an empty image list; otherwise it returns one height per
	 * image, scaled to screen width and capped at 6/5 of it. With a 1080 px screen the cap is
	 * 1296: an 800×1000 image gives 1000*1080/800 = 1350, which is capped to 1296, while a
	 * 1000×800 image gives 864.
	 */
	private int[] computeDisplayHeights(ProductVO product) {
		int[] displayHeights = null;
		if (product != null && !CollectionUtils.isEmpty(product.getProductDetailVOs())) {
			// 屏幕宽高
			int screenWidth = com.renvozo.nortadex.common.utils.DensityUtils.getScreenWidth(itemView.getContext());
			// 最大展示高度
			int maxDisplayHeight = screenWidth * 6 / 5;

			displayHeights = new int[product.getProductDetailVOs().size()];
			for (int i = 0; i < product.getProductDetailVOs().size(); i++) {
				ProductDetailVOs detailVO = product.getProductDetailVOs().get(i);
				int originalHeight = detailVO.getHeight();
				int originalWidth = detailVO.getWidth();

				// Integer math multiplies first and then truncates, so the result is rounded down
				// to whole pixels.
				int displayHeight = originalHeight * screenWidth / originalWidth;
				displayHeights[i] = Math.min(displayHeight, maxDisplayHeight);
			}
		}
		return displayHeights;
	}

	/**
	 * 帖子图片适配器
	 */
	public class PictureAdapter extends PagerAdapter implements StaticTagLayout.LabelsActionCallback {

		/**
		 * Null when bind received a null product; getCount then reports 0 pages.
		 */
		private List<ProductDetailVOs> products;

		@Override
		public int getCount() {
			return CollectionUtils.isEmpty(products) ? 0 : products.size();
		}

		private List<String> getImageUrls() {
			List<String> imageUrlList = new ArrayList<>();
			if (products != null) {
				for (ProductDetailVOs productDetailVO : products) {
					imageUrlList.add(productDetailVO.getUrl());
				}
			}
			return imageUrlList;
		}

		/**
		 * Builds one tag list per image in pager order, with each tag wrapped together with the
		 * outer product.
		 */
		private List<List<StaticTagBean>> buildTagLists(){
			List<List<StaticTagBean>> tagLists = new ArrayList<>();
			for (ProductDetailVOs productDetailVOs : products) {
				List<StaticTagBean> tags = new ArrayList<>();
				for (TagVO tagVO : productDetailVOs.getTagsList()) {
					tags.add(StaticTagBean.newInstance(product, tagVO));
				}
				tagLists.add(tags);
			}
			return tagLists;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone forces the pager to discard old pages on each data
			// change.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ProductDetailVOs productDetailVO = products.get(position);
			View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.content_cover_pager_item, container, false);
			final ImageView productImgTag = ((ImageView) layout.findViewById(R.id.iv_home_product_picture_tag));
			// The tag icon appears only for images that carry tags.
			if(CollectionUtils.isEmpty(productDetailVO.getTagsList())){
				productImgTag.setVisibility(View.GONE);
			}else{
				productImgTag.setVisibility(View.VISIBLE);
			}
			final StaticTagLayout layoutTagLayout = (StaticTagLayout) layout.findViewById(R.id.stl_home_content_tag_layout);
			layoutTagLayout.setLabelsActionCallback(this);
			layoutTagLayout.setRatio(productDetailVO.getWidth(),productDetailVO.getHeight());
			// The 1.2 limit matches the 6/5 height cap used in computeDisplayHeights.
			layoutTagLayout.setMaxRatio(1.2f);
			final ImageView imageView = ((ImageView) layout.findViewById(R.id.cover_img));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isFastClick drops rapid repeat taps, so the event is reported and the
					// preview opened only once.
					if (!ClickUtils.isFastClick()) {
						//统计点击大图
						EventTracker.track("detail_click_bigpicture").put("id", product.getId()).report(itemView.getContext());
						//大图
						ImagePreviewActivity.start(v.getContext(), position, buildPreviewItems(imageView));
					}
				}
			});
			ImageLoader.loadImage(imageView, productDetailVO.getUrl());
			layoutTagLayout.setTagsForProduct(productDetailVO.getProductVO(), productDetailVO.getTagsList());
			// The page view itself is returned as the key, which is why isViewFromObject compares
			// the view with the object directly.
			container.addView(layout);

			productImgTag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//切换标签的显隐
					layoutTagLayout.setVisibility(layoutTagLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			});

			return layout;
		}

		/**
		 * 构建大图数据
		 */
		public ArrayList<ImagePreviewActivity.ImageItem> buildPreviewItems(ImageView coverImg) {
			ArrayList<ImagePreviewActivity.ImageItem> items = new ArrayList<>();
			for (ProductDetailVOs productDetailVOs : products) {
				List<StaticTagBean> tags = new ArrayList<>();
				for (TagVO tagVO : productDetailVOs.getTagsList()) {
					tags.add(StaticTagBean.newInstance(product, tagVO));
				}
				ImagePreviewActivity.ImageItem item = new ImagePreviewActivity.ImageItem(coverImg, productDetailVOs.getWidth(), productDetailVOs.getHeight(), productDetailVOs.getUrl(), tags);
				items.add(item);
			}
			return items;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem returned as its key.
			container.removeView((View) object);
		}

		/**
		 * Only stores the reference; the caller must notify the pager afterwards, as bind does.
		 */
		public void setData(List<ProductDetailVOs> products) {
			this.products = products;
		}

		/**
		 * 点击标签
		 */
		@Override
		public void onLabelPrimaryAction(LabelInfoView view) {
			// Stays null unless the post's author is a KOL user, in which case the author's id is
			// passed along with the item id.
			Long kolAuthorId = null;
			if(product.getUserBriefVO() != null && product.getUserBriefVO().isKolUser()){
				kolAuthorId = product.getUserBriefVO().getUserId();
			}
			ItemDetailActivity.startWithKol(view.getContext(), view.getLabelInfo().getItemId(),kolAuthorId);
		}

		@Override
		public void onLabelSecondaryAction(LabelInfoView view) {
		}
	}
}
