/*
 * Renders an order's status hint row in a RecyclerView. For orders in status 0 or 5, it also
 * counts down, once a second in the info text, the rest of a 15-minute window from creation,
 * measured against the server's time. onBindViewHolder hands the OrderDetailHintInfo to
 * HintViewHolder.bind, which sets both texts from OrderHintProvider and starts the timer. The
 * holder keeps the timer and its deadline on the elapsedRealtime clock. Its attach-state listener
 * cancels the timer on detach and, on reattach, finishes it or resumes it for the time left.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailHintInfo;

import java.util.Date;
import java.util.List;

public class OrderDetailHintDelegate implements AdapterDelegate<List<DisplayableItem>> {
    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderDetailHintInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HintViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.mine_order_detail_hint, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        HintViewHolder hintViewHolder = (HintViewHolder) holder;
        hintViewHolder.bind((OrderDetailHintInfo) items.get(position));
    }

    class HintViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_detail_hint_status)
        TextView mTvHintStatus;
        @BindView(R.id.order_detail_hint_info)
        TextView mTvHintInfo;

        CountDownTimer countDownTimer;
        long countDownEnd;

        public HintViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A countDownEnd of 0 means no countdown is pending, so there is no timer to
                    // resume.
                    if (countDownEnd == 0) {
                        return;
                    }
                    countDownTimer.cancel();
                    // Time left is measured against the deadline stored in bind. If the row stayed
                    // off screen past it, onFinish is called directly so the after-15-minutes text
                    // appears without a running timer.
                    long remaining = countDownEnd - SystemClock.elapsedRealtime();
                    if (remaining <= 0) {
                        countDownEnd = 0;
                        countDownTimer.onFinish();
                        return;
                    }
                    // A CountDownTimer's length is fixed when it is built, so a new one is made
                    // for the remaining time. It forwards each tick and the finish to the previous
                    // timer, whose callbacks hold the text updates.
                    final CountDownTimer source = countDownTimer;
                    countDownTimer = new CountDownTimer(remaining, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            source.onTick(millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            source.onFinish();
                        }
                    };
                    countDownTimer.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // This only cancels: countDownEnd is kept so the next attach can resume or
                    // finish the countdown.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });
        }

        public void bind(OrderDetailHintInfo info) {
            TradeOrderVO tradeOrderVO = info.getOrderVO().getTradeOrderVO();
            mTvHintStatus.setText(OrderHintProvider.getOrderHint(itemView.getContext(), tradeOrderVO));
            String hintText = OrderHintProvider.getHintText(itemView.getContext(), tradeOrderVO);
            if (TextUtils.isEmpty(hintText)) {
                mTvHintInfo.setVisibility(View.GONE);
            } else {
                mTvHintInfo.setVisibility(View.VISIBLE);
                mTvHintInfo.setText(hintText);
            }

            // A recycled holder may still run a timer for an earlier order. Cancelling it and
            // zeroing countDownEnd keeps the attach listener from resuming it for this one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownEnd = 0;
            // Only statuses 0 and 5 get the countdown; any other status keeps the info text from
            // OrderHintProvider.
            if (tradeOrderVO.getStatus() == 5 || tradeOrderVO.getStatus() == 0) {
                // Without a creation time no countdown starts and the after-15-minutes text is
                // shown at once.
                if (tradeOrderVO.getGmtCreate() == null) {
                    mTvHintInfo.setText(R.string.order_detail_hint_wait_pay_after15);
                } else {
                    Date create = new Date(tradeOrderVO.getGmtCreate());
                    Date serverTime = new Date(tradeOrderVO.getServerTime());
                    if (serverTime.getTime() - create.getTime() >= 15 * 60 * 1000) {
                        mTvHintInfo.setText(R.string.order_detail_hint_wait_pay_after15);
                    } else {
                        // Example: creation at 10:00 and server time 10:10 give 600000 ms elapsed,
                        // below 900000 (15 minutes). Remaining is then 900000 - 600000 = 300000
                        // ms, so the timer ticks for five minutes.
                        long remaining = 15 * 60 * 1000 + create.getTime() - serverTime.getTime();
                        countDownTimer = new CountDownTimer(remaining, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mTvHintInfo.setText(itemView.getContext().getString(R.string.order_detail_hint_wait_pay, DateUtils.format(millisUntilFinished)));

                            }

                            @Override
                            public void onFinish() {
                                mTvHintInfo.setText(R.string.order_detail_hint_wait_pay_after15);
                            }
                        };

                        // The deadline uses elapsedRealtime, a monotonic clock, so changing the
                        // device's wall clock does not move when a resumed countdown ends.
                        countDownEnd = SystemClock.elapsedRealtime() + remaining;
                        countDownTimer.start();
                    }
                }
            }
        }
    }
}
