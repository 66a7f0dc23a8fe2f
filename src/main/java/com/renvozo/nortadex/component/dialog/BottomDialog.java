/*
 * A plain Dialog that places subclass content in a bottom panel with a close button, slides that
 * panel in on start and slides it out on close. onCreate inflates the shared layout, adds the
 * content and loads both animations. onStart plays the slide-in once per showing. dismiss() and
 * the close button both play the slide-out, and its end listener does the real dismissal and
 * rearms firstAppear.
 */
package com.renvozo.nortadex.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import res.ResourceIds;

/**
 * 名称： 底部弹窗
 * 描述： 底部，自带关闭按钮，根据不同的Content设置
 * 使用者需要提供contentView
 */
public abstract class BottomDialog extends Dialog {
    /**
     * Holder that the subclass content is placed into.
     */
    FrameLayout contentContainer;
    View closeButton;
    /**
     * Panel that both slide animations run on; it is hidden once the slide-out ends.
     */
    private View bottomContent; // the bottom content area

    // the animations showed when appear and dismiss
    private Animation slideIn;
    private Animation slideOut;

    /**
     * Reset after each dismiss, so the slide-in plays on the first start after every show.
     */
    private boolean firstAppear = true;// Judge is the first or not.

    /**
     *  get the  BottomDialog with context.
     */
    public BottomDialog(Context context) {
        // Uses the shared dialog theme instead of the platform default.
        super(context, ResourceIds.Style.CommonDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.Layout.common_bottom_dialog_layout);

        bottomContent = findViewById(ResourceIds.Id.ll_component_bottom_dialog_content);
        contentContainer = (FrameLayout) findViewById(ResourceIds.Id.fl_common_bottom_dialog_content_view);
        View contentView = createContentView(LayoutInflater.from(getContext()), contentContainer, savedInstanceState);
        // Skips the add when createContentView has already attached the view, for example when
        // inflated with attachToRoot, because a view can have only one parent.
        if (contentView.getParent() == null) {
            contentContainer.addView(contentView);
        }

        closeButton = findViewById(ResourceIds.Id.view_common_bottom_dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateOut();
            }
        });

        initAnimations();
    }

    /**
     * init animations
     */
    private void initAnimations() {
        // init show animation and dismiss animation
        slideIn = AnimationUtils.loadAnimation(getContext(), ResourceIds.Anim.slide_bottom_in);
        slideOut = AnimationUtils.loadAnimation(getContext(), ResourceIds.Anim.slide_bottom_out);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden so the panel does not reappear in place once the animation stops
                // applying.
                bottomContent.setVisibility(View.GONE);
                // Posted, so the real dismissal runs after the animation callback returns.
                bottomContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the base dismiss directly, because this class's own dismiss would
                        // start the slide-out again.
                        BottomDialog.super.dismiss();
                        firstAppear = true;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        animateOut();
    }

    /**
     * 执行关闭动画
     */
    void animateOut() {
        bottomContent.startAnimation(slideOut);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again, for example on return from the background, but firstAppear is false
        // by then, so the slide-in does not replay until the next dismissal resets it.
        if (firstAppear) {
            firstAppear = false;
            bottomContent.setVisibility(View.VISIBLE);
            bottomContent.startAnimation(slideIn);
        }
    }
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
