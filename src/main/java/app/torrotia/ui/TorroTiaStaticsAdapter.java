/*
 * Shows one statistics row summarising cosmetics and relays sharing from that row to
 * DresserShareController. The row uses a LinearLayoutHelper, and its holder gets the Callback, the
 * activity and this adapter as its share listener. The host passes activity results through
 * forwardActivityResult and ends the controller's work with release, and both go straight to the
 * controller built in the constructor.
 */
package app.torrotia.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;

import torrotia.adapter3.DresserStaticsViewHolder;
import torrotia.state.CosmeticSummary;
import renrozo.DresserShareController;
import com.renvozo.nortadex.R;

public class TorroTiaStaticsAdapter extends BaseDelegateAdapter implements DresserStaticsViewHolder.ShareListener {

    private Callback listener;
    private CosmeticSummary model;
    private BaseActivity activity;
    private int backgroundColor;
    private DresserShareController presenter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DresserStaticsViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public int getItemCount() {
        // Always one row; the holder renders whatever model is current.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public TorroTiaStaticsAdapter(BaseActivity activity,Callback listener) {
        // Resolved once here and applied to every inflated row in createHolder.
        backgroundColor = ContextCompat.getColor(activity, R.color.white);
        this.listener = listener;
        this.activity = activity;

        // A summary built from null, so bind has a model before setModel is first called.
        this.model = new CosmeticSummary(null);

        presenter = new DresserShareController(activity);
    }

    /**
     * Swaps the model and rebinds the single row.
     */
    public void setModel(CosmeticSummary model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public DresserStaticsViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beauty_dresser_statics_layout,viewGroup,false);
        view.setBackgroundColor(backgroundColor);
        return new DresserStaticsViewHolder(view,listener,activity,this);
    }

    public void bindHolder(DresserStaticsViewHolder holder, int position) {
        holder.bind(model);
    }


    /**
     * Gives the holder a way to report taps back to the host screen.
     */
    public interface Callback {
        /** The statistics' tip (e.g. cosmetics about to expire) was tapped. */
        void onStaticsDescClick();
    }

    @Override
    public void onShare(int platform,int shareCount) {
        if (presenter != null){
            presenter.updateTotal(platform,shareCount);
        }
    }

    /**
     * Passes the request code and data from the host's activity result on to the controller.
     */
    public void forwardActivityResult(int requestCode,Intent data) {
        if (presenter != null){
            presenter.onActivityResult(requestCode,data);
        }
    }

    /**
     * Only forwards to the controller; the host calls it when done with this adapter.
     */
    public void release() {
        if (presenter != null){
            presenter.release();
        }
    }
}
