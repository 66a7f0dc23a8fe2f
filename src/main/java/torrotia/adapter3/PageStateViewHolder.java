/*
 * Switches a page-state row between its empty view and its error view, using a ToggleState passed
 * to bind. Data of any other type is ignored, so the views keep their last visibility.
 */
package torrotia.adapter3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.businessbase.widget.CommonPageErrorView;

import resources.AppResources;
import torrotia.state.ToggleState;

public class PageStateViewHolder extends RecyclerView.ViewHolder{
    private CommonPageEmptyView emptyView;
    private CommonPageErrorView errorView;
    public PageStateViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View view) {
        emptyView = (CommonPageEmptyView) view.findViewById(AppResources.IdRes.cv_beauty_dresser_empty_view);
        errorView = (CommonPageErrorView) view.findViewById(AppResources.IdRes.cv_beauty_dresser_error_view);
    }

    public void bind(Object data){
        if (!(data instanceof ToggleState)){
            return;
        }
        ToggleState toggleState = (ToggleState) data;
        // The two checks are independent. If neither holds, nothing changes; if both hold, the
        // second wins and the error view stays visible.
        if (toggleState.isOn()){
            emptyView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        if (toggleState.isOff()){
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

    }
}
