/*
 * Shows a related item as a row with image, title, rush-buy flag and one of two price layouts.
 * bind() and onClick() apply the same test: mark type 2 or an item id above 500000000000 gets the
 * single-price layout and opens through the cosmetic provider. Any other item shows its price with
 * the market price and opens through the item provider. The image stays hidden until the loader
 * delivers a drawable.
 */
package app.home.content;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.item.ItemImageView;
import com.renvozo.businessbase.widget.item.MarketPriceTextView;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import resources.AppResources;

public class RelevantGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ItemImageView           image;
    TextView                rushBuyFlag;
    TextView                titleText;
    LinearLayout            cosmeticPriceWrapper;
    TextView                cosmeticPriceText;
    LinearLayout            priceWrapper;
    TextView                priceText;
    MarketPriceTextView     oldPriceText;
    LinearLayout            promotionLayout;
    /**
     * Set by bind() and read by onClick(); before the first bind it is null and clicks do nothing.
     */
    ItemBriefVO             item;
    UserInfoVO              viewer;

    public RelevantGoodsViewHolder(View itemView) {
        super(itemView);

        image = (ItemImageView)itemView.findViewById(AppResources.IdRes.iv_home_relevant_goods_img);
        rushBuyFlag = (TextView)itemView.findViewById(AppResources.IdRes.tv_home_relevant_goods_activityflag);
        titleText = itemView.findViewById(AppResources.IdRes.iv_home_relevant_goods_title);
        cosmeticPriceWrapper = (LinearLayout)itemView.findViewById(AppResources.IdRes.ll_home_relevant_cosmetic_goods_price_wrapper);
        cosmeticPriceText = (TextView)itemView.findViewById(AppResources.IdRes.tv_home_relevant_cosmetic_goods_price);
        priceWrapper = (LinearLayout)itemView.findViewById(AppResources.IdRes.ll_home_relevant_goods_price_wrapper);
        priceText = (TextView)itemView.findViewById(AppResources.IdRes.tv_home_relevant_goods_price);
        oldPriceText = (MarketPriceTextView) itemView.findViewById(AppResources.IdRes.tv_home_relevant_goods_old_price);
        promotionLayout = itemView.findViewById(AppResources.IdRes.rl_home_big_promotion);

        itemView.setOnClickListener(this);
    }

    public static RelevantGoodsViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(RelevantGoodsViewHolder.getLayoutId(),
                                               parent,
                                               false);
        return new RelevantGoodsViewHolder(itemView);
    }

    public static int getLayoutId() {
        return AppResources.LayoutRes.home_relevant_goods_item;
    }

    public void bind(ItemBriefVO item, UserInfoVO viewer) {
        this.viewer = viewer;
        this.item = item;

        final double displayPrice = item.getDisplayPrice();
        // Mark type 1 with id 123 takes the else branch; mark type 2 with any id, or any mark type
        // with id 600000000000, takes this one.
        if (2 == item.getMarkType() || item.getItemId() > 500000000000L) {
            priceWrapper.setVisibility(View.GONE);
            if (displayPrice <= 0) {
                // INVISIBLE keeps the price area's space in the layout when a price of zero or
                // less is not shown.
                cosmeticPriceWrapper.setVisibility(View.INVISIBLE);
            } else {
                cosmeticPriceWrapper.setVisibility(View.VISIBLE);
                PriceFormatter.setPrice(cosmeticPriceText, displayPrice);
            }

        } else {
            priceWrapper.setVisibility(View.VISIBLE);
            cosmeticPriceWrapper.setVisibility(View.GONE);
            PriceFormatter.setPrice(priceText, displayPrice);
            oldPriceText.bindMarketPrice(displayPrice, item.getMarketPriceMin());
        }
        rushBuyFlag.setVisibility(item.hasRushBuyActivity() ? View.VISIBLE : View.GONE);

        // Hidden before each load so a recycled row does not show the previous item's picture
        // while the new one loads.
        image.setVisibility(View.INVISIBLE);
        ImageLoader.loadWithListener(image, item.getShowPicPath(), new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning true means the drawable was already applied here, so the loader does
                // not set it on the target again; a null resource returns false and leaves that to
                // the loader.
                if (resource != null) {
                    image.setImageDrawable(resource);
                    image.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets the loader's own failure handling run, and the image keeps
                // the INVISIBLE state set in bind().
                return false;
            }
        });
        titleText.setText(item.getProductNameZH());

        this.image.setItemStatus(this.item);
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            // Same test as in bind(), so the page opened matches the price layout shown.
            if (2 == item.getMarkType() || item.getItemId() > 500000000000L) {
                ModuleServiceManager.getCosmeticProvider().launch(v.getContext(), item.getItemId());
            } else {
                ModuleServiceManager.getItemProvider().launch(v.getContext(), item, image);
            }
        }
    }
}
