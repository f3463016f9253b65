/*
 * Inflates the bar's layout into itself with the theme color as background, and fills the title
 * and right text from the TopBar attributes. Back finishes the hosting activity when the context
 * is an Activity; with any other context the tap does nothing. The right button's action comes
 * from setRightOnClickListener.
 */
package com.valrira.calsyncwrite.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.calsyncwrite.R;

/**
 * The title bar of a screen: back (finishes the screen), the title and an optional right button.
 * Attributes: topTitle, rightText (the right button shows only with a text).
 */
public class TopBar extends RelativeLayout {
    private TextView tvRight;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this, true);
        setBackgroundResource(R.color.theme_color);
        TextView tvTitle = findViewById(R.id.tv_topbar_title);
        tvRight = findViewById(R.id.tv_topbar_right);
        // With null attrs, as from the one-argument constructor, both strings come back null, so
        // the title is empty and the right button is hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        tvTitle.setText(a.getString(R.styleable.TopBar_topTitle));
        String rightText = a.getString(R.styleable.TopBar_rightText);
        tvRight.setText(rightText);
        // An empty string still counts as text and shows the button; only a missing attribute
        // hides it.
        tvRight.setVisibility(rightText == null ? GONE : VISIBLE);
        a.recycle();
        findViewById(R.id.tv_topbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setRightOnClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
