/*
 * Shows a dialog with a wheel picker for choosing a province, a city and, optionally, a district,
 * and reports the choice to a listener. newAndShow puts the starting code and the showArea flag
 * into the arguments, and onCreate reads them back. createContentView then passes them to the
 * picker after view binding. Tapping confirm reads the current value of each wheel and calls the
 * listener, and tapping either button dismisses the dialog.
 */
package com.renvozo.nortadex.mine.order.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;

import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

public class AreaChooseFragment extends BaseDialogFragment {

    /**
     * Receives the selection; the last argument is the district code when districts are shown and
     * the city code otherwise.
     */
    public interface AreaSelectListener {
        void onAreaSelected(Province province, City city, Area area, String currentAreaCode);
    }

    AreaSelectListener listener;

    @BindView(R.id.tv_address_choose_cancel) TextView mCancel;
    @BindView(R.id.tv_address_choose_complete) TextView mConfirm;
    @BindView(R.id.mine_address_city_wheel_picker) NortadexWheelAreaPicker mPicker;

    private String areaCode;
    private boolean showArea = true;//false 则不显示区


    /**
     * The code and flag travel as arguments, so the system restores them when it recreates the
     * fragment. The listener is not among them; set it on the returned fragment with setListener,
     * which still works after show because the listener is only read on click.
     */
    public static AreaChooseFragment newAndShow(FragmentManager fm, String areaCode, boolean showArea) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putBoolean("showArea", showArea);
        AreaChooseFragment fragment = new AreaChooseFragment();
        fragment.setArguments(bundle);
        fragment.show(fm, "areaChoose");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            areaCode = getArguments().getString("areaCode");
            // Defaults to true when the key is absent, matching the field's initial value.
            showArea = getArguments().getBoolean("showArea", true);
        }
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.mine_address_city_choose, container, false);
        ButterKnife.bind(this, root);
        // These calls must follow bind, because mPicker is null until then; setInitAreaCode
        // refills the wheels and selects the stored code.
        mPicker.setShowArea(showArea);
        mPicker.setInitAreaCode(areaCode);
        return root;
    }

    @OnClick({R.id.tv_address_choose_cancel, R.id.tv_address_choose_complete})
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_address_choose_complete) {//做确定
            Area currentArea = mPicker.getArea();
            City currentCity = mPicker.getCity();
            Province currentProvinces = mPicker.getProvince();

            //显示区时回传区的code，否则回传市的code
            if (listener != null) {
                if (showArea) {
                    listener.onAreaSelected(currentProvinces, currentCity, currentArea, currentArea.getCode());
                } else {
                    listener.onAreaSelected(currentProvinces, currentCity, currentArea, currentCity.getCode());
                }
            }
            // dismissAllowingStateLoss avoids an exception when the click arrives after the
            // activity has saved its state.
            this.dismissAllowingStateLoss();
        } else {//取消选择
            this.dismissAllowingStateLoss();
        }
    }
}
