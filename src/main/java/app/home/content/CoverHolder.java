/*
 * Shows a single cover picture in a square cell. The constructor sets the row height to the screen
 * width, and bind loads the product's cover picture and opens a full-screen preview of it on tap.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.nortadex.R;
import app.device.DeviceInfo;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.PlaceholderUtils;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

public class CoverHolder extends RecyclerView.ViewHolder {
    ImageView coverImage;

    public CoverHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_home_content_item_cover);
        // Needs layout params already set on itemView, so the view must have been inflated against
        // a parent. The height then equals the screen width, which makes the cell square.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = DeviceInfo.getScreenSize(itemView.getContext()).width;
        itemView.setLayoutParams(layoutParams);
    }

    public void bind(FeedProductVO product) {
        final String picUrl = product.getCoverPic();
        ImageLoader.loadImage(picUrl, coverImage, PlaceholderUtils.getPlaceholder(picUrl));

        // A new listener is set on each bind so the tap previews the current product's URL;
        // repeated quick taps are ignored.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewUtils.isRepeatClick(v)) {
                    ModuleServiceManager.getPreviewImageProvider().showPreview(itemView.getContext(), coverImage, picUrl);
                }
            }
        });

    }
}
