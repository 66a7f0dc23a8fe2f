/*
 * Feeds a looping banner pager. setBanners copies the given banners into an internal list that has
 * a wrap-around copy at each end, and createView builds one rounded, clickable image for each
 * position in that list. Sizes are worked out once in the constructor from the screen width, so
 * every page has the same dimensions.
 */
package torrotia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaBannerResultVO;

import app.device.ScreenUtils;
import common.CollectionUtils;
import pager.PagerAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class TorroTiaBannerAdapter extends PagerAdapterBase {

    private List<TorroTiaBannerResultVO> banners = new ArrayList<>();
    /**
     * Despite its name, this is used only as the corner radius of each image: 6dp converted to
     * pixels.
     */
    private int bannerWidth;
    private int bannerInnerWidth;
    private int bannerHeight;

    public TorroTiaBannerAdapter(Context context) {
        initSizes(context);
    }

    private void initSizes(Context context) {
        bannerWidth = ScreenUtils.dipToPx(context, 6);
        // Screen width minus 15dp of margin on each side; for example, 1080px at density 3 gives
        // 1080 - 2*45 = 990px.
        bannerInnerWidth = ScreenUtils.getScreenWidth() - 2 * ScreenUtils.dipToPx(context, 15);
        // Keeps an 800:254 aspect ratio, so a width of 990px gives 990*254/800 = 314.3, truncated
        // to 314px.
        bannerHeight = (int) (bannerInnerWidth * 254 * 1.0f / 800);
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(banners);
    }

    public void setBanners(List<TorroTiaBannerResultVO> banners) {
        // A null or empty list returns before the clear, so the banners already shown stay in
        // place.
        if (CollectionUtils.isEmpty(banners)) {
            return;
        }
        this.banners.clear();
        if (banners != null && banners.size() > 0) {
            // Pad both ends so the pager can loop from the last item to the first and back
            if (banners.size() > 1) {
                // [A,B,C] becomes [C,A,B,C,A], five pages in all, while a single banner stays as
                // [A] with no padding.
                this.banners.add(banners.get(banners.size() - 1));
                this.banners.addAll(banners);
                this.banners.add(banners.get(0));
            } else {
                this.banners.addAll(banners);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        TorroTiaBannerResultVO banner = banners.get(position);
        return createBannerView(parent.getContext(), banner, position);
    }

    private RoundedImageView createBannerView(Context context, final TorroTiaBannerResultVO banner, int position) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner's strategy key is passed to the web view provider's launch call,
                // using the tapped view's context.
                ModuleServiceManager.getWebviewProvider().launchPageOfWebview(v.getContext(), banner.getStrategyKey());

            }
        });
        imageView.setLayoutParams(new ViewGroup.LayoutParams(bannerInnerWidth, bannerHeight));
        imageView.setCornerRadius(bannerWidth);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadPlain(imageView, banner.getPic());
        return imageView;
    }
}
