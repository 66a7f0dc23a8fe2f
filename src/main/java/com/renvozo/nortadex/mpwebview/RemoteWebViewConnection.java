/*
 * Serves page requests across processes: actions and lifecycle events go to WebViewStubService
 * over its AIDL interface, and the service pushes state changes back through a registered callback
 * that is relayed to the view. attach records this object as the static instance, stores the view
 * callback and binds the service; detach unbinds. Until onServiceConnected runs, handleAction
 * returns null and lifecycle events are dropped.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.renvozo.library.util.Debug.Debug;

import webview.IWebviewService;
import webview.IWebviewServiceCallback;

public class RemoteWebViewConnection implements WebViewConnection {
    private static final String TAG = "RemoteWebViewConnection";

    /**
     * The last attached connection, set in attach and never cleared here; getInstance returns null
     * before any attach.
     */
    private static RemoteWebViewConnection instance;

    private ConnectionCallback viewCallback;

    private IWebviewService remoteService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Wraps the binder in the AIDL proxy, then registers remoteCallback so the service can
            // push changes; a RemoteException there is only logged, leaving requests working but
            // no pushes arriving.
            remoteService = IWebviewService.Stub.asInterface(iBinder);
            if (listener != null) {
                listener.onRemoteConnected();
            }

            try {
                remoteService.addCallback(remoteCallback);

            } catch (RemoteException e) {
                Debug.b(e);
            }
            Debug.e(TAG, "Webview stub service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the service cleared, handleAction and onLifeCycle do nothing until a reconnect.
            remoteService = null;
            if (listener != null) {
                listener.onRemoteDisconnected();
            }
            Debug.e(TAG, "Webview stub service disconnected");
        }
    };


    /**
     * Each service push maps to one view call: onStateChanged reloads the redirect URL, onComplete
     * refreshes user info, onProgress sets the cart count and onMessage refreshes with the event
     * string.
     */
    private IWebviewServiceCallback remoteCallback = new IWebviewServiceCallback.Stub() {
        @Override
        public void onStateChanged(boolean updateForce) throws RemoteException {
            Debug.e(TAG, "NortaDexJsBridge receive onLogin callback from Main Process");
            viewCallback.reloadRedirectUrl(updateForce);
        }

        @Override
        public void onComplete() throws RemoteException {
            Debug.e(TAG, "NortaDexJsBridge receive onLogout callback from Main Process");
            viewCallback.onUserInfoChanged();
        }

        @Override
        public void onProgress(int cartNum) throws RemoteException {
            Debug.e(TAG, "NortaDexJsBridge receive onShopcartCountChange callback from Main Process");
            viewCallback.updateCartNum(cartNum);
        }

        @Override
        public void onMessage(String event) throws RemoteException {
            Debug.e(TAG, "NortaDexJsBridge receive onPageRefresh callback from Main Process");
            viewCallback.refresh(event);
        }
    };

    ServiceStateListener listener;

    public void setListener(ServiceStateListener listener) {
        this.listener = listener;
    }

    public boolean isServiceBound() {
        return remoteService != null;
    }

    public RemoteWebViewConnection() {
    }

    public static RemoteWebViewConnection getInstance() {
        return instance;
    }

    @Override
    public String handleAction(String actionName, String payload, String url) {
        if (remoteService != null) {
            try {
                return remoteService.queryString(actionName, payload, url);

            } catch (RemoteException re) {
                Debug.b(re);
            }
        }
        return null;
    }

    @Override
    public void onLifeCycle(String lifecycleEvent, String payload) {
        if (remoteService != null) {
            try {
                remoteService.setProperty(lifecycleEvent, payload);
            } catch (RemoteException re) {
                Debug.b(re);
            }
        }
    }

    @Override
    public void attach(ConnectionCallback cb) {
        instance = this;
        this.viewCallback = cb;

        Context context = cb.getContext();
        // BIND_AUTO_CREATE starts the service if needed; the connection callbacks arrive later, so
        // calls made right after attach may still find no service.
        context.bindService(new Intent(context, WebViewStubService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void detach() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, which is
        // ignored here.
        if (viewCallback != null) {
            try {
                Context context = viewCallback.getContext();
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    /**
     * Fetches the account token through the service, returning null while unbound.
     */
    public String getToken() {
        return handleAction(ACTION_GET_TOKEN, "", "");
    }
}
