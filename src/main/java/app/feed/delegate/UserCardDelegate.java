/*
 * Matches UserCardModel entries and shows the user header in a UserViewHolder inflated from the
 * detail top layout. Binding passes the user and the model's followed flag to the holder, then
 * wires up the holder's attentionView. A click on that view either opens the user's home page
 * through the mine provider or posts a UserIdEvent for a subscriber to handle.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.event.UserIdEvent;
import app.feed.model.UserCardModel;
import app.home.content.UserViewHolder;
import resources.AppResources;

public class UserCardDelegate implements AdapterDelegate<List<Object>> {
    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.get(position) instanceof UserCardModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(AppResources.LayoutRes.home_content_detail_top_layout, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        UserCardModel m = (UserCardModel) items.get(position);
        UserViewHolder h = (UserViewHolder) holder;
        h.bind(m.user, m.followed);

        // The listener is set again on each bind so it reads the model for the current position.
        // Its branch is chosen at click time from user.isFollowed(), not from the model's followed
        // field that was passed to bind.
        h.attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m.user.isFollowed()) {
                    ModuleServiceManager.getMineProvider().launchPageOfMyHome(view.getContext(), m.user.getUserId());
                } else {
                    UserIdEvent.post(m.user.getUserId());
                }
            }
        });
    }
}
