/*
 * Holds a plain separator row: the constructor inflates the separator layout against the given
 * parent, and no data is bound.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;

public class SeparatorHolder extends RecyclerView.ViewHolder {

    public SeparatorHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_separator_layout, parent, false));
    }
}
