/*
 * Declares a share request by platform name whose ShareInfo comes back through ShareInfoCallback
 * rather than as a return value.
 */
package app.share;

import com.renvozo.businessbase.share.ShareInfo;

public interface ShareDelegate {

    interface ShareInfoCallback {
        void onShareInfo(ShareInfo info);
    }

    void share(final String platformName, final ShareInfoCallback callback);
}
