/*
 * Opens a prize dialog after a successful share, once the loader delivers prize information with a
 * non-empty activity URL. load and release forward to the loader's clearCalls and cancelAll.
 */
package renrozo;

import android.content.Context;
import android.text.TextUtils;

import app.user.AccountManager;
import app.beauty.share.PrizeInfoLoader;

import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoPrizeDialogActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.renrozo.TorroTiaSharePrizeInfoVO;

public class PrizeShareController implements PrizeInfoLoader.Listener {
    private PrizeInfoLoader prizeApi;
    private Context context;

    public PrizeShareController(Context context) {
        this.context = context;
        prizeApi = new PrizeInfoLoader(this);
    }

    public void load() {
        prizeApi.clearCalls();
    }

    @Override
    public void onPrizeLoaded(int level, TorroTiaSharePrizeInfoVO dresserSharePrizeInfoVO) {
        if(dresserSharePrizeInfoVO == null) {
            return;
        }
        // For a logged-in user the dialog opens only when isShowed is true; logged-out users get
        // it whenever an activity URL is present.
        if(AccountManager.getInstance().isLoggedIn() && (!dresserSharePrizeInfoVO.isShowed())) {
            return;
        }
        openPrizeDialog(context, dresserSharePrizeInfoVO.getActivityUrl());

    }

    private void openPrizeDialog(Context context, String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        RenroZoPrizeDialogActivity.start(context, url);
    }

    public void release() {
        if(prizeApi != null) {
            prizeApi.cancelAll();
        }
    }

}
