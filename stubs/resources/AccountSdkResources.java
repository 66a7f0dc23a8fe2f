package resources;

import com.renvozo.nortadex.R;

/** Stand-in for the account SDK's resource table: its pages' resources, as this app holds them. */
public final class AccountSdkResources {

    public static final class layout {
        public static final int accountsdk_webview_activity = R.layout.accountsdk_webview_activity;
    }

    public static final class id {
        public static final int content_frame = R.id.content_frame;
    }

    public static final class string {
        public static final int accountsdk_error_network = R.string.accountsdk_error_network;
    }

    private AccountSdkResources() {
    }
}
