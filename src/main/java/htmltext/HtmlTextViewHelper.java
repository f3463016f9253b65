package htmltext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows HTML in a TextView; pictures come from imageGetter, sized width x height when both are
 * positive.
 */
public class HtmlTextViewHelper {

    public static void setHtmlText(TextView textView, String html, final Html.ImageGetter imageGetter, final int width, final int height) {
        Html.ImageGetter getter = imageGetter == null ? null : new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = imageGetter.getDrawable(source);
                if (drawable != null && width > 0 && height > 0) {
                    drawable.setBounds(0, 0, width, height);
                }
                return drawable;
            }
        };
        textView.setText(html == null ? "" : Html.fromHtml(html, getter, null));
    }
}
