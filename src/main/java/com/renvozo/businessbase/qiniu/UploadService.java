/*
 * Bound service that lets clients, through the UploadAidlInterface binder, upload one file at a
 * time without compression. Clients hear the result through registered
 * LocalUploadFileServiceCallback objects. Each startUpload cancels the controller's pending
 * requests and starts a new single-path upload, and the controller's outcome is broadcast to every
 * registered callback. onBind creates the callback list and the controller, so the binder methods
 * depend on it having run.
 */
package com.renvozo.businessbase.qiniu;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.renvozo.library.util.Debug.Debug;

import app.nortadex.common.LocalUploadFileServiceCallback;
import app.nortadex.common.UploadAidlInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 七牛上传服务
 */
public class UploadService extends Service {

    private RemoteCallbackList<LocalUploadFileServiceCallback> callbackList;
    private UploadController uploadController;

    private UploadController.UploadControllerCallback uploadControllerCallback = new UploadController.
            UploadControllerCallback() {
        @Override
        public void onFailure() {
            notifyFailure("upload failed", "");
        }

        @Override
        public void onSuccess(List<String> filePaths, List<String> fileUrls) {
            // Index 0 is enough because startUpload always gives the controller a one-element
            // list.
            notifySuccess(fileUrls.get(0), filePaths.get(0));
        }
    };

    private final UploadAidlInterface.Stub binder = new UploadAidlInterface.Stub() {
        @Override
        public void startUpload(String filePath) throws RemoteException {

            // this here is the Stub, so concurrent binder calls are serialized on the binder
            // object, not on the service.
            synchronized (this) {
                // Cancels requests registered with the controller, such as a token fetch still in
                // flight, before the new path list replaces the old one.
                uploadController.cancelAll();
                List<String> filePaths = new ArrayList<>();
                filePaths.add(filePath);
                uploadController.startUpload(filePaths, QiniuUploader.CompressMode.NONE);
            }
        }

        @Override
        public void registerCallback(LocalUploadFileServiceCallback callback) throws RemoteException {
            callbackList.register(callback);
        }

        @Override
        public void unregisterCallback(LocalUploadFileServiceCallback callback) throws RemoteException {
            callbackList.unregister(callback);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        callbackList = new RemoteCallbackList<>();
        uploadController = new UploadController(uploadControllerCallback);
        return binder;
    }

    private synchronized void notifySuccess(String fileUrl, String filePath) {
        // RemoteCallbackList allows one broadcast at a time, which the synchronized notify methods
        // keep. A client that throws RemoteException is only logged, so the rest are still
        // notified.
        int callbackCount = callbackList.beginBroadcast();
        for (int i = 0; i < callbackCount; i++) {
            try {
                callbackList.getBroadcastItem(i).onFileUploaded(fileUrl, filePath);
            } catch (RemoteException e) {
                Debug.c(e);
            }
        }
        callbackList.finishBroadcast();
    }

    private synchronized void notifyFailure(String error, String filePath) {
        int callbackCount = callbackList.beginBroadcast();

        for (int i = 0; i < callbackCount; i++) {
            try {
                // The path is empty because the controller's onFailure supplies none.
                callbackList.getBroadcastItem(i).onFileUploadFailed(filePath, error);
            } catch (RemoteException e) {
                Debug.c(e);
            }
        }
        callbackList.finishBroadcast();
    }
}
