// Stand-in for Android-PickerView's com.contrarywind.listener.OnItemSelectedListener (the
// WheelView library is not served by Maven).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
