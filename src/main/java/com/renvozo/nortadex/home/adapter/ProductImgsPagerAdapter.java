/*
 * Shows a list of ProductDetailVOs as ViewPager pages, each one built by ProductImageViewHolder
 * and added to the container. The adapter keeps its own copy of the data, and setData with null
 * leaves it empty.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.home.bean.ProductDetailVOs;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a picture post, one ProductImageViewHolder page each.
 */
public class ProductImgsPagerAdapter extends PagerAdapter {

    private final List<ProductDetailVOs> details = new ArrayList<>();

    public void setData(List<ProductDetailVOs> details) {
        this.details.clear();
        if (details != null) {
            this.details.addAll(details);
        }
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page is built fresh for each position. The holder's root view is also the page key:
        // isViewFromObject compares it by identity and destroyItem removes it.
        ProductImageViewHolder holder = ProductImageViewHolder.create(container);
        holder.bind(details.get(position));
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // pages that show old data get replaced.
        return POSITION_NONE;
    }
}
