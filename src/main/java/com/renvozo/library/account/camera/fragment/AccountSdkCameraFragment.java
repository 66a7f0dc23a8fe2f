/*
 * Shows a card-framing overlay over the camera preview, takes a picture, and hands the framed part
 * of the photo to a confirm screen. When the preview reports a captured picture, a background task
 * decodes, rotates and crops the JPEG to the card region, then stores the result in the shared
 * BitmapCache. On success it opens the confirm activity; otherwise it finishes the host activity.
 * The card action from the arguments picks the title, whether the torch controls show, and the
 * rotation base. Camera open and close callbacks can arrive before the views exist, so a flag
 * defers showing the card view.
 */
package com.renvozo.library.account.camera.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.camera.activity.AccountCameraConfirmActivity;
import com.renvozo.library.camera.CameraUtils;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.account.camera.widget.AccountSdkCardView;

import camera.config.BitmapCache;
import app.image.BaseImageUtil;
import report.ErrorReporter;
import com.renvozo.nortadex.R;

/**
 * 拍照Fragment
 */
public class AccountSdkCameraFragment extends AccountSdkBaseCameraFragment implements View.OnClickListener {

    /**
     * Card action read from the arguments: 1 if the key is missing, 0 if there are no arguments.
     * Values 3, 4 and 5 change the title, the torch visibility or the capture rotation.
     */
    protected int cardAction2;

    /**
     * Cleared when a camera open or close callback runs before the matching view exists, so that
     * onViewCreated shows the card view at once.
     */
    private boolean cardShowPending = true;

    private AccountSdkCardView cardView;
    private View coverView;
    private ImageView takeButton;
    private View torchButton;
    private ImageView backButton;
    private RelativeLayout torchLayout;
    private TextView titleView;

    private CaptureTask captureTask;

    public static AccountSdkCameraFragment newInstance(int action) {
        AccountSdkCameraFragment cameraFragment = new AccountSdkCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ACCOUNT_CARD_ACTION", action);
        cameraFragment.setArguments(bundle);
        return cameraFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            cardAction2 = getArguments().getInt("ACCOUNT_CARD_ACTION", 1);
        }
        // Runs before super.onCreate, so any read of the inherited cardAction there already sees 0
        // for action 5.
        if (cardAction2 == 5) {
            cardAction = 0;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        takeButton = (ImageView) view.findViewById(R.id.account_camera_take_iv);
        takeButton.setOnClickListener(this);

        torchButton = view.findViewById(R.id.account_camera_torch_btn);
        torchButton.setSelected(false);
        // The torch button and its text label both toggle the torch through the same helper.
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTorch2();
            }
        });
        View tvTorch = view.findViewById(R.id.account_camera_torch_tv);
        tvTorch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTorch2();
            }
        });

        backButton = (ImageView) view.findViewById(R.id.account_camera_back_iv);
        backButton.setOnClickListener(this);

        titleView = (TextView) view.findViewById(R.id.account_camera_title);
        if (cardAction2 == 3) {
            titleView.setText(R.string.accountsdk_camera_passport);
        }

        cardView = (AccountSdkCardView) view.findViewById(R.id.account_camera_card_v);
        cardView.setAction(cardAction2);
        // Covers the case where the camera opened before this view was created.
        if (!cardShowPending) {
            cardView.setVisibility(View.VISIBLE);
        }

        coverView = view.findViewById(R.id.account_camera_cover_v);

        torchLayout = (RelativeLayout) view.findViewById(R.id.account_camera_torch_rl);

        // Action 5 hides the torch and replaces the title with the face text.
        if (cardAction2 == 5) {
            torchLayout.setVisibility(View.GONE);
            titleView.setText(R.string.accountsdk_camera_face);
        }

        if (cardAction2 == 4) {
            torchLayout.setVisibility(View.GONE);
        }
    }


    /**
     * toggleTorch's boolean result drives the button's selected state, so the button mirrors what
     * the base class reports.
     */
    private void toggleTorch2() {
        if (toggleTorch()) {
            torchButton.setSelected(true);
        } else {
            torchButton.setSelected(false);
        }
    }

    /**
     * If the views are not created yet, remembers to show the card view in onViewCreated.
     */
    public void handleCameraOpened() {
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardShowPending = false;
        }
    }

    public void handleCameraClosed() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        } else {
            cardShowPending = false;
        }
    }

    @Override
    void onPreviewReady(@NonNull MTCamera.CameraInfo cameraOption,
                        @NonNull MTCamera.PictureInfo captureConfig) {
        //拍照
        captureTask = new CaptureTask(captureConfig, cameraOption);
        // Runs on the thread-pool executor rather than the default serial one.
        captureTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_camera_take_iv) {
            takePhoto();

        } else if (v.getId() == R.id.account_camera_back_iv) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (captureTask != null) {
            // Interrupts a running capture; a cancelled task gets no onPostExecute, so neither the
            // confirm screen nor finish is reached.
            captureTask.cancel(true);
            captureTask = null;
        }
    }

    public void takePhoto() {
        takePicture(true);
    }

    private void openConfirm() {
        if (getActivity() != null) {
            // All four crop values stay 0 when the card view is gone.
            float scaledBmpWidth = 0;
            float scaledBmpHeight = 0;
            float cropPadding = 0;
            float cropMarginBottom = 0;
            if (cardView != null) {
               scaledBmpWidth = cardView.getScaledBmpWidth();
               scaledBmpHeight = cardView.getScaleBmpHeight();
               cropPadding = cardView.getCropPadding();
               cropMarginBottom = cardView.getCropMarginBottom();
            }

            AccountCameraConfirmActivity.start(getActivity(), 0, cardAction2,
                    scaledBmpWidth, scaledBmpHeight, cropPadding, cropMarginBottom, 1);

        }
    }

    private class CaptureTask extends AsyncTask<Void, Void, Boolean> {
        private MTCamera.PictureInfo config;
        private MTCamera.CameraInfo options;

        private RectF cropRect;

        private CaptureTask(MTCamera.PictureInfo config, MTCamera.CameraInfo options) {
            super();

            this.config = config;
            this.options = options;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread, so the card view's bounds are read in pixels before the
            // background work starts.
            cropRect = new RectF();
            cropRect.set(cardView.getLeft(), cardView.getTop(), cardView.getRight(), cardView.getBottom());
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Bitmap result = null;
            try {
                //解码原图
                Bitmap source = BaseImageUtil.decodeBitmap(config.jpegData, 720, 1280);
                float twistDegree = 0f;
                // The extra rotation is the base angle minus the camera orientation. Example:
                // orientation 90 gives 0 for most actions, and 180 for action 5.
                if (cardAction2 == 5) {
                    twistDegree = 270 - getCameraInfo().getOrientation();
                } else {
                    twistDegree = 90 - getCameraInfo().getOrientation();
                }
                // Applies the EXIF rotation and mirroring over the full image, since the
                // normalized rect 0,0,1,1 covers everything.
                Bitmap scaledSourceBitmap = CameraUtils.processBitmap(source, config.exifRotation,
                        config.needMirror, new RectF(0, 0, 1, 1), true);
                Bitmap bitmap = CameraUtils.rotateBitmap(scaledSourceBitmap, twistDegree, true);
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                // An unlaid-out card view has zero size, so the whole image is kept.
                if (cropRect.width() == 0f || cropRect.height() == 0f) {
                    cropRect.set(0, 0, 1, 1);

                } else {
                    // Builds a normalized crop rect. Example: with a 720×1280 bitmap, a 360×300
                    // card and a bottom margin of 100, greenScale is 2. cardTop is 50/1280 ≈ 0.039
                    // and cardBottom is 600/1280 ≈ 0.469.
                    float greenScale = 1f * width / cropRect.width();
                    float coverHeight = cardView.getCropMarginBottom();
                    float cardTop = coverHeight / 2 / height;
                    float cardBottom = cropRect.height() * greenScale / height;
                    cropRect.set(0f, cardTop, 1.0f, cardBottom);

                }
                //裁剪
                result = CameraUtils.cropBitmap(bitmap, cropRect, true);
                BitmapCache.getInstance().setBitmap(result);

            } catch (Exception e) {
                ErrorReporter.report(e);
            } catch (OutOfMemoryError e) {
                ErrorReporter.report(e);
            }

            return BaseImageUtil.isAvailable(result);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * A failed or unusable capture closes the host activity instead of showing the confirm
         * screen.
         */
        protected void handleResult(Boolean pass) {
            if (pass) {
                openConfirm();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }

    }
}
