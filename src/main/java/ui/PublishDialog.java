package ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.renvozo.nortadex.R;

/**
 * The publish choices a page's publish button opens at the bottom of the screen: pictures, a
 * video, or (signed-in brand and KOL users, who have a shop) an item of one's shop. A choice closes
 * the panel and goes to the listener.
 */
public class PublishDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onImageOptionSelected();

        void onCameraOptionSelected();

        void onMyShopOptionSelected();
    }

    private final Listener listener;

    private PublishDialog(Builder builder) {
        super(builder.activity);
        this.listener = builder.listener;
        setContentView(R.layout.ui_publish_dialog);
        findViewById(R.id.tv_publish_dialog_image).setOnClickListener(this);
        findViewById(R.id.tv_publish_dialog_camera).setOnClickListener(this);
        View shop = findViewById(R.id.tv_publish_dialog_shop);
        shop.setOnClickListener(this);
        shop.setVisibility(builder.login && builder.hasShop ? View.VISIBLE : View.GONE);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_publish_dialog_image) {
            listener.onImageOptionSelected();
        } else if (v.getId() == R.id.tv_publish_dialog_camera) {
            listener.onCameraOptionSelected();
        } else {
            listener.onMyShopOptionSelected();
        }
    }

    public static class Builder {
        private Activity activity;
        private boolean login;
        private boolean hasShop;
        private Listener listener;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** Whether the user is signed in, and whether the account has a shop (brand or KOL). */
        public Builder setUser(boolean login, boolean hasShop) {
            this.login = login;
            this.hasShop = hasShop;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the panel for the given publish button. */
        public PublishDialog attach(View anchor) {
            PublishDialog dialog = new PublishDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
