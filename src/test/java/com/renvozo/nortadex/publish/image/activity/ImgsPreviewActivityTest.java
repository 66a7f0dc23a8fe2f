/*
 * Checks the picture preview screen by handing it two picked pictures through its start intent,
 * unchecking the one in view, and then reading both the selected count and the result the screen
 * sets when done is tapped.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Previewing the picked pictures: unchecking one counts it out, and done hands back its path as
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgsPreviewActivityTest {

    @Test
    public void uncheckedPictureIsReturnedAsDeleted() {
        // Calling setChecked(true) on each model marks both as already picked, so the screen opens
        // with a count of two.
        ArrayList<MediaModel> picked = new ArrayList<>();
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            MediaModel model = MediaModel.fromUrl(path);
            model.setChecked(true);
            picked.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgsPreviewActivity.class)
                .putExtra(ImgsPreviewActivity.EXTRA_SELECTED_IMGS, picked);
        ActivityController<ImgsPreviewActivity> controller = Robolectric.buildActivity(ImgsPreviewActivity.class, intent).setup();
        ImgsPreviewActivity activity = controller.get();

        ((CheckBox) activity.findViewById(R.id.cb_publish_imgs)).setChecked(false);
        // The checkbox belongs to the page in view, which is the first picture, so unchecking it
        // drops the count to one and makes the first path the one expected back as deleted.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_publish_imgs_selected_num)).getText().toString());
        activity.findViewById(R.id.tv_publish_imgs_complete).performClick();
        // Runs the work the click posted to the main looper, so the result is set before the
        // shadow reads it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/a.jpg", shadowOf(activity).getResultIntent().getStringArrayListExtra(ImgsPreviewActivity.RESULT_DELETED_IMGS).get(0));
        controller.destroy();
    }
}
