// Stand-in for Android-PickerView's com.contrarywind.adapter.WheelAdapter (the WheelView library
// is not served by Maven).
package com.contrarywind.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter<T> {
    /**
     * Unlike the library's interface, this one has no indexOf.
     */
    int getItemsCount();

    T getItem(int index);
}
