/*
 * The setters only store values, and newTab alone reads them, so they must be set before tabs are
 * created; tabs made earlier keep their old look. With a layout id set, each new tab inflates that
 * layout and takes the minimum width. It also gets the text gravity on its text1 view when that
 * gravity is nonzero.
 */
package com.valrira.calsyncwrite.view.TabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TabLayout with the tabs drawn from a custom item layout (its TextView android:id/text1), a
 * minimum tab width, the text gravity and an indicator as wide as the text.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private int customViewId;
    private int tabMinWidth;
    private int textGravity;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAutoFitText(boolean autoFit) {
        setTabIndicatorFullWidth(!autoFit);
    }

    /**
     * Child 0 is cast to the LinearLayout that holds the tab views; turning dividers on shows them
     * between tabs only.
     */
    public void setNoDivider(boolean noDivider) {
        ((LinearLayout) getChildAt(0)).setShowDividers(
                noDivider ? LinearLayout.SHOW_DIVIDER_NONE : LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setRequestedTabMinWidth(int minWidth) {
        tabMinWidth = minWidth;
    }

    public void setGravityForText(int gravity) {
        textGravity = gravity;
    }

    public void setMyCustomViewId(int layoutId) {
        customViewId = layoutId;
    }

    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        // A layout id of 0 means no custom layout, and the tab keeps the standard look.
        if (customViewId != 0) {
            tab.setCustomView(customViewId);
            tab.getCustomView().setMinimumWidth(tabMinWidth);
            if (textGravity != 0) {
                ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setGravity(textGravity);
            }
        }
        return tab;
    }
}
