/*
 * A dialog whose cancel also posts a ClearEvent, plus a builder that creates it from a layout and
 * wires up the set-now text. Each show2 call builds and shows a new dialog. Tapping set-now
 * dismisses the dialog, then calls the listener if one is set.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import events.ClearEvent;
import resources.AppResources;

public class LocationSetDialog extends Dialog {

    public LocationSetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Runs after the base cancel, which goes on to dismiss. The set-now tap calls dismiss
        // directly, so that path does not post this event.
        ClearEvent.post();
    }

    public interface OnSetNowListener {
        void onSetNow();
    }

    public static class LocationSetDialogBuilder {
        private TextView setNowView;
        private Context context;
        private OnSetNowListener listener;

        public LocationSetDialogBuilder(Context context) {
            this.context = context;
        }

        public void show2() {
            buildDialog().show();
        }

        private LocationSetDialog buildDialog() {
            final LocationSetDialog dialog = new LocationSetDialog(context);
            View view = LayoutInflater.from(context).inflate(AppResources.Layout.beauty_manager_location_set_dialog, null);
            dialog.setContentView(view);
            setNowView = (TextView) view.findViewById(AppResources.Id.tv_set_now);
            setNowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The builder's listener field is read at click time, so a listener set after
                    // show2 still receives the callback.
                    if (listener != null) {
                        listener.onSetNow();
                    }
                }
            });
            return dialog;
        }

        public LocationSetDialogBuilder setListener(OnSetNowListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
