/*
 * Shows a bottom sheet offering take photo, choose photo or cancel, and relays the choice and the
 * resulting image to a PhotoPickListener. onClick closes the sheet and records which source was
 * picked; onPhotoResult later reads that mark to scan camera shots into the media store before
 * passing the compressed path on. The dialog is built on the first showDialog and reused
 * afterwards.
 */
package com.renvozo.nortadex.mpwebview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.nortadex.message.widget.BottomDialog;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.takephoto.model.TResult;

import app.nortadex.common.ResourceIds;
import app.graphics.ImageUtil;
import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoDialogHelper implements View.OnClickListener, DialogDismissListener {

    public interface PhotoPickListener {
        void onTakePhoto(Uri uri);

        void onPhotosReady(List<String> photoPathList);

        void onSelectPhoto();
    }

    private Context context;
    private BottomDialog dialog;
    /**
     * Holds the last picked source: 100 until a choice is made, 101 after take photo and 102 after
     * select photo.
     */
    private int maxSize = 100;
    private PhotoPickListener listener;

    public void setListener(PhotoPickListener listener) {
        this.listener = listener;
    }

    public PhotoDialogHelper(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the sheet for every button, including cancel, which needs no
        // further handling.
        if (dialog != null) {
            dialog.dismiss();
        }
        int i = v.getId();
        if (i == ResourceIds.IdRes.tv_home_page_take_photo) {
            maxSize = 101;
            try {
                File dir = FileUtils.getExternalImageDir(v.getContext());
                // Creates the parent folders of the external image directory before a path is
                // built inside it; any failure is logged and the listener is not called.
                if (!dir.getParentFile().exists()) {
                    dir.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(new File(FileUtils.createExternalImagePath(context)));
                if (listener != null) {
                    listener.onTakePhoto(imageUri);
                }
            } catch (Exception e) {
                Debug.c(e);
            }

        } else if (i == ResourceIds.IdRes.tv_home_page_select_photo) {
            maxSize = 102;
            if (listener != null) {
                listener.onSelectPhoto();
            }

        } else if (i == ResourceIds.IdRes.tv_home_page_cancel) {
        }
    }

    public void showDialog() {
        if (dialog == null) {
            // 触发底部弹出Dialog
            View view = View.inflate(context, ResourceIds.LayoutRes.photo_bottom_dialog, null);
            dialog = new BottomDialog(context, view);
            view.findViewById(ResourceIds.IdRes.tv_home_page_take_photo).setOnClickListener(this);
            view.findViewById(ResourceIds.IdRes.tv_home_page_select_photo).setOnClickListener(this);
            view.findViewById(ResourceIds.IdRes.tv_home_page_cancel).setOnClickListener(this);
        }
        // Passes true to show; later calls reuse the same dialog instance.
        dialog.show(true);
    }

    public void onPhotoResult(TResult result) {
        if (result != null) {
            // Only a result that follows take photo has its original file scanned through
            // ImageUtil.
            if (101 == maxSize) {
                if (!TextUtils.isEmpty(result.getImages().get(0).getOriginalPath())) {
                    ImageUtil.scanMediaFile(context, result.getImages().get(0).getOriginalPath());
                }
            }

            // Only the first image is used: its compressed path goes out as a one-element list,
            // and an empty compressed path sends nothing.
            if (!TextUtils.isEmpty(result.getImages().get(0).getCompressPath())) {
                List<String> list = new ArrayList<>();
                list.add(result.getImages().get(0).getCompressPath());
                if (list.size() > 0) {
                    if (listener != null) {
                        listener.onPhotosReady(list);
                    }
                }
            }
        }

    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
