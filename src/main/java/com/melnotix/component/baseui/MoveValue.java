/*
 * Holds one int move amount, set at construction and only readable afterward.
 */
package com.melnotix.component.baseui;

public final class MoveValue {
    private int move;

    public MoveValue(int move) {
        this.move = move;
    }

    public int getMove() {
        return move;
    }

}
