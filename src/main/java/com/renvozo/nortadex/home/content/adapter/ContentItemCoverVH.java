/*
 * Full-width cover image cell for a product. The height is fixed in the constructor at six fifths
 * of the screen width. bind loads the product's cover picture and opens a preview of it on tap,
 * ignoring taps that ClickUtils counts as too fast.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.image.ImagePreviewActivity;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.home.bean.ProductVO;

import image.ImageLoader;

public class ContentItemCoverVH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_home_content_item_cover)
    ImageView ivItemCover;

    public ContentItemCoverVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        ScreenUtils2.ScreenSize screenSize = ScreenUtils2.getScreenSize(itemView.getContext());
        // Multiplying before dividing keeps the ratio: a width of 1080 px gives 1080 * 6 / 5 =
        // 1296 px, whereas 6 / 5 alone would truncate to 1.
        params.height = screenSize.width * 6 / 5;
        itemView.setLayoutParams(params);
    }

    public void bind(ProductVO productVO) {
        // Final so the listener can capture it; the listener is replaced on every bind, so the
        // preview always shows the current picture.
        final String coverPic = productVO.getCoverPic();
        ImageLoader.display(coverPic, ivItemCover);
        ivItemCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    //点击列表大图
                    ImagePreviewActivity.start(itemView.getContext(), ivItemCover, coverPic);
                }
            }
        });
    }
}
