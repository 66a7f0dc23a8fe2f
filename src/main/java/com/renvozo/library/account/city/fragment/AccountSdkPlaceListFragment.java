/*
 * Shows one level of places as a plain single-line list. Subclasses supply the places and decide
 * what a tap does, and the base class wires the two together when it creates the view.
 */
package com.renvozo.library.account.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvozo.library.account.fragment.AccountSdkBaseFragment;

import java.util.List;

/**
 * One step of choosing a place: the places of a level as a list; a tap hands the place on.
 */
public abstract class AccountSdkPlaceListFragment<T> extends AccountSdkBaseFragment {

    protected abstract List<T> getPlaces();

    protected abstract void onPlaceSelected(T place);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // The same list object backs both the adapter and the click handler, so a tapped position
        // always indexes the row that was shown.
        final List<T> places = getPlaces();
        // ArrayAdapter labels each row with toString; for AccountSdkPlace areas, that is the name.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, places));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row's index in places.
                onPlaceSelected(places.get(position));
            }
        });
        return list;
    }
}
