/*
 * Routes broadcasts from the push channels by the integer cmd extra. Payload commands are parsed
 * into a PushInfo and handled, while token and client id commands go to PushUtils.handleToken.
 * Every handling step first checks the channel currently selected in PushManager, so a message
 * from an inactive channel is only logged. The FCM token is the one value that is stored whatever
 * the channel.
 */
package com.renvozo.pushkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;

import pushlog.Logger2;

/**
 * 接收各推送渠道透传消息的广播接收器
 * cmd=100 GET_PAYLOAD From Getui,
 * cmd=101,GET_CLIENTID From Getui,
 * cmd=200 GET_PAYLOAD From MtPush,
 * cmd=201 GET_TOKEN From MtPush,
 * cmd=300 GET_Token From FCM,
 * cmd=301 GET_PAYLOAD From FCM
 */
public class DispatchReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getInt returns 0 when cmd is absent, which matches no case, so such a broadcast is only
        // logged.
        int cmd = bundle.getInt("cmd");
        Logger2.log( "cmd = " + cmd);
        switch (cmd) {
            case 100:
                Logger2.log( "GET_PAYLOAD From Getui");
                PushChannel channel = PushManager.getInstance().getChannel();
                if (channel == PushChannel.GE_TUI) {
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // Only this channel delivers its payload as bytes; they are decoded with
                        // the platform default charset before parsing.
                        String data = new String(payload);
                        PushInfo pushInfo = PushUtils.parsePushInfo(data);
                        // A null result means the text did not match the expected message format;
                        // the message is logged and dropped.
                        if (pushInfo == null) {
                            Logger2.log( "GET_PAYLOAD is not MtPUSHSDK schema");
                        } else {
                            PushUtils.handlePushInfo(pushInfo, context);
                        }
                    }
                }
                break;
            case 101:
                Logger2.log( "GET_CLIENTID From Getui");
                if (PushManager.getInstance().getChannel() == PushChannel.GE_TUI) {
                    String cid = bundle.getString("clientid");
                    Logger2.log( "cid=" + cid);
                    PushUtils.handleToken(context, cid);
                }
                break;
            case 200:
                Logger2.log( "GET_PAYLOAD From MTPUSH");
                if (PushManager.getInstance().getChannel() == PushChannel.MT_PUSH) {
                    String msg = bundle.getString("payload");
                    // TextUtils.isEmpty rejects both a missing and an empty payload, so
                    // parsePushInfo never receives null here.
                    if (!TextUtils.isEmpty(msg)) {
                        PushInfo pushInfo = PushUtils.parsePushInfo(msg);
                        if (pushInfo == null) {
                            Logger2.log("GET_MSG_DATA is not MtPUSHSDK schema");
                        } else {
                            PushUtils.handlePushInfo(pushInfo, context);
                        }
                    }
                }
                break;
            case 201:
                Logger2.log( "GET_TOKEN From MTPUSH");
                if (PushManager.getInstance().getChannel() == PushChannel.MT_PUSH) {
                    String token = bundle.getString("token");
                    Logger2.log( "mtpush Token =" + token);
                    PushUtils.handleToken(context, token);
                }
                break;
            case 300:
                Logger2.log( "GET_TOKEN From FCM");
                String fcmToken = bundle.getString("token");
                Logger2.log( "fcmToken  =" + fcmToken);
                // Stored before the channel check, so the FCM token is kept even while another
                // channel is active; with GE_TUI selected, for example, cmd 300 stores the token
                // but does not call handleToken.
                PushManager.getInstance().setFcmToken(fcmToken);
                if (PushManager.getInstance().getChannel() == PushChannel.FCM) {
                    PushUtils.handleToken(context, fcmToken);
                }
                break;
            case 301:
                Logger2.log( "GET_PAYLOAD From FCM");
                if (PushManager.getInstance().getChannel() == PushChannel.FCM) {
                    // Same parse-and-handle steps as cmd 200, gated on the FCM channel instead.
                    String msg = bundle.getString("payload");
                    if (!TextUtils.isEmpty(msg)) {
                        PushInfo pushInfo = PushUtils.parsePushInfo(msg);
                        if (pushInfo == null) {
                            Logger2.log("GET_MSG_DATA is not MtPUSHSDK schema");
                        } else {
                            PushUtils.handlePushInfo(pushInfo, context);
                        }
                    }
                }
                break;
        }
    }
}
