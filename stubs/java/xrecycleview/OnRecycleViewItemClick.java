// Stand-in for xrecycleview.OnRecycleViewItemClick from the app-local XRecyclerView fork (not served).
package xrecycleview;

/**
 * Row click callback of the list adapters: the clicked item and its position in the data list.
 */
public interface OnRecycleViewItemClick<T> {
    void onRecycleItemClick(T data, int position);
}
