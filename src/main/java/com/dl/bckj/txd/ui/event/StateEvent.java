/*
 * BaseEvent with an integer state; the activities cast events to this type to read the state they
 * pass to each detail screen.
 */
package com.dl.bckj.txd.ui.event;

public class StateEvent extends BaseEvent {
    /** 状态值 */
    private int state;

    public StateEvent(String key, int state) {
        super(key);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
