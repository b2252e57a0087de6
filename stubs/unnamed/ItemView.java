/*
 * Stand-in for the row interface of the kale "CommonAdapter" library (not served by any
 * registry), as the app names it: the layout of a row, finding its views, setting its listeners
 * once, and filling it with one item. Used by kale.adapter.CommonRcvAdapter.
 */
package unnamed;

import android.view.View;

public interface ItemView<T> {

    int getLayoutId();

    void bindViews(View root);

    void bindListeners();

    void bindData(T data, int position);
}
