/*
 * Fetches the user's red packets for one status and fills the list screen that MarketListActivity
 * provides. load receives the status, asks for the first page, and shows the response's available
 * total above the list. Each packet in the response's pager becomes one text row, built by row and
 * statusName, and show displays those rows.
 */
package com.renvozo.nortadex.market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.trade.redpacket.MyRedPacketGroupSummaryVO;
import com.renvozo.nortadex.core.bean.trade.redpacket.MyRedPacketGroupVO;
import com.renvozo.nortadex.core.bean.trade.redpacket.MyRedPacketVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.ArrayList;
import java.util.List;

/**
 * My red packets (the /red-envelope link): the amount still to spend, and the usable, used and
 * expired tabs, each listing its red packets' name, amount, status and expiry.
 */
public class MyRedPacketActivity extends MarketListActivity {

    public static void start(Context context, int status) {
        start(context, MyRedPacketActivity.class, status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle(R.string.market_redpacket_title);
    }

    @Override
    void load(int status) {
        // Only page 1, of PAGE_SIZE packets, is requested here. A status with more packets than
        // that shows only the first PAGE_SIZE of them.
        ApiClient.getNortadexMainApi().queryRedPackets(status, PAGE_SIZE, 1).enqueue(new ApiCallback<MyRedPacketGroupVO>() {
            @Override
            public void onResult(MyRedPacketGroupVO group, RetrofitException error) {
                // On failure the toast shows the error's message and show is not called, so the
                // list keeps whatever it held before.
                if (error != null) {
                    ToastUtils.showToastText(error.getMessage());
                    return;
                }
                MyRedPacketGroupSummaryVO summary = group.getMyRedPacketSummaryVO();
                // The summary line is set and made visible only when both the summary and its
                // total are present. Otherwise it keeps whatever an earlier load set.
                if (summary != null && summary.getTotalAvailAmount() != null) {
                    TextView total = (TextView) findViewById(R.id.tv_market_summary);
                    total.setText(getString(R.string.market_redpacket_summary, summary.getTotalAvailAmount()));
                    total.setVisibility(View.VISIBLE);
                }
                List<String> rows = new ArrayList<>();
                // isRedpacketEmpty guards the read of the pager's list. An empty group still
                // reaches show, with an empty row list.
                if (!group.isRedpacketEmpty()) {
                    for (MyRedPacketVO packet : group.getPager().getList()) {
                        rows.add(row(packet.getName(), packet.getAmount(), statusName(packet.getStatus()), packet.getEffectEndTime()));
                    }
                }
                show(rows);
            }
        });
    }
}
