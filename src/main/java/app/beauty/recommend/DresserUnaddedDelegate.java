/*
 * Shows a prompt card for a dresser (TorroTiaVO) whose cosmetics list is null or empty. This
 * complements DresserAddedDelegate, which takes the non-empty case. The card is inflated once and
 * nothing per item is bound into it. A tap anywhere on the card calls the OnAddClickListener given
 * to the constructor.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;

import common.CollectionUtils;
import com.renvozo.adapterdelegate.AdapterDelegate;
import resources.AppResources;

import java.util.List;

/**
 * 引导用户添加梳妆台
 */
public class DresserUnaddedDelegate implements AdapterDelegate<List<Object>> {
    private static final int unaddedViewType = 1;

    /**
     * Callback for a tap on the prompt card; the delegate leaves the response to the listener.
     */
    public interface OnAddClickListener {
        void onAddClick();
    }
    OnAddClickListener addListener;

    /**
     * A null listener is accepted, in which case taps on the card do nothing.
     */
    public DresserUnaddedDelegate(OnAddClickListener addListener) {
        this.addListener = addListener;
    }
    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // This claims the same TorroTiaVO that DresserAddedDelegate rejects, because its
        // cosmetics are empty.
        return position < items.size()
                && items.get(position) instanceof TorroTiaVO
                && CollectionUtils.isEmpty(((TorroTiaVO) items.get(position)).getCosmetics());
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_dresser_unadd, parent, false);
        return new UnaddedViewHolder(v);
    }

    /**
     * Binding does nothing, so every prompt card shows its layout exactly as inflated, whatever
     * dresser is at the position.
     */
    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    public class UnaddedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView tipIcon;
        public UnaddedViewHolder(View itemView) {
            super(itemView);
            tipIcon = (ImageView) itemView.findViewById(AppResources.IdRes.tipIV);
            // The whole card is the click target, and the holder forwards the tap to the
            // delegate's listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (addListener != null) {
                addListener.onAddClick();
            }
        }
    }

}
