/*
 * Mutable holder of one public int that callers read and write directly.
 */
package com.melnotix.component.holder;

public final class ValueHolder {

    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public ValueHolder() {
    }
}
