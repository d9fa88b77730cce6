/*
 * Callback that receives the selected item as its typed model.
 */
package com.melnotix.component.click;

/**
 * 条目选中事件
 */
public interface ItemSelectListener<T> {
    void itemSelect(T model);
}
