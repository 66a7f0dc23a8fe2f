/*
 * Drives the instrument's detecting, records and report screens on a 2000dp-high configuration.
 * One test hands a hand-built measurement to the detecting screen, waits for it to start the
 * report, and reads the report's shown texts. The other opens a seeded record by its time and
 * checks the comparison arrows. texts, collect and find walk the decor view because the screens
 * fill their views asynchronously.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentUploadParam;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The instrument's records and reports: a measurement handed to the detecting screen (as the instrument's
 * screen hands on what the instrument sends) is uploaded and its report opens; a record of the
 * records list opens its report, compared with the record before it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InstrumentRecordsTest {

    @Before
    public void setUp() throws Exception {
        InstrumentTestSupport.setUp();
    }

    @Test
    public void aMeasurementIsUploadedAndItsReportOpens() throws Exception {
        InstrumentUploadParam measurement = new InstrumentUploadParam();
        // Each pair becomes one key/value model in the upload, in this order.
        String[][] readings = {{"NOTIFY_FROM_SERVER", "33"}, {"CONFIG_INDEX_0E", "cc10"}, {"TEMPERATURE", "1f"}, {"PS_DATA", "80"}};
        for (String[] reading : readings) {
            InstrumentUploadParam.Model model = new InstrumentUploadParam.Model();
            model.setKey(reading[0]);
            model.setValue(reading[1]);
            measurement.getKeyValueModels().add(model);
        }
        InstrumentDetectingActivity detecting = MineTestSupport.start(InstrumentDetectingActivity.class,
                from -> InstrumentDetectingActivity.start(from, null, 0, measurement));
        // Waits until the detecting screen starts its next activity after the upload.
        InstrumentTestSupport.runUntil(() -> shadowOf(detecting).peekNextStartedActivity() != null);

        Activity report = Robolectric.buildActivity(InstrumentDetectReportActivity.class, shadowOf(detecting).getNextStartedActivity()).setup().get();
        // Polls until a label is shown, since the report fills its rows after loading.
        InstrumentTestSupport.runUntil(() -> texts(report).contains("水分"));
        // 0x80 of 0xff is 50 (正常), 0x33 is 20 (偏低), 0xcc is 80 (充足).
        List<String> shown = texts(report);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("水分", "50", "正常", "油分", "20", "偏低", "弹性", "80", "充足")));
    }

    @Test
    public void aRecordOpensItsReportComparedWithTheOneBefore() throws Exception {
        // Opens the records list with a null argument and waits for the seeded record's time to be
        // shown.
        InstrumentRecordActivity records = MineTestSupport.start(InstrumentRecordActivity.class,
                from -> InstrumentRecordActivity.start(from, null));
        InstrumentTestSupport.runUntil(() -> texts(records).contains("16:30"));
        // Finds the time text that reads "16:30"; its parent is the row that takes the click.
        View record = find(records.getWindow().getDecorView(), R.id.tvTime, "16:30");
        ((View) record.getParent()).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(InstrumentDetectReportActivity.class.getName(), open.getComponent().getClassName());

        Activity report = Robolectric.buildActivity(InstrumentDetectReportActivity.class, open).setup().get();
        InstrumentTestSupport.runUntil(() -> texts(report).contains("弹性"));
        // Seeded record 3 against record 2: moisture 52 after 35 went up, elasticity 58 after 63 down.
        View moisture = (View) find(report.getWindow().getDecorView(), R.id.tVName, "水分").getParent();
        View elasticity = (View) find(report.getWindow().getDecorView(), R.id.tVName, "弹性").getParent();
        // The arrows are checked by their drawable's source resource id, read through
        // Robolectric's shadow.
        assertEquals(R.drawable.lanvavo_level_up, shadowOf(((ImageView) moisture.findViewById(R.id.iVCompare)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lanvavo_level_down, shadowOf(((ImageView) elasticity.findViewById(R.id.iVCompare)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Collects the texts shown anywhere in the activity's window.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first TextView, in depth-first order, with the given id and exactly this text,
     * or null if there is none. Unlike collect, it does not require the view to be shown.
     */
    private static View find(View view, int id, String text) {
        if (view instanceof TextView && view.getId() == id && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
