package com.renvozo.nortadex.common.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.businessbase.share.ShareInfo;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.share.ShareInfoFactory;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

/**
 * Opens the share panel for a post, an item or a user: the link and texts come from
 * {@link ShareInfoFactory}; the panel's extra options are copy link (5), then delete (2) for
 * one's own post or report (1) for another's post or user, when logged in.
 */
public class CommonShareFragmentLauncher {

    private static final int OPTION_REPORT = 1;
    private static final int OPTION_DELETE = 2;
    private static final int OPTION_COPY_LINK = 5;

    /**
     * @param status 0: one's own post, 1: another's post, 2: not logged in
     */
    public static CommonShareFragment show(FragmentManager manager, ProductVO product, int status) {
        Context context = NortadexApplication.getAppContext();
        int[] options;
        if (status == 0) {
            options = new int[]{OPTION_COPY_LINK, OPTION_DELETE};
        } else if (status == 1) {
            options = new int[]{OPTION_COPY_LINK, OPTION_REPORT};
        } else {
            options = new int[]{OPTION_COPY_LINK};
        }
        ShareInfo info = ShareInfoFactory.createProductShareInfo(context, product, null);
        return CommonShareFragment.newInstanceWithOptions(manager, info, null, options);
    }

    public static CommonShareFragment show(FragmentManager manager, ItemDetailVO item) {
        ShareInfo info = ShareInfoFactory.createItemShareInfo(NortadexApplication.getAppContext(), item, null);
        return CommonShareFragment.newInstanceWithOptions(manager, info, null, new int[]{OPTION_COPY_LINK});
    }

    /**
     * @param shareType 1: logged in, 2: not logged in
     */
    public static CommonShareFragment show(FragmentManager manager, UserInfo user, int shareType) {
        int[] options = shareType == 1 ? new int[]{OPTION_COPY_LINK, OPTION_REPORT} : new int[]{OPTION_COPY_LINK};
        ShareInfo info = ShareInfoFactory.createUserShareInfo(NortadexApplication.getAppContext(), user, null);
        return CommonShareFragment.newInstanceWithOptions(manager, info, null, options);
    }
}
