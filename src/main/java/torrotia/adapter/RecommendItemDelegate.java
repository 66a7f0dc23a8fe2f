/*
 * Renders each non-default recommendation item as a card showing its category name, its picture
 * and either a match label or a suggestion label, chosen by the item's recommend status. The
 * holder inflates the layout, looks up its views, and prepares colors, a typeface span and rounded
 * backgrounds once. On each bind it stores the item and switches view visibility by status. Clicks
 * use the stored item: the picture and the label both route, again by status, to the cosmetic
 * provider's launch or to the category detail dialog.
 */
package torrotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.RecommendComesticInfoDialogFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;
import com.renvozo.nortadex.R;
import com.renvozo.adapterdelegate.AdapterDelegate;
import java.util.List;

/**
 * 推荐化妆品列表代理项
 */
public class RecommendItemDelegate implements AdapterDelegate<List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO>> {

    @Override
    public boolean isForViewType(@NonNull List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> items, int position) {
        // Exact opposite of AddItemDelegate's test, so between the two every position matches
        // exactly one delegate.
        return !items.get(position).isDefaultItem();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.beauty_dresser_analysis_inner_recommend_item_layout, parent, false);
        return new RecommendItemDelegate.RecommendItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // No null check on the item here; bind itself returns early when the item is null.
        if (holder instanceof RecommendItemDelegate.RecommendItemHolder) {
            ((RecommendItemDelegate.RecommendItemHolder) holder).bind(items.get(position));
        }
    }

    private class RecommendItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView categoryView;
        private RoundedImageView picView;

        private View maskView;
        private TextView notSuitDegree;
        private TextView notSuitLabel;
        private TextView suitLabel;
        private ImageView nonItemPic;

        /**
         * Resolved once per holder in initResources, so each bind reuses these values instead of
         * looking them up again.
         */
        private int whiteColor;
        private int suitColor;
        private int addColor;
        private int cornerRadius;
        /**
         * One span per holder, applied to the score digits each time showScore runs.
         */
        private CustomTypeFaceSpan typeFaceSpan;

        /**
         * Last bound item, read by onClick; it stays null until the first non-null bind, and any
         * click before that does nothing.
         */
        private TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO item;

        RecommendItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            // Must run after bindViews, because initResources sets backgrounds on maskView and
            // picView.
            initResources(itemView.getContext());
        }

        private void bindViews(View container) {
            categoryView = (TextView) container.findViewById(R.id.tv_beauty_dresser_analysis_recommend_item_classify);
            picView = (RoundedImageView) container.findViewById(R.id.riv_beauty_dresser_analysis_recommend_item_pic);
            picView.setOnClickListener(this);
            maskView = container.findViewById(R.id.v_beauty_dresser_analysis_recommend_item_mask);
            notSuitLabel = (TextView) container.findViewById(R.id.tv_beauty_dresser_analysis_recommend_item_not_suit_label);
            notSuitDegree = (TextView) container.findViewById(R.id.tv_beauty_dresser_analysis_recommend_item_not_suit_degree);
            suitLabel = (TextView) container.findViewById(R.id.tv_beauty_dresser_analysis_recommend_item_suit_label);
            nonItemPic = (ImageView) container.findViewById(R.id.iv_beauty_dresser_analysis_recommend_non_item_pic);
            // The picture and the suit label share this holder as their listener; onClick tells
            // them apart by view id.
            suitLabel.setOnClickListener(this);
        }

        private void initResources(Context context) {
            // 15dp is converted to pixels and becomes the text size of the score digits in
            // showScore.
            int textSize = ScreenUtils.dipToPx(context, 15);
            typeFaceSpan = new CustomTypeFaceSpan("", AppTypefaces.loadAvenirTypeface(context), -1, textSize);
            suitColor = ContextCompat.getColor(context, R.color.color_2ebc9a_100);
            whiteColor = ContextCompat.getColor(context, R.color.white);
            addColor = ContextCompat.getColor(context, R.color.color_FF4E87_100);
            cornerRadius = ScreenUtils.dipToPx(context, 12f);

            // Mask and picture both get 4dp rounded backgrounds; the suit label's 12dp radius is
            // applied later, in showSuitLabel.
            DrawableUtils.setRoundRectBackground(maskView, ContextCompat.getColor(context, R.color.color_beauty_dresser_analysis_recommend_mask_background), ScreenUtils.dipToPx(context, 4));
            DrawableUtils.setRoundRectBackground(picView, ContextCompat.getColor(context, R.color.color_f8f8f8_100), ScreenUtils.dipToPx(context, 4));
        }

        void bind(TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO item) {
            if (item == null) {
                return;
            }
            this.item = item;
            categoryView.setText(item.getThirdCategoryName());
            bindStatus(item);
        }

        private void bindStatus(TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO item) {
            // 根据不同的情况，展示不同的效果
            int status = item.getRecommendStatus();
            // Each case resets every view it relies on, because holders are recycled. A status
            // other than 1, 2 or 3 matches no case and leaves the views as the previous bind set
            // them.
            switch (status) {
                case 1:
                    // 隐藏蒙层和各标签，加载图片并显示匹配度
                    maskView.setVisibility(View.GONE);
                    suitLabel.setVisibility(View.GONE);
                    notSuitDegree.setVisibility(View.GONE);
                    notSuitLabel.setVisibility(View.GONE);
                    nonItemPic.setVisibility(View.GONE);
                    ImageLoader.loadPlain(picView, item.getItemPic());
                    // Here the score appears in the suit label, not in notSuitDegree, which stays
                    // hidden.
                    showScore(item.getScore());
                    break;
                case 2:
                    // 显示蒙层、不适合标签和匹配度，加载图片，并显示"查看适合我的"
                    maskView.setVisibility(View.VISIBLE);
                    // The cast drops the fraction: a score of 45.9 shows as 匹配度45%.
                    notSuitDegree.setText("匹配度" + (int) item.getScore() + "%");
                    notSuitDegree.setVisibility(View.VISIBLE);
                    notSuitLabel.setVisibility(View.VISIBLE);
                    nonItemPic.setVisibility(View.GONE);
                    ImageLoader.loadPlain(picView, item.getItemPic());
                    showSuitLabel();
                    break;
                case 3:
                    // 无化妆品图片，显示占位图和"查看适合我的"
                    maskView.setVisibility(View.GONE);
                    suitLabel.setVisibility(View.GONE);
                    notSuitDegree.setVisibility(View.GONE);
                    notSuitLabel.setVisibility(View.GONE);
                    // Clears any picture left from a previous bind, since no image is loaded for
                    // this status.
                    picView.setImageDrawable(null);
                    nonItemPic.setVisibility(View.VISIBLE);
                    showSuitLabel();
                    break;
            }
        }

        private void showScore(double score) {
            // The int cast drops the fraction, so 87.6 gives "87"; the length of scoreStr decides
            // where the span ends.
            String scoreStr = (int) score + "";
            SpannableStringBuilder sb = new SpannableStringBuilder("匹配度");
            sb.append((int) score + "");
            sb.append("%");
            // 分数数字紧跟在"匹配度"三个字之后
            sb.setSpan(typeFaceSpan, 3, 3 + scoreStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            suitLabel.setText(sb);
            suitLabel.setTextColor(suitColor);
            // Removes the rounded background that showSuitLabel may have set on a recycled holder.
            suitLabel.setBackground(null);
            suitLabel.setVisibility(View.VISIBLE);
        }

        private void showSuitLabel() {
            suitLabel.setText("查看适合我的");
            suitLabel.setTextColor(whiteColor);
            // Rounded 12dp background in addColor; showScore clears it again if a later bind has
            // status 1.
            DrawableUtils.setRoundRectBackground(suitLabel, addColor, cornerRadius);
            suitLabel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            Context context = v.getContext();
            int status = item.getRecommendStatus();
            // A click on the picture acts only for status 1; for any other status it does nothing.
            if (v.getId() == R.id.riv_beauty_dresser_analysis_recommend_item_pic) {
                if (status == 1) {
                    launchItem(context, item);
                    return;
                }
            } else {
                // The only other view registered here is the suit label: status 1 opens the item,
                // and statuses 2 and 3 open the category dialog.
                if (status == 1) {
                    launchItem(context, item);
                } else if (status == 2) {
                    showDetailDialog(context, item.getThirdCategoryId());
                } else if (status == 3) {
                    showDetailDialog(context, item.getThirdCategoryId());
                }
            }

        }

        private void launchItem(Context context, TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO item) {
            // For status 1, opens the item by its id through the cosmetic provider service.
            if (item.getRecommendStatus() == 1) {
                ModuleServiceManager.getCosmeticProvider().launch(context, item.getItemId());
            } else if (item.getRecommendStatus() == 3) {
                showDetailDialog(context, item.getThirdCategoryId());
            }
        }

        private void showDetailDialog(Context context, long cateGoryId) {
            // The dialog needs a support FragmentManager, so a context that is not a
            // FragmentActivity silently shows nothing.
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            RecommendComesticInfoDialogFragment.show(fragmentActivity.getSupportFragmentManager(), cateGoryId);
        }
    }
}
