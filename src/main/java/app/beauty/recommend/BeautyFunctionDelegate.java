/*
 * Supplies the list row for BeautyStewardVO items. isForViewType claims positions that hold one,
 * and createViewHolder inflates a row whose inner RecyclerView scrolls horizontally.
 * bindViewHolder gives that inner list a FunctionAdapter built from the item's function models and
 * the listener passed to the constructor. A holder already showing an equal item is left as it is.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardVO;

import java.util.List;

import app.beauty.adapter.FunctionAdapter;
import delegate.AdapterDelegate;
import resources.AppResources;

public class BeautyFunctionDelegate implements View.OnClickListener, AdapterDelegate<List<Object>> {

    /**
     * Last holder created or bound; each call overwrites it, so with several rows on screen it
     * refers only to the latest one.
     */
    BeautyFunctionHolder holder;
    /**
     * Handed to every FunctionAdapter this delegate builds.
     */
    FunctionAdapter.FunctionActionListener listener;

    public static class BeautyFunctionHolder extends RecyclerView.ViewHolder {
        BeautyStewardVO steward;
        RecyclerView functionList;

        public BeautyFunctionHolder(View itemView) {
            super(itemView);
            functionList = (RecyclerView) itemView.findViewById(AppResources.IdRes.commonFunctionRV);
        }
    }

    public BeautyFunctionDelegate(FunctionAdapter.FunctionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position past the end returns false instead of throwing.
        if (position < items.size()) {
            return items.get(position) instanceof BeautyStewardVO;
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_function, parent, false);
        holder = new BeautyFunctionHolder(view);
        holder.functionList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void bindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        BeautyStewardVO data = (BeautyStewardVO) items.get(position);
        holder = (BeautyFunctionHolder) viewHolder;
        // An equal item keeps the holder's existing inner adapter, so rebinding an unchanged row
        // does not rebuild its function list.
        if (data.equals(holder.steward)) {
            return;
        }
        // Stored before the adapter is built so the next bind can compare against it.
        holder.steward = data;
        holder.functionList.setAdapter(new FunctionAdapter(data.getFunctionModels(), listener));
    }
}
