/*
 * Shows a fixed list of prebuilt views as pager pages, each added to the container when the pager
 * asks for it and removed when the pager lets it go. The object handed back for a page is the view
 * itself, which is why isViewFromObject compares by identity. titles must have at least as many
 * entries as pageViews.
 */
package com.valrira.calsyncwrite.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready views, one tab title each.
 */
public class CourseTabPagerAdapter extends PagerAdapter {

    private List<View> pageViews;
    private String[] titles;

    public CourseTabPagerAdapter(List<View> pageViews, String[] titles) {
        this.pageViews = pageViews;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Renames the page at index, in the adapter and on its tab.
     */
    public void setTabTitle(Context context, TabLayout tabLayout, int index, String title) {
        // The array is changed in place, so getPageTitle answers the new name too; a null tab, as
        // for an index past the tab count, leaves only the adapter changed.
        titles[index] = title;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) tab.setText(title);
    }
}
