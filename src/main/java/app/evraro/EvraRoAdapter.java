/*
 * Shows one page of a shared list of video product cards in a RecyclerView, with pageIndex and
 * pageSize choosing the window. Each adapter position is mapped to an absolute index into the full
 * list before binding. Each VideoItemViewHolder fills a card with picture, text, prices and a
 * status icon chosen from the item's state. Clicks go to the ItemActionListener given through
 * setItemActionListener: the status icon requests a buy and the other card views request item
 * details.
 */
package app.evraro;

import java.math.BigDecimal;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.widget.item.ItemCrossLabel;
import com.renvozo.businessbase.widget.item.MarketPriceTextView;
import com.renvozo.businessbase.widget.item.NortadexPriceTextView;
import com.renvozo.nortadex.core.bean.item.ActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemActivityInstanceVO;
import com.renvozo.nortadex.core.bean.evraro.VideoItemBriefVO;
import com.renvozo.nortadex.R;

import java.util.List;

public class EvraRoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The full list for all pages; this adapter reads only the slice for pageIndex.
     */
    private List<VideoItemBriefVO> items;
    private ItemActionListener itemActionListener;
    private int pageSize;
    private int pageIndex;
    private final LayoutInflater inflater;

    public EvraRoAdapter(Context context, List<VideoItemBriefVO> items, int pageIndex, int pageSize) {
        this.context = context;
        this.items = items;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoItemViewHolder) holder, position);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public VideoItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_purchase_item_card, null);
        return new VideoItemViewHolder(view);
    }

    /**
     * Adds the page offset before lookup, so with pageSize 10 and pageIndex 2, adapter position 3
     * reads items.get(23); the holder receives that absolute index.
     */
    public void bindHolder(VideoItemViewHolder holder, int position) {
        position = position + pageIndex * pageSize;
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Full pages report pageSize and the last page reports the remainder. With 25 items and
        // pageSize 10, pages 0 and 1 give 10 and page 2 gives 25 - 20 = 5. With exactly 20 items,
        // page 1 gives 20 - 10 = 10.
        return items.size() > (pageIndex + 1) * pageSize ? pageSize : items.size() - pageIndex * pageSize;
    }

    @Override
    public long getItemId(int position) {
        // Ids are absolute list indexes, so the same item has the same id whichever page shows it.
        return position + pageIndex * pageSize;
    }

    class VideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Item from the last bind; onClick reads it to pick the itemId to report.
         */
        private VideoItemBriefVO item;
        private View itemView;
        private ImageView picView;
        private ItemCrossLabel descView;
        private NortadexPriceTextView priceView;
        private MarketPriceTextView marketPriceView;
        private ImageView statusView;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bindViews();
        }

        /**
         * All five views share this holder as their click listener, and onClick tells them apart
         * by reference.
         */
        private void bindViews() {
            picView = (ImageView) itemView.findViewById(R.id.iv_item_card_pic);
            picView.setOnClickListener(this);
            descView = (ItemCrossLabel) itemView.findViewById(R.id.tv_item_card_desc);
            descView.setOnClickListener(this);
            priceView = (NortadexPriceTextView) itemView.findViewById(R.id.tv_item_card_price);
            priceView.setOnClickListener(this);
            marketPriceView = (MarketPriceTextView) itemView.findViewById(R.id.tv_item_card_price_old);
            marketPriceView.setOnClickListener(this);
            statusView = (ImageView) itemView.findViewById(R.id.iv_item_card_status);
            statusView.setOnClickListener(this);
        }

        public void bind(VideoItemBriefVO item, int position) {
            this.item = item;
            ImageLoader.loadPlain(picView, item.getShowPicPath());
            descView.setIsCross(item);
            // Shows the subtitle when it is non-empty; otherwise it falls back to the product
            // name.
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                descView.setText(item.getSubtitle());
            } else {
                descView.setText(item.getProductNameZH());
            }
            double promotionPrice = item.getDisplayPrice();
            priceView.setPrice(promotionPrice);
            // The market price view receives both the display price and the market minimum as
            // BigDecimal.
            marketPriceView.setMarketPrice(BigDecimal.valueOf(promotionPrice), BigDecimal.valueOf(item.getMarketPriceMin()));
            // A non-zero goodsStatus takes priority over every later check: 1, 2 and 3 select the
            // expire, sold-out and laid-down drawables, and any other non-zero value selects the
            // cart drawable. The method then returns early.
            if (item.getGoodsStatus() != 0) {
                switch (item.getGoodsStatus()) {
                    case 1:
                        statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_expire));
                        break;
                    case 2:
                        statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_sold_out));
                        break;
                    case 3:
                        statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_laid_down));
                        break;
                    default:
                        statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_shopcart));
                }
                return;
            }
            ItemActivityInstanceVO activityInstanceVO = item.getActivityInstanceVO();
            // With goodsStatus 0, a Prepare-state activity wins next. After that come status other
            // than 1, then isSoldOut. For example, goodsStatus 0, no activity, status 1 and not
            // sold out reaches the cart drawable.
            if (activityInstanceVO != null && activityInstanceVO.getStateTimeDiff().getState() == ActivityInstanceVO.ActivityState.Prepare) {
                //预热中
                statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_coming_soon));
                return;
            }
            if (item.getStatus() != 1) {
                statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_laid_down));
                return;
            }
            if (item.isSoldOut()) {
                //售完的状态
                statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_sold_out));
                return;
            }
            statusView.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.video_purchase_item_card_shopcart));

        }

        @Override
        public void onClick(View v) {
            // Returns early when ViewUtils.isRepeatClick reports the click as a repeat.
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }
            if (v == statusView) {
                // Only status and isSoldOut are checked here, not goodsStatus. An item with
                // goodsStatus 2 but status 1 and not sold out still reaches onItemBuy.
                if(item.isSoldOut() || item.getStatus() != 1){
                    return;
                }
                // With no listener set, the click does nothing.
                if (itemActionListener != null) {
                    itemActionListener.onItemBuy(item.getItemId());
                }
            } else if (v == picView || v == descView || v == priceView || v==marketPriceView) {
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(item.getItemId());
                }
            }
        }
    }

    /**
     * Receives item ids from card clicks: onItemBuy for the status icon and onItemClick for
     * picture, text or prices.
     */
    public interface ItemActionListener {
        void onItemBuy(long itemId);

        void onItemClick(long itemId);
    }
}
