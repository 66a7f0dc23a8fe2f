/*
 * Shows a one-time guide overlay where the user chooses whether tip audio is on. initGuide
 * inflates the guide, hidden, only while the audio_has_show preference is false; showGuide reveals
 * it, and onClick removes it. Only the know button saves the audio choice and marks the guide as
 * shown.
 */
package camera.layer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import com.renvozo.nortadex.R;
import app.util.PreferenceUtils;
import com.renvozo.nortadex.widget.button.SwitchButton;

public class FaceGuideLayer extends BaseLayer implements View.OnClickListener {

    private SwitchButton audioSwitch;

    private ImageView closeView;

    private TextView knowView;

    /**
     * Mirrors the switch and is the value the know button saves.
     */
    private boolean audioOn = true;

    private View guideView;

    public FaceGuideLayer(Context context) {
        super(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGuide();
    }


    private void initGuide() {
        boolean shown = PreferenceUtils.getBoolean("audio_has_show", false);
        // Once the guide has been acknowledged, nothing is inflated and guideView stays null, so
        // showGuide does nothing.
        if (shown)
            return;
        // Inflated against rootLayout without attaching, so it gets the root's layout params, then
        // added explicitly.
        guideView = LayoutInflater.from(context).inflate(R.layout.skin_detector_camera_guide_layer, rootLayout, false);
        rootLayout.addView(guideView);
        audioSwitch = (SwitchButton) guideView.findViewById(R.id.audioSwitch);
        knowView = (TextView) guideView.findViewById(R.id.tVKnow);
        closeView = (ImageView) guideView.findViewById(R.id.iVClose);
        DrawableUtils.setRoundRectBackground(knowView, ContextCompat.getColor(context, R.color.skin_detector_guide_know_bg), ScreenUtils.dipToPx(context, 18.5F));
        closeView.setOnClickListener(this);
        knowView.setOnClickListener(this);
        audioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                audioOn = isChecked;
            }
        });
        audioSwitch.setChecked(true);
        // Kept hidden until showGuide is called.
        guideView.setVisibility(View.GONE);
    }

    public void showGuide() {
        if (guideView != null)
            guideView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (closeView == v) {
            // Closing removes the guide without saving, so it is inflated again the next time this
            // layer is created.
            rootLayout.removeView(guideView);
        } else if (knowView == v) {
            // Stores the switch choice and marks the guide as shown for later launches.
            PreferenceUtils.putBoolean("audio_is_on", audioOn);
            PreferenceUtils.putBoolean("audio_has_show", true);
            rootLayout.removeView(guideView);
        }
    }
}
