/*
 * Wraps a single RecommendAdapter goods delegate: setGoods adds a list to it and redraws,
 * refreshGoods forwards to its onLoginRequired, and onStart adds no delegates.
 */
package galderel.report.ui;

import android.content.Context;

import com.renvozo.nortadex.galderel.base.DelegateContainer;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;

import java.util.List;

import beauty.scheme.report.RecommendAdapter;

public class SchemeRecommendPage extends DelegateContainer {

    private RecommendAdapter goodsDelegate;

    public SchemeRecommendPage(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {

    }

    public void refreshGoods() {
        goodsDelegate.onLoginRequired();
    }

    public void setGoods(List<SchemeRecommendVO.GoodsDetailVO> goods) {
        goodsDelegate.addGoods(goods);
        goodsDelegate.notifyDataSetChanged();
    }

}
