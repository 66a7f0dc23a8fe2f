/*
 * Inflates the mine tab's figures row into a detached parent and binds figures for users of each
 * type. It checks which layouts show and what the number fields read. AccountManager's user id
 * decides whether the row is bound as signed in. That id is a singleton value, so the @After
 * resets it to 0 and nothing leaks into the next test.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.bean.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountManager;

import static org.junit.Assert.assertEquals;

/**
 * The mine tab's figures row: who sees the earnings entry, and the zeros shown when signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineInfoVHTest {

    private static MineInfoVH row() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The parent supplies layout params, but attachToRoot is false, so the row stays detached
        // like a recycled view holder.
        return new MineInfoVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_info_item, parent, false));
    }

    private static UserInfo userOfType(int type) {
        UserInfo info = new UserInfo();
        // User id 1 matches the id the first test signs in with.
        info.setUserId(1);
        info.setType(type);
        return info;
    }

    @After
    public void signOut() {
        AccountManager.getInstance().setUserId(0);
    }

    @Test
    public void onlyAKolSeesTheirEarningsAndNobodyTheCoupons() {
        AccountManager.getInstance().setUserId(1);
        MineInfoVH row = row();

        // The assertions show 12 going to the follow count, 340 to the follower count and "88.50"
        // to the profit figure.
        row.bindStats(userOfType(UserInfo.TYPE_KOL), 12, 340, 2, "88.50");
        assertEquals(View.VISIBLE, row.mineInfoProfitLayout.getVisibility());
        assertEquals(View.GONE, row.mineInfoCouponLayout.getVisibility());
        assertEquals("12", row.mineInfoFollowNumber.getText().toString());
        assertEquals("340", row.mineInfoFollowerNumber.getText().toString());
        assertEquals("88.50", row.mineInfoProfitNumber.getText().toString());

        // The same holder is re-bound, so this also checks that a later bind hides the earnings
        // layout an earlier bind had shown.
        row.bindStats(userOfType(UserInfo.TYPE_BRAND), 12, 340, 2, "88.50");
        assertEquals(View.GONE, row.mineInfoProfitLayout.getVisibility());

        row.bindStats(userOfType(UserInfo.TYPE_NORMAL), 12, 340, 2, "88.50");
        assertEquals(View.GONE, row.mineInfoProfitLayout.getVisibility());
    }

    @Test
    public void signedOutTheFiguresAreZero() {
        // No user id is set here, so the row binds as signed out: even a KOL with figures shows
        // zeros and no earnings entry.
        MineInfoVH row = row();
        row.bindStats(userOfType(UserInfo.TYPE_KOL), 12, 340, 2, "88.50");
        assertEquals("0", row.mineInfoFollowNumber.getText().toString());
        assertEquals("0", row.mineInfoFollowerNumber.getText().toString());
        assertEquals("0", row.mineInfoProfitNumber.getText().toString());
        assertEquals(View.GONE, row.mineInfoProfitLayout.getVisibility());
    }
}
