/*
 * Fills a pull-refresh waterfall view with twenty DynamicHeightImageView tiles. Each tile gets a
 * height ratio and a colour drawn at random every time getView runs. Load-more only shows a toast
 * and adds no items, so the count stays at twenty.
 */
package com.renvozo.nortadex.common.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;

import java.util.Random;

public class TestWaterFallActivity extends BaseActivity {
    private PullRefreshWaterFallView waterFallList;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_water_fall_activity);
        waterFallList = (PullRefreshWaterFallView) findViewById(R.id.ptr_list);

        // The callback only toasts. It never changes the adapter, so no new tiles appear.
        waterFallList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore() {
                Toast.makeText(TestWaterFallActivity.this, "加载更多", Toast.LENGTH_SHORT).show();
            }
        });

        waterFallList.getContainerView().setAdapter(new WaterFallAdapter());
    }

    /**
     * getItem returns null and getItemId returns 0, so there is no data behind the tiles. Each one
     * is defined entirely by its random ratio and colour.
     */
    class WaterFallAdapter extends BaseAdapter {
        float[] ratios = {0.8f, 1.0f, 1.2f, 1.5f};
        int[]   colors = {Color.BLUE, Color.CYAN, Color.DKGRAY, Color.LTGRAY};
        Random  random = new Random();

        @Override public int getCount() {
            return 20;
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            DynamicHeightImageView rlt;
            // A recycled convertView is reused, which saves creating a new view. The cast relies
            // on every recycled view being one this adapter created.
            if (convertView == null) {
                rlt = new DynamicHeightImageView(parent.getContext());
            } else {
                rlt = (DynamicHeightImageView) convertView;
            }
            // Both the ratio and the colour are re-rolled on each call, so a tile scrolled back
            // into view can come back with a different shape and colour.
            rlt.setHeightRatio(ratios[random.nextInt(ratios.length)]);
            rlt.setBackgroundColor(colors[random.nextInt(colors.length)]);
            return rlt;
        }
    }

}
