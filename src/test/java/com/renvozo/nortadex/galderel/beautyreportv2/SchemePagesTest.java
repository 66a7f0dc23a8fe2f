package com.renvozo.nortadex.galderel.beautyreportv2;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.schemedetail.IngredientDetailActivity;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeActivity;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeRecommendActivity;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scheme and ingredient pages: a report's care schemes, one tab for each problem found with the
 * one it was opened for selected; a category's recommended goods, which open their product; an
 * ingredient's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchemePagesTest {

    @Test
    public void schemesGoodsAndIngredients() throws Exception {
        SkinTestSupport.signIn(2, "token-marek");
        BeautyAnalysisParam analysis = new BeautyAnalysisParam();
        analysis.faceUrl = "http://127.0.0.1/img/skin/scheme.jpg";
        analysis.skinQuestions = new ArrayList<>();
        for (String code : new String[]{"ht", "dd"}) {
            BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
            question.code = code;
            analysis.skinQuestions.add(question);
        }
        final LanvaVoReportVO report = RetrofitServices.getPrimaryService().uploadSkinReport(analysis).execute().body().getData();

        LanvaVoReportSchemeActivity schemes = MineTestSupport.start(LanvaVoReportSchemeActivity.class,
                from -> LanvaVoReportSchemeActivity.start(from, report, "dd"));
        final TabLayout tabs = schemes.findViewById(R.id.tab_scheme);
        MineTestSupport.await(() -> tabs.getTabCount() == 2);
        assertEquals("黑头护理", tabs.getTabAt(0).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());

        LanvaVoReportSchemeRecommendActivity goods = MineTestSupport.start(LanvaVoReportSchemeRecommendActivity.class,
                from -> LanvaVoReportSchemeRecommendActivity.launch(from, report.getId(), 11, "ht"));
        final RecyclerView list = goods.findViewById(R.id.rv_list);
        MineTestSupport.await(() -> SkinTestSupport.laidOut(list).getChildCount() == 3);
        assertEquals("Aurel Hydra Serum", ((TextView) list.getChildAt(0).findViewById(R.id.tVName)).getText().toString());
        assertEquals("95", ((TextView) list.getChildAt(0).findViewById(R.id.tvMatchRate)).getText().toString());
        list.getChildAt(0).performClick();
        Intent product = shadowOf(goods).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(11, product.getLongExtra("intent.key.item.id", 0));

        // an ingredient's page: the skin service's page of it, in the app's URL page
        WebviewActivity ingredient = MineTestSupport.start(WebviewActivity.class, from -> IngredientDetailActivity.launch(from, 1L));
        assertTrue(ingredient.getIntent().getStringExtra("intent.key.url").endsWith("/community/skin/steward/ingredient/page?id=1"));
    }
}
