/*
 * One recommended product row. It shows the product image, its name, a match rate as text and as
 * progress, and up to three function tags. bind fills the views and records the product's itemId.
 * A tap on the row launches the item page for that id, and the tap is ignored while the id is
 * negative.
 */
package beauty.scheme.report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.ProgressStyleView;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class RecommendGoodsHolder extends RecyclerView.ViewHolder {
    private ImageView picView;
    private TextView nameView;
    private TextView matchRateView;
    private ProgressStyleView matchProgress;
    private FlexboxLayout ingredientsLayout;
    private FrameLayout picContainer;
    private int position;

    /**
     * -1 means no product is bound. The click handler checks for any negative value.
     */
    private long itemId=-1;

    public RecommendGoodsHolder(View view) {
        super(view);
        matchRateView = view.findViewById(R.id.tvMatchRate);
        ingredientsLayout = view.findViewById(R.id.fb_ingredient);
        matchProgress = view.findViewById(R.id.psv_match_rate);
        nameView = view.findViewById(R.id.tVName);
        picContainer = view.findViewById(R.id.flPic);
        picView = view.findViewById(R.id.iVPic);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemId < 0) {
                    return;
                }
                  ModuleServiceManager.getItemProvider()
                          .launch(v.getContext(),itemId);
            }
        });

    }


    /**
     * If the VO has no ItemBriefVO, the method returns early. The views are then cleared, and
     * itemId is reset so clicks are ignored.
     */
    public void bind(SchemeRecommendVO.GoodsDetailVO data,int position){
        this.position=position;
        // Reset before the checks, so a reused holder never keeps the previous row's id.
        itemId=-1;
        // data must be non-null, since it is read without a check.
        ItemBriefVO itemBriefVO = data.getItemBriefVO();
        if(itemBriefVO==null){
            picView.setImageDrawable(null);
            nameView.setText(null);
            matchRateView.setText(null);
            matchProgress.setProgress(0);
            ingredientsLayout.setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadPlain(picView,itemBriefVO.getShowPicPath());
        String name = itemBriefVO.getProductNameZH();
        itemId=itemBriefVO.getItemId();

        nameView.setText(name);
        // The same match rate value drives both the text and the progress bar.
        matchRateView.setText(String.valueOf(data.getMatchRate()));
        matchProgress.setProgress(data.getMatchRate());
        if(CollectionUtils.isNotEmpty(data.getFunctionList())){
            // Old tags are removed first because holders are reused across rows.
            ingredientsLayout.removeAllViews();
            ingredientsLayout.setVisibility(View.VISIBLE);
            int tags;
            // Shows at most three tags. Five functions give 3 tags, and two give 2.
            if (data.getFunctionList().size() <=3) {
                tags = data.getFunctionList().size();
            }else {
                tags = 3;
            }
            for (int i=0;i<tags;i++){
                addIngredientTag(data.getFunctionList().get(i));
            }
        }else {
            ingredientsLayout.setVisibility(View.GONE);
        }
    }
    private void addIngredientTag(String data){
        // Inflated against the layout for its parameters but not attached, then added explicitly
        // below.
        TextView tag = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.lanvavo_report_ingredient_textview, ingredientsLayout, false);
        // The tag gets a rounded stroke background in the green color resource, built from the
        // 10dp and 0.5dp sizes.
        tag.setBackground(DrawableUtils.createRoundRectStroke(ColorUtils.getColor(R.color.color_2ebc9a_100),(float) ScreenUtils.dipToPx(10.0f),DensityUtils.dpToPx(0.5f)));
        tag.setText(data);
        ingredientsLayout.addView(tag);
    }
}
