/*
 * Shows one product row with its name, either a price or a rush-buy state, and an optional bottom
 * line, and every tappable part opens the product page. bind stores the source id, item and
 * fromSource flag that onClick later reads. It also sets this holder as the click listener of the
 * name, price, buy and rush-buy views.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.apputils.PriceFormatter;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.item.ItemCrossLabel;
import com.renvozo.businessbase.widget.item.MarketPriceTextView;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Passed on to the product page only when fromSource is true.
     */
    long sourceId;
    ItemBriefVO item;
    boolean fromSource = false;

    ItemCrossLabel nameLabel;
    TextView salesPriceText;
    MarketPriceTextView marketPriceText;
    TextView buyButton;
    LinearLayout itemLayout;
    LinearLayout priceLayout;
    TextView rushBuyText;
    View bottomLine;

    public ItemHolder(View v) {
        super(v);
        nameLabel = itemView.findViewById(R.id.tv_home_content_item_name);
        salesPriceText = itemView.findViewById(R.id.tv_home_content_item_sales_price);
        marketPriceText = itemView.findViewById(R.id.tv_home_content_item_market_price);
        buyButton = itemView.findViewById(R.id.tv_home_content_item_buy);
        itemLayout = itemView.findViewById(R.id.ll_home_content_item);
        priceLayout = itemView.findViewById(R.id.ll_home_content_item_price_layout);
        rushBuyText = itemView.findViewById(R.id.tv_home_content_item_rush_buy);
        bottomLine = itemView.findViewById(R.id.content_item_price_bottom_line);

        // 抢购提醒
        if(v instanceof LinearLayout) {
            // The cast local shadows the itemView field so the extra view can be added as a child.
            // The reminder is appended only when the root is a LinearLayout and the provider
            // returns a view.
            LinearLayout itemView = (LinearLayout) v;
            View rushBuyRemindView = ModuleServiceManager.getItemProvider().inflateRushBuyView(itemView);
            if (rushBuyRemindView != null) {
                itemView.addView(rushBuyRemindView);
            }
        }
    }

    public void bind(long sourceId, ItemBriefVO item, boolean fromSource, boolean isShowBottomLine) {
        this.sourceId = sourceId;
        this.item = item;
        this.fromSource = fromSource;

        // item must be non-null here, because its methods are called without a check.
        nameLabel.setIsCross(item);
        nameLabel.setText(item.getProductNameZH());

        // An activity instance switches the row to rush-buy mode: the price layout is hidden and
        // the provider fills its rush-buy view inside itemView. Otherwise the display price and
        // the minimum market price are shown.
        if(item.getActivityInstanceVO() != null) {
            rushBuyText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            ModuleServiceManager.getItemProvider().bindRushBuyData(itemView, item);

        } else {
            priceLayout.setVisibility(View.VISIBLE);
            rushBuyText.setVisibility(View.GONE);
            double itemPrice = item.getDisplayPrice();
            salesPriceText.setText(PriceFormatter.formatPriceSpaced(itemPrice));
            marketPriceText.bindMarketPrice(itemPrice, item.getMarketPriceMin());

        }

        if(isShowBottomLine) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }

        buyButton.setOnClickListener(this);
        rushBuyText.setOnClickListener(this);
        salesPriceText.setOnClickListener(this);
        marketPriceText.setOnClickListener(this);
        nameLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // item is null before the first bind, so taps do nothing until then.
        if(item == null) {
            return;
        }
        // The source id is sent as a boxed Long only for rows bound with fromSource; otherwise
        // null is passed.
        ModuleServiceManager.getItemProvider().launch(itemView.getContext(), item.getItemId(), fromSource ? Long.valueOf(sourceId):null);
    }

    /**
     * Toggles the bottom line the same way bind does, without rebinding the item.
     */
    public void setBottomLineVisible(boolean isVisible){

        if(isVisible) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }

    }
}
