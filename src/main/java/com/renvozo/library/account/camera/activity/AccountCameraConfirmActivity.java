/*
 * Shows a just-captured photo from the shared BitmapCache in a crop view so the user can frame it.
 * On completion, it draws the framed region into a new bitmap off the UI thread and writes it as a
 * JPEG to the camera crop path. The static start helper packs the crop geometry and card action
 * into the intent, onCreate reads them back, and initViews configures the crop box from them. The
 * complete button starts CropSaveTask, which locks the cached bitmap while drawing; onDestroy
 * takes the same lock to recycle and clear that bitmap, then cancels the task. The activity sets
 * RESULT_OK only when saving succeeds.
 */
package com.renvozo.library.account.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camera.config.BitmapCache;

import com.renvozo.library.account.photocrop.widget.AccountSdkPhotoCropView;
import com.renvozo.library.account.widget.LoadingDialog;

import com.renvozo.nortadex.R;

import app.image.BaseImageUtil;

import app.util.FileUtils;

import photocrop.PhotoCropFiles;

import java.io.File;

public class AccountCameraConfirmActivity extends AccountSdkBaseCameraActivity implements View.OnClickListener {

    //启动Activity需要的参数
    private static final String EXTRA_CARD_HEIGHT = "ACCOUNT_CARD_HEIGHT";
    private static final String EXTRA_CROP_WIDTH = "ACCOUNT_CROP_WIDTH";
    private static final String EXTRA_CROP_HEIGHT = "ACCOUNT_CROP_HEIGHT";
    private static final String EXTRA_CROP_PADDING = "ACCOUNT_CROP_PADDING";
    private static final String EXTRA_CROP_MARGIN_BOTTOM = "ACCOUNT_CROP_MARGIN_BOTTOM";
    /**
     * 主视图
     */
    private AccountSdkPhotoCropView cropView;
    /**
     * 返回按钮
     */
    private ImageView backImageView;
    /**
     * 返回按钮
     */
    private TextView backTextView;
    /**
     * 完成按钮
     */
    private TextView completeTextView;
    /**
     * 拍摄图片的bitmap缓存
     */
    private BitmapCache bitmapHolder;
    /**
     * 正在处理
     */
    private LoadingDialog loadingDialog2;
    /**
     * 长宽信息
     */
    private float cropWidth;
    private float cropHeight;
    private float cropPadding;
    private float cropMarginBottom;
    /**
     * 图片类型
     */
    private int cardAction;
    /**
     * 裁剪视图高度
     */
    private int cardHeight = 0;
    /**
     * 保存图片的最大尺寸
     */
    public static final int MAX_BITMAP_SIZE = 720;

    /**
     * 启动activity会用到的工具方法
     */
    public static void start(Activity activity, int cardHeight, int cardType, final float cropWidth, final float cropHeight,
                             final float cropPadding, final float cropMarginBottom, int requestCode) {
        Intent intent = new Intent(activity, AccountCameraConfirmActivity.class);
        intent.putExtra(EXTRA_CARD_HEIGHT, cardHeight);
        intent.putExtra(EXTRA_CROP_WIDTH, cropWidth);
        intent.putExtra(EXTRA_CROP_HEIGHT, cropHeight);
        intent.putExtra(EXTRA_CROP_PADDING, cropPadding);
        intent.putExtra(EXTRA_CROP_MARGIN_BOTTOM, cropMarginBottom);
        intent.putExtra(AccountSdkCameraActivity.EXTRA_CARD_ACTION, cardType);
        // A requestCode of 0 or below launches without expecting a result, so the caller gets no
        // onActivityResult for this screen.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.accountsdk_camera_confirm_activity);
        //获取传入参数
        cardHeight = getIntent().getIntExtra(EXTRA_CARD_HEIGHT, 0);
        // Missing extras fall back to 0, which later steps treat as not given: a zero height keeps
        // the layout height, a zero width or height selects the fixed ratio, and a zero padding
        // leaves the view's padding untouched.
        cropWidth = getIntent().getFloatExtra(EXTRA_CROP_WIDTH, 0);
        cropHeight = getIntent().getFloatExtra(EXTRA_CROP_HEIGHT, 0);
        cropPadding = getIntent().getFloatExtra(EXTRA_CROP_PADDING, 0);
        cropMarginBottom = getIntent().getFloatExtra(EXTRA_CROP_MARGIN_BOTTOM, 0);
        // Without the extra the action is 1, which matches none of the branches in initViews, so
        // the crop box keeps the view's own settings.
        cardAction = getIntent().getIntExtra(AccountSdkCameraActivity.EXTRA_CARD_ACTION, 1);
        initViews();
    }

    private void initViews() {

        backImageView = (ImageView) findViewById(R.id.account_camera_back_iv);
        backImageView.setOnClickListener(this);
        backTextView = (TextView) findViewById(R.id.accountsdk_camera_confirm_back);
        backTextView.setOnClickListener(this);
        completeTextView = (TextView) findViewById(R.id.accountsdk_camera_confirm_complete);
        completeTextView.setOnClickListener(this);
        TextView tvCameraTitle = (TextView) findViewById(R.id.account_camera_title);
        //页面主视图
        cropView = (AccountSdkPhotoCropView) findViewById(R.id.account_camera_confirm_card_v);
        //拍摄图片缓存
        bitmapHolder = BitmapCache.getInstance();
        //根据拍摄类型设置不同参数
        if (AccountSdkCameraActivity.ACTION_TYPE_3 == cardAction) {
            // Type 3 ignores the crop extras and always uses a fixed ratio.
            tvCameraTitle.setText(R.string.accountsdk_camera_passport);
            cropView.setClipBoxRatio(1.4219409f);
        } else if (AccountSdkCameraActivity.ACTION_TYPE_4 == cardAction) {
            cropView.setClipBoxRadius(0);
            // The ratio is width over height, e.g. 300 by 400 gives 0.75; both values must be
            // non-zero, otherwise the fixed fallback ratio is used.
            if (0 != cropWidth && 0 != cropHeight) {
                cropView.setClipBoxRatio(cropWidth / cropHeight);
            } else {
                cropView.setClipBoxRatio(0.8368263f);
            }
            if (0 != cropPadding) {
                // The cast truncates, so a padding of 12.7 becomes 12.
                cropView.setClipBoxPadding((int) cropPadding);
            }
        } else if (AccountSdkCameraActivity.ACTION_TYPE_5 == cardAction) {
            // Type 5 is configured exactly like type 4 here.
            cropView.setClipBoxRadius(0);
            if (0 != cropWidth && 0 != cropHeight) {
                cropView.setClipBoxRatio(cropWidth / cropHeight);
            } else {
                cropView.setClipBoxRatio(0.8368263f);
            }
            if (0 != cropPadding) {
                cropView.setClipBoxPadding((int) cropPadding);
            }
        }
        // Only a usable cached bitmap is shown; otherwise the view gets no bitmap, and the crop
        // task later returns false on the same check.
        if (BaseImageUtil.isAvailable(bitmapHolder.getBitmap())) {
            cropView.setBitmap(bitmapHolder.getBitmap());
        }

        // cardHeight overrides the layout height only when positive; the cast assumes the crop
        // view's parent is a RelativeLayout.
        if (cardHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
            params.height = cardHeight;
            cropView.setLayoutParams(params);
        }
        // CropSaveTask shows this dialog before its work starts, and it is dismissed when the task
        // ends or the activity is destroyed.
        loadingDialog2 = new LoadingDialog.LoadingDialogBuilder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .create();

    }

    @Override
    public void onClick(View v) {
        // Returns early when isWithinInterval(500) is true, so that click is dropped.
        if (isWithinInterval(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.account_camera_back_iv) {
            finish();

        } else if (id == R.id.accountsdk_camera_confirm_back) {
            finish();
        } else if (id == R.id.accountsdk_camera_confirm_complete) {
            if (cropView != null) {
                // The crop rectangle, bitmap scale and matrix are read on the UI thread at tap
                // time and handed to the task, which uses them in the background.
                cropTask = new CropSaveTask(cropView.getCropRect(), cropView.getBitmapScale(), cropView.getBitmapMatrix());
                // The thread pool executor runs the crop alongside other AsyncTasks rather than on
                // the serial default executor; no params are passed, so settings is empty.
                cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != bitmapHolder) {
            // Takes the same lock as cropImage, so the cached bitmap is never recycled mid-draw,
            // and clearing the cache stops getBitmap from returning the recycled bitmap.
            synchronized (bitmapHolder) {
                BaseImageUtil.recycleBitmap(bitmapHolder.getBitmap());
                bitmapHolder.setBitmap(null);
            }
        }
        if (null != cropTask) {
            // cancel(true) may interrupt the background thread and, as AsyncTask defines, skips
            // onPostExecute, so handleResult does not run for a destroyed activity.
            cropTask.cancel(true);
            cropTask = null;
        }
        if (null != loadingDialog2) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * Holds the latest crop task so onDestroy can cancel it.
     */
    private CropSaveTask cropTask;

    private class CropSaveTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Crop geometry captured when the task is created.
         */
        private RectF cropRect;
        private float scale = 1.0f;
        private Matrix bitmapMatrix;

        public CropSaveTask(RectF crop, float scale, Matrix bitmapMatrix) {
            this.cropRect = crop;
            this.bitmapMatrix = bitmapMatrix;
            this.scale = scale;
        }

        @Override
        protected Boolean doInBackground(String... settings) {
            return cropImage(settings);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the dialog appears
            // before any cropping starts.
            loadingDialog2.show();
        }

        protected Boolean cropImage(String... params) {
            // All three inputs must be present and the cached bitmap usable; otherwise nothing is
            // drawn and false is returned.
            if (cropRect != null && bitmapMatrix != null && BaseImageUtil.isAvailable(bitmapHolder.getBitmap())) {

                int imageWidth = (int) cropRect.width();
                int imageHeight = (int) cropRect.height();
                // Only the width is capped: a 1080 by 1440 crop becomes 720 by 960, since 720 /
                // 1080 * 1440 + 0.5 = 960.5 truncates to 960, while a 700 by 2000 crop keeps its
                // size.
                if (imageWidth > MAX_BITMAP_SIZE) {
                    imageHeight = (int) ((MAX_BITMAP_SIZE / cropRect.width() * cropRect.height()) + 0.5f);
                    imageWidth = MAX_BITMAP_SIZE;
                }

                Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Matrix cropMatrix = new Matrix();
                cropMatrix.reset();
                // The source bitmap is first scaled by the view's bitmap scale.
                cropMatrix.postScale(scale, scale);

                RectF rectF = new RectF();
                // Mapping an empty rect at the origin gives where the bitmap's top-left corner
                // lands under bitmapMatrix; subtracting the crop rect's corner shifts the image so
                // the crop's top-left is drawn at canvas (0, 0).
                bitmapMatrix.mapRect(rectF);
                cropMatrix.postTranslate(rectF.left - cropRect.left, rectF.top - cropRect.top);

                // The local scale shadows the field, which was already applied above; for a
                // 1080-wide crop it is 720 / 1080 ≈ 0.667, shrinking the positioned image to the
                // capped output size.
                if (cropRect.width() > MAX_BITMAP_SIZE) {
                    float scale = MAX_BITMAP_SIZE / cropRect.width();
                    cropMatrix.postScale(scale, scale);
                }

                // The bitmap is fetched and checked again under the lock because onDestroy may
                // have recycled and cleared it after the first check.
                synchronized (bitmapHolder) {
                    Bitmap source = bitmapHolder.getBitmap();
                    if (!BaseImageUtil.isAvailable(source)) {
                        return false;
                    }
                    canvas.drawBitmap(source, cropMatrix, null);
                }
                // Saving happens outside the lock, since only the new bitmap is used from here.
                return saveBitmap(bitmap);
            }
            return false;
        }

        protected void handleResult(Boolean result) {
            // Called from onPostExecute on the UI thread.
            super.onPostExecute(result);
            loadingDialog2.dismiss();

            // On failure no result is set, so a caller using startActivityForResult receives
            // RESULT_CANCELED.
            if (result) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();

            }
        }
    }

    private boolean saveBitmap(Bitmap bitmap) {
        if (BaseImageUtil.isAvailable(bitmap)) {
            // Any existing file at the crop path is deleted and recreated first, so each save
            // replaces the previous crop.
            String path = PhotoCropFiles.getCameraCropPath();
            if (new File(path).exists()) {
                FileUtils.deletePath(path);
            }
            FileUtils.createFileIfNeeded(path);
            // Returns what BaseImageUtil.saveBitmap reports, and that value becomes the task's
            // result.
            return BaseImageUtil.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
        }
        return false;
    }
}
