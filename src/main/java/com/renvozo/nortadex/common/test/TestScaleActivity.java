/*
 * Only displays the activity_test_scale layout. It extends AppCompatActivity rather than
 * BaseActivity.
 */
package com.renvozo.nortadex.common.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvozo.nortadex.R;

public class TestScaleActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scale);
    }
}
