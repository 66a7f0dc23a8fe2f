/*
 * Runs a looping pulse animation on two stacked views and routes the two buttons either to login
 * or to the detection and record features. The pulse loop works through a handler message.
 * startAnimations plays both sets and schedules MSG_REPEAT_ANIMATION, and the handler's callback
 * calls startAnimations again. The lifecycle and visibility callbacks pause the loop by removing
 * that message and resume it by scheduling it again. Both buttons first check for a stored token.
 * Without one, they open the login screen.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.apputils.ui.BarUtil;
import com.renvozo.businessbase.fragment.ActionListener;
import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;

import app.nortadex.common.WeakHandler;

import report.ErrorReporter;

import resources.AppResources;

import util.KeyValueStore;
import util.ToastUtils;

public class BeautyNoReportFragmentNew extends BaseFragment implements ActionListener {

    private TextView tryNowView;
    private TextView detectionRecordView;

    private View outerView;
    private View innerView;

    /**
     * Built once in initAnimations and reused for every cycle, so initContentView must run before
     * initData starts or pauses anything.
     */
    private AnimatorSet outerAnimatorSet;
    private AnimatorSet innerAnimatorSet;

    /**
     * The message queue of this handler is what keeps the loop alive. At most one
     * MSG_REPEAT_ANIMATION should be pending at a time, or extra cycles overlap.
     */
    private PulseHandler handler = new PulseHandler(this);
    private static final int MSG_REPEAT_ANIMATION = 1;
    /**
     * The duration in milliseconds shared by every alpha and scale animator in both sets.
     */
    private static final int ANIMATION_DURATION = 1300;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.beauty_no_report_fragment_new, container, false);
        tryNowView = (TextView) view.findViewById(AppResources.IdRes.tvTtyNow);
        detectionRecordView = (TextView) view.findViewById(AppResources.IdRes.tvDetectionRecord);

        tryNowView.setOnClickListener(this);
        detectionRecordView.setOnClickListener(this);

        outerView = view.findViewById(AppResources.IdRes.viewOuter);
        innerView = view.findViewById(AppResources.IdRes.viewInner);

        return view;
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        initAnimations();
    }

    /**
     * Each set plays its fade and scale animators together on one view. The outer ring grows from
     * 1.0 to 1.6 while fading from 0.4 to 0 alpha. The inner ring grows from 1.0 to 1.4 while
     * fading from 0.5 to 0. It needs outerView and innerView from createContentView.
     */
    private void initAnimations() {
        ObjectAnimator outerViewAlpha = ObjectAnimator.ofFloat(outerView, "alpha", 0.4f, 0f);
        outerViewAlpha.setDuration(ANIMATION_DURATION);
        ObjectAnimator outerViewScaleX = ObjectAnimator.ofFloat(outerView, "scaleX", 1.0f, 1.6f);
        outerViewScaleX.setDuration(ANIMATION_DURATION);
        ObjectAnimator outerViewScaleY = ObjectAnimator.ofFloat(outerView, "scaleY", 1.0f, 1.6f);
        outerViewScaleY.setDuration(ANIMATION_DURATION);
        outerAnimatorSet = new AnimatorSet();
        outerAnimatorSet.playTogether(outerViewAlpha, outerViewScaleX, outerViewScaleY);


        ObjectAnimator innerViewAlpha = ObjectAnimator.ofFloat(innerView, "alpha", 0.5f, 0f);
        innerViewAlpha.setDuration(ANIMATION_DURATION);
        ObjectAnimator innerViewScaleX = ObjectAnimator.ofFloat(innerView, "scaleX", 1.0f, 1.4f);
        innerViewScaleX.setDuration(ANIMATION_DURATION);
        ObjectAnimator innerViewScaleY = ObjectAnimator.ofFloat(innerView, "scaleY", 1.0f, 1.4f);
        innerViewScaleY.setDuration(ANIMATION_DURATION);
        innerAnimatorSet = new AnimatorSet();
        innerAnimatorSet.playTogether(innerViewAlpha, innerViewScaleX, innerViewScaleY);

    }

    /**
     * One cycle runs like this. At 0 ms the outer set starts and it ends at 1300 ms. At 300 ms the
     * inner set starts and it ends at 1600 ms. At 2000 ms the handler message starts the next
     * cycle, so there is a 400 ms gap.
     */
    private void startAnimations() {
        outerAnimatorSet.start();
        outerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                innerAnimatorSet.start();
            }
        }, 300);
        // This message brings the handler back into startAnimations, which sends the message
        // again. The loop runs until pauseAnimations or onDestroy removes the pending message.
        handler.sendEmptyMessageDelayed(MSG_REPEAT_ANIMATION, 2000);
    }

    @Override
    public void initData() {
        startAnimations();
    }

    @Override
    public void onRetry() {
        // Resets the status bar to transparent when the base class retries.
        BarUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), AppResources.ColorRes.transparent));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == AppResources.IdRes.tvTtyNow) {
            // An empty or missing token means the user is not logged in. The login activity is
            // looked up by class name. If the lookup throws ClassNotFoundException, the error is
            // only reported and no screen opens.
            if (TextUtils.isEmpty(KeyValueStore.getString("token"))) {
                try {
                    startActivity(new Intent(getContext(), Class.forName("com.zentera.trytry.login.activity.LoginActivity")));
                } catch (ClassNotFoundException e) {
                    ErrorReporter.report(e);
                }
            } else{
                ModuleServiceManager.getLanvaVoProvider().showDetectCamera(getContext());
            }
        } else if (v.getId() == AppResources.IdRes.tvDetectionRecord) {
            if (TextUtils.isEmpty(KeyValueStore.getString("token"))) {
                try {
                    startActivity(new Intent(getContext(), Class.forName("com.zentera.trytry.login.activity.LoginActivity")));
                } catch (ClassNotFoundException e) {
                    ErrorReporter.report(e);
                }
            } else {
                // When the flag is 0, a toast is shown and the method returns without sending the
                // record broadcast.
                if (GaldeRelConstants.SHOW_RECORD == 0) {
                    ToastUtils.show("系统升级中，暂时无法查看历史记录");
                    return;
                }
                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process get the reportRecord action.
                Intent intent = new Intent("com.renvozo.nortadex.outside");
                intent.putExtra("action", "reportRecord");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        }
    }

    private void pauseAnimations() {
        // AnimatorSet.pause exists only from API 19 (KitKat). On older devices the sets are
        // cancelled instead, and resuming restarts them from their first frame.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            outerAnimatorSet.cancel();
            innerAnimatorSet.cancel();
        } else {
            outerAnimatorSet.pause();
            innerAnimatorSet.pause();
        }
        // Removing the pending message stops the loop from restarting the animations while they
        // are paused.
        handler.removeMessages(MSG_REPEAT_ANIMATION);
    }

    private void resumeAnimations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            outerAnimatorSet.start();
            innerAnimatorSet.start();
        } else {
            outerAnimatorSet.resume();
            innerAnimatorSet.resume();
        }
        // This check stops a second message from being queued when both onHiddenChanged and
        // onResume call this method.
        if (!handler.hasMessages(MSG_REPEAT_ANIMATION)) {
            handler.sendEmptyMessageDelayed(MSG_REPEAT_ANIMATION, 2000);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseAnimations();
        } else {
            resumeAnimations();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden stays paused until onHiddenChanged reports that it is shown
        // again.
        if (!isHidden()) {
            resumeAnimations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending message so no new cycle starts after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getWindowName() {
        return "undetected";
    }

    /**
     * It is a static nested class, so it holds no implicit reference to the fragment. Each message
     * it receives restarts one pulse cycle on the fragment that onMessage is given.
     */
    public static class PulseHandler extends WeakHandler<BeautyNoReportFragmentNew> {

        public PulseHandler(BeautyNoReportFragmentNew o) {
            super(o);
        }

        @Override
        public void onMessage(Message msg, BeautyNoReportFragmentNew obj) {
            obj.startAnimations();
        }
    }

}
