/*
 * Pages through a fixed list of prebuilt views supplied by the caller. instantiateItem attaches
 * the view for a position and returns that view as the page key, which is why isViewFromObject
 * compares by identity. destroyItem detaches the same view, so the view can be added again later.
 */
package app.evraro;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import common.CollectionUtils;

import java.util.List;

public class VideoCardPagerAdapter extends PagerAdapter {

    private List<View> views;

    public VideoCardPagerAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }


    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return CollectionUtils.isEmpty(views) ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
