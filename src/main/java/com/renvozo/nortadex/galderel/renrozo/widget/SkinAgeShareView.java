package com.renvozo.nortadex.galderel.renrozo.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.RenroZoSpecialtyReportVO;

import app.graphics.QrCodeUtils;
import app.thread.ThreadUtils;
import resources.AppResources;

import static com.renvozo.nortadex.galderel.renrozo.model.RenroZoConstants.DEFAULT_SHARE_LINK;

/**
 * The seal block at the foot of the professional share card: the QR code of the report's share
 * link (the fixed link when the report gives none), made on a worker thread and then reported to
 * the listener, set after bind, on the main thread.
 */
public class SkinAgeShareView {

    public interface OnQrCodeReadyListener {
        void onQrCodeReady(boolean success);
    }

    private final View sealLayout;
    private final ImageView qrImage;
    private OnQrCodeReadyListener listener;

    public SkinAgeShareView(RelativeLayout rootView) {
        sealLayout = rootView.findViewById(AppResources.IdRes.rl_share_skin_seal_layout);
        qrImage = (ImageView) rootView.findViewById(AppResources.IdRes.iv_share_skin_seal_qr_code);
    }

    public void setQrCodeListener(OnQrCodeReadyListener listener) {
        this.listener = listener;
    }

    /** The seal block's height with its vertical margins. */
    public int getContentHeight() {
        int height = sealLayout.getHeight();
        if (sealLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sealLayout.getLayoutParams();
            height += params.topMargin + params.bottomMargin;
        }
        return height;
    }

    public void bind(RenroZoSpecialtyReportVO.SkinAgeShareBaseVO shareBaseVO) {
        final String link = shareBaseVO == null || TextUtils.isEmpty(shareBaseVO.getPicUrl())
                ? DEFAULT_SHARE_LINK : shareBaseVO.getPicUrl();
        final int size = qrImage.getLayoutParams().width;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap qrCode = QrCodeUtils.createQrCode(link, size, Color.BLACK, Color.WHITE);
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (qrCode != null) {
                            qrImage.setImageBitmap(qrCode);
                        }
                        if (listener != null) {
                            listener.onQrCodeReady(qrCode != null);
                        }
                    }
                });
            }
        });
    }
}
