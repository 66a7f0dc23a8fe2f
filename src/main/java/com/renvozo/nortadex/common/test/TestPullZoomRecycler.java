/*
 * Shows ColorBlockAdapter inside a pull-zoom list whose header size is set in pixels. No refresh
 * or load-more listener is attached here, so the list stays at the adapter's initial ten rows.
 */
package com.renvozo.nortadex.common.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.list.pullzoom.PullZoomRecyclerView;

public class TestPullZoomRecycler extends BaseActivity {
    private PullZoomRecyclerView pullZoomList;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_pullzoom_recycler);
        pullZoomList = (PullZoomRecyclerView) findViewById(R.id.pz_list);
        // 120dp is converted to pixels, because setHeaderSize receives the result of dip2px.
        pullZoomList.setHeaderSize(DensityUtils.dip2px(this, 120));
        // This is a fresh adapter instance built around this list's own container view, so it
        // shares no state with TestPtrActivity.
        pullZoomList.getContainerView().setAdapter(new TestPtrActivity.ColorBlockAdapter((RecyclerView) pullZoomList
                .getContainerView()));
        pullZoomList.getContainerView().setLayoutManager(new LinearLayoutManager(this));

    }
}
