/*
 * Feeds a five-row profit screen to a RecyclerView: row 0 is a summary header, row 1 a divider,
 * rows 2 and 4 question links and row 3 a footer. kolMode picks which header row 0 shows and which
 * of the two data objects decides whether the list is empty. The caller sets the mode, then hands
 * data to setProfitData or setKolData, which store it and redraw. getItemViewType maps each
 * position to a type, onCreateViewHolder turns the type into a holder, and onBindViewHolder fills
 * the header from the stored data and gives each question row its text and click target.
 */
package com.renvozo.nortadex.mine.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.mine.activity.MyProfitDetailActivity;
import com.renvozo.nortadex.mine.bean.KolCommissionVO;
import com.renvozo.nortadex.mine.bean.MyProfitVo;

import textutils.StringUtils;

import java.util.Locale;

public class MyProfitAdapter extends RecyclerView.Adapter {

    /**
     * These are the view types returned by getItemViewType; TYPE_FOOTER has no case of its own in
     * onCreateViewHolder and gets a divider holder through default.
     */
    private static final int TYPE_NORMAL_KOL = 0;
    private static final int TYPE_COMPANY_KOL = 1;
    private static final int TYPE_DIVIDER = 2;
    private static final int TYPE_QA_ITEM = 3;
    private static final int TYPE_FOOTER = 4;
    private MyProfitVo profitVo;
    private KolCommissionVO kolVo;

    /**
     * When false, row 0 is the NormalKOLHeader built from profitVo; when true, it is the
     * CompanyKolHeader built from kolVo.
     */
    private boolean kolMode = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_NORMAL_KOL:
                holder = new NormalKOLHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_profit_nomal_kol,parent,false));
                break;
            case TYPE_COMPANY_KOL:
                holder = new CompanyKolHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_profit_company_kol,parent,false));
                break;
            case TYPE_DIVIDER:
                holder = new DividerVH(parent);
                break;
            case TYPE_QA_ITEM:
                holder = new QaItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_profit_item,parent,false));
                break;
            default:
                holder = new DividerVH(parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider and footer rows hold no data, so only the header and question types are bound.
        switch (getItemViewType(position)) {
            case TYPE_NORMAL_KOL:
                ((NormalKOLHeader)holder).bindProfit(profitVo);
                break;
            case TYPE_COMPANY_KOL:
                ((CompanyKolHeader)holder).bindKol(kolVo);
                break;
            case TYPE_QA_ITEM:
                // Only positions 2 and 4 map to TYPE_QA_ITEM, so the else branch is position 4;
                // the listener is set on every bind because a holder can be reused between the two
                // rows.
                if (position == 2) {
                    ((QaItemVH)holder).bindText(holder.itemView.getResources().getString(R.string.mine_profit_qa_how));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the rule page with code 15; position 4 passes 16 with the same
                            // title string.
                            AboutUrlActivity.start(v.getContext(),
                                    15, StringUtils.getString(R.string.mine_about_nortadex_profit_rule));
                        }
                    });
                } else {
                    ((QaItemVH)holder).bindText(holder.itemView.getResources().getString(R.string.mine_profit_qa_faq));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AboutUrlActivity.start(v.getContext(),
                                    16, StringUtils.getString(R.string.mine_about_nortadex_profit_rule));
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses a fixed mapping for the five positions, e.g. position 3 gives TYPE_FOOTER and
        // positions 2 and 4 fall through to TYPE_QA_ITEM.
        int currentType = position;
        if (currentType == 0) {
            return isKolMode() ? TYPE_COMPANY_KOL : TYPE_NORMAL_KOL;
        } else if (currentType == 1) {
            return TYPE_DIVIDER;
        } else if (currentType == 3) {
            return TYPE_FOOTER;
        }
        return TYPE_QA_ITEM;
    }

    @Override
    public int getItemCount() {
        if (isKolMode()) {
            // Returns five rows once the data object for the current mode is present and none
            // before, so nothing binds against a null profitVo or kolVo.
            return kolVo == null? 0:5;
        } else {
            return profitVo == null? 0:5;
        }
    }

    private boolean isKolMode() {
        return kolMode;
    }

    /**
     * Only stores the flag; the list is redrawn by the next setProfitData or setKolData call, so
     * set the mode before the data.
     */
    public void setKolMode(boolean kolMode) {
        this.kolMode = kolMode;
    }

    /**
     * A null argument empties the list in normal mode through getItemCount.
     */
    public void setProfitData(MyProfitVo profitVo) {
        this.profitVo = profitVo;
        this.notifyDataSetChanged();
    }

    public void setKolData(KolCommissionVO vo) {
        this.kolVo = vo;
        this.notifyDataSetChanged();
    }

    class NormalKOLHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_total_account_profit)
        TextView mTotalProfit;
        @BindView(R.id.tv_today_account_profit)
        TextView mTodayProfit;
        @BindView(R.id.tv_profit_income_becash)
        TextView mBeCash;
        @BindView(R.id.tv_profit_total_income)
        TextView mTotalIncome;

        public NormalKOLHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mTotalProfit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.getContext().startActivity(new Intent(itemView.getContext(),
                            MyProfitDetailActivity.class));
                }
            });
        }

        public void bindProfit(MyProfitVo profitVo) {
            // Amounts show two decimals with a dot separator under Locale.CHINA, e.g. a balance of
            // 3.5 shows as 3.50 and today's income of 1.2 as +1.20.
            mTotalProfit.setText(String.format(Locale.CHINA,"%.2f",profitVo.getBalance()));
            mTodayProfit.setText(String.format(Locale.CHINA,"+%.2f",profitVo.getTodayIncome()));
            mTotalIncome.setText(String.format(Locale.CHINA,"%.2f",profitVo.getTotalIncome()));
            mBeCash.setText(String.format(Locale.CHINA,"%.2f",profitVo.getIncomeBeCash()));
        }

    }


    class CompanyKolHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_total_trade_cnt)
        TextView mTotalTradeCnt;
        @BindView(R.id.tv_today_trade_cnt)
        TextView mTodayTradeCnt;

        public CompanyKolHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindKol(KolCommissionVO kolVo) {
            // Each count fills a placeholder in its string resource through getString's format
            // arguments.
            mTotalTradeCnt.setText(itemView.getResources().getString(R.string.kol_trade_cnt,kolVo.getConfirmNumber()));
            mTodayTradeCnt.setText(itemView.getResources().getString(R.string.kol_today_trade_cnt,kolVo.getTodayConfirmNumber()));
        }
    }

    class DividerVH extends RecyclerView.ViewHolder {

        DividerVH(ViewGroup parent) {
            // Inflates its own divider layout, so the caller passes the parent rather than a view.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_line_divider,parent,false));
        }
    }

    class QaItemVH extends RecyclerView.ViewHolder {

        TextView nameView;

        public QaItemVH(View itemView) {
            super(itemView);
            // Looked up directly by id; this holder does not use ButterKnife.
            nameView = (TextView) itemView.findViewById(R.id.tv_item_profit_name);
        }

        public void bindText(String s) {
            nameView.setText(s);
        }
    }

}
