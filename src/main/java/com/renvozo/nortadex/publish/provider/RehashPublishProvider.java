/*
 * Serves the publish module to other modules through the router. launchPublishEntryWithCallBack
 * opens a PublishDialog whose Entry listener starts the picture, video or shop screen the user
 * picks, then waits on the default EventBus for a PublishEvent to report to the caller. The wait
 * starts when an option is tapped. It ends at the first finished or failed event, or when the
 * launching activity is destroyed, whichever comes first; both the EventBus subscription and the
 * lifecycle callback are then removed. launchPlanPublishEntry sets the stat name from the plan's
 * topic and opens the picture selector directly.
 */
package com.renvozo.nortadex.publish.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IRehashPublishProvider;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.publish.image.activity.SelectImgsActivity;
import com.renvozo.nortadex.publish.tag.activity.MyShopActivity;
import com.renvozo.nortadex.recording.activity.VideoRecordingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountManager;
import callbacks.ResultCallback;
import events.PublishEvent;
import ui.PublishDialog;

/**
 * The publish module's entries for the other modules: the skin tab's publish buttons open the
 * publish panel that a topic page's publish button opens (pictures, a video, one's shop), and the
 * caller hears when the post is sent; a plan's done day is shared as pictures under the plan's topic.
 */
@Route(path = IRehashPublishProvider.MODULE_PATH)
public class RehashPublishProvider implements IRehashPublishProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launchPublishEntry(Context context, int publishModeType) {
    }

    @Override
    public void launchPublishEntryWithCallBack(Context context, int publishModeType, ResultCallback resultCallback) {
        // The dialog needs an Activity to attach to and to start screens from, so with any other
        // Context nothing opens and the callback is never called.
        if (context instanceof Activity) {
            PublishDialog.builder()
                    .with((Activity) context)
                    .setUser(AccountManager.getInstance().isLogin(), AccountManager.isBusinessUser() || AccountManager.isSpecialUser())
                    .setListener(new Entry((Activity) context, resultCallback))
                    .attach(null);
        }
    }

    @Override
    public void launchItemPublishEntry(Context context, int pageFrom, long itemId, String topic, long id, String name) {
    }

    @Override
    public void launchPlanPublishEntry(Context context, long topicId, String topicName) {
        // The topic name is wrapped in hashes, e.g. topic "Run" gives "#Run#".
        AccountUtils.setStatName("#" + topicName + "#");
        // Uses the same request code and flags as Entry's picture option.
        SelectImgsActivity.startSelect(context, true, PublishRequestCode.REQUEST_CODE_TWO, true, false);
    }

    @Override
    public void launchTopicPublishEntry(Context context, String topic) {
    }

    @Override
    public void launchCosmeticPublishEntry(Context context, int pageFrom, long itemId, String topic, long id, String name) {
    }

    @Override
    public String getImgFilterImgPath() {
        return null;
    }

    /** The panel's choices, as the topic page takes them; the caller is told once the post is sent. */
    public static class Entry implements PublishDialog.Listener {
        /**
         * The launching activity; its destruction ends the wait, and its application is where the
         * lifecycle callback is registered.
         */
        private final Activity activity;
        private final ResultCallback callback;
        /**
         * Kept so stopListening removes the very instance that listen registered.
         */
        private Application.ActivityLifecycleCallbacks lifecycle;

        Entry(Activity activity, ResultCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        /**
         * Subscribes before the next screen starts, so an event that screen posts is not missed;
         * the lifecycle callback ends the subscription if the launching activity goes away first.
         */
        private void listen() {
            EventBus.getDefault().register(this);
            lifecycle = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Only the launching activity counts; other activities being destroyed, such
                    // as the picker, leave the wait running.
                    if (a == activity) {
                        stopListening();
                    }
                }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
        }

        private void stopListening() {
            EventBus.getDefault().unregister(this);
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
        }

        @Override
        public void onImageOptionSelected() {
            // Each option subscribes first and then starts its screen.
            listen();
            SelectImgsActivity.startSelect(activity, true, PublishRequestCode.REQUEST_CODE_TWO, true, false);
        }

        @Override
        public void onCameraOptionSelected() {
            listen();
            VideoRecordingActivity.start(activity, true);
        }

        @Override
        public void onMyShopOptionSelected() {
            listen();
            MyShopActivity.startWithClearTop(activity, true);
        }

        /** A sent post (state 3, with its id and cover) or a failed one (4) ends the wait. */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(PublishEvent event) {
            // Other states are ignored and the wait goes on; the first 3 or 4 unsubscribes before
            // calling back, so one wait yields at most one callback.
            if (event.getState() == 3 || event.getState() == 4) {
                stopListening();
                if (callback != null) {
                    boolean sent = event.getState() == 3;
                    // On success the event's data is cast to Long as the post id; on failure the
                    // id is 0. The raw state is passed along as well.
                    callback.onResult(sent ? (Long) event.getData() : 0L, event.getCoverPic(), sent, event.getState());
                }
            }
        }
    }
}
