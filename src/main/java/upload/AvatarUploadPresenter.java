package upload;

import com.renvozo.businessbase.qiniu.QiniuUploader;
import com.renvozo.businessbase.qiniu.UploadController;

import java.util.List;

import app.request.RequestManager;

/**
 * Uploads local pictures (an avatar, ID photos, feedback pictures) through
 * {@link UploadController} and reports the uploaded URLs, or the failure, to its listener.
 */
public class AvatarUploadPresenter extends RequestManager {

    /**
     * The callbacks of the pages that upload pictures; each page overrides the ones it uses.
     */
    public interface AvatarUploadListener {
        /** The pictures were uploaded; urls in the order of the given paths. */
        default void onImagesUploaded(List<String> urls) {
        }

        default void onAvatarUploaded(List<String> urls) {
        }

        default void onSubmitWithPictures(List<String> urls) {
        }

        default void onUploadFailed() {
        }

        default void onUploadCancelled() {
        }

        default void onLoadingDismissed() {
        }
    }

    private final AvatarUploadListener listener;
    private final UploadController controller;

    public AvatarUploadPresenter(AvatarUploadListener listener) {
        this.listener = listener;
        this.controller = new UploadController(new UploadController.UploadControllerCallback() {
            @Override
            public void onFailure() {
                AvatarUploadPresenter.this.listener.onUploadFailed();
                AvatarUploadPresenter.this.listener.onUploadCancelled();
                AvatarUploadPresenter.this.listener.onLoadingDismissed();
            }

            @Override
            public void onSuccess(List<String> filePaths, List<String> fileUrls) {
                AvatarUploadPresenter.this.listener.onImagesUploaded(fileUrls);
                AvatarUploadPresenter.this.listener.onAvatarUploaded(fileUrls);
                AvatarUploadPresenter.this.listener.onSubmitWithPictures(fileUrls);
            }
        });
    }

    public void uploadImages(List<String> paths) {
        controller.startUpload(paths, QiniuUploader.CompressMode.RESIZE);
    }

    public void uploadPictures(List<String> paths) {
        uploadImages(paths);
    }

    @Override
    public void cancelAll() {
        controller.cancelAll();
        super.cancelAll();
    }
}
