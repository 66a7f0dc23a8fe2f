/*
 * Wraps a fixed tile layout with no bound data. The constructor is private, so create is the only
 * way to build one; it inflates the tile layout against the parent without attaching it.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;

public class TileHolder extends RecyclerView.ViewHolder {

    public static TileHolder create(ViewGroup parent, LayoutInflater layoutInflater) {
        return new TileHolder(layoutInflater.inflate(R.layout.content_rec_show_tile, parent, false));
    }

    private TileHolder(View itemView) {
        super(itemView);
    }
}
