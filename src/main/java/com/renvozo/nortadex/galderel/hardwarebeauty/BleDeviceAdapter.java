/*
 * Lists scanned BLE devices in a RecyclerView and starts a connection when a row is tapped. The
 * adapter keeps its own copy of the device list, and each row holder keeps the device it last
 * bound so its click handler can act without reading the list again. A tap checks HardwareGaldeRel
 * for an existing connection; if there is none, it shows a looping Lottie spinner and asks
 * HardwareGaldeRel to connect. Row width depends on how many devices are listed: a single device
 * fills the screen width, while two or more get a fixed narrow width.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;

import common.CollectionUtils;
import app.device.ScreenUtils;
import com.renvozo.nortadex.R;
import app.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Owned copy of the devices; setDevices replaces its contents instead of keeping the caller's
     * list.
     */
    private List<BleDevice> devices = new ArrayList<>();

    public void setDevices(List<BleDevice> devices) {
        // A null or empty list is ignored, so the devices already listed stay. Neither this method
        // nor addDevice sends a change notification to the RecyclerView.
        if (CollectionUtils.isEmpty(devices)) return;
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public boolean addDevice(BleDevice device) {
        return this.devices.add(device);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_instrument_ble_device_viewholder, parent, false);
        return new BleDeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BleDeviceViewHolder) {
            ((BleDeviceViewHolder) holder).bindDevice(devices.get(position), devices.size());
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    private static final class BleDeviceViewHolder extends RecyclerView.ViewHolder {

        private LottieAnimationView iconView;
        private TextView nameView;
        private LottieAnimationView loadingView;
        private BleDevice device;//直接持有数据，在执行点击回调时直接操作，不需要每次都去list里取
        /**
         * Despite its name, this holds the list size seen at the last bind, not the row index. It
         * starts at 0, and any bind implies at least one device, so the first bind sets the width.
         */
        private int position;

        public BleDeviceViewHolder(View itemView) {
            super(itemView);
            iconView = (LottieAnimationView) itemView.findViewById(R.id.lVIcon);
            nameView = (TextView) itemView.findViewById(R.id.tVName);
            loadingView = (LottieAnimationView) itemView.findViewById(R.id.lVLoading);
            // The spinner starts hidden and set to loop; showLoading makes it visible when a
            // connection starts.
            loadingView.setVisibility(View.GONE);
            loadingView.loop(true);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (device == null) {
                        return;
                    }
                    // An already connected device gets only a toast, and no second connect is
                    // attempted.
                    if (HardwareGaldeRel.getInstance().isDeviceConnected(device)) {
                        ToastUtils.showBottomToast("该设备已连接");
                        return;
                    }
                    connectDevice(device);
                }
            });
            initIcon();
        }


        private void initIcon() {
            iconView.setImageAssetsFolder("Instrument");
            // The composition loads asynchronously. Playback is resumed on the main thread once it
            // arrives, and a null composition leaves the icon without an animation.
            LottieComposition.Factory.fromAssetFileName(BaseApplication.getApplication(), "Instrument/data.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition != null) {
                        if (iconView == null) return;
                        iconView.setComposition(composition);
                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                iconView.resumeAnimation();
                            }
                        });
                    }
                }
            });
        }

        private void showLoading() {
            loadingView.setImageAssetsFolder("Instrument/loading");
            loadingView.setVisibility(View.VISIBLE);
            LottieComposition.Factory.fromAssetFileName(BaseApplication.getApplication(), "Instrument/loading/data.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (loadingView == null) return;
                    if (composition != null) {
                        loadingView.setComposition(composition);
                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.resumeAnimation();
                            }
                        });
                    }
                }
            });
        }

        private void bindDevice(BleDevice device, int count) {
            // When a recycled holder is bound to a different device, the spinner left from a
            // connect for the previous device is stopped and hidden. Rebinding the same device
            // keeps it running.
            if (this.device != device) {
                loadingView.cancelAnimation();
                loadingView.setVisibility(View.GONE);
            }
            this.device = device;
            nameView.setText("beautymore SC1");
            // Width is recomputed only when the device count changes. Example: a first bind with 1
            // device sets the full screen width; once a second device arrives, the next bind sees
            // count 2 and switches to 119dp.
            if (position != count) {
                position = count;
                updateWidth(count);
            }
            iconView.resumeAnimation();
        }

        private void updateWidth(int count) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (count == 1) {
                params.width = ScreenUtils.getScreenWidth();
            } else {
                params.width = ScreenUtils.dipToPx(119.0F);
            }
            itemView.setLayoutParams(params);
        }

        private void connectDevice(BleDevice device) {
            // The spinner is shown before the connect call, and stays until the holder is bound
            // to another device.
            showLoading();
            HardwareGaldeRel.getInstance().connectDevice(device);
        }
    }
}
