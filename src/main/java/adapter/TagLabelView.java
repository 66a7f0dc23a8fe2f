package adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one flow item's view and finds its child views by id.
 */
public class TagLabelView {

    private final View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    public TagLabelView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
