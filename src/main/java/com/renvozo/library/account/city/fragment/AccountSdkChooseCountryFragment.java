/*
 * Lists every country from the area file and hands the tapped one to the activity, if the activity
 * implements CountryCallback.
 */
package com.renvozo.library.account.city.fragment;

import com.renvozo.library.account.city.util.AccountSdkPlace;

import java.util.List;

/**
 * The countries to choose from.
 */
public class AccountSdkChooseCountryFragment extends AccountSdkPlaceListFragment<AccountSdkPlace.Country> {

    public static final String TAG = "AccountSdkChooseCountryFragment";

    public interface CountryCallback {
        void onCountrySelected(AccountSdkPlace.Country place);
    }

    public static AccountSdkChooseCountryFragment newInstance() {
        return new AccountSdkChooseCountryFragment();
    }

    @Override
    protected List<AccountSdkPlace.Country> getPlaces() {
        // Reads and parses the assets file again on every view creation; a read failure or empty
        // JSON yields an empty list, and so an empty screen.
        return AccountSdkPlace.loadCountries(getContext());
    }

    @Override
    protected void onPlaceSelected(AccountSdkPlace.Country place) {
        if (getActivity() instanceof CountryCallback) {
            ((CountryCallback) getActivity()).onCountrySelected(place);
        }
    }
}
