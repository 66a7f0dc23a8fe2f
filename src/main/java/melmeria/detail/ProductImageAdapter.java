/*
 * Shows a comment's pictures as square, center-cropped image views; tapping any of them opens the
 * product's detail page. setDetails replaces the list and keeps the product for the tap handler,
 * and the caller must notify the adapter afterwards. The view type, chosen from the picture count,
 * picks the square size.
 */
package melmeria.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FULL = 1;
    /**
     * Half the screen width minus 35dp, used when one picture is shown. On a 1080-pixel screen at
     * density 3 that is (1080 - 105) / 2 = 487. SMALL_SIZE at the same density is (1080 - 120) / 3
     * = 320.
     */
    private static final int LARGE_SIZE = (DensityUtils.getScreenWidth() - DensityUtils.dipToPx(35.0F)) / 2;
    private static final int SMALL_SIZE = (DensityUtils.getScreenWidth() - DensityUtils.dipToPx(40.0F)) / 3;
    private List<FeedProductDetailVO> details = new ArrayList<>();
    private FeedProductVO product;

    public ProductImageAdapter() {
    }

    public void setDetails(List<FeedProductDetailVO> details, FeedProductVO product) {
        this.details.clear();
        // On empty input the list is cleared but the previous product is kept; the caller's notify
        // then shows zero rows.
        if (CollectionUtils.isEmpty(details)) {
            return;
        }
        this.details.addAll(details);
        this.product = product;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int size;
        if (viewType == TYPE_NORMAL) {
            size = LARGE_SIZE;
        } else {
            size = SMALL_SIZE;
        }

        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ProductImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductImageViewHolder) {
            ((ProductImageViewHolder) holder).bind(details.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Fewer than two pictures gives the large type; two or more give the small type, including
        // the four-picture two-column grid.
        if (details != null && details.size() < 2) {
            return TYPE_NORMAL;
        }
        return TYPE_FULL;
    }

    private class ProductImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ProductImageViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // product is read at tap time, so it reflects the last non-empty setDetails
                    // call.
                    ModuleServiceManager.getContentProvider().launchContentDetail(imageView.getContext(), product.getId());
                }
            });
        }

        private void bind(FeedProductDetailVO productDetailVO) {
            // A null entry loads nothing, so the view keeps whatever image it last showed.
            if (productDetailVO == null) {
                return;
            }
            ImageLoader.loadPlain(imageView, productDetailVO.getUrl());
        }
    }

}
