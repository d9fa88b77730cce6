/*
 * Single-method callback that hands one chosen item of type T to the listener.
 */
package com.valnonia.cms.widgets.address;

public interface onItemSelect<T> {
    void select(T item);
}
