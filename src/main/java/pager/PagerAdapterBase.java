package pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter of plain views: createView builds a page's view, which is added to the pager, and
 * destroyItem removes it again.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    /** The view of the page at position; it is added to the container here. */
    public abstract View createView(ViewGroup container, int position);

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = createView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem(container, position, (View) object);
    }

    /** Removes the page's view; override to release what the view holds. */
    public void destroyItem(ViewGroup container, int position, View view) {
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
