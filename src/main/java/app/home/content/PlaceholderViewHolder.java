/*
 * Wraps a given view as a row with no binding or state of its own.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

}
