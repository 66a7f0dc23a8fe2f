/*
 * Shows one about page in a web view. The launch type picks an entry from a list of about types
 * that the presenter loads, and that entry's URL is loaded. A loading layout covers the request,
 * and a failure replaces it with the empty view.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;

import presenter.AboutUrlPresenter;

public class AboutUrlActivity extends WebviewActivity implements AboutUrlPresenter.AboutUrlView {

    private int type;
    SparseArray<AboutNortadexTypeVO> aboutTypes;
    AboutUrlPresenter presenter;


    public static void start(Context context, int type, String title) {
        Intent intent = new Intent(context, AboutUrlActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Type 5 is used when the intent carries no type.
        type = getIntent().getIntExtra("type", 5);
        presenter = new AboutUrlPresenter(this);
        addPresenter(presenter);
        showLayoutLoading();
        presenter.loadAboutTypes();
    }

    @Override
    public void onAboutTypesLoaded(SparseArray<AboutNortadexTypeVO> types) {
        hideLayoutLoading();
        this.aboutTypes = types;
        // If the loaded list has no entry for this type, no URL is loaded and the web view stays
        // as it is.
        AboutNortadexTypeVO type = this.aboutTypes.get(this.type, null);
        if (null != type) {
            loadUrl(type.getUrl());
        }
    }

    @Override
    public void onAboutTypesLoadFailed() {
        hideLayoutLoading();
        showEmptyView();
    }

}
