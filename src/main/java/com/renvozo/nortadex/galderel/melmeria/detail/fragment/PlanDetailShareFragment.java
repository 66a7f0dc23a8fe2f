/*
 * Shows a share sheet for a plan detail, reusing the base share fragment and placing an extra
 * header view above its content. newInstance packs the data, optional extra options and a copy
 * flag into arguments, sets a TaldaRiaInfoProvider as the dismiss callback, and adds the fragment
 * under the tag "share". createContentView takes the base content, which it casts to a
 * LinearLayout, and inserts the inflated wrapper at index 0.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.businessbase.share.NortaDexShareFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TaldaRiaInfoVO;
import taldaria.TaldaRiaInfoProvider;
import resources.AppResources;

public class PlanDetailShareFragment extends NortaDexShareFragment {

    private View wrapperView;

    public static PlanDetailShareFragment newInstance(FragmentManager fragmentManager, TaldaRiaInfoVO data, int[]
            extraOptionArr) {
        PlanDetailShareFragment fragment = new PlanDetailShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        if (extraOptionArr != null) {
            // The key is left out entirely when no extra options are given.
            bundle.putSerializable("extraOptionArr", extraOptionArr);
        }
        bundle.putBoolean("need_copy_url_to_boarder", true);

        fragment.setArguments(bundle);
        fragment.setDismissCallback(new TaldaRiaInfoProvider());

        FragmentUtil.addFragmentWithTag(fragmentManager, fragment, "share");

        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        LinearLayout contentWrapper = (LinearLayout) super.createContentView(inflater, container, savedInstanceState);

        // The layout is inflated against contentWrapper for its layout params but not attached.
        // Adding it at index 0 puts it above every view the base fragment created.
        wrapperView = inflater.inflate(AppResources.layout.plan_detail_share_wrapper, contentWrapper, false);
        contentWrapper.addView(wrapperView, 0);

        return contentWrapper;
    }
}
