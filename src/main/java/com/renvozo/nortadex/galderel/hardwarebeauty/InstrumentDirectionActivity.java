package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;

import java.io.Serializable;

/**
 * The instrument's directions: how to get it ready and measure, and the button that goes on to
 * the instrument's own screen (InstrumentManagerActivity), which finds and connects it. Opened
 * from the skin tab's function grid, or for one archive or product (bindId) by the skin-care
 * provider.
 */
public class InstrumentDirectionActivity extends BaseActivity {

    public static void start(Context context) {
        startByBindId(context, null);
    }

    public static void startByBindId(Context context, Long bindId) {
        Intent intent = new Intent(context, InstrumentDirectionActivity.class);
        intent.putExtra("bindId", bindId);
        context.startActivity(intent);
    }

    private Long bindId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_instrument_direction_activity);
        setTitleText(getString(R.string.lanvavo_instrument_name));
        Serializable serializable = getIntent().getSerializableExtra("bindId");
        if (serializable instanceof Long) {
            bindId = (Long) serializable;
        }
        findViewById(R.id.tVStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstrumentManagerActivity.start(InstrumentDirectionActivity.this, bindId, 0);
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "beautymoreguide";
    }
}
