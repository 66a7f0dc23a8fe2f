/*
 * Shows a summary row for the user's cosmetics: a styled line with the count and price, a
 * four-column grid of cover images, layered images and a tip text. The constructor calls bindViews
 * once to find the child views, set up the grid and make this holder the click listener for the
 * row and its controls. bind then stores the count and total price, and onClick reads them later.
 * With a count above zero a tap opens the list or the share flow. With no cosmetics a tap opens
 * search. A null summary only resets count to 0, so later taps go to search.
 */
package torrotia.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.adddresser.DresserSearchActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.LayerListImageDisplayLayout;

import java.util.List;

import resources.AppResources;
import app.torrotia.ui.TorroTiaStaticsAdapter;
import app.device.ScreenUtils;
import app.typeface.AppTypefaces;
import torrotia.state.CosmeticSummary;
import torrotia.ui.TorroTiaClasticsAdapter;

/**
 * 描述: 美妆盒统计view holder
 */
public class DresserStaticsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    private TextView descText;
    private TextView countText;
    private RecyclerView imageList; ///< 显示用户美妆的图片
    private TextView shareText;
    private View enterListView;

    private BaseActivity activity;
    private TorroTiaStaticsAdapter.Callback shareListener;
    /**
     * Loaded from resources in bindViews, then filled with the cosmetics count through
     * String.format in bind.
     */
    private String countFormat = "";
    private LayerListImageDisplayLayout imageLayout;
    // 美妆数量
    private int count = DEFAULT_COUNT;

    /**
     * Filled with the summary rows on each non-null bind.
     */
    private TorroTiaClasticsAdapter imageAdapter; ///< 用户美妆的封面图
    private static final int DEFAULT_COUNT = 0;

    /**
     * Receives the count and total price saved by the last bind.
     */
    public interface ShareListener
    {
        /**
         * 监听分享事件
         */
        void onShare(int count, int total);
    }
    /**
     * Can be replaced through setListener; while it is null, a tap on the share text falls through
     * to the navigation branch in onClick.
     */
    private ShareListener listener; ///< 分享监听器

    public DresserStaticsViewHolder(View itemView, TorroTiaStaticsAdapter.Callback shareListener, BaseActivity activity,
                                    ShareListener listener)
    {
        super(itemView);
        this.activity = activity;
        this.shareListener = shareListener;
        this.listener = listener;
        bindViews(itemView);

    }

    private void bindViews(View view)
    {
        descText = (TextView) view.findViewById(AppResources.IdRes.tvDresserStaticsDesc);
        imageList = (RecyclerView) view.findViewById(AppResources.IdRes.rvDresserStaticsDetail);
        countText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_dresser_cosmetic_number);
        shareText = (TextView) view.findViewById(AppResources.IdRes.tv_beauty_statics_go_share);
        enterListView = view.findViewById(AppResources.IdRes.v_beauty_dresser_enter_list);
        imageLayout = (LayerListImageDisplayLayout) view.findViewById(AppResources.IdRes.fl_layer_list_image_display);
        shareText.setOnClickListener(this);
        enterListView.setOnClickListener(this);
        Context context = view.getContext();
        // Cover images are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        imageList.setLayoutManager(manager);
        imageAdapter = new TorroTiaClasticsAdapter();
        imageList.setAdapter(imageAdapter);
        countFormat = context.getString(AppResources.StringRes.beauty_dresser_statics_model_label);
        descText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * Set only by a non-null bind; a null bind resets count but leaves total as it was.
     */
    private int total = 0;
    public void bind(CosmeticSummary summary)
    {
        if (summary == null){
            this.count = 0;
            return;
        }
        imageAdapter.setItems(summary.getSummaryRows());
        this.count = summary.getCosmeticsCount();
        this.total = summary.getTotalPrice();
        // INVISIBLE rather than GONE, so the share link keeps its layout space while there is
        // nothing to share.
        shareText.setVisibility(this.count > 0 ? View.VISIBLE : View.INVISIBLE);

        // 美妆总数
        String numText = String.format(countFormat, summary.getCosmeticsCount());
        // The "¥" sign goes at index numEnd and the price text follows it. For example, if numText
        // has 6 characters and the price text is "120", the builder holds 10 characters: the light
        // 9dp span covers index 6 and the Avenir 13dp span covers indices 7 to 10.
        int numEnd = numText.length();
        CustomTypeFaceSpan spanNum = new CustomTypeFaceSpan("", AppTypefaces.loadAvenirTypeface(itemView.getContext()), Color.WHITE, ScreenUtils.dipToPx(itemView.getContext(), 13));
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(numText);
        spanBuilder.append("¥");
        CustomTypeFaceSpan spanFlag = new CustomTypeFaceSpan("", AppTypefaces.loadLightTypeface(itemView.getContext()), Color.WHITE, ScreenUtils.dipToPx(itemView.getContext(), 9));
        spanBuilder.append(summary.getPriceText());
        int end = spanBuilder.length();
        // The spans are set after the text is complete, so their ranges are measured against the
        // final length.
        spanBuilder.setSpan(spanFlag, numEnd, numEnd + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(spanNum, numEnd + 1, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        countText.setText(spanBuilder);
        showImages(summary.getAvatarUrls());
         // 统计文字
        if (!TextUtils.isEmpty(summary.getTip())){
            descText.setText(summary.getTip());
        }else {
            descText.setText("快去添加妆品，查看妆品使用有效期吧~");
        }

    }

    @Override
    public void onClick(View v)
    {
        // Routing: a tap on the description calls the statics callback only when count > 0, and a
        // tap on share calls onShare only when a listener is set. Every other tap, including those
        // two cases when their condition fails, takes the navigation branch.
        int id = v.getId();
        if (id == AppResources.IdRes.tvDresserStaticsDesc && count > 0)
        {
            if (shareListener != null){
                shareListener.onStaticsDescClick();
            }
        } else if (id == AppResources.IdRes.tv_beauty_statics_go_share && listener != null){
            listener.onShare(count, total);
        }else{
            // With no cosmetics the user is sent to search; otherwise the list screen is started
            // for a result with arguments 0 and 10012.
            if (count <= 0){ ///< 跳搜索
                DresserSearchActivity.start(v.getContext());
            }else { ///< 跳转列表
                TorroTiaActivity.startForResult(activity, 0, 10012);
            }

        }
    }


    /**
     * 显示图片
     *
     * @param imgUrls
     */
    private void showImages(List<String> imgUrls)
    {
        imageLayout.setImages(imgUrls, true);
    }

    public void setListener(ShareListener listener){
        this.listener = listener;
    }
}
