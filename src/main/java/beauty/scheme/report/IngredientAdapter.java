/*
 * Section that shows the selected category's ingredient information: an optional tips line and a
 * vertical list of ingredient type entries. The list is drawn by the feed package's
 * IngredientAdapter. The section has one row only when the data source holds a selected category
 * ingredient, and zero rows otherwise, so the section disappears when there is nothing to show.
 */
package beauty.scheme.report;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.graphics.DrawableUtils;
import galderel.report.data.SchemeDetailState;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeCategoryIngredientVO;
import common.CollectionUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class IngredientAdapter extends AbstractReportAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }
    @Override
    public ReportViewHolder createItem(ViewGroup parent, int viewType) {
        View c = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_ingrendient_viewholder, parent, false);
        return new IngredientHolder(c);
    }

    @Override
    public int getItemCount() {
        // The base count of 1 applies only when both the data source and its selected category
        // ingredient exist.
        if(dataSource!=null&&dataSource.getSelectedCategoryIngredient()!=null){
          return   super.getItemCount();
        }
        return 0;
    }


    private static final class IngredientHolder extends ReportViewHolder {
        private RecyclerView ingredientList;
        // the category ingredients' rows: the feed package's ingredient adapter
        private beauty.scheme.feed.IngredientAdapter ingredientAdapter;
        private TextView tipsView;

        public IngredientHolder(View view) {
            super(view);
            // Gives the row a rounded background with a 5dp corner radius.
            DrawableUtils.setRoundRectBackground(view,ContextCompat.getColor(view.getContext(), R.color.color_f4f4f4_40),DensityUtils.dpToPx(5f));
            ingredientList = view.findViewById(R.id.rv_list);
            tipsView = view.findViewById(R.id.tv_title);
            setupList();
        }

        private void setupList() {
            ingredientAdapter = new beauty.scheme.feed.IngredientAdapter();
            ingredientList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            ingredientList.setAdapter(ingredientAdapter);
        }

        @Override
        protected void bindData(SchemeDetailState data) {
            if (data==null) return;
            BeautySchemeCategoryIngredientVO categoryIngredient = data.getSelectedCategoryIngredient();
            if(categoryIngredient==null)return;
            // Empty or null tips hide the tips view instead of showing blank text.
            if(!TextUtils.isEmpty(categoryIngredient.getCategoryTips())){
                tipsView.setText(categoryIngredient.getCategoryTips());
                tipsView.setVisibility(View.VISIBLE);
            }else {
                tipsView.setVisibility(View.GONE);
            }

            // With no type info the list is hidden and the method returns early. The inner adapter
            // keeps whatever items it had before.
            if (CollectionUtils.isEmpty(categoryIngredient.getCategoryIngredientTypeInfo())) {
                ingredientList.setVisibility(View.GONE);
                return;
            }

            // The items are set before the list is made visible.
            ingredientAdapter.setItems(categoryIngredient.getCategoryIngredientTypeInfo());
            ingredientList.setVisibility(View.VISIBLE);
        }
    }


}
