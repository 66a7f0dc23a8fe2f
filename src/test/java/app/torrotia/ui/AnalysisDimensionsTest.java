package app.torrotia.ui;

import static org.junit.Assert.assertEquals;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.RadarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The dresser analysis radar's dimensions: each one the server sends with a known code is drawn,
 * in the fixed order of the codes, however few it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisDimensionsTest {

    @Test
    public void twoDimensionsWithTheLastCodesAreBothDrawn() {
        List<RadarView.RadarItem> items = AnalysisDimensions.buildDimensions(Arrays.asList(dimension("hyq", "黑眼圈", 60), dimension("xw", "皱纹", 0)));
        assertEquals(2, items.size());
        assertEquals("xw", items.get(0).getCode());
        assertEquals(5, items.get(0).getScore(), 0);
        assertEquals("改善黑眼圈", items.get(1).getName());
    }

    private static TorroTiaAnalysisVO.TorroTiaAnalysisDimensionVO dimension(String code, String name, double score) {
        TorroTiaAnalysisVO.TorroTiaAnalysisDimensionVO dimension = new TorroTiaAnalysisVO.TorroTiaAnalysisDimensionVO();
        dimension.setCode(code);
        dimension.setName(name);
        dimension.setScore(score);
        return dimension;
    }
}
