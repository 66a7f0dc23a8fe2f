/*
 * Renders feed entries of banner type in a RecyclerView as one adapter delegate. isForViewType
 * claims a FeedFlowVO whose type equals FeedFlowVO.TYPE_BANNER. onCreateViewHolder wraps a new
 * FeedBannerView in a BannerViewHolder and makes this delegate the view's click listener.
 * onBindViewHolder then hands the entry's banner and position to the holder.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedBannerView;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.recommend.BannerVO;

import com.renvozo.adapterdelegate.AdapterDelegate;

import java.util.List;

public class BannerDelegate implements FeedBannerView.BannerClickListener, AdapterDelegate<List<Object>> {
    private String tag;

    public BannerDelegate() {
    }

    public BannerDelegate(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position past the end returns false instead of throwing, so the delegate can be asked
        // about any index.
        if (position >= items.size())
            return false;

        final Object obj = items.get(position);
        return obj instanceof FeedFlowVO
                && ((FeedFlowVO) obj).getType() == FeedFlowVO.TYPE_BANNER;// type = 4,是banner
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedBannerView bannerView = new FeedBannerView(parent.getContext());
        BannerViewHolder holder = new BannerViewHolder(bannerView);
        bannerView.setDelegate(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BannerViewHolder h = (BannerViewHolder) holder;
        // The cast holds only because isForViewType accepted this position as a banner-type
        // FeedFlowVO.
        FeedFlowVO feed = (FeedFlowVO) items.get(position);
        // When the entry or its banner is null the holder is not rebound, so a recycled view keeps
        // the banner it showed before.
        if (feed == null || feed.getBanner() == null)
            return;
        h.bind(feed.getBanner(), position);
    }

    @Override
    public void onBannerClicked(View view, int position) {

    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private FeedBannerView bannerView;
        private BannerVO banner;
        private int position;

        public BannerViewHolder(FeedBannerView itemView) {
            super(itemView);
            this.bannerView = itemView;
        }

        public void bind(BannerVO banner, int position) {
            // A null banner returns before the fields are touched, leaving the previous banner and
            // position stored.
            if (banner == null) return;
            this.banner = banner;
            this.position = position;
            bannerView.bindData(banner, position);
        }
    }
}
