/*
 * Feeds a single linear section of a virtual-layout RecyclerView with a flat list of cosmetic wish
 * entries, where category title rows sit among ordinary item rows and a row counts as a title when
 * its item id equals CATEGORY_TITLE_ID. setItems replaces the list, appendItems extends it and
 * removeItem shrinks it, and each follows its change with the matching notify call so the
 * RecyclerView stays in step with the backing list. View type 2 builds a TitleViewHolder and any
 * other type builds an ItemViewHolder. Each holder's bind fills its views from the entry at its
 * position. Item rows open a detail page on click and show a popup menu on long click, which
 * reports choices to the callback given to the constructor.
 */
package dresser.wish;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.torrotia.CosmeticPopupMenu;
import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;

import common.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.renvozo.nortadex.common.utils.DensityUtils;
import resources.AppResources;

public class WishListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sentinel item id that marks a row as a category title; getItemViewType and removeItem both
     * test for it, so a real item carrying this id would be drawn and removed as a title.
     */
    public static final int CATEGORY_TITLE_ID = -199; // 属于品类标题的item id

    /**
     * Backing list read by every adapter callback; RecyclerView positions index straight into it,
     * so each change must be followed by a notify call.
     */
    private List<CosmeticItemVO> items = new ArrayList<>();
    /**
     * Popup-menu callback handed to each ItemViewHolder, which passes it on to the menu it shows
     * on long click.
     */
    private CosmeticPopupMenu.PopupCallback listener;

    public WishListAdapter(CosmeticPopupMenu.PopupCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list, and an empty argument leaves it empty; notifyDataSetChanged redraws
     * every row because any position may have shifted.
     */
    public void setItems(List<CosmeticItemVO> list) {
        items.clear();
        if (!CollectionUtils.isEmpty(list)) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds rows at the end and reports only the new range. Example: with 5 rows and 3 appended,
     * startPosition is 5 and count is 3, so positions 5 to 7 are reported as inserted. The early
     * return on empty input avoids a zero-length insert notification.
     */
    public void appendItems(List<CosmeticItemVO> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        int startPosition = getItemCount();
        items.addAll(data);
        int count = getItemCount() - startPosition;
        notifyItemRangeInserted(startPosition, count);
    }

    /**
     * 移除item
     *
     * @param itemVO
     * @return true-列表为空 false-列表不为空
     */
    public boolean removeItem(CosmeticItemVO itemVO) {
        // indexOf relies on the entry's equals; a result of -1 matches neither branch, so nothing
        // changes and only the emptiness check is returned.
        int indexToRemove = items.indexOf(itemVO);
        // At index 0 there is no preceding row, so no title can be dropped with it; the
        // range-changed call rebinds every row from the removed position to the new end.
        if (indexToRemove == 0) { // 如果是第一个被删除的item
            items.remove(indexToRemove);
            notifyItemRemoved(indexToRemove);
            notifyItemRangeChanged(indexToRemove, getItemCount() - indexToRemove);
        } else if (indexToRemove > 0) { // 是中间位置的item，则需要考虑是否同时需要移除它所属于的title
            // A title directly above the removed row is a candidate for removal only when it heads
            // the same category.
            CosmeticItemVO previousItem = items.get(indexToRemove - 1);
            boolean shouldRemoveTitle = previousItem.getCategoryOrder() == itemVO.getCategoryOrder()
                    && previousItem.getItemId() == CATEGORY_TITLE_ID;
            // When a row follows, the title survives unless that next row is another category's
            // title, meaning the removed row was its category's only entry. Example: in [T(a),
            // x(a), T(b), y(b)], removing x gives index 1, T(a) matches and T(b) differs, so the
            // list becomes [T(b), y(b)]. For the last row in the list, the preceding title alone
            // decides.
            if (indexToRemove + 1 <= items.size() - 1) { // 要删除的item不是列表中的最后一个item
                CosmeticItemVO nextItem = items.get(indexToRemove + 1);
                shouldRemoveTitle = shouldRemoveTitle && nextItem.getItemId() == CATEGORY_TITLE_ID
                        && nextItem.getCategoryOrder() != itemVO.getCategoryOrder(); // 下一个item是其他品类的标题，即该item是该品类中唯一的item
            }
            // The item goes first, so indexToRemove - 1 still points at its title for the second
            // removal.
            items.remove(indexToRemove);
            if (shouldRemoveTitle) {
                items.remove(indexToRemove - 1);
                // Reports the two adjacent rows as removed starting at the title's old position,
                // then rebinds everything from there to the end.
                notifyItemRangeRemoved(indexToRemove - 1, 2);
                notifyItemRangeChanged(indexToRemove - 1, getItemCount() - (indexToRemove - 1));
            } else { // 移除普通item
                notifyItemRemoved(indexToRemove);
                notifyItemRangeChanged(indexToRemove, getItemCount() - indexToRemove);
            }
        }
        // True when no rows remain, including when a title was dropped together with the last
        // item.
        return CollectionUtils.isEmpty(items);
    }

    // region virtual delegate adapter
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One linear stack of rows for this section of the virtual layout.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Type 1 is what getItemViewType returns for non-title rows and gets the cosmetic row
        // layout; any other type gets the title layout.
        if (itemType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(AppResources.LayoutRes.beauty_dresser_wish_cosmetic_item_layout, viewGroup, false);
            return new ItemViewHolder(view, listener);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(AppResources.LayoutRes.beauty_dresser_wish_title_item_layout, viewGroup, false);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which onCreateViewHolder fixed from the view type.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows are recognised only by the sentinel id, not by any separate flag on the
        // entry.
        long id = items.get(position).getItemId();
        if (id == WishListAdapter.CATEGORY_TITLE_ID) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // appendItems reads this before and after adding to work out the inserted count, and
        // removeItem reads it after removal for the rebind ranges.
        return CollectionUtils.size(items);
    }

    // endregion virtual delegate adapter

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            titleView = view.findViewById(AppResources.IdRes.tv_beauty_dresser_wish_cosmetic_group_name);
            iconView = view.findViewById(AppResources.IdRes.iv_beauty_cosmetic_category_icon);
        }

        public void bind(CosmeticItemVO itemVO) {
            // A null entry leaves the recycled view showing its previous title and icon.
            if (itemVO == null) {
                return;
            }
            titleView.setText(itemVO.getCategoryName());
            ImageLoader.loadPlain(iconView, itemVO.getCategoryIcon());
        }
    }

    /**
     * Binds one cosmetic row and handles taps on it; the spans, colours and padding used in
     * binding are built once per holder and reused on every bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        CosmeticPopupMenu.PopupCallback listener;

        private RoundedImageView imageView;
        private TextView nameView;
        private TextView labelView;
        private TextView priceView;
        private TextView matchView;

        /**
         * Entry from the last bind, read by both click handlers; it stays null until bind receives
         * data, and while it is null both handlers do nothing.
         */
        private CosmeticItemVO item;
        /**
         * Span instances reused on every bind: symbolSpan styles the price's first character,
         * scoreSpan the score digits and percentSpan the percent sign.
         */
        private CustomTypeFaceSpan symbolSpan;
        private CustomTypeFaceSpan scoreSpan;
        private CustomTypeFaceSpan percentSpan;
        private int newColor;
        private int newBackgroundColor;
        private int availableColor;
        private int availableBackgroundColor;
        private int labelPadding;


        public ItemViewHolder(View itemView, CosmeticPopupMenu.PopupCallback listener) {
            super(itemView);
            this.listener = listener;
            bindViews(itemView);
            // Needs the inflated view's context to resolve colours, typefaces and dp sizes.
            initResources(itemView.getContext());
        }

        private void initResources(Context context) {
            final int scoreColor = ContextCompat.getColor(context, AppResources.Color2.color_333333_100);
            Typeface tfNum = AppTypefaces.loadAvenirTypeface(context);
            // Each span gets an empty family string plus an explicit typeface, colour and pixel
            // size; dp values are converted here once rather than on every bind.
            symbolSpan = new CustomTypeFaceSpan("", tfNum, Color.WHITE, ScreenUtils.dpToPx(context, 9));
            scoreSpan = new CustomTypeFaceSpan("", AppTypefaces.loadAvenirHeavyTypeface(context), scoreColor, ScreenUtils.dpToPx(context, 22));
            percentSpan = new CustomTypeFaceSpan("", tfNum, scoreColor, ScreenUtils.floatDpToPx(context, 13.5f));
            newColor = ContextCompat.getColor(context, AppResources.Color2.color_ff407e_100);
            newBackgroundColor = ContextCompat.getColor(context, AppResources.Color2.color_beauty_dresser_wish_list_item_label_newly_background);
            availableColor = ContextCompat.getColor(context, AppResources.Color2.color_2ebc9a_100);
            availableBackgroundColor = ContextCompat.getColor(context, AppResources.Color2.color_beauty_dresser_wish_list_item_label_available_background);
            labelPadding = ScreenUtils.dpToPx(context, 8);
        }

        private void bindViews(View view) {
            imageView = view.findViewById(AppResources.IdRes.riv_beauty_dresser_wish_cosmetic_item_image);
            nameView = view.findViewById(AppResources.IdRes.tv_beauty_dresser_wish_cosmetic_item_name);
            labelView = view.findViewById(AppResources.IdRes.tv_beauty_dresser_wish_cosmetic_item_label_info);
            priceView = view.findViewById(AppResources.IdRes.tv_beauty_dresser_wish_cosmetic_item_price);
            matchView = view.findViewById(AppResources.IdRes.tv_beauty_dresser_wish_cosmetic_item_match_info);
            // The holder listens on the whole row, so onClick and onLongClick work from the stored
            // item rather than from a position.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            DrawableUtils.setRoundRectBackground(view, Color.WHITE, DensityUtils.dpToPx(6.0F));
        }

        public void bind(CosmeticItemVO cosmeticData) {
            this.item = cosmeticData;
            // item is stored before the null check, so binding null also disables clicks while the
            // views keep their old content.
            if (item == null) {
                return;
            }
            ImageLoader.loadPlain(imageView, cosmeticData.getItemPic());
            nameView.setText(cosmeticData.getItemName());
            BigDecimal money = cosmeticData.getReferPrice();
            String priceStr = "";
            // A null or zero reference price leaves priceStr empty, which setPriceText turns into
            // a hidden price view.
            if (money != null && money.doubleValue() != 0) {
                priceStr = PriceFormatter.formatPriceSpaced(money);
            }
            setPriceText(priceView, priceStr);
            setScoreText(matchView, cosmeticData.getScore());
            setLabel(labelView, cosmeticData);
        }

        private void setPriceText(TextView tv, String price) {
            if (TextUtils.isEmpty(price)) {
                tv.setVisibility(View.GONE);
            } else {
                //去除字符串中的空格
                price = price.replace(" ", "");
                // Spaces are stripped first, so the span over index 0 to 1 lands on the leading
                // character of the formatted price and not on a space.
                SpannableStringBuilder textBuilder = new SpannableStringBuilder(price);
                textBuilder.setSpan(symbolSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(textBuilder);
                tv.setVisibility(View.VISIBLE);
            }
        }

        private void setLabel(TextView lb, CosmeticItemVO data) {
            // Status 0 hides the label, 2 shows the newly-listed text in the new colours, and any
            // other value shows the in-stock text in the available colours.
            if (data.getLabelStatus() == 0) {
                lb.setVisibility(View.GONE);
                return;
            }

            boolean newly = data.getLabelStatus() == 2;
            String text = newly ? "新上架" : "有货";
            lb.setText(text);
            lb.setVisibility(View.VISIBLE);
            int textColor = newly ? newColor : availableColor;
            lb.setTextColor(textColor);
            int backgroundColor = newly ? newBackgroundColor : availableBackgroundColor;
            DrawableUtils.setRoundRectBackground(lb, backgroundColor, labelPadding);
        }

        private void setScoreText(TextView tv, double score) {
            // Scores at or below zero hide the view. Otherwise the score is cut toward zero, so
            // 87.9 shows as 87% on the first line with the caption on a second line.
            if (score <= 0) {
                tv.setVisibility(View.GONE);
            } else {
                String text = String.valueOf(((int) score));
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                final int endNumber = ssb.length();
                String percentText = "%";
                ssb.append(percentText);
                //拼接文字部分
                String remainderText = "\n匹配度";
                ssb.append(remainderText);
                // endNumber marks where the digits end: for 87, scoreSpan covers 0 to 2 and
                // percentSpan covers 2 to 3, and the caption after the newline keeps the view's
                // own style.
                ssb.setSpan(scoreSpan, 0, endNumber, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(percentSpan, endNumber, endNumber + percentText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(ssb);
                tv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            // A positive related item id wins and opens the item provider's page; otherwise a
            // positive own id opens the cosmetic provider's page, and with neither the tap does
            // nothing.
            if (item.getRelItemId() > 0) {
                ModuleServiceManager.getItemProvider().launch(v.getContext(), item.getRelItemId());
            } else if (item.getItemId() > 0) {
                ModuleServiceManager.getCosmeticProvider().launch(v.getContext(), item.getItemId());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (item == null) {
                return false;
            }
            // The menu gets the bound entry, the pressed row as its anchor and the adapter's
            // callback; returning true consumes the long press, so no click follows it.
            CosmeticPopupMenu menu = CosmeticPopupMenu.getInstance(v.getContext(), 0x2);
            menu.show(item, v, listener);
            return true;
        }
    }
}
