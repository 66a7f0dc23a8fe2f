/*
 * Sets a signed, grouped amount on a NumberRunningTextView, runs the main looper ahead so the
 * count can finish, then reads the final text.
 */
package com.renvozo.businessbase.widget.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A running amount ends on the amount given, its sign included. */
@RunWith(RobolectricTestRunner.class)
public class NumberRunningTextViewTest {

    @Test
    public void aNegativeAmountEndsWithItsMinusSign() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NumberRunningTextView amount = new NumberRunningTextView(host);
        amount.setContent("-1,234.5");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The one decimal given comes back as two, with the grouping comma and the minus sign
        // kept.
        assertEquals("-1,234.50", amount.getText().toString());
    }
}
