/*
 * Forwards a fragment's activity results to registered holders in the order they were added,
 * stopping at the first that reports it handled the result. It also supplies the fragment to each
 * registered holder.
 */
package app.home.content;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 把fragment的onActivityResult分发给已注册的holder
 */
public class FragmentResultDispatcher implements FragmentViewHolder.FragmentProvider {
    private List<FragmentViewHolder> handlers = new ArrayList<>();
    private Fragment fragment;

    public FragmentResultDispatcher(Fragment fragment) {
        this.fragment = fragment;
    }

    public void addHandler(FragmentViewHolder handler) {
        // Duplicates are ignored, so each holder sees a result at most once.
        if (handlers.contains(handler)) return;

        handler.setFragmentProvider(this);

        handlers.add(handler);
    }

    public void removeHandler(FragmentViewHolder handler) {
        if (!handlers.contains(handler)) return;

        handler.setFragmentProvider(null);
        handlers.remove(handler);
    }

    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (FragmentViewHolder holder : handlers) {
            if (holder.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }

        // False when no holder claims the result, including when none are registered.
        return false;
    }

    @Override
    public Fragment provideFragment() {
        return fragment;
    }
}
