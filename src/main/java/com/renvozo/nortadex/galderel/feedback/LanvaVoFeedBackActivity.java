/*
 * Loads the report's feedback items once in onCreate and hands them to a FeedBackAdapter placed
 * inside a vlayout DelegateAdapter; the submit button then checks those items and sends them. The
 * adapter and reportId are the only state, and both the load callback and the click handler use
 * them. Submit does nothing of its own until the load has set the items. A failed send leaves the
 * screen open, so the user can submit again.
 */
package com.renvozo.nortadex.galderel.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackParam;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackVO;

import java.util.ArrayList;
import java.util.List;

import lanvavo.FeedBackAdapter;

/**
 * The report's "inaccurate" feedback: each item the report found (skin feedback/get) is exact or,
 * unchecked, takes what is actually so in its input view; sent with skin feedback/add. An item that
 * must be filled in and isn't is marked, and nothing is sent.
 */
public class LanvaVoFeedBackActivity extends BeautifyBaseActivity implements View.OnClickListener {

    public static void start(Context context, long reportId) {
        context.startActivity(new Intent(context, LanvaVoFeedBackActivity.class).putExtra("reportId", reportId));
    }

    private final FeedBackAdapter adapter = new FeedBackAdapter();
    private long reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_feedback_activity);
        setTitleText(getString(R.string.lanvavo_feedback_title));
        // Falls back to 0 when the extra is absent; start always puts it.
        reportId = getIntent().getLongExtra("reportId", 0);
        RecyclerView list = findViewById(R.id.rv_feedback);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        list.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        adapter.setFragmentManager(getSupportFragmentManager());
        delegateAdapter.addAdapter(adapter);
        list.setAdapter(delegateAdapter);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        showLoading();
        // The loading indicator shown just above is hidden in this callback on both the error path
        // and the success path.
        RetrofitServices.getPrimaryService().getSkinFeedback(reportId).enqueue(new ApiCallback<List<LanvaVoFeedBackVO.FeedBackItemVO>>() {
            @Override
            public void onResult(List<LanvaVoFeedBackVO.FeedBackItemVO> items, RetrofitException error) {
                hideLoading();
                if (error != null) {
                    showError(error);
                    return;
                }
                // A null list becomes an empty one and a non-null one is copied, so the adapter
                // always receives a new, non-null list.
                adapter.setItems(items == null ? new ArrayList<LanvaVoFeedBackVO.FeedBackItemVO>() : new ArrayList<>(items));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views, and on submit while adapter.getItems() is still null, go to the
        // base class instead.
        if (v.getId() != R.id.tv_submit || adapter.getItems() == null) {
            super.onClick(v);
            return;
        }
        // A negative index means no item is missing; any index of 0 or more counts as missing.
        boolean missing = adapter.findFirstDisabledIndex() >= 0;
        // This is called with false as well and the list is redrawn either way, so the marks
        // always follow the latest check.
        adapter.updateMustSelect(missing);
        adapter.notifyDataSetChanged();
        if (missing) {
            ToastUtils.showToastText(getString(R.string.lanvavo_feedback_must_select));
            return;
        }
        // Null entries are dropped, so the request carries only real items.
        List<LanvaVoFeedBackVO.FeedBackItemVO> items = new ArrayList<>();
        for (LanvaVoFeedBackVO.FeedBackItemVO item : adapter.getItems()) {
            if (item != null) {
                items.add(item);
            }
        }
        // On error the message is shown and the screen stays open; on success a toast confirms the
        // send and the screen closes.
        RetrofitServices.getPrimaryService().addSkinFeedback(new LanvaVoFeedBackParam(reportId, items)).enqueue(new ApiCallback<LanvaVoFeedBackResultVO>() {
            @Override
            public void onResult(LanvaVoFeedBackResultVO result, RetrofitException error) {
                if (error != null) {
                    showError(error);
                    return;
                }
                ToastUtils.showToastText(getString(R.string.lanvavo_feedback_done));
                finish();
            }
        });
    }
}
