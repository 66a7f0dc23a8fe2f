/*
 * Base for each cell in the nested search grids: the constructor inflates one shared item layout
 * holding an image, a title and an action icon, finds those views, lets the subclass choose which
 * to show, and turns a tap anywhere on the cell into onItemClick.
 */
package torrotia.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

public abstract class BaseItemHolder<T> extends RecyclerView.ViewHolder {

    protected ImageView imageView;
    protected TextView titleView;
    protected ImageView actionIcon;

    public BaseItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.beauty_dresser_search_up_buy_suggest_item, parent, false));

        bindViews(itemView);
        // Called from the base constructor, so it runs before any subclass field initialisers or
        // constructor code and may rely only on the three views found just above.
        showContent();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    private void bindViews(View view) {
        imageView = (ImageView) view.findViewById(IdRes.iv_search_cosmetic_img);
        titleView = (TextView) view.findViewById(IdRes.tv_search_cosmetic_name);
        actionIcon = (ImageView) view.findViewById(IdRes.iv_search_cosmetic_add);
    }

    protected abstract void showContent();

    protected abstract void onItemClick();

    public abstract void bind(T item);
}
