/*
 * An immutable EventBus payload that carries only the order tab position to show after a change.
 */
package com.valnonia.live.bean.event;

/**
 * Posted when an order changed state; type is the position of the order tab to show.
 */
public class RefreshOrderEvent {
    private final int type;

    public RefreshOrderEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
