/*
 * Shows a bottom dialog that offers a way into the skin detector page. show adds a new instance
 * under its class-name tag, and createContentView inflates the layout and wires four views to
 * onClick. The icon and the info text both start SkinDetectorActivity and close the dialog, the
 * close icon only closes it, and taps outside the dialog do not cancel it.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.galderel.beautyfunction.SkinDetectorActivity;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

/**
 * @Description: 美搭半屏跳转皮肤检测页
 */

public class TorroTiaMainPageHalfEnterDetectFragment extends BottomDialogFragment implements View.OnClickListener {
    private static final String TAG = TorroTiaMainPageHalfEnterDetectFragment.class.getSimpleName();

    private RelativeLayout rootLayout;
    private TextView detectIconView;
    private TextView detectInfoView;
    private ImageView closeIconView;


    public static void show(FragmentManager fm) {
        FragmentUtil.addFragmentWithTag(fm, new TorroTiaMainPageHalfEnterDetectFragment(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getDialog()) {
            // With outside touches ignored, the close icon and the two detector links are the
            // shown ways to leave the dialog.
            getDialog().setCanceledOnTouchOutside(false);
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.beauty_dresser_main_page_half_go_skin_detect_page_layout, container, true);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        detectIconView = (TextView) view.findViewById(IdRes.iv_half_go_detect_icon);
        // The icon and the info text share one branch in onClick, so either one opens the
        // detector.
        detectIconView.setOnClickListener(this);

        detectInfoView = (TextView) view.findViewById(IdRes.tv_tv_half_go_detect_info);
        detectInfoView.setOnClickListener(this);

        rootLayout = (RelativeLayout) view.findViewById(IdRes.rl_beauty_dresser_half_page_enter_detect_root);
        // The root also gets this listener, but its id matches no branch in onClick, so taps on it
        // leave the dialog open.
        rootLayout.setOnClickListener(this);

        closeIconView = (ImageView) view.findViewById(IdRes.iv_half_page_close_icon);
        closeIconView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.iv_half_go_detect_icon || viewId == IdRes.tv_tv_half_go_detect_info) {
            // go skin detect page
            SkinDetectorActivity.startWithFromType(v.getContext(), 4097);
            this.dismiss();
        } else if (viewId == IdRes.iv_half_page_close_icon) {
            // dismiss
            this.dismiss();
        }
    }
}
