/*
 * Lets the user type a name and, on a tap of the search button, fetches the first page of matching
 * ingredients and lists their names. Two lists move in step: found holds the results and the
 * ArrayAdapter holds their names in the same order. A tapped row's position therefore picks the
 * ingredient whose id opens its detail page.
 */
package com.renvozo.nortadex.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.core.bean.search.SearchIngredientVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.schemedetail.IngredientDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ingredient search (the skin tab's 查成分): the ingredients whose name holds the typed words;
 * a row opens the ingredient's page.
 */
public class IngredientSearchActivity extends BaseActivity {

    /**
     * Only page 1 is ever asked for, with this many rows.
     */
    private static final int PAGE_SIZE = 20;

    private final List<SearchIngredientVO> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IngredientSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_ingredient_activity);
        setTopBarTitle(R.string.search_ingredient_title);
        // Final so the click listener can read it.
        final EditText input = (EditText) findViewById(R.id.et_ingredient_search);
        ListView list = (ListView) findViewById(R.id.lv_ingredient_search);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes found directly, which holds because both lists are filled
                // together in the same order.
                IngredientDetailActivity.start(IngredientSearchActivity.this, found.get(position).getId());
            }
        });
        findViewById(R.id.tv_ingredient_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces at the ends are trimmed, and an empty query is still sent.
                search(input.getText().toString().trim());
            }
        });
    }

    private void search(String query) {
        ApiClient.getSearchService().searchIngredients(query, 1, PAGE_SIZE).enqueue(new ApiCallback<List<SearchIngredientVO>>() {
            @Override
            public void onResult(List<SearchIngredientVO> data, RetrofitException error) {
                // On failure the error's message is shown as a toast and the earlier results stay
                // on screen.
                if (error != null) {
                    ToastUtils.showToastText(error.getMessage());
                    return;
                }
                // Both lists are cleared together before the refill, keeping their positions
                // aligned.
                found.clear();
                adapter.clear();
                for (SearchIngredientVO ingredient : data) {
                    found.add(ingredient);
                    adapter.add(ingredient.getName());
                }
            }
        });
    }
}
