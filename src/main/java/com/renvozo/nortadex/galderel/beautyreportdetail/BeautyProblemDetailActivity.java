/*
 * Shows a face picture loaded from a URL and, under it, one text row for each problem listed in
 * the passed report, giving the problem's name and count. `start()` packs the report and the URL
 * into the intent under the keys that `onCreate` reads back.
 */
package com.renvozo.nortadex.galderel.beautyreportdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.Locale;

/**
 * The report's face picture at full size (the report's face preview), with the problems found on
 * it and how many of each.
 */
public class BeautyProblemDetailActivity extends BeautifyBaseActivity {

    public static void start(Context context, LanvaVoReportVO report, String faceUrl) {
        // The report is read back with `getSerializableExtra` under the same key.
        context.startActivity(new Intent(context, BeautyProblemDetailActivity.class)
                .putExtra("report", report).putExtra("faceUrl", faceUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_problem_detail_activity);
        setTitleText(getString(R.string.lanvavo_problem_detail_title));
        // The picture is loaded before the report is checked, so it still shows when there is no
        // report.
        ImageLoader.load((ImageView) findViewById(R.id.iv_face), getIntent().getStringExtra("faceUrl"));
        LanvaVoReportVO report = (LanvaVoReportVO) getIntent().getSerializableExtra("report");
        LinearLayout problems = findViewById(R.id.ll_problems);
        // With no report or no problem list, the list stays empty.
        if (report == null || report.getExistProblems() == null) {
            return;
        }
        for (LanvaVoReportProblemVO problem : report.getExistProblems()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.lanvavo_problem_detail_item, problems, false);
            // Two spaces separate the name and the count; for example, a problem named "Acne" with
            // a quantity of 3 reads "Acne  3".
            row.setText(String.format(Locale.CHINA, "%s  %d", problem.getName(), problem.getQuantity()));
            problems.addView(row);
        }
    }
}
