/*
 * A delegate adapter that hands one shared PlanDetailWrapActivityVO to every bound
 * BasePlanDetailViewHolder. Setting new data rebinds all rows. Its lifecycle methods do nothing.
 * The presenter field is only stored here.
 */
package melmeria.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.layout.delegate.LifecycleListener;
import app.melmeria.callback.PlanDetailCallback;
import app.melmeria.holder.BasePlanDetailViewHolder;

import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

public class PlanDetailWrapFragment extends BaseDelegateAdapter<RecyclerView.ViewHolder> implements LifecycleListener {

    protected PlanDetailCallback presenter;
    protected PlanDetailWrapActivityVO wrapVO;

    public void setPresenter(PlanDetailCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * Another name for setPresenter; both write the same field.
     */
    public void setCallback(PlanDetailCallback callback) {
        setPresenter(callback);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public PlanDetailWrapFragment() {
        super();
    }

    public void setWrapVO(PlanDetailWrapActivityVO wrapVO) {
        this.wrapVO = wrapVO;
        // Rebinds every row so that each holder receives the new object.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder created for this adapter to be a
        // BasePlanDetailViewHolder.
        onBindViewHolder((BasePlanDetailViewHolder) holder, position);
    }

    public void onBindViewHolder(BasePlanDetailViewHolder holder, int position) {
        // The base binding always runs first. Until setWrapVO has been given data, holders receive
        // nothing from this class.
        super.onBindViewHolder(holder, position);
        if (this.wrapVO == null) {
            return;
        }

        holder.setPlanDetail(wrapVO);
    }
}
