/*
 * Lists the provinces of one country and reports the tapped province to the hosting activity.
 * newInstance puts the country into the fragment arguments, getPlaces takes that country's
 * province list back out, and the base class routes a row tap to onPlaceSelected.
 */
package com.renvozo.library.account.city.fragment;

import android.os.Bundle;

import com.renvozo.library.account.city.util.AccountSdkPlace;

import java.util.List;

/**
 * The provinces of the chosen country.
 */
public class AccountSdkChooseProvinceFragment extends AccountSdkPlaceListFragment<AccountSdkPlace.Province> {

    public static final String TAG = "AccountSdkChooseProvinceFragment";
    private static final String ARG_PARENT = "parent";

    public interface ProvinceCallback {
        void onProvinceSelected(AccountSdkPlace.Province place);
    }

    public static AccountSdkChooseProvinceFragment newInstance(AccountSdkPlace.Country country) {
        AccountSdkChooseProvinceFragment fragment = new AccountSdkChooseProvinceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARENT, country);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<AccountSdkPlace.Province> getPlaces() {
        // Depends on the argument that newInstance sets; a fragment created any other way has no
        // parent country here.
        return ((AccountSdkPlace.Country) getArguments().getSerializable(ARG_PARENT)).provinceArrayList;
    }

    @Override
    protected void onPlaceSelected(AccountSdkPlace.Province place) {
        // Activities without ProvinceCallback get no notice of the tap.
        if (getActivity() instanceof ProvinceCallback) {
            ((ProvinceCallback) getActivity()).onProvinceSelected(place);
        }
    }
}
