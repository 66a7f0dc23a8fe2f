/*
 * Robolectric test of BaseListFragment hosted in a bare BaseActivity. ListTab inflates the test
 * layout as its content and counts first-page loads and reloads. The test checks that the content
 * lands inside the fragment's view, that loadFirstPage runs once on attach and not again on a
 * later resume, and that the loading and error overlays show and hide, with a reload click
 * reaching onReloadClick.
 */
package com.renvozo.nortadex.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A list tab as the app writes one. */
    public static class ListTab extends BaseListFragment {
        int firstPageLoads;
        int reloads;

        @Override
        public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.test_config_activity, container, false);
        }

        @Override
        public void loadFirstPage() {
            firstPageLoads++;
            // Showing the loading overlay here is what lets the test find it visible right after
            // the first load.
            showLayoutLoading();
        }

        @Override
        public void onReloadClick() {
            reloads++;
        }
    }

    @Test
    public void aListTabLoadsItsFirstPageOnceAndShowsItsStates() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The fragment is still added to fl_common_container after this call, so that container
        // has to come from the BaseActivity shell rather than from this plain FrameLayout.
        host.setContentView(new FrameLayout(host));
        ListTab tab = new ListTab();
        // commitNow runs the transaction at once, so the fragment's view exists for the lines
        // below.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_common_container, tab).commitNow();
        // Runs anything posted to the main looper during attach before the assertions.
        ShadowLooper.idleMainLooper();

        assertNotNull(tab.getView().findViewById(R.id.rg_test_env));
        assertEquals(1, tab.firstPageLoads);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.view_common_loading_layout).getVisibility());
        // A second resume must not start the first page again; the count stays at 1.
        tab.onResume();
        assertEquals(1, tab.firstPageLoads);

        tab.hideLayoutLoading();
        // Idles the looper in case hiding is posted, before visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.view_common_loading_layout).getVisibility());
        tab.showError(new RetrofitException("500", "Server busy"));
        assertEquals(true, tab.isErrorViewVisible());
        tab.getView().findViewById(R.id.btn_common_data_err_reload).performClick();
        assertEquals(false, tab.isErrorViewVisible());
        assertEquals(1, tab.reloads);
    }
}
