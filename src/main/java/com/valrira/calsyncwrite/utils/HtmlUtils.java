package com.valrira.calsyncwrite.utils;

import android.view.View;

public class HtmlUtils {

    /**
     * Plain text to HTML: line breaks become <br>.
     */
    public static String format(String text) {
        return text == null ? "" : text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * The width the view wants for its current content, in px.
     */
    public static int measureWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    public static int getViewWidth(View view) {
        return measureWidth(view);
    }
}
