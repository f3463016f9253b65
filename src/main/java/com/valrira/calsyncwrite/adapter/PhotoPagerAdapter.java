/*
 * Pages a ViewPager through a given list of PhotoView instances: each is added to the container
 * when shown and removed when dropped, and the view serves as its own page key.
 */
package com.valrira.calsyncwrite.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.calsyncwrite.view.PhotoView;

import java.util.List;

/**
 * 查看大图的ViewPager适配器，页面就是传入的PhotoView
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private List<PhotoView> photoViews;

    public PhotoPagerAdapter(List<PhotoView> photoViews) {
        this.photoViews = photoViews;
    }

    @Override
    public int getCount() {
        return photoViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = photoViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop every current page and instantiate again from
     * the list, so new contents placed in photoViews are what appears.
     */
    @Override
    public int getItemPosition(Object object) {
        // 每次点击都重建页面，旧页面一律作废
        return POSITION_NONE;
    }
}
