/*
 * A white vertical LinearLayout that inflates a prompt layout into itself and reports taps on its
 * close and login views to one ActionListener. Every constructor chains to the three-argument one,
 * which calls initViews to look the child views up once. The listener can be set or replaced at
 * any time, and taps made while it is null are dropped.
 */
package com.renvozo.nortadex.galderel.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import com.renvozo.nortadex.common.utils.DensityUtils;
import resources.AppResources;
import app.thread.ThreadUtils;

public class LoginTipLayout extends LinearLayout implements View.OnClickListener {

    private static final String animationFolder = "Images/SkinCheckStatus";
    private ImageView closeButton;
    private TextView loginButton;
    private TextView tipText;
    private LottieAnimationView checkingAnimation;
    /**
     * Single receiver of button taps; null means taps are ignored.
     */
    private ActionListener callback;

    /**
     * Callback for the two buttons; each tap maps to exactly one method.
     */
    public interface ActionListener {
        void onCloseClick();

        void onLoginClick();
    }

    public LoginTipLayout(Context context) {
        this(context, null);
    }

    public LoginTipLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructor paths reach here, so the child views exist as soon as the object is
        // built.
        initViews();
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }


    private void initViews() {
        // Inflating with this as root attaches the layout's views directly into this LinearLayout,
        // so the findViewById lookups below search it.
        inflate(getContext(), AppResources.LayoutRes.lanvavo_unlogin_mergelayout, this);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // The casts assume the inflated layout declares these ids with these view types; a
        // mismatch throws ClassCastException here.
        closeButton = (ImageView) findViewById(AppResources.IdRes.iv_close);
        loginButton = (TextView) findViewById(AppResources.IdRes.tv_login);
        tipText = (TextView) findViewById(AppResources.IdRes.tv_tip);
        checkingAnimation = (LottieAnimationView) findViewById(AppResources.IdRes.animationView);
        // Only close and login get a click listener here; the tip text and animation get none from
        // this class.
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }


    private void resizeAnimation() {
        LayoutParams params = (LayoutParams) checkingAnimation.getLayoutParams();
        params.width = (int) (DensityUtils.getScreenWidth() * 0.66);
        params.height = params.width;
        checkingAnimation.setLayoutParams(params);
        checkingAnimation.d(true);
        checkingAnimation.setPerformanceTrackingEnabled(true);
    }

    private void loadCheckingAnimation() {
        checkingAnimation.setImageAssetsFolder(animationFolder);
        LottieComposition.Factory.fromAssetFileName(getContext(), "checking.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (composition != null) {
                    checkingAnimation.setComposition(composition);
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            checkingAnimation.i();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the two stored buttons trigger callbacks.
        if (v == closeButton) {
            if (callback != null) {
                callback.onCloseClick();
            }
        } else if (v == loginButton) {
            if (callback != null) {
                callback.onLoginClick();
            }
        }
    }
}
