/*
 * Robolectric tests of CommonShareFragmentLauncher showing the share panel for a product post.
 * open builds a post with id 101 and an author, shows the panel and idles the looper so the dialog
 * exists. cell lays out the dialog's grid at 1080 px wide so RecyclerView creates its item views,
 * then returns the one at a position. Tests click position 5 for copy link, 3 for QQ and 0 for
 * WeChat; neither of those two apps is installed under Robolectric, so both clicks end in toasts.
 */
package com.renvozo.nortadex.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.UserBriefVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.share.ShareErrorListener;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonShareFragmentLauncherTest {

    private CommonShareFragment open(FragmentActivity activity) {
        ProductVO post = new ProductVO();
        post.setId(101);
        post.setUserId(2);
        post.setDescription("serum");
        UserBriefVO author = new UserBriefVO();
        author.setUserNick("lin");
        post.setUserBriefVO(author);
        CommonShareFragment panel = CommonShareFragmentLauncher.show(activity.getSupportFragmentManager(), post, 1);
        // DialogFragment.show commits through a transaction run on the main looper; idling creates
        // the dialog that cell reads.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private View cell(CommonShareFragment panel, int position) {
        RecyclerView grid = panel.getDialog().findViewById(R.id.rv_common_share_grid);
        // RecyclerView creates child views only once measured and laid out; the unspecified height
        // lets the grid take its full height, so findViewByPosition does not return null for a
        // laid-out cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void copyLinkPutsThePostsShareUrlOnTheClipboard() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CommonShareFragment panel = open(activity);
        // five channels, then copy link and report
        cell(panel, 5).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the ending is checked: the link must finish with the post's id 101, whatever host
        // comes before it.
        assertTrue(copied, copied.endsWith("/product/101"));
    }

    @Test
    public void qqNotInstalledIsReportedToTheAppsListener() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CommonShareFragment panel = open(activity);
        final List<String> cancelled = new ArrayList<>();
        // The test's listener records cancels, which is how the panel reports a missing app.
        panel.setShareResultCallback(new ShareErrorListener() {
            @Override public void onCancel(String platform) { cancelled.add(platform); }
            @Override public void onError(String platform) { }
        });
        cell(panel, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one cancel is expected for the one click; the platform string passed is not
        // checked.
        assertEquals(1, cancelled.size());
        // The toast text must match this literal exactly, as produced under Robolectric's default
        // locale.
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatGoesThroughTheWeChatSdkAndReportsNotInstalled() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        cell(open(activity), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The WeChat cell goes through the WeChat SDK path, which is expected to end in the
        // not-installed toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
