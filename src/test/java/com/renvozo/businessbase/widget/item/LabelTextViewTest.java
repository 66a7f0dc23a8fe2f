/*
 * Draws a LabelTextView into white bitmaps at two widths and counts non-white pixels to the right
 * of the laid-out line, so a label box left from an earlier layout would show up as marks.
 */
package com.renvozo.businessbase.widget.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A labelled text draws its label's box where the label is now: a text laid out again (here
 * centred in a narrower width) leaves no box where the label was before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelTextViewTest {

    @Test
    public void aLabelDrawnAgainLeavesNoBoxBehind() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LabelTextView name = new LabelTextView(host);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.addLabel("自营");
        name.setText("Serum");
        // Centred in 1080 px, the line and its label sit further right than they will at 540 px,
        // so a box kept from this pass would land right of the later line.
        drawn(name, 1080);

        Bitmap again = drawn(name, 540);
        // The scan starts 2 px past the line's right end, rounded up, so anything drawn up to that
        // end, its antialiased edge included, is left out of the count.
        int right = (int) Math.ceil(name.getLayout().getLineRight(0)) + 2;
        int marks = 0;
        for (int x = right; x < again.getWidth(); x++) {
            for (int y = 0; y < again.getHeight(); y++) {
                marks += again.getPixel(x, y) == Color.WHITE ? 0 : 1;
            }
        }
        assertEquals(0, marks);
    }

    private static Bitmap drawn(View view, int width) {
        // EXACTLY fixes the width, and UNSPECIFIED lets the view report the height its text needs,
        // which is then used for both the layout and the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // The white fill is what the scan treats as empty, so any pixel the view paints another
        // colour counts as a mark.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
