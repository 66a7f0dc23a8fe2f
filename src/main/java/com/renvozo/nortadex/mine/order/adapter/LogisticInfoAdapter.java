/*
 * Adds a parcel tracking header to RecomItemsAdapter, its parent class. setLogisticInfos stores
 * one LogisticStatusInfo per package and redraws. The header exists only while that list is
 * non-empty. The header holds a ViewPager whose HeaderPagerAdapter builds one page per package.
 * Each page has a PagerViewHolder that fills a nested RecyclerView of tracking steps through
 * LogisticItemAdapter and LogisticItemViewHolder, spaced by LogisticItemDecoration. The header,
 * its tabs and its pager all read the shared logisticInfos field.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.widget.CommonTabLayout;
import android.support.v4.view.PagerAdapter;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;

import java.util.ArrayList;
import java.util.List;

public class LogisticInfoAdapter extends RecomItemsAdapter {

    private ArrayList<LogisticStatusInfo> logisticInfos;

    public LogisticInfoAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater mInflater) {
        HeaderViewHolder header = new HeaderViewHolder(mInflater.inflate(R.layout.mine_logistic_header, parent, false));
        // The header's content is set only here, at creation, because bindHeaderViewHolder does
        // nothing.
        header.bind();
        return header;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {

    }

    public void setLogisticInfos(ArrayList<LogisticStatusInfo> logisticInfos) {
        // Stores the caller's list without copying it; hasHeader and the pager read it directly.
        this.logisticInfos = logisticInfos;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasHeader() {
        // A null or empty package list means no header at all.
        return logisticInfos != null && logisticInfos.size() > 0;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vp_mine_logistic_pager)
        ViewPager vpMineLogisticPager;
        @BindView(R.id.tb_mine_logistic_tablayout)
        CommonTabLayout mTabLayout;
        @BindView(R.id.mine_logistic_recommend_hint)
        View mRecommendHint;


        HeaderPagerAdapter pagerAdapter;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            pagerAdapter = new HeaderPagerAdapter();
            vpMineLogisticPager.setAdapter(pagerAdapter);
        }

        public void bind() {
            // Tabs appear only for two or more packages. With one package, the pager shows its
            // single page without tabs.
            if (logisticInfos == null || logisticInfos.size() < 2) {
                mTabLayout.setVisibility(View.GONE);
            } else {
                mTabLayout.setVisibility(View.VISIBLE);
            }
            // Refreshes the page count from logisticInfos before the tab layout is linked to the
            // pager.
            pagerAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(vpMineLogisticPager);
            // The recommendation hint shows only when getItemsSize() is not zero.
            if (getItemsSize() == 0) {
                mRecommendHint.setVisibility(View.GONE);
            } else {
                mRecommendHint.setVisibility(View.VISIBLE);
            }
        }
    }

    class HeaderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per package, and 0 pages when no list has been set.
            return logisticInfos == null ? 0 : logisticInfos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view and a new PagerViewHolder. The view itself is returned as
            // the page key, which is what isViewFromObject compares and destroyItem removes.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mine_logistic_pager_view, container, false);
            PagerViewHolder holder = new PagerViewHolder(view);
            holder.bind(logisticInfos.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles count from 1: position 0 gives "包裹1" and position 1 gives "包裹2".
            return "包裹" + (position + 1);
        }
    }

    /**
     * A plain holder object for one pager page, not a RecyclerView.ViewHolder; instantiateItem
     * creates a new one for each page.
     */
    class PagerViewHolder {
        @BindView(R.id.logistic_item_list)
        RecyclerView mLogisticItemList;
        @BindView(R.id.tv_logistic_status)
        TextView tvLogisticStatus;
        @BindView(R.id.tv_logistic_express_company)
        TextView tvLogisticExpressCompany;
        @BindView(R.id.tv_logistic_express_no)
        TextView tvLogisticExpressNo;

        LogisticItemAdapter itemAdapter;

        public PagerViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Each page's tracking list gets its own vertical layout, adapter and spacing
            // decoration.
            mLogisticItemList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            itemAdapter = new LogisticItemAdapter();
            mLogisticItemList.setAdapter(itemAdapter);
            mLogisticItemList.addItemDecoration(new LogisticItemDecoration());
        }

        public void bind(LogisticStatusInfo info) {
            // The step list is handed to the item adapter without copying; a null list gives zero
            // rows.
            itemAdapter.items = info.getLogisticItemInfoList();
            itemAdapter.notifyDataSetChanged();
            // A missing express number or company is replaced by an empty string on the info
            // object itself, so the formatted text does not show "null".
            if (info.getExpressNo() == null) {
                info.setExpressNo("");
            }
            if (info.getExpressCompany() == null) {
                info.setExpressCompany("");
            }
            tvLogisticExpressNo.setText(tvLogisticExpressNo.getContext().getString(R.string.logistic_express_no, info.getExpressNo()));
            tvLogisticExpressCompany.setText(tvLogisticExpressNo.getContext().getString(R.string.logistic_express_company, info.getExpressCompany()));
            // Status 0, 1 and 7 share the status_none text, 10 gives consigning, 100 gives
            // confirmed and -100 gives return. Any other value leaves the status text as the
            // freshly inflated layout set it.
            switch(info.getStatus()){
                case 0:
                case 1:
                case 7:
                    tvLogisticStatus.setText(tvLogisticExpressNo.getContext().getString(R.string.logistic_express_status_none));
                    break;
                case 10:
                    tvLogisticStatus.setText(tvLogisticExpressNo.getContext().getString(R.string.logistic_express_status_consigning));
                    break;
                case 100:
                    tvLogisticStatus.setText(tvLogisticExpressNo.getContext().getString(R.string.logistic_express_status_confirmed));
                    break;
                case -100:
                    tvLogisticStatus.setText(tvLogisticExpressNo.getContext().getString(R.string.logistic_express_status_return));
                    break;
            }
        }
    }

    class LogisticItemAdapter extends RecyclerView.Adapter {
        List<LogisticStatusInfo.LogisticItemInfo> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LogisticItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_order_logistic_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((LogisticItemViewHolder) holder).bind(items.get(position), position == 0, position == items.size() - 1);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    class LogisticItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_logistic_last_indicator)
        View orderLogisticLastIndicator;
        @BindView(R.id.order_logistic_prev_indicator)
        View orderLogisticPrevIndicator;
        @BindView(R.id.logistic_item_context_line_above)
        View logisticItemContextLineAbove;
        @BindView(R.id.logistic_item_context_line_below)
        View logisticItemContextLineBelow;
        @BindView(R.id.tv_logistic_item_context)
        TextView tvLogisticItemContext;
        @BindView(R.id.logistic_item_time_line)
        View logisticItemTimeLine;
        @BindView(R.id.tv_logistic_item_ftime)
        TextView tvLogisticItemFtime;

        public LogisticItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * first shows the last-indicator and hides the prev-indicator and the line above. last
         * hides the time line and the line below. With a single step, the last-indicator is the
         * only one of these five views left visible.
         */
        public void bind(LogisticStatusInfo.LogisticItemInfo info, boolean first, boolean last) {
            tvLogisticItemContext.setText(info.getContext());
            // ftime is formatted through DateUtils.format with a pattern whose date parts are
            // separated by full-width hyphens (U+FF0D).
            tvLogisticItemFtime.setText(DateUtils.format(info.getFtime(), "yyyy\uff0dMM\uff0ddd HH:mm:ss"));
            if (first) {
                orderLogisticLastIndicator.setVisibility(View.VISIBLE);
                orderLogisticPrevIndicator.setVisibility(View.INVISIBLE);
                logisticItemContextLineAbove.setVisibility(View.INVISIBLE);
            } else {
                orderLogisticLastIndicator.setVisibility(View.INVISIBLE);
                orderLogisticPrevIndicator.setVisibility(View.VISIBLE);
                logisticItemContextLineAbove.setVisibility(View.VISIBLE);
            }
            if (last) {
                logisticItemTimeLine.setVisibility(View.INVISIBLE);
                logisticItemContextLineBelow.setVisibility(View.INVISIBLE);
            } else {
                logisticItemTimeLine.setVisibility(View.VISIBLE);
                logisticItemContextLineBelow.setVisibility(View.VISIBLE);
            }
        }
    }

    class LogisticItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first row gets 20 above it and the last row 6 below, both passed through
            // DensityUtils.dpToPx before being used as offsets. A single row gets both.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtils.dpToPx(parent.getContext(), 20);
            }
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = DensityUtils.dpToPx(parent.getContext(), 6);
            }
        }
    }
}
