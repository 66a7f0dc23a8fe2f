/*
 * Offers three ways to pick a city: the located one read from GaldeRelConstants, the hot list
 * loaded from getRecommendDistricts, and a district search run on every edit of the box. Each way
 * ends in choose, which saves the city and closes the screen. The search keeps its last request in
 * pendingSearch so the next edit can cancel it. It switches between the default panel and the
 * results list by whether the trimmed text is empty.
 */
package com.renvozo.nortadex.galderel.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.manager.widget.LocationSetDialog;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;

import java.util.Collections;
import java.util.List;

import app.beauty.adapter.CitySearchAdapter;
import app.beauty.adapter.HotCityAdapter;
import common.CollectionUtils;
import retrofit2.Call;

/**
 * 切换城市: the city the skin-care home page takes its weather from. The located city, the hot
 * cities and a search; the city tapped is kept (GaldeRelConstants.saveLocationChose), which the
 * home page reads when it shows again. Without a located city, the located row offers the
 * location settings (LocationSetDialog).
 */
public class BeautyChooseCityActivity extends BaseActivity implements CitySearchAdapter.CityClickListener {

    private CitySearchAdapter searchAdapter;
    /**
     * Null until the first non-empty search; after that it holds the last request made, finished
     * or not.
     */
    private Call<?> pendingSearch;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BeautyChooseCityActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_manager_choose_city_activity);
        setTopBarTitle(R.string.beauty_manager_choose_city_title);

        // Read once here, and final because the click listener captures it; the row keeps this
        // value while the screen is open.
        final BeautyLocationVO located = GaldeRelConstants.getLocationLocate();
        TextView locatedView = (TextView) findViewById(R.id.tv_beauty_city_located);
        locatedView.setText(located == null ? getString(R.string.beauty_manager_city_not_located) : located.getCity());
        locatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (located != null) {
                    choose(located);
                } else {
                    // Only reached when nothing is located; the dialog's set-now action sends the
                    // user to the system location settings.
                    new LocationSetDialog.LocationSetDialogBuilder(BeautyChooseCityActivity.this)
                            .setListener(new LocationSetDialog.OnSetNowListener() {
                                @Override
                                public void onSetNow() {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            }).show2();
                }
            }
        });

        final HotCityAdapter hotAdapter = new HotCityAdapter(this);
        GridView hotCities = (GridView) findViewById(R.id.gv_beauty_city_hot);
        hotCities.setAdapter(hotAdapter);
        hotCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the hot adapter's items are BeautyLocationVO; the item at the tapped
                // position is chosen directly.
                choose((BeautyLocationVO) hotAdapter.getItem(position));
            }
        });
        Call<com.renvozo.nortadex.core.http.RetrofitResult<List<BeautyLocationVO>>> hot =
                RetrofitServices.getPrimaryService().getRecommendDistricts();
        hot.enqueue(new ApiCallback<List<BeautyLocationVO>>() {
            @Override
            public void onResult(List<BeautyLocationVO> cities, RetrofitException error) {
                // Error or not, cities is handed straight to the adapter.
                hotAdapter.setCities(cities);
            }
        });

        searchAdapter = new CitySearchAdapter();
        searchAdapter.setOnCityClickListener(this);
        RecyclerView results = (RecyclerView) findViewById(R.id.rv_beauty_city_search);
        results.setLayoutManager(new LinearLayoutManager(this));
        results.setAdapter(searchAdapter);
        ((EditText) findViewById(R.id.et_beauty_city_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on each edit with the text trimmed, so " ab " searches "ab" and spaces
                // alone count as empty.
                search(s.toString().trim());
            }
        });
    }

    /** Searches the districts; an empty box shows the located and hot cities again, a search without a match says so. */
    private void search(String keywords) {
        // The earlier request is cancelled first, even when the new text is empty, so a request
        // for older text is not left running behind the new one.
        if (pendingSearch != null) {
            pendingSearch.cancel();
        }
        // For example, "" shows the default panel, hides the results, clears the adapter and sends
        // no request.
        boolean searching = !TextUtils.isEmpty(keywords);
        findViewById(R.id.ll_beauty_city_default).setVisibility(searching ? View.GONE : View.VISIBLE);
        findViewById(R.id.rv_beauty_city_search).setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) {
            searchAdapter.setCities(null);
            return;
        }
        Call<com.renvozo.nortadex.core.http.RetrofitResult<List<BeautyLocationVO>>> call =
                RetrofitServices.getPrimaryService().searchDistricts(keywords);
        pendingSearch = call;
        call.enqueue(new ApiCallback<List<BeautyLocationVO>>() {
            @Override
            public void onResult(List<BeautyLocationVO> cities, RetrofitException error) {
                // On failure the results shown before stay as they are.
                if (error != null) {
                    return;
                }
                // Null or empty results become one placeholder marked noData, so the list gets one
                // row instead of none; onCityClick ignores that row.
                if (CollectionUtils.isEmpty(cities)) {
                    BeautyLocationVO none = new BeautyLocationVO();
                    none.setNoData(true);
                    cities = Collections.singletonList(none);
                }
                searchAdapter.setCities(cities);
            }
        });
    }

    @Override
    public void onCityClick(List<BeautyLocationVO> cities, int position) {
        // cities is the list the adapter passes with the tap; a null entry or the noData
        // placeholder is never chosen.
        BeautyLocationVO city = cities.get(position);
        if (city != null && !city.isNoData()) {
            choose(city);
        }
    }

    private void choose(BeautyLocationVO city) {
        // Every pick, whether located, hot or searched, comes through here: the city is saved
        // first, then the screen closes.
        GaldeRelConstants.saveLocationChose(city);
        finish();
    }
}
