/*
 * Shows a promotion in a dialog. The constructor inflates the layout and wires the close button,
 * and setData must then be called to load the picture and make it clickable. A tap on the picture
 * reports a click event with the promotion's id, opens the promotion's URL in the app's web view
 * and closes the dialog.
 */
package promotion;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.bean.PromotionVO;

import statistics.EventTracker2;

/**
 * The ongoing promotion over the home tab: its picture, sized to the target it was given, opens
 * the promotion's page; the close button or a tap outside dismisses it.
 */
public class PromotionPopup extends Dialog {

    private final ImageView picView;

    public PromotionPopup(Activity activity) {
        super(activity);
        setContentView(R.layout.home_promotion_popup);
        setCanceledOnTouchOutside(true);
        picView = (ImageView) findViewById(R.id.iv_home_promotion_pic);
        findViewById(R.id.iv_home_promotion_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(final PromotionVO vo, ImageAware img) {
        // Only the width is set, to four fifths of the target's width in integer arithmetic (1080
        // gives 864). With no target or a zero width, the layout's own width stays.
        if (img != null && img.getWidth() > 0) {
            ViewGroup.LayoutParams params = picView.getLayoutParams();
            params.width = img.getWidth() * 4 / 5;
            picView.setLayoutParams(params);
        }
        ImageLoader.loadImage(picView, vo.getPic());
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.event("all_click_popup").put("id", vo.getId()).report();
                ModuleServiceManager.getWebviewProvider().launchPageOfWebview(v.getContext(), vo.getUrl());
                dismiss();
            }
        });
    }
}
