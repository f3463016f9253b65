// Stand-in for the ConvenientBanner library's page holder (not served): makes a page's view, then binds its data.
package bannerholder;

import android.content.Context;
import android.view.View;

public interface BannerHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
