/*
 * Shows a fixed set of four cosmetic summary rows, each as a coloured circle holding a styled
 * count plus a title. The adapter only forwards to ClasticsViewHolder. Each holder caches colours,
 * a corner radius and a warning drawable once when it is created, then restyles its views on every
 * bind from the row's enabled flag, status and count. Because holders are recycled, bind resets
 * the indicator text colour and the title's compound drawable before the status switch, so no
 * styling from an earlier row carries over.
 */
package torrotia.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.torrotia.widget.DresserMainPageCircleIndicatorView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;
import torrotia.state.CosmeticSummary;
import resources.AppResources;

import java.util.List;

public class TorroTiaClasticsAdapter extends RecyclerView.Adapter {

    /**
     * Must hold at least four rows before the list lays out, because getItemCount is fixed at 4
     * and bindHolder indexes this list directly by position.
     */
    List<CosmeticSummary.SummaryRow> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClasticsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(List<CosmeticSummary.SummaryRow> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ClasticsViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_dresser_cosmetic_inner_item_view_layout, parent, false);
        return new ClasticsViewHolder(view);
    }

    public void bindHolder(ClasticsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    static class ClasticsViewHolder extends RecyclerView.ViewHolder {

        private DresserMainPageCircleIndicatorView indicatorView;
        /**
         * Fill colour for the indicator circle, chosen by the status switch in bind. Because it is
         * a field, a status outside 0-3 reuses the colour from this holder's previous bind.
         */
        private int textColor;
        private TextView infoText;
        private RoundedImageView iconView;

        private int cornerRadius;
        private int pinkColor;
        private int defaultTextColor;
        private Drawable expiredWarnIcon;
        private int accentColor;
        private int grayColor;
        private int whiteColor;

        public ClasticsViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            indicatorView = itemView.findViewById(AppResources.IdRes.tv_beauty_dresser_clastics_inner_item_icon);
            infoText = itemView.findViewById(AppResources.IdRes.tv_beauty_dresser_clastics_inner_item_info);

            iconView = itemView.findViewById(AppResources.IdRes.iv_beauty_dresser_non_cosmetic_icon);

            Context context = itemView.getContext();
            cornerRadius = (int) ScreenUtils.floatDipToPx(context, 30.0F);
            int colorBg = ContextCompat.getColor(context, AppResources.ColorRes.color_f8f8f8_100);
            DrawableUtils.setOvalBackground(iconView, colorBg, cornerRadius);
            accentColor = ContextCompat.getColor(context, AppResources.ColorRes.color_ff407e_100);
            whiteColor = ContextCompat.getColor(context, AppResources.ColorRes.white);
            pinkColor = ContextCompat.getColor(context, AppResources.ColorRes.color_ffeef1_100);
            grayColor = ContextCompat.getColor(context, AppResources.ColorRes.color_f8f8f8_100);
            defaultTextColor = ContextCompat.getColor(context, AppResources.ColorRes.color_111111_100);
            expiredWarnIcon = ContextCompat.getDrawable(this.itemView.getContext(), AppResources.DrawableRes.beauty_dresser_main_page_clastics_expired_warn_icon);
            // The bounds are set here because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws a drawable at the bounds it already has.
            expiredWarnIcon.setBounds(0, 0, expiredWarnIcon.getMinimumWidth(), expiredWarnIcon.getMinimumHeight());
        }

        private void bindEmpty(CosmeticSummary.SummaryRow row) {
            // Clears the indicator by passing -1 as the score, the same value bind passes for
            // every status other than 0, together with empty text.
            indicatorView.setScoreText(-1, "");
            setIconVisible(false);
        }

        private void setIconVisible(boolean visible) {
            // The flag means "show the indicator": true shows indicatorView and hides iconView,
            // and false does the reverse.
            iconView.setVisibility(visible ? View.GONE : View.VISIBLE);
            indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void bind(CosmeticSummary.SummaryRow row) {
            if (row == null) {
                return;
            }
            // An empty title leaves in place whatever text a previous row put into this recycled
            // view.
            if (!TextUtils.isEmpty(row.getTitle())) {
                infoText.setText(row.getTitle());
            }
            indicatorView.setTextColor(defaultTextColor);
            infoText.setCompoundDrawables(null, null, null, null);
            // Disabled rows show the plain icon instead of the indicator and skip all count
            // styling.
            if (!row.isEnabled()) {
                bindEmpty(row);
                return;
            }

            setIconVisible(true);
            Context context = itemView.getContext();
            // BEFORE_END_POSITION marks where the count ends and the unit sign begins; a count of
            // 12 gives "12" and position 2.
            String countText = "" + row.getCount();
            final int BEFORE_END_POSITION = countText.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(countText);
            switch (row.getStatus()) {
                // Status 0 is a percentage: a white circle, the heavy face and a '%' unit, and the
                // count is also passed on as the score. Statuses 1 and 2 look the same, with a
                // grey circle and the piece-count unit.
                case 0:
                    textColor = whiteColor;
                    builder = appendUnitSpan(builder, context, BEFORE_END_POSITION, true);
                    break;
                case 1:
                    textColor = grayColor;
                    builder = appendUnitSpan(builder, context, BEFORE_END_POSITION, false);
                    break;
                case 2:
                    textColor = grayColor;
                    builder = appendUnitSpan(builder, context, BEFORE_END_POSITION, false);
                    break;
                case 3:
                    // A count of 0 or less gets the grey circle, the default text colour and no
                    // icon. A positive count gets the pink circle, the accent text colour and the
                    // warning icon to the left of the title.
                    textColor = row.getCount() <= 0 ? grayColor : pinkColor;
                    // Only status 3 changes the indicator text colour and the warning icon from
                    // the defaults set earlier in this bind.
                    indicatorView.setTextColor(row.getCount() <= 0 ? defaultTextColor : accentColor);
                    infoText.setCompoundDrawables(row.getCount() <= 0 ? null : expiredWarnIcon, null, null, null);
                    builder = appendUnitSpan(builder, context, BEFORE_END_POSITION, false);
                    break;
                default:
                    break;
            }
            // Only status 0 passes the count as a number; every other status passes -1 and relies
            // on the span text alone.
            indicatorView.setScoreText(row.getStatus() == 0 ? row.getCount() : -1, builder);
            // textColor is applied here as the circle's fill colour, not as a text colour.
            DrawableUtils.setOvalBackground(indicatorView, textColor, cornerRadius);
        }

        /**
         * Appends a one-character unit after the count and gives the two parts different sizes:
         * 19dp for the count and 9dp for the unit. The percentage form sets the count in the heavy
         * face, while the other form uses the regular face for the unit.
         */
        private SpannableStringBuilder appendUnitSpan(SpannableStringBuilder builder, Context context, int BEFORE_END_POSITION, boolean isCountSpan) {
            if (builder == null) {
                return null;
            }
            CustomTypeFaceSpan countSpan;
            CustomTypeFaceSpan unitSpan;
            if (isCountSpan) {
                builder.append("%");
                countSpan = new CustomTypeFaceSpan("", AppTypefaces.loadAvenirHeavyTypeface(context), -1, ScreenUtils.dipToPx(context, 19));
                unitSpan = new CustomTypeFaceSpan("", AppTypefaces.loadAvenirTypeface(context), -1, ScreenUtils.dipToPx(context, 9));
            } else {
                builder.append("件");
                countSpan = new CustomTypeFaceSpan("", AppTypefaces.loadAvenirTypeface(context), -1, ScreenUtils.dipToPx(context, 19));
                unitSpan = new CustomTypeFaceSpan("", AppTypefaces.loadRegularTypeface(context), -1, ScreenUtils.dipToPx(context, 9));
            }
            builder.setSpan(countSpan, 0, BEFORE_END_POSITION, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // For "12%" the count span covers 0-2 and the unit span covers 2-3.
            // EXCLUSIVE_INCLUSIVE means text inserted at a span's end takes on that span's style.
            builder.setSpan(unitSpan, BEFORE_END_POSITION, BEFORE_END_POSITION + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }
    }
}
