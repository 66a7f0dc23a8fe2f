/*
 * Lists the cities of one province and reports the tapped city to the hosting activity.
 * newInstance stores the province in the arguments, getPlaces reads its city list back from there,
 * and the base list fragment calls onPlaceSelected when a row is tapped.
 */
package com.renvozo.library.account.city.fragment;

import android.os.Bundle;

import com.renvozo.library.account.city.util.AccountSdkPlace;

import java.util.List;

/**
 * The cities of the chosen province.
 */
public class AccountSdkChooseCityFragment extends AccountSdkPlaceListFragment<AccountSdkPlace.City> {

    public static final String TAG = "AccountSdkChooseCityFragment";
    private static final String ARG_PARENT = "parent";

    public interface CityCallback {
        void onCitySelected(AccountSdkPlace.City place);
    }

    public static AccountSdkChooseCityFragment newInstance(AccountSdkPlace.Province province) {
        AccountSdkChooseCityFragment fragment = new AccountSdkChooseCityFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARENT, province);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<AccountSdkPlace.City> getPlaces() {
        // Only works on an instance built by newInstance; without that argument the cast or the
        // list lookup fails.
        return ((AccountSdkPlace.Province) getArguments().getSerializable(ARG_PARENT)).cityArrayList;
    }

    @Override
    protected void onPlaceSelected(AccountSdkPlace.City place) {
        // When the activity does not implement CityCallback, the tap is silently ignored.
        if (getActivity() instanceof CityCallback) {
            ((CityCallback) getActivity()).onCitySelected(place);
        }
    }
}
