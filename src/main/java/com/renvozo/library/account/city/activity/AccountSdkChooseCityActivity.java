/*
 * Runs a country, province and city picker by swapping fragments in one container, and returns the
 * choice to the caller as an AccountSdkPlace. Each fragment callback stores the selection and
 * either shows the next level, added to the back stack, or finishes at once when the chosen entry
 * has no children. A country passed in the intent skips the country list. System back and both top
 * bars share handleBack, which closes the activity from the first level shown and otherwise pops
 * one level.
 */
package com.renvozo.library.account.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.fragment.AccountSdkChooseCityFragment;
import com.renvozo.library.account.city.fragment.AccountSdkChooseCountryFragment;
import com.renvozo.library.account.city.fragment.AccountSdkChooseProvinceFragment;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.city.util.AccountSdkPlace.City;
import com.renvozo.library.account.city.util.AccountSdkPlace.Country;
import com.renvozo.library.account.city.util.AccountSdkPlace.Province;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkFlags;
import com.renvozo.library.account.widget.AccountSdkMDTopBarView;
import com.renvozo.library.account.widget.AccountSdkTopBar;

import res.ResIds;

/**
 * 选择地区 Activity
 *
 */
public class AccountSdkChooseCityActivity extends BaseAccountSdkActivity
        implements AccountSdkChooseCityFragment.CityCallback,
        AccountSdkChooseCountryFragment.CountryCallback, AccountSdkChooseProvinceFragment.ProvinceCallback {

    private AccountSdkTopBar topBar;
    /**
     * Tag of the fragment this activity last put in the container.
     */
    String currentFragmentTag = null;
    /**
     * Makes sure the title is applied only on the first resume.
     */
    private boolean titleSet = false;
    private String title;
    private static final String EXTRA_COUNTRY = "ACCOUNT_COUNTRY";
    private static final String STATE_COUNTRY = "STATE_COUNTRY";
    private static final String STATE_PROVINCE = "STATE_PROVINCE";
    /**
     * Extras key under which the chosen place is returned.
     */
    public static String EXTRA_PLACE = "place";
    /**
     * True when the picker opened on the country list; handleBack uses it to decide which fragment
     * is the first level.
     */
    private boolean isCountryStage = true;
    private Country country;
    private Province province;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.accountsdk_choose_city);
        topBar = (AccountSdkTopBar) findViewById(ResIds.IdRes.topbar);

        title = getResources().getString(ResIds.StringRes.accountsdk_area);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        AccountSdkMDTopBarView topBarView = (AccountSdkMDTopBarView) findViewById(ResIds.IdRes.accountsdk_topbar_md);
        topBarView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        FrameLayout mFl = (FrameLayout) findViewById(ResIds.IdRes.content_frame);
        // The register flag selects the alternate top bar: content is placed below it and the auth
        // listener, if any, may attach to it. Otherwise the classic bar is shown.
        if (AccountSdkFlags.isRegisterEnabled()) {
            topBar.setVisibility(View.GONE);
            topBarView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFl.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, topBarView.getId());
            mFl.setLayoutParams(lp);
            MTAccount.AuthListener authListener = AccountSdk.getAuthListener();
            if (authListener != null) {
                authListener.attachAuthView
                        (AccountSdkChooseCityActivity.this, topBarView);
            }
        } else {
            topBarView.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }

        country = (Country) getIntent().getSerializableExtra(EXTRA_COUNTRY);
        // After recreation the fragment manager restores the fragments and back stack itself, so
        // only fields are restored here. isCountryStage must be taken from the intent's country
        // before the saved value overwrites that field.
        if (savedInstanceState != null) {
            isCountryStage = country == null;
            country = (Country) savedInstanceState.getSerializable(STATE_COUNTRY);
            province = (Province) savedInstanceState.getSerializable(STATE_PROVINCE);
        } else if (country != null) {
            // Opens directly at the province level; showProvinces still adds it to the back stack,
            // and handleBack accounts for that.
            isCountryStage = false;
            showProvinces(country);
        } else {
            isCountryStage = true;
            // The country list is not added to the back stack, so it is the bottom level.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(ResIds.IdRes.content_frame, AccountSdkChooseCountryFragment.newInstance(), AccountSdkChooseCountryFragment.TAG);
            ft.commit();
            currentFragmentTag = AccountSdkChooseCountryFragment.TAG;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that after recreation the city level can still build a full place.
        outState.putSerializable(STATE_COUNTRY, country);
        outState.putSerializable(STATE_PROVINCE, province);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!titleSet) {
            titleSet = true;
            if (topBar != null) {
                topBar.setTitle(title);
            }
        }
    }

    @Override
    public void onCountrySelected(Country country) {
        showProvinces(country);
    }

    /**
     * Null is ignored. A country with no provinces finishes right away with only the country set.
     */
    private void showProvinces(Country country) {
        if (country == null) {
            return;
        }
        this.country = country;
        if (country.provinceArrayList.size() > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(ResIds.IdRes.content_frame, AccountSdkChooseProvinceFragment.newInstance(country), AccountSdkChooseProvinceFragment.TAG);
            // The back stack entry lets handleBack return to the country list.
            ft.addToBackStack(AccountSdkChooseProvinceFragment.TAG);
            ft.commit();
            currentFragmentTag = AccountSdkChooseProvinceFragment.TAG;

        } else {
            finishWithResult(new AccountSdkPlace(this.country, null, null));
        }
    }

    @Override
    public void onProvinceSelected(Province province) {
        if (province == null) {
            return;
        }
        this.province = province;
        // A province with no cities finishes with country and province set and city null.
        if (province.cityArrayList.size() > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(ResIds.IdRes.content_frame, AccountSdkChooseCityFragment.newInstance(province), AccountSdkChooseCityFragment.TAG);
            ft.addToBackStack(AccountSdkChooseCityFragment.TAG);
            ft.commit();
            currentFragmentTag = AccountSdkChooseCityFragment.TAG;
        } else {
            finishWithResult(new AccountSdkPlace(country, this.province, null));
        }
    }

    @Override
    public void onCitySelected(City city) {
        if (city == null) {
            return;
        }
        finishWithResult(new AccountSdkPlace(country, province, city));
    }

    /**
     * Finishes when the first level of this launch is the resumed fragment: the country list when
     * opened without a country, the province list otherwise. Any deeper level pops one back stack
     * entry. Example: after country then province, back from the province list pops to the
     * countries, and back again finishes.
     */
    private void handleBack() {
        Fragment countryFragment = getSupportFragmentManager().findFragmentByTag(AccountSdkChooseCountryFragment.TAG);
        Fragment provinceFragment = getSupportFragmentManager().findFragmentByTag(AccountSdkChooseProvinceFragment.TAG);
        if (isCountryStage && countryFragment != null && countryFragment.isResumed()) {
            finish();
        } else if (!isCountryStage && provinceFragment != null && provinceFragment.isResumed()) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }

    }

    public void finishWithResult(AccountSdkPlace place) {
        // A null place gives RESULT_CANCELED; the activity finishes in both cases.
        if (place != null) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putSerializable(EXTRA_PLACE, place);
            intent.putExtras(extras);
            setResult(Activity.RESULT_OK, intent);

        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 根据父地区启动城市选择页
     */
    public static void start(Activity activity, Country country, int requestCode) {
        Intent intent = new Intent(activity, AccountSdkChooseCityActivity.class);
        intent.putExtra(EXTRA_COUNTRY, country);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开始城市选择页
     */
    public static void startWithoutCountry(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountSdkChooseCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends system back through handleBack so it follows the same level rules as the top bars.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }
}
