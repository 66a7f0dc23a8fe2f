/*
 * Shows a dresser (TorroTiaVO) whose cosmetics list is not empty as a card with a four-column grid
 * of summary rows and a tip line. isForViewType accepts only such dressers. onCreateViewHolder
 * inflates the card, and the holder wires its views so that the delegate itself handles clicks on
 * the share button, the manager button and the whole card. onBindViewHolder stores the dresser's
 * total price and cosmetic count in delegate fields, then the holder builds a CosmeticSummary from
 * the dresser to fill the grid and tip. Those fields are shared by every holder, so they hold the
 * values of whichever dresser was bound last.
 */
package app.beauty.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.MyDresserMainContentPageActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import torrotia.state.CosmeticSummary;
import torrotia.ui.TorroTiaClasticsAdapter;
import renrozo.DresserShareController;
import common.CollectionUtils;
import com.renvozo.adapterdelegate.AdapterDelegate;
import resources.AppResources;

import java.util.List;

/**
 * Shows a dresser that has cosmetics. DresserUnaddedDelegate handles the same TorroTiaVO when
 * its cosmetics are empty.
 */
public class DresserAddedDelegate implements View.OnClickListener, AdapterDelegate<List<Object>> {
    /**
     * Total price of the most recently bound dresser, set to 0 when the dresser has no price.
     */
    private long sumPrice = 0;
    /**
     * Cosmetic count of the most recently bound dresser, taken with CollectionUtils.size.
     */
    private int cosmeticCount = 0;
    private DresserShareController shareListener;

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // The non-empty check is the mirror of DresserUnaddedDelegate's empty check, so each
        // TorroTiaVO goes to exactly one of the two delegates.
        return position < items.size()
                && items.get(position) instanceof TorroTiaVO
                && CollectionUtils.isNotEmpty(((TorroTiaVO) items.get(position)).getCosmetics());

    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_dresser_added, parent, false);
        return new DresserAddedViewHolder(itemView);
    }

    @Override public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final TorroTiaVO dresser = (TorroTiaVO) items.get(position);
        DresserAddedViewHolder viewHolder = (DresserAddedViewHolder) holder;
        // A null sum price is stored as 0 rather than dereferenced.
        sumPrice = dresser.getSumPrice() == null ? 0 : dresser.getSumPrice().longValue();
        cosmeticCount = CollectionUtils.size(dresser.getCosmetics());
        viewHolder.bind(dresser);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Dispatches on the clicked view's id: the share button goes to shareDresser, and every
        // other click opens the dresser page.
        if (v.getId() == AppResources.IdRes.tv_beauty_manager_add_dresser_share) {
            shareDresser(v.getContext());
        } else if (id == AppResources.IdRes.managerFB) {
            MyDresserMainContentPageActivity.start(v.getContext());
        } else {
            // This branch receives clicks on the card root, which bindViews also routes here, so
            // tapping the card opens the same page as the manager button.
            MyDresserMainContentPageActivity.start(v.getContext());
        }
    }

    private void shareDresser(Context context) {

    }

    public class DresserAddedViewHolder extends RecyclerView.ViewHolder {

        private TextView shareButton;
        private RecyclerView statsList;
        private TorroTiaClasticsAdapter statsAdapter;
        private TextView statsDesc;
        /**
         * Dresser most recently passed to bind; it is replaced on every bind.
         */
        TorroTiaVO dresser;
        private TextView managerButton;

        public DresserAddedViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            shareButton = (TextView)itemView.findViewById(AppResources.IdRes.tv_beauty_manager_add_dresser_share);
            statsList = (RecyclerView)itemView.findViewById(AppResources.IdRes.rvDresserStaticsDetail);
            statsDesc = (TextView)itemView.findViewById(AppResources.IdRes.tvDresserStaticsDesc);
            managerButton = (TextView)itemView.findViewById(AppResources.IdRes.managerFB);
            // The listener is the enclosing delegate, so these clicks end up in
            // DresserAddedDelegate.onClick.
            managerButton.setOnClickListener(DresserAddedDelegate.this);
            shareButton.setOnClickListener(DresserAddedDelegate.this);
            statsAdapter = new TorroTiaClasticsAdapter();
            // The grid has four columns, so eight summary rows fill two lines.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 4);
            statsList.setLayoutManager(manager);
            statsList.setAdapter(statsAdapter);
            itemView.setOnClickListener(DresserAddedDelegate.this);
            // Gives the manager button a rounded rectangle in the pink colour, with a 14dp radius
            // converted to pixels for the device.
            DrawableUtils.setRoundRectBackground(managerButton,
                    ContextCompat.getColor(itemView.getContext(), AppResources.Color2.color_FF4E87_100), ScreenUtils.dipToPx(itemView.getContext(), 14));
        }

        public void bind(TorroTiaVO dresser) {
            this.dresser = dresser;
            CosmeticSummary summary = new CosmeticSummary(dresser);
            statsAdapter.setItems(summary.getSummaryRows());
            // A null or empty tip leaves statsDesc as it was, so a recycled card keeps the
            // previous dresser's tip.
            if (!TextUtils.isEmpty(summary.getTip())) {
                statsDesc.setText(summary.getTip());
            }
        }
    }
}
