/*
 * Bound service that exposes the IWebviewService binder and connects it to a
 * DirectWebViewConnection made in onCreate. Incoming setProperty and queryString calls go straight
 * to the connection, and clients register callbacks through addCallback. Each event from the
 * connection is broadcast to every registered callback. onDestroy detaches the connection and
 * kills the callback list.
 */
package com.renvozo.nortadex.mpwebview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import webview.IWebviewService;
import webview.IWebviewServiceCallback;

public class WebViewStubService extends Service {
    /**
     * RemoteCallbackList drops callbacks whose process has died and lets broadcasts run while
     * other threads register or unregister.
     */
    private final RemoteCallbackList<IWebviewServiceCallback> callbacks = new RemoteCallbackList<>();
    /**
     * Created in onCreate, which runs before onBind hands out the binder, so the binder methods
     * never see it null.
     */
    DirectWebViewConnection webViewHelper;
    private final IWebviewService.Stub binder = new IWebviewService.Stub() {
        @Override
        public void setProperty(String key, String value) throws RemoteException {
            // setProperty is passed to the connection as a lifecycle event, with the same key and
            // value.
            webViewHelper.onLifeCycle(key, value);
        }

        @Override
        public String queryString(String key, String extra, String like) throws RemoteException {
            // The connection's answer is returned across the binder to the caller.
            return webViewHelper.handleAction(key, extra, like);
        }

        @Override
        public void addCallback(IWebviewServiceCallback callback) throws RemoteException {
            callbacks.register(callback);
        }

        @Override
        public void removeCallback(IWebviewServiceCallback callback) throws RemoteException {
            callbacks.unregister(callback);
        }

        // Accepts the call and does nothing.
        @Override
        public void notifyParams(int x, long y, boolean z, float f, double p, String g) throws RemoteException {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        webViewHelper = new DirectWebViewConnection();
        webViewHelper.attach(new WebViewConnection.ConnectionCallback() {
            @Override
            public Context getContext() {
                return WebViewStubService.this;
            }

            @Override
            public void updateCartNum(int progress) {
                // beginBroadcast takes a snapshot of the live callbacks, and finishBroadcast must
                // follow it. Starting a second broadcast before this one finishes throws
                // IllegalStateException, so these loops must not be nested.
                final int N = callbacks.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        callbacks.getBroadcastItem(i).onProgress(progress);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                    }
                }
                callbacks.finishBroadcast();
            }

            @Override
            public void reloadRedirectUrl(boolean stateChanged) {
                final int N = callbacks.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        // reloadRedirectUrl reaches clients as onStateChanged with the same flag.
                        callbacks.getBroadcastItem(i).onStateChanged(stateChanged);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                    }
                }
                callbacks.finishBroadcast();
            }

            @Override
            public void onUserInfoChanged() {
                final int N = callbacks.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        // onUserInfoChanged reaches clients as onComplete, with no arguments.
                        callbacks.getBroadcastItem(i).onComplete();
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                    }
                }
                callbacks.finishBroadcast();
            }

            @Override
            public void refresh(String message) {
                final int N = callbacks.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        // refresh reaches clients as onMessage with the same text.
                        callbacks.getBroadcastItem(i).onMessage(message);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                    }
                }
                callbacks.finishBroadcast();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection is detached first. kill then unregisters every callback, and the list
        // accepts no new ones after that.
        webViewHelper.detach();
        callbacks.kill();
    }
}
