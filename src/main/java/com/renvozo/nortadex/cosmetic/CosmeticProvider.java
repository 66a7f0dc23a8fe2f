package com.renvozo.nortadex.cosmetic;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.ICosmeticProvider;

/**
 * The cosmetic module's page for the other modules: a cosmetic's page. The AR try-on needs the
 * makeup engine, which is not in this program: it does nothing, as the empty provider did.
 */
@Route(path = ICosmeticProvider.MODULE_PATH)
public class CosmeticProvider implements ICosmeticProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void launch(Context context, long cosmeticId) {
        CosmeticDetailActivity.start(context, cosmeticId);
    }

    @Override
    public void launchPageOfARPreview(Context context, long cosmeticId) {
    }

    @Override
    public void launchPageOfARPreview(Context context, long cosmeticId, long userId) {
    }
}
