/*
 * Routes list entries that are CommentListModel instances to a CommentsHolder. The adapter asks
 * isForViewType for each position, creates holders with onCreateViewHolder, and fills them with
 * onBindViewHolder, which casts both the item and the holder.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.model.CommentListModel;
import app.home.content.CommentsHolder;

public class CommentListDelegate implements AdapterDelegate<List<Object>> {
    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // Only the runtime type decides the match, and a position outside the list throws from get
        // instead of returning false.
        return items.get(position) instanceof CommentListModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommentsHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        CommentsHolder h = (CommentsHolder) holder;
        h.bind((CommentListModel) items.get(position));
    }
}
