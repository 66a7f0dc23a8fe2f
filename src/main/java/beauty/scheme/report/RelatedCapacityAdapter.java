/*
 * Renders the report's related skin-capacity section: a title, a pill with the capacity count and
 * a horizontal list of capacity cards. The section has rows only when the scheme has at least one
 * related capacity. Each bind hands the capacity list to a nested CapacityListAdapter. Its holders
 * show the level text split over two lines, apply one colour from the level code to both the level
 * text and the progress view, and show the share of similar users.
 */
package beauty.scheme.report;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.businessbase.widget.ProgressStyleView;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoRelateAbilityVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.decor.DividerDecoration;
import app.graphics.DrawableUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.R;
import galderel.report.data.SchemeDetailState;
import common.CollectionUtils;

/**
 * 报告：相关肌肤能力
 */
public class RelatedCapacityAdapter extends AbstractReportAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent,viewType);
    }

    @Override
    public ReportViewHolder createItem(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_reason_adapter_layout, parent, false);
        return new RelatedCapacityViewHolder(itemView);
    }

    @Override
    public void bindItem(ReportViewHolder holder, int position) {
        super.bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // When there is no scheme or its capacity list is empty, zero rows hide the section;
        // otherwise the base adapter decides the count.
        if (dataSource == null || dataSource.getScheme() == null || CollectionUtils.isEmpty(dataSource.getScheme().getRelatedCapacities())) {
            return 0;
        } else {
            return super.getItemCount();
        }
    }

    private static class RelatedCapacityViewHolder extends ReportViewHolder {

        private TextView titleView;
        private TextView countView;
        private RecyclerView capacityList;

        private CapacityListAdapter capacityAdapter;

        public RelatedCapacityViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_num);
            capacityList = itemView.findViewById(R.id.rv_list);

            // The count pill's rounded warm-pink background, with a 50dp radius, is applied once
            // at creation rather than on each bind.
            DrawableUtils.setRoundRectBackground(countView, ContextCompat.getColor(itemView.getContext(), R.color.warmPink), DensityUtils.dp2px(50));
            capacityList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            // 8dp transparent gaps go only between cards, with none before the first card or after
            // the last.
            DividerDecoration dividerDecoration = new DividerDecoration(DensityUtils.dp2px(8));
            dividerDecoration.setColor(Color.TRANSPARENT);
            dividerDecoration.setShowStart(false);
            dividerDecoration.setShowEnd(false);
            capacityList.addItemDecoration(dividerDecoration);
            capacityAdapter = new CapacityListAdapter();
            capacityList.setAdapter(capacityAdapter);
        }

        @Override
        protected void bindData(SchemeDetailState dataSource) {
            PridaZoSchemeDetailVO scheme = dataSource.getScheme();
            if (scheme == null) {
                return;
            }

            titleView.setText(scheme.getRelatedCapacityTitle());
            // For example, three capacities show "3项", while an empty or null list hides the pill.
            int capacitySize = CollectionUtils.size(scheme.getRelatedCapacities());
            if (capacitySize > 0) {
                countView.setText(String.format(Locale.CHINA, "%d项", capacitySize));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }

            // Passing the scheme's list on each bind replaces the cards, and a null list clears
            // them.
            capacityAdapter.setCapacities(scheme.getRelatedCapacities());
        }
    }

    private static class CapacityListAdapter extends RecyclerView.Adapter {
        /**
         * 肌肤能力
         */
        private List<PridaZoRelateAbilityVO> capacities = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates CapacityViewHolder instances.
            bindCapacityItem((CapacityViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCapacityItemHolder(parent, viewType);
        }

        /**
         * Copies the input into the owned list; null leaves the list empty. Either way the cards
         * are redrawn.
         */
        public void setCapacities(List<PridaZoRelateAbilityVO> capacities) {
            this.capacities.clear();
            if (capacities != null) {
                this.capacities.addAll(capacities);
            }
            notifyDataSetChanged();
        }

        public CapacityViewHolder createCapacityItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_capacity_list_item_layout, parent, false);
            return new CapacityViewHolder(itemView);
        }

        public void bindCapacityItem(CapacityViewHolder holder, int position) {
            PridaZoRelateAbilityVO vo = capacities.get(position);
            holder.bindCapacity(vo);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(capacities);
        }
    }

    private static class CapacityViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, levelView, rateView, descView;
        private ProgressStyleView progressView;
        private FrameLayout levelContainer;

        public CapacityViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            progressView = itemView.findViewById(R.id.psv_capacity);
            levelView = itemView.findViewById(R.id.tv_capacity);
            levelContainer = itemView.findViewById(R.id.fl_capacity);
            rateView = itemView.findViewById(R.id.tv_rate);
            descView = itemView.findViewById(R.id.tv_desc);

            // The white oval behind the level text is applied once per holder.
            DrawableUtils.setOvalBackground(levelContainer, Color.WHITE, DensityUtils.dp2px(45));
        }

        /**
         * 绑定单个肌肤能力
         */
        public void bindCapacity(PridaZoRelateAbilityVO vo) {
            // A null entry leaves the card showing whatever was bound to it before.
            if (vo == null) {
                return;
            }

            titleView.setText(vo.getCapacity());
            descView.setText(vo.getCapacityTips());

            //肌肤等级
            if (vo.getCapacityLevel() != null && vo.getCapacityLevel().length() > 2) {
                // Levels longer than two characters break after the second, so "abcd" shows as
                // "ab" over "cd". Shorter or null levels are set as they are.
                String level = vo.getCapacityLevel().substring(0, 2) + "\n" + vo.getCapacityLevel().substring(2);
                levelView.setText(level);
            } else {
                levelView.setText(vo.getCapacityLevel());
            }

            //颜色
            int color = vo.getColorByLevelCode();
            // The same level colour tints both the level text and the progress view, so the two
            // match.
            levelView.setTextColor(color);
            progressView.setProgressColor(color);

            //相同比例
            if (vo.getSameRatio() > 0) {
                // getSameRatio is a fraction, so 0.35 shows "35%的人\n与我相似". The int cast truncates,
                // so 0.349 shows 34%, and %% prints a literal percent sign. A ratio of zero or
                // below hides the text.
                rateView.setText(String.format(Locale.CHINA, "%d%%的人\n与我相似", (int) (vo.getSameRatio() * 100)));
                rateView.setVisibility(View.VISIBLE);
            } else {
                rateView.setVisibility(View.GONE);
            }
        }
    }
}
