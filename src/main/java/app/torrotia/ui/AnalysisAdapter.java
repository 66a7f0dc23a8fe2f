/*
 * Shows one analysis card: a radar chart of scored dimensions, a horizontal row of recommended
 * items with a title, and a button. setAnalysis stores the value and redraws, and
 * onCreateViewHolder and onBindViewHolder route to createHolder and bindHolder, which inflate the
 * card and hand the stored value to AnalysisViewHolder.bind. A null value shows fixed default
 * dimensions. A loaded value drives the radar from its match list and shows or hides the
 * recommendation row depending on whether its item list is empty. The showSearch flag, set during
 * binding, decides which screen the button opens.
 */
package app.torrotia.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.adddresser.DresserSearchActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.RadarView;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;

import java.util.List;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import torrotia.ui.TorroTiaRecommendAdapter;
import common.CollectionUtils;
import resources.AppResources;

/**
 * 衣橱分析
 */
public class AnalysisAdapter extends BaseDelegateAdapter {
    /**
     * Null until setAnalysis is called, and bind treats null as the default state.
     */
    private TorroTiaAnalysisVO analysis;
    private int backgroundColor;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only holder factory here, always returns an
        // AnalysisViewHolder.
        bindHolder((AnalysisViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }



    public AnalysisAdapter(Context context) {
        // Resolved once here and applied to every card that createHolder inflates.
        backgroundColor = ContextCompat.getColor(context, AppResources.Color2.white);
    }

    public void setAnalysis(TorroTiaAnalysisVO analysis){
        this.analysis = analysis;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }


    public AnalysisViewHolder createHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_dresser_main_page_analysis_layout,
                parent,false);
        layout.setBackgroundColor(backgroundColor);
        return new AnalysisViewHolder(layout);
    }

    public void bindHolder(AnalysisViewHolder holder, int position) {
        holder.bind(analysis);
    }

    @Override
    public int getItemCount() {
        // Always one card, even before any analysis arrives, so the default radar shows from the
        // start.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type, different from the 5 that BannerAdapter returns.
        return 2;
    }

    public static class AnalysisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RadarView radarView;
        private TextView titleView;
        private RecyclerView recommendList;
        private TextView goAnalysisButton;
        private View splitView;
        private TorroTiaRecommendAdapter recommendAdapter;
        private String titleFormat;
        private List<RadarView.RadarItem> defaultDimensions;
        /**
         * True means the button opens the search screen; bindRecommend and showDefault set it, and
         * onClick reads it.
         */
        private boolean showSearch = true;

        public AnalysisViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view){
            Context context = view.getContext();
            radarView = view.findViewById(AppResources.IdRes.v_beauty_dresser_analysis_radar);
            titleView = view.findViewById(AppResources.IdRes.tv_beauty_dresser_analysis_recommend_title);
            recommendList = view.findViewById(AppResources.IdRes.rv_beauty_dresser_analysis_recommend_item_list);
            goAnalysisButton = view.findViewById(AppResources.IdRes.tv_beauty_dresser_analysis_go_anlysis);
            splitView = view.findViewById(AppResources.IdRes.v_beauty_dresser_analysis_split);
            goAnalysisButton.setOnClickListener(this);

            recommendAdapter = new TorroTiaRecommendAdapter();
            recommendList.setAdapter(recommendAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            recommendList.setLayoutManager(layoutManager);

            // Format string that updateTitle fills with the analysis's weakest title.
            titleFormat = context.getString(AppResources.StringRes.beauty_dresser_analysis_recommend_title);

            // Rounded background in the given color resource, with a 14dp size converted to pixels
            // for the screen's density.
            DrawableUtils.setRoundRectBackground(
                    goAnalysisButton,
                    ContextCompat.getColor(context, AppResources.Color2.color_FF4E87_100),
                    ScreenUtils.dipToPx(context,14));

        }

        public void bind(TorroTiaAnalysisVO analysis) {
            if (analysis == null){
                showDefault();
            }else {
                //绑定商品推荐
                bindRecommend(analysis.getItems());

                // The radar is drawn from this match list through
                // AnalysisDimensions.buildDimensions, together with the server's problem code.
                List<TorroTiaAnalysisVO.TorroTiaAnalysisDimensionVO> items = analysis.getMatchInfoList();

                //显示雷达图
                radarView.setDimensions(AnalysisDimensions.buildDimensions(items),analysis.getProblemCode());

                //更新标题
                updateTitle(analysis);
            }
        }

        private void bindRecommend(List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> items){
            // Null and empty lists are treated alike; when the analysis comes from
            // TorroTiaPresenter, this list already has empty spacer items between recommendations,
            // so the row alternates items and spacers.
            boolean isEmpty = CollectionUtils.isEmpty(items);
            if (isEmpty){
                // With no recommendations the row and divider hide and the button shows, routed to
                // the search screen.
                recommendAdapter.setItems(items);
                recommendList.setVisibility(View.GONE);
                goAnalysisButton.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.GONE);
                showSearch = true;
            }else{
                recommendAdapter.setItems(items);
                goAnalysisButton.setVisibility(View.GONE);
                splitView.setVisibility(View.VISIBLE);
                recommendList.setVisibility(View.VISIBLE);
                showSearch = false;
            }
        }

        private void showDefault(){
            showSearch = true;
            recommendList.setVisibility(View.GONE);
            // Built once per holder and reused on later null binds.
            if (defaultDimensions == null){
                defaultDimensions = AnalysisDimensions.defaultDimensions();
            }
            // "dd" is the code of the third default dimension, the one given the lowest score of
            // 40.
            radarView.setDimensions(defaultDimensions,"dd");
            goAnalysisButton.setVisibility(View.VISIBLE);
            splitView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        private void updateTitle(TorroTiaAnalysisVO analysis) {
            // Uses the same emptiness check as bindRecommend, so the title shows exactly when the
            // recommendation row does.
            if (CollectionUtils.isEmpty(analysis.getItems())){
                titleView.setVisibility(View.GONE);
                return;
            }
            String weakestTitle = analysis.getWeakestTitle();
            if (TextUtils.isEmpty(weakestTitle)) {
                // A fixed fallback title replaces an empty or null weakest title.
                weakestTitle = "为您搭配最佳护肤方案";
            } else {
                weakestTitle = String.format(titleFormat, weakestTitle);
            }
            titleView.setText(weakestTitle);
            titleView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onClick(View v) {
            int id =  v.getId();
            // Only the button is given this listener in initViews; showSearch picks the search
            // screen after a null analysis or empty recommendations, and TorroTiaActivity
            // otherwise.
            if (id == AppResources.IdRes.tv_beauty_dresser_analysis_go_anlysis){
                if (showSearch){
                    DresserSearchActivity.start(v.getContext());
                }else {
                    TorroTiaActivity.start(v.getContext());
                }

            }
        }
    }

}
