/*
 * Robolectric tests of two widget behaviours. CommentStatusHelper shows a guide popup for a
 * numbered guide type; a tap on the popup's content closes it and reports that type to the
 * listener, while dismiss() closes it without a report. SpanClickHelper lets a TextView holding a
 * ClickableSpan send taps on the span's text to the span and taps elsewhere on the line to a row
 * listener. tap fakes such taps with a down and an up event at given coordinates.
 */
package com.renvozo.nortadex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.nortadex.common.utils.CommentStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import guide.PopupGuideManager;

@RunWith(RobolectricTestRunner.class)
public class GuideAndSpanClickTest {

    @Test
    public void aTapOnTheBubbleClosesTheGuideAndNamesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the anonymous listener write the result; 0 means the listener
        // was never called.
        final int[] closed = {0};
        CommentStatusHelper helper = new CommentStatusHelper(activity, new CommentStatusHelper.PopupListener() {
            @Override
            public void dismissGuide(int guideType) {
                closed[0] = guideType;
            }
        }, 3);
        // The product guide is set on a singleton, so it outlives the test and is cleared again at
        // the end.
        PopupGuideManager.getInstance().setProductGuide(PopupGuideManager.ProductGuide.create(10, 200, 100, 50, 2));

        // 1002 is the guide type the listener is expected to receive when the popup closes.
        helper.show(1002);
        assertTrue(helper.isShowing());
        // Clicking the content view is the tap on the bubble itself.
        helper.getPopupWindow().getContentView().performClick();

        assertFalse(helper.isShowing());
        assertEquals(1002, closed[0]);
        PopupGuideManager.getInstance().setProductGuide(null);
    }

    @Test
    public void dismissClosesWithoutTellingTheScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] closed = {0};
        CommentStatusHelper helper = new CommentStatusHelper(activity, new CommentStatusHelper.PopupListener() {
            @Override
            public void dismissGuide(int guideType) {
                closed[0] = guideType;
            }
        }, "hello");
        helper.show(1010);
        helper.dismiss();
        assertFalse(helper.isShowing());
        // Still 0: dismiss must not call dismissGuide.
        assertEquals(0, closed[0]);
    }

    private static void tap(TextView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, so they form one gesture, with the up 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnANameRunsTheNameAndElsewhereRunsTheRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView text = new TextView(activity);
        text.setTextSize(20);
        final int[] nameClicks = {0};
        final int[] rowClicks = {0};
        SpannableStringBuilder builder = new SpannableStringBuilder("Name");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                nameClicks[0]++;
            }
        }, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("  a long comment that follows the name");
        text.setText(builder);
        FrameLayout root = new FrameLayout(activity);
        root.addView(text, new FrameLayout.LayoutParams(2000, 200));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Measure and layout are needed for getLayout below to return a layout.
        root.layout(0, 0, 2000, 200);
        SpanClickHelper.setClickListener(text, new SpanClickHelper.SpanClickListener() {
            @Override
            public void onClick(View v) {
                rowClicks[0]++;
            }
        });

        // x at the start of character 4 is the end of the name, so half of it lies inside the
        // span.
        float nameEnd = text.getLayout().getPrimaryHorizontal(4);
        tap(text, nameEnd / 2, 5);
        assertEquals(1, nameClicks[0]);
        assertEquals(0, rowClicks[0]);

        float textEnd = text.getLayout().getLineRight(0);
        // The midpoint between the name's end and the line's right edge falls on plain comment
        // text, so only the row listener should fire.
        tap(text, (nameEnd + textEnd) / 2, 5);
        assertEquals(1, nameClicks[0]);
        assertEquals(1, rowClicks[0]);
    }
}
