/*
 * Shows one cosmetic's details. start builds the intent with the cosmetic id, and onCreate
 * inflates the layout and asks the cosmetic API for that id. The callback either shows the error
 * message as a toast or passes the result to show, which fills the top bar, the picture and the
 * text views. The request is made once each time onCreate runs.
 */
package com.renvozo.nortadex.cosmetic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.core.bean.cosmetic.CosmeticDetailVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import image.ImageLoader;

/**
 * A cosmetic's page (a dresser row, a peep, recommended or relevant goods, the
 * /cosmetic_detail link): its picture, name, brand, category and price.
 */
public class CosmeticDetailActivity extends BaseActivity {

    /**
     * Extra key shared by start and onCreate; both must use the same key for the id to arrive.
     */
    private static final String EXTRA_COSMETIC_ID = "cosmetic_id";

    public static void start(Context context, long cosmeticId) {
        Intent intent = new Intent(context, CosmeticDetailActivity.class).putExtra(EXTRA_COSMETIC_ID, cosmeticId);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task without
        // the flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cosmetic_detail_activity);
        // A missing extra reads as 0, so the request is then made for id 0.
        ApiClient.getCosmeticApi().getCosmeticDetail(getIntent().getLongExtra(EXTRA_COSMETIC_ID, 0))
                .enqueue(new ApiCallback<CosmeticDetailVO>() {
                    @Override
                    public void onResult(CosmeticDetailVO cosmetic, RetrofitException error) {
                        // A non-null error takes precedence: the toast shows its message and show
                        // is skipped.
                        if (error != null) {
                            ToastUtils.showToastText(error.getMessage());
                        } else {
                            show(cosmetic);
                        }
                    }
                });
    }

    /**
     * Runs only from the callback, after setContentView in onCreate, so the findViewById lookups
     * find the layout's views.
     */
    private void show(CosmeticDetailVO cosmetic) {
        // The title goes both to the top bar and to the title text view.
        setTopBarTitle(cosmetic.getTitle());
        // The brand line joins the name and the English name with a space, and the price text
        // comes from the cosmetic_price format string with the price as its argument.
        ImageLoader.load((ImageView) findViewById(R.id.iv_cosmetic_picture), cosmetic.getPicture());
        ((TextView) findViewById(R.id.tv_cosmetic_title)).setText(cosmetic.getTitle());
        ((TextView) findViewById(R.id.tv_cosmetic_brand)).setText(cosmetic.getBrandName() + " " + cosmetic.getBrandEnName());
        ((TextView) findViewById(R.id.tv_cosmetic_category)).setText(cosmetic.getCategory());
        ((TextView) findViewById(R.id.tv_cosmetic_price)).setText(getString(R.string.cosmetic_price, cosmetic.getPrice()));
    }
}
