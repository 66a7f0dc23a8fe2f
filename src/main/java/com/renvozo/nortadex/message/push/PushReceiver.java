/*
 * Handles three kinds of broadcast: alarm intents that post a rush-buy item notification, taps on
 * its own notifications, and everything else, which goes to the push SDK's base receiver. Push
 * payloads enter at onMessageReceived and go through dispatchPushInfo. Category messages go
 * straight to handleMessage, while the rest get their uri rewritten and are stored locally via
 * openPushUri and saveAndNotify before reaching handleMessage. handleMessage posts a count event
 * and then shows either an in-app PushMessage event in the foreground or a system notification in
 * the background. Tapping such a notification comes back here as ACTION_PUSH_CLICK, which starts
 * MainActivity and reports the click.
 */
package com.renvozo.nortadex.message.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.data.db.LocalSystemMessageEntity;
import com.renvozo.nortadex.message.activity.BaseMessageActivity;
import com.renvozo.nortadex.message.bean.BaseMessage;
import com.renvozo.nortadex.startup.MainActivity;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.pushkit.PushUtils;
import com.renvozo.pushkit.sdk.MeituPushReceiver;
import com.renvozo.pushkit.sdk.info.PushInfo;

import scheme.SchemeUriBuilder;

import storage.LocalMessageManager;

import events.MessageCountEvent;

import events.PushMessage;

import helpers.AppStateChecker;

import helpers.MessageTimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送消息、日历提醒和通知点击的广播
 */
public class PushReceiver extends MeituPushReceiver {
    private static final String TAG = PushReceiver.class.getSimpleName();
    public static final int NOTIFY_ID = 1;

    public static final String ACTION_PUSH_CLICK = "nortadex.intent.action.push.click";   // 点击通知
    public static final String ACTION_ALARM = "nortadex.intent.action.alarm";  // 日历提醒

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_ALARM.equals(action)) {
            // The -1 default and the itemID > 0 check drop alarms that carry no usable item id.
            // msg becomes the notification title, and the content is empty.
            long itemID = intent.getLongExtra("itemID", -1);
            String msg = intent.getStringExtra("item_rush_buy_notice_template");
            if (itemID > 0) {//有效的一条alarm
                notifyRushBuyItem(context, itemID, msg, "");
            }
        } else if (ACTION_PUSH_CLICK.equals(action)) {
            String taskId = intent.getStringExtra("task_id");
            String taskType = intent.getStringExtra("task_type");
            Intent notificationIntent = intent.getParcelableExtra("notification_intent");
            // Only a carried intent that targets this app's MainActivity is started. Any other
            // intent is dropped, and then no click is reported.
            if (isMainActivityIntent(context, notificationIntent)) {
                context.startActivity(notificationIntent);
                PushUtils.reportClick(context, taskId, taskType);
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    private static boolean isMainActivityIntent(Context context, Intent target) {
        if (target == null) {
            return false;
        }
        ComponentName component = target.getComponent();
        return component != null && context.getPackageName().equals(component.getPackageName())
                && MainActivity.class.getName().equals(component.getClassName());
    }

    @Override
    protected void onTokenReceived(Context context, String value) {

    }

    @Override
    protected void onClientIdReceived(Context context, String value) {

    }

    @Override
    protected void onMessageReceived(Context context, PushInfo message) {
        // JSON errors and number-format failures from parsing the id end here and are only logged,
        // so a malformed push is dropped.
        try {
            dispatchPushInfo(context, message);
        } catch (Exception e) {
            Debug.e(TAG, e);
        }
    }

    private void dispatchPushInfo(Context context, PushInfo info) throws JSONException {
        String extra = info.extra;
        if (!TextUtils.isEmpty(extra)) {
            JSONObject extraJson = new JSONObject(extra);
            // A channel of 1 marks a category message whose category is read from the uri. A
            // missing or other value takes the default path; for example, extra {"id":"7"} with
            // uri "a?b=1" yields "a?b=1&id=7".
            int channel = extraJson.optInt("channel");
            if (1 == channel) {
                AppStateChecker.ChannelInfo channelInfo = AppStateChecker.parseChannelInfo(info.uri);
                // A null parse result or a category of 0 or below drops the message.
                if (null != channelInfo && channelInfo.channel > 0) {
                    notifyChannelMessage(context, info, channelInfo.channel);
                }
            } else {
                String id = extraJson.optString("id");
                // An id wins over a url: the url is appended only when id is empty, and nothing is
                // appended when the uri is empty.
                if (!TextUtils.isEmpty(info.uri) && !TextUtils.isEmpty(id)) {
                    info.uri = info.uri + "&id=" + id;
                } else if (!TextUtils.isEmpty(info.uri)) {
                    String url = extraJson.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        info.uri = info.uri + "&url=" + url;
                    }
                }
                openPushUri(context, info);
            }
        } else {
            // With no extra, the uri is used as received.
            openPushUri(context, info);
        }
    }

    private void openPushUri(Context context, PushInfo pushInfo) {
        // Pushes with neither a uri nor a url are dropped.
        if (!TextUtils.isEmpty(pushInfo.uri)) {
            saveAndNotify(context, pushInfo);
        } else if (!TextUtils.isEmpty(pushInfo.url)) {
            // 没有uri时用webview协议包装url
            pushInfo.uri = "mtopen://m?to=webview&url=" + pushInfo.url;
            saveAndNotify(context, pushInfo);
        }
    }

    private void saveAndNotify(Context context, PushInfo pushInfo) {
        // A push needs an id, a title and a desc, and the id has to parse as a long, or the
        // exception ends the dispatch.
        if (!TextUtils.isEmpty(pushInfo.id) && !TextUtils.isEmpty(pushInfo.title) && !TextUtils.isEmpty(pushInfo.desc)) {
            // For example, id 8388608 shifts to time 2. Ids below 4194304, and negative ids, give
            // a time of 0 or less and are neither stored nor shown.
            long time = Long.parseLong(pushInfo.id) >> 22; // 取id 高41位
            if(time>0 && !TextUtils.isEmpty(pushInfo.title)&& !TextUtils.isEmpty(pushInfo.desc)) {
                LocalSystemMessageEntity message = new LocalSystemMessageEntity();
                message.setTitle(pushInfo.title);
                message.setDesc(pushInfo.desc);
                message.setMessageTime(time);
                message.setUrl(pushInfo.url);
                message.setUri(pushInfo.uri);
                message.setIsRead(false);
                // The row id returned by the store is carried into the PushMessage event and into
                // the notification's msg_id.
                long localMessageId = LocalMessageManager.getInstance().getSystemMessageStore().insertMessage(message);
                handleMessage(context, time, localMessageId, pushInfo.title, pushInfo.desc,
                        BaseMessage.MESSAGE_TYPE_DEFAULT, pushInfo.uri, pushInfo.id, pushInfo.taskType);
            }
        }
    }

    private void notifyChannelMessage(Context context, PushInfo pushInfo, int channel) {
        // Category messages are not stored locally, so they pass localMessageId 0 and uri "0".
        long times = Long.parseLong(pushInfo.id) >> 22; // 取id 高41位
        if (times > 0) {
            handleMessage(context, times, 0, pushInfo.title, pushInfo.desc,
                    channel, "0", pushInfo.id, pushInfo.taskType);
        }
    }

    private void notifyRushBuyItem(Context context, long itemId, String title, String content) {
        // The tap opens StartupActivity directly with an item uri, bypassing ACTION_PUSH_CLICK, so
        // no click is reported. Notification id 0 makes each new alarm replace the previous one.
        Intent intent = new Intent(context, StartupActivity.class);
        String uri = SchemeUriBuilder.buildItemUri(itemId);
        intent.setData(android.net.Uri.parse(uri));
        postNotification(context, 0, intent, content, title);
    }

    /**
     * 统一处理 所有的推送消息
     */
    public void handleMessage(Context context, long messageTime, long localMessageId, String title, String desc,
                              int channel, String uri, String taskId, String taskType) {
        // 消息更新
        EventBus.getDefault().post(new MessageCountEvent(channel));
        // The count event has already been posted for every message before this check.
        if (isAppInForeground()) {
            // 前台
            if (BaseMessage.MESSAGE_TYPE_DEFAULT == channel) {
                // Default messages pop up in-app unless popups are blocked.
                if (!AppStateChecker.isPushPopupBlocked()) {
                    EventBus.getDefault().post(new PushMessage(localMessageId, title, desc, channel, uri));
                }
            } else if (BaseMessage.MESSAGE_TYPE_LIKES != channel && BaseMessage.MESSAGE_TYPE_ATTENTION != channel && BaseMessage.MESSAGE_TYPE_COMMENT != channel) {
                // Likes, attention and comment messages never pop up in the foreground. Other
                // categories pop up only when the top activity is neither MainActivity on its
                // message tab nor a message activity.
                Activity activity = null;
                if (NortadexApplication.getApp() != null) {
                    activity = NortadexApplication.getApp().getTopActivity();
                }
                if (null != activity && ((activity instanceof MainActivity) ? !((MainActivity) activity).isMessageTab() : !(activity instanceof BaseMessageActivity))) {
                    EventBus.getDefault().post(new PushMessage(localMessageId, title, desc, channel, uri));
                }
            }
        } else {
            // 后台
            String msg_id = localMessageId + "," + channel + "," + uri;
            // msg_id packs row id, category and uri as "id,channel,uri"; a category message gives,
            // for example, "0,2,0".
            if (BaseMessage.MESSAGE_TYPE_DEFAULT == channel) {
                showNotification(context, messageTime, channel, title, desc, msg_id, taskId, taskType);
            } else if (BaseMessage.MESSAGE_TYPE_ATTENTION == channel) {
                // Attention notifications use the app name as the title and show only desc, while
                // the remaining categories prefix desc with the title.
                showNotification(context, messageTime, channel, context.getResources().getString(R.string.app_name), desc, msg_id, taskId, taskType);
            } else {
                showNotification(context, messageTime, channel, context.getResources().getString(R.string.app_name), title + "：" + desc, msg_id, taskId, taskType);
            }
        }
    }

    public boolean isAppInForeground() {
        NortadexApplication context = NortadexApplication.getApp();
        // Foreground is inferred from the application having a top activity, and a null
        // application counts as background.
        return context != null && context.getTopActivity() != null;
    }

    public static void showNotification(Context context, long times, int channel, String title, String desc, String msg_id, String taskId, String taskType) {
        // Times that MessageTimeUtils rejects produce no notification at all.
        if (MessageTimeUtils.isNotifyAllowed(times)) {
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra("push_jump_uri_schem", msg_id);
            // 点击通知先回到本广播，再启动MainActivity并上报点击
            Intent intent = new Intent(context, PushReceiver.class);
            intent.setAction(ACTION_PUSH_CLICK);
            // The real launch intent travels as a Parcelable extra, and onReceive checks it
            // against MainActivity before starting it.
            intent.putExtra("notification_intent", notificationIntent);
            intent.putExtra("task_id", taskId);
            intent.putExtra("task_type", taskType);
            postNotification(context, channel, intent, desc, title);
        }
    }

    private static void postNotification(Context context, int channel, Intent intent, String desc, String title) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling first, and using channel as both notification id and request code, keeps
            // one notification per category; two default pushes leave only the second.
            notificationManager.cancel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Intents aimed at this receiver become broadcasts, and any other, such as the
            // rush-buy StartupActivity intent, becomes an activity launch. FLAG_UPDATE_CURRENT
            // replaces the extras of an earlier pending intent with the same request code.
            PendingIntent pendingIntent = PushReceiver.class.getName().equals(intent.getComponent().getClassName())
                    ? PendingIntent.getBroadcast(context, channel, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getActivity(context, channel, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentText(desc).setContentTitle(title)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setSmallIcon(R.drawable.common_small_log_ic).setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis()).setTicker(desc).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false);
            Notification notification = builder.build();
            // The icon and defaults are set again on the built Notification, and DEFAULT_SOUND is
            // added to whatever defaults the builder already set.
            notification.icon = R.drawable.common_small_log_ic;
            notification.defaults |= Notification.DEFAULT_SOUND;
            // 点击后自动清除通知
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(channel, notification);
        } catch (Throwable e) {
            Debug.e(TAG, e);
        }
    }

}
