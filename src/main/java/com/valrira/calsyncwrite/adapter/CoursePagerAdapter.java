/*
 * Serves fragment pages and their titles from two lists shared with the caller, who edits them in
 * place and then calls notifyDataSetChanged. Both lists must stay the same length, since one page
 * position indexes each.
 */
package com.valrira.calsyncwrite.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 首页栏目页：每个栏目一个页面，标题和页面列表由调用方原地更新后notifyDataSetChanged
 */
public class CoursePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Answering POSITION_NONE for every page makes the pager drop each held fragment on
     * notifyDataSetChanged and ask getItem again, so replaced list entries show up.
     */
    @Override
    public int getItemPosition(Object object) {
        // the pages are rebuilt on every reload
        return POSITION_NONE;
    }
}
