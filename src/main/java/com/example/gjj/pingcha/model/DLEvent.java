/*
 * Carries a pair of list positions, an old one and a target one, set together by the constructor
 * and changeable afterward through setters; nothing checks their range or order.
 */
package com.example.gjj.pingcha.model;

public class DLEvent {
    public DLEvent(int olderPosition, int mToPosition) {
        this.olderPosition = olderPosition;
        this.mToPosition = mToPosition;
    }

    private int olderPosition;
    private int mToPosition;

    public int getOlderPosition() {
        return olderPosition;
    }

    public void setOlderPosition(int olderPosition) {
        this.olderPosition = olderPosition;
    }

    public int getmToPosition() {
        return mToPosition;
    }

    public void setmToPosition(int mToPosition) {
        this.mToPosition = mToPosition;
    }
}
