/*
 * Switches among three tab fragments in one container, keeping tab position, array slot and
 * fragment tag (the position as a string) in step. initView first swaps in any fragment the
 * manager restored and finds the visible one. selectTab then hides the old fragment, shows or adds
 * the new one and moves the selected state between the tab labels. Other code can toggle the
 * unread dot through the two public methods.
 */
package com.valrira.calsyncwrite.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;
import com.valrira.calsyncwrite.fragment.HostFragment;
import com.valrira.calsyncwrite.fragment.MineFragment;
import com.valrira.calsyncwrite.fragment.StudyCenterFragment;

/**
 * 主界面：首页、学习中心、我的三个标签。Fragment只添加一次，之后靠show/hide切换，
 * 这样各页面的onHiddenChanged会被调用。界面重建时沿用系统恢复的Fragment和当时显示的标签。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in initView by any restored fragment with the same tag, so a rebuilt screen adds no
     * duplicate.
     */
    private final Fragment[] fragments = {new HostFragment(), new StudyCenterFragment(), new MineFragment()};
    private TextView[] tabs;
    private View unreadDot;
    /**
     * -1 means no tab chosen yet, so the first selectTab hides nothing.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabs = new TextView[]{findViewById(R.id.tv_tab_host), findViewById(R.id.tv_tab_study),
                findViewById(R.id.tv_tab_mine)};
        unreadDot = findViewById(R.id.view_unread_dot);
        // Tab 0 unless a restored fragment is visible; if more than one is, the last one found
        // wins.
        int shown = 0;
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments[i] = restored;
                if (!restored.isHidden()) {
                    shown = i;
                }
            }
        }
        selectTab(shown);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the three tab labels.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Choosing the current tab again changes nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            tabs[currentTab].setSelected(false);
        }
        // The first selection adds the fragment under the index tag that initView searches for.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main_content, fragments[index], String.valueOf(index));
        }
        // Runs synchronously, so isAdded is already current for the next selection.
        transaction.commitNow();
        tabs[index].setSelected(true);
        currentTab = index;
    }

    public void showUnreadDot() {
        unreadDot.setVisibility(View.VISIBLE);
    }

    public void hideUnreadDot() {
        unreadDot.setVisibility(View.GONE);
    }
}
