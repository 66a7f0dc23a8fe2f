/*
 * Shows a dialog that displays one remote image. The static showTip builds the dialog and shows it
 * at once. The URL is kept from construction until prepareContent loads it. prepareContent relies
 * on createContentView having run first, because it loads into the ImageView that
 * createContentView looks up.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.anim.presets.SlideAnimator;
import app.device.ScreenUtils;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;

import com.renvozo.nortadex.R;

public class BlackEyeTipDialog extends AnimatedDialog {

    private String imageUrl;
    private ImageView imageView;

    public static BlackEyeTipDialog showTip(Context context, int x, int y, String imageUrl) {
        BlackEyeTipDialog dialog = new BlackEyeTipDialog(context, imageUrl);
        dialog.show();
        return dialog;
    }

    private BlackEyeTipDialog(Context context, String imageUrl) {
        super(context, true);
        this.imageUrl = imageUrl;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lanvavo_report_black_eye_tip_layout, null);
        imageView = (ImageView) contentView.findViewById(R.id.iVMain);

        // Inflating with a null parent leaves the root without layout params, so its size is set
        // here: 278 by 342 dp, converted to pixels.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(278.0F), ScreenUtils.dp2px(342.0F)));
        setShowAnimator(new SlideAnimator(4, 1));
        setDismissAnimator(new SlideAnimator(4, 2));
        return contentView;
    }

    @Override
    public void prepareContent() {
        ImageLoader.loadPlain(imageView, imageUrl);
        // getWindow can return null, so the background is made transparent only when a window
        // exists. This leaves only the content view's own drawing visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
