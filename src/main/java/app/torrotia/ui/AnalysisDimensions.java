/*
 * Builds the radar chart's dimension lists and pads the recommendation list with spacers. Two
 * parallel arrays hold five display names and their codes by index. defaultDimensions reads both
 * arrays, and buildDimensions walks the codes to set the output order.
 */
package app.torrotia.ui;

import android.text.TextUtils;

import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.RadarView;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAnalysisVO;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;

/**
 * 衣橱分析维度工具
 */
class AnalysisDimensions {
    private static String[]mDimensionNames = new String[]{"改善色斑","改善黑头","改善痘痘","改善皱纹","改善黑眼圈"};
    /**
     * Index-aligned with mDimensionNames; the order here is the order of every radar list built in
     * this class.
     */
    private static String[]mDimensionCodes = new String[]{"sb","ht","dd","xw","hyq"};

    /**默认固定维度*/
    static List<RadarView.RadarItem> defaultDimensions(){
        List<RadarView.RadarItem> items = new ArrayList<>(6);
        for (int i = 0 ; i < 5; i++){
            // Scores by index: 0 and 3 get 80, 2 gets 40, and 1 and 4 keep 100.
            int score = 100;
            switch (i){
                case 2:
                    score = 40;
                    break;
                case 0:
                case 3:
                    score = 80;
                    break;
                default:
                    break;
            }
            // Entries built here pass a fourth argument of true, which buildDimensions leaves out.
            items.add(new RadarView.RadarItem(mDimensionNames[i],score,mDimensionCodes[i],true));
        }
        return items;
    }

    /**
     * Output follows the order of mDimensionCodes, not the server order. All five codes are
     * searched, so items are matched whatever their codes. Null items are skipped, and
     * duplicate codes each add an entry.
     */
    static List<RadarView.RadarItem> buildDimensions(List<TorroTiaAnalysisVO.TorroTiaAnalysisDimensionVO> info){
        int size = CollectionUtils.size(info);
        // Only the initial capacity: duplicate codes can still make the list longer than five, and
        // items whose code is none of the five are left out.
        int itemSize = size > 5? 5 : size;
        List<RadarView.RadarItem> items = new ArrayList<>(itemSize);

        for (int i = 0; i < mDimensionCodes.length; i ++){
            String code = mDimensionCodes[i];
            for (int j = 0; j < size; j ++){
                TorroTiaAnalysisVO.TorroTiaAnalysisDimensionVO item = info.get(j);
                if (item != null && TextUtils.equals(code,item.getCode())){
                    // A zero or negative score becomes 5, so 0 or -3 plot as 5 while 72 stays 72.
                    double score = item.getScore() <= 0? 5 : item.getScore();
                    String name = "改善"+item.getName();
                    items.add(new RadarView.RadarItem(name,score,item.getCode()));
                }
            }
        }

        return items;
    }

    static List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> withSpacers(List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> data){
        int size = CollectionUtils.size(data);
        if (size <= 0) return data;
        // Makes a new list with an empty VO between items, so [A, B, C] becomes [A, spacer, B,
        // spacer, C]; null or empty input is returned as is.
        List<TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO> items = new ArrayList<>(size * 2 - 1);
        for (int i = 0; i < size; i ++){
            TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO item = data.get(i);
            if (item != null){
                items.add(item);
                if (i != size -1){
                    items.add(new TorroTiaAnalysisVO.TorroTiaAnalysisRecomendItemVO());
                }
            }
        }
        return items;
    }

}
