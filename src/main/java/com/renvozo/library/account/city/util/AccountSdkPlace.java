package com.renvozo.library.account.city.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * A place the user picked: country, and the province and city in it where it has them (null where
 * not). The countries with their provinces and cities come from the assets file
 * accountsdk_area.json.
 */
public class AccountSdkPlace implements Serializable {

    private static final String AREA_FILE = "accountsdk_area.json";

    public final Country country;
    public final Province province;
    public final City city;

    public AccountSdkPlace(Country country, Province province, City city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    /** A named place of the list, by its code. */
    public static class Area implements Serializable {
        public String id;
        public String name;

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Country extends Area {
        public ArrayList<Province> provinceArrayList = new ArrayList<>();
    }

    public static class Province extends Area {
        public ArrayList<City> cityArrayList = new ArrayList<>();
    }

    public static class City extends Area {
    }

    /** The countries of the assets file, each with its provinces and their cities. */
    public static ArrayList<Country> loadCountries(Context context) {
        try (Reader in = new InputStreamReader(context.getAssets().open(AREA_FILE), Charset.forName("UTF-8"))) {
            ArrayList<Country> countries = new Gson().fromJson(in, new TypeToken<ArrayList<Country>>() {
            }.getType());
            return countries == null ? new ArrayList<Country>() : countries;
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
