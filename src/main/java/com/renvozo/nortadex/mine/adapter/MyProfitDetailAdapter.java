/*
 * Turns pages of profit records into a flat list of month header rows and record rows for a
 * RecyclerView built on BaseRecyclerAdapter. addItems appends each page to rows, inserting a
 * header wherever the month changes. The content callbacks then read rows by position:
 * getContentItemViewType picks the type from isHeader, onCreateContentViewHolder builds a
 * MonthHeaderVH or ItemVH, and onBindContentViewHolder passes the row's time or record to it. rows
 * only grows here, so a later page continues the month grouping of the previous one.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.mine.bean.ProfitDetailItem;

import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyProfitDetailAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_MONTH = 1;
    public static final int TYPE_ITEM = 2;

    /**
     * Holds headers and records in display order; each header comes before the records of its
     * month.
     */
    List<DetailRow> rows = new ArrayList<>();

    public MyProfitDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_MONTH gets an ItemVH.
        return viewType == TYPE_MONTH ? new MonthHeaderVH(parent) : new ItemVH(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        DetailRow row = rows.get(position);
        if (type == TYPE_MONTH) {
            ((MonthHeaderVH)viewHolder).bindMonth(row.time);
        } else {
            ((ItemVH)viewHolder).bind(row.item);
        }
    }

    @Override
    public int getContentItemCount() {
        return rows == null? 0: rows.size();
    }

    @Override
    public int getContentItemViewType(int i) {
        return rows.get(i).isHeader?TYPE_MONTH: TYPE_ITEM;
    }

    public void addItems(List<ProfitDetailItem> newItems) {
        if (CollectionUtils.isEmpty(newItems)) {
            return;
        }
        List<DetailRow> timeRows = new ArrayList<>();
        // Seeded with the last existing row so that a page starting in the same month as the
        // previous page adds no second header.
        DetailRow lastForCheckMapTime = null;
        if (rows.size() > 0) {
            lastForCheckMapTime = rows.get(rows.size() - 1);
        }
        for (ProfitDetailItem itemVo : newItems) {
            // Records whose getType is not 1 are skipped entirely and never appear in rows.
            if (itemVo.getType() == 1) {
                // a header row starts each new month
                if (lastForCheckMapTime == null || !DateUtils.isSameMonth(lastForCheckMapTime.time, itemVo.getGmtCreate())) {
                    DetailRow row = new DetailRow(true,itemVo.getGmtCreate());
                    timeRows.add(row);
                }
                DetailRow itemRow = new DetailRow(false,itemVo.getGmtCreate(),itemVo);
                timeRows.add(itemRow);
                // Tracks the last record added, e.g. with a March row already last, a page of
                // March 5 and April 2 adds March 5, an April header, then April 2.
                lastForCheckMapTime = itemRow;
            }
        }
        // The whole page is appended at once, and then the full list is redrawn.
        rows.addAll(timeRows);
        this.notifyDataSetChanged();
    }

    public static class DetailRow {
        boolean isHeader;
        long time;
        ProfitDetailItem item;//null for header

        public DetailRow(boolean isHeader, long time) {
            this.isHeader = isHeader;
            this.time = time;
        }

        public DetailRow(boolean isHeader, long time, ProfitDetailItem item) {
            this.isHeader = isHeader;
            this.time = time;
            this.item = item;
        }
    }

    public class MonthHeaderVH extends RecyclerView.ViewHolder {
        private final TextView monthView;

        public MonthHeaderVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_profit_month,parent,false));
            monthView = (TextView) itemView.findViewById(R.id.tv_profit_month_header);
        }

        public void bindMonth(long time) {
            monthView.setText(DateUtils.formatMonth(itemView.getContext(),time));
        }

    }

    public class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_profit_detail_desc)
        TextView mDesc;
        @BindView(R.id.tv_profit_detail_date)
        TextView mDate;
        @BindView(R.id.tv_profit_detail_amount)
        TextView mAmount;
        @BindView(R.id.tv_profit_detail_balance)
        TextView mBalance;

        public ItemVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_profit_detail_item,parent,false));
            ButterKnife.bind(this,itemView);
        }

        public void bind(ProfitDetailItem itemVo) {
            // Description and amount are set only for type 1 records, which are the only ones
            // addItems keeps; balance and date are set for every row.
            if (itemVo.getType() == 1) {
                StringBuilder builder = new StringBuilder();
                builder.append("收益  ").append(itemVo.getDescription());
                // A quantity above 1 adds a multiplier suffix, e.g. quantity 3 gives " X3".
                if (itemVo.getQuantity() > 1) {
                    builder.append(" X").append(itemVo.getQuantity());
                }
                mDesc.setText(builder);
                mAmount.setText(String.format(Locale.CHINA,"+%.2f",itemVo.getApplyAmount()));
            }
            mBalance.setText(String.format(Locale.CHINA,"%.2f",itemVo.getBalance()));
            // Records from the current year omit the year in the date shown.
            if (DateUtils.isSameYear(itemVo.getGmtCreate(), Calendar.getInstance().getTimeInMillis())) {
                //同年
                mDate.setText(DateUtils.format(itemVo.getGmtCreate(), "MM－dd HH:mm"));
            } else {
                mDate.setText(DateUtils.format(itemVo.getGmtCreate(), "yyyy－MM－dd HH:mm"));
            }

        }

    }
}
