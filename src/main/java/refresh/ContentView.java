package refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The steps of a page that builds its own content view and reloads when it becomes visible.
 */
public interface ContentView {
    View createView(LayoutInflater inflater, ViewGroup container);

    void initView(View view);

    void initData();

    void bindListeners();

    void refreshOnVisible(boolean visible);
}
