/*
 * Shows a product's pictures in a swipeable pager with a dot indicator, with each page sized to
 * its picture and carrying optional product tags. bind computes per-page heights, gives them to
 * the pager, hands the list to the adapter and refreshes both the adapter and the indicator.
 * Tapping a picture opens a preview through the holder's fragment. When that preview returns,
 * onActivityResult moves the pager to the index the preview reports. The adapter reads
 * productModel when pages are created and tapped, so it uses the latest bound model.
 */
package app.home.content;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.nortadex.R;
import app.device.DeviceInfo;
import app.feed.model.ProductSectionModel;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.PlaceholderUtils;
import com.renvozo.nortadex.component.widgets.viewpager.CircleIndicator;
import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.tag.widget.StaticTagLayout;
import com.renvozo.nortadex.widget.viewpager.DynamicHeightViewPager;
import common.CollectionUtils;

import java.util.List;

public class PicturePagerHolder extends FragmentViewHolder {

    DynamicHeightViewPager picturePager;
    CircleIndicator pageIndicator;

    private final PicturePagerAdapter pagerAdapter;
    /**
     * Last bound model. The adapter reads its featured value for both the preview and the tag
     * layout.
     */
    private ProductSectionModel productModel;

    public PicturePagerHolder(View itemView) {
        super(itemView);
        picturePager = itemView.findViewById(R.id.pic_view_pager);
        pageIndicator = itemView.findViewById(R.id.tv_home_content_graph_indicator);
        pagerAdapter = new PicturePagerAdapter();
        picturePager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(picturePager);
    }

    public void bind(ProductSectionModel model) {
        productModel = model;
        List<FeedProductDetailVO> products = model.products;
        // The indicator is hidden for a null or empty list and shown otherwise.
        if (CollectionUtils.isEmpty(products)) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        // For a null or empty list, computeHeights returns null, and that is what the pager
        // receives.
        int[] displayHeights = computeHeights(products);
        picturePager.setDisplayHeights(displayHeights);
        pagerAdapter.setPhotos(products);
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.refresh();
    }

    // Page heights follow each picture's aspect ratio, capped at 6/5 of the screen width
    private int[] computeHeights(List<FeedProductDetailVO> products) {
        // With a 1080px-wide screen the cap is 1296. A 1000x800 picture gets 800*1080/1000 = 864,
        // a 1000x2000 picture gets 2160, which is capped to 1296, and a picture with no width or
        // height gets 1296. Integer division truncates any fraction.
        if (CollectionUtils.isEmpty(products)) {
            return null;
        }
        DeviceInfo.ScreenSize screenSize = DeviceInfo.getScreenSize(itemView.getContext());
        int displayHeight = screenSize.width * 6 / 5;
        int[] result = new int[products.size()];
        for (int i = 0; i < products.size(); i++) {
            FeedProductDetailVO product = products.get(i);
            if (product.getWidth() > 0 && product.getHeight() > 0) {
                result[i] = Math.min(product.getHeight() * screenSize.width / product.getWidth(), displayHeight);
            } else {
                result[i] = displayHeight;
            }
            result[i] = product.getHeight() > 0 && product.getWidth() > 0 ? Math.min(product.getHeight() * screenSize.width / product.getWidth(), displayHeight) : displayHeight;
        }
        return result;
    }

    @Override
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a preview result that carries data is handled. The pager jumps without animation to
        // the "index" extra, which is 0 when absent, and true is returned; every other result goes
        // to the superclass.
        if (requestCode == ModuleServiceManager.getPreviewImageProvider().getRequestCodeOfPreview() && data != null) {
            int extra = data.getIntExtra("index", 0);
            picturePager.setCurrentItem(extra, false);
            return true;
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Non-static, so its pages can reach productModel and getFragment on the enclosing holder.
     */
    public class PicturePagerAdapter extends PagerAdapter {
        private List<FeedProductDetailVO> photos;

        @Override
        public int getCount() {
            // A null or empty list yields zero pages.
            if (CollectionUtils.isEmpty(photos)) {
                return 0;
            }
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final FeedProductDetailVO pic = photos.get(position);
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.content_show_cover_pager_item, container, false);
            final ImageView tagImage = itemView.findViewById(R.id.iv_home_product_picture_tag);
            // The tag toggle icon appears only on pictures that have tags.
            if (CollectionUtils.isEmpty(pic.getTags())) {
                tagImage.setVisibility(View.GONE);
            } else {
                tagImage.setVisibility(View.VISIBLE);
            }
            final StaticTagLayout layout = itemView.findViewById(R.id.stl_home_content_tag_layout);
            // The tag layout gets the picture's source size and a max ratio of 1.2, the same 6/5
            // cap that computeHeights applies.
            layout.setSourceSize(pic.getWidth(), pic.getHeight());
            layout.setMaxRatio(1.2f);
            final ImageView cover = itemView.findViewById(R.id.cover_img);
            // Only the first page gets the "header" transition name, and only on API 21 and later,
            // where setTransitionName exists.
            if (position == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                cover.setTransitionName("header");
            }
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ViewUtils.isRepeatClick(v)) {
                        // The preview is started from the fragment with the tapped position and
                        // the whole list, so its result arrives in onActivityResult above.
                        ModuleServiceManager.getPreviewImageProvider().showPreview(getFragment(), cover, position, photos, productModel.featured);
                    }
                }
            });
            ImageLoader.loadImage(pic.getUrl(), cover, PlaceholderUtils.getPlaceholder(pic.getUrl()));
            layout.setProductTags(productModel.featured, pic.getTags());
            container.addView(itemView);

            // The tag icon toggles the tag overlay between visible and gone.
            tagImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setVisibility(layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself, so that view can be removed directly
            // here and compared by identity in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void setPhotos(List<FeedProductDetailVO> photos) {
            this.photos = photos;
        }

        // Forces every page to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
