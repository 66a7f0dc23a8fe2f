/*
 * The activity hosts a ViewPager whose pages come from TorroTiaQaPagerAdapter, and links the
 * TabLayout to it with setupWithViewPager so the tabs follow the adapter's pages.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;

import torrotia.ui.TorroTiaQaPagerAdapter;

/**
 * 化妆台问答: the questions others asked me and the questions I asked, one tab each
 * (TorroTiaQaPagerAdapter's pages).
 */
public class TorroTiaQaActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TorroTiaQaActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_dresser_qa_activity);
        setTopBarTitle(R.string.beauty_qa_my_question);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_beauty_dresser_qa);
        // The adapter is set before setupWithViewPager, so the tab layout has pages to read when
        // it links.
        pager.setAdapter(new TorroTiaQaPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tl_beauty_dresser_qa)).setupWithViewPager(pager);
    }
}
