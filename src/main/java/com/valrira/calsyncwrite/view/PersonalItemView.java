/*
 * A plain text view for one row of the personal page, with no behavior beyond its two
 * constructors; title, icon and arrow all come from its XML attributes.
 */
package com.valrira.calsyncwrite.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * “我的”页面的一行入口：标题文字（android:text），左侧图标和右侧箭头用drawableLeft/drawableRight
 */
public class PersonalItemView extends AppCompatTextView {

    public PersonalItemView(Context context) {
        super(context);
    }

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
