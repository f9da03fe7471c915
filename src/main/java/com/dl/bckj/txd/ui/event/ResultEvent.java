/*
 * BaseEvent with an extra integer state; its constructor assigns the inherited key field directly.
 */
package com.dl.bckj.txd.ui.event;

public class ResultEvent extends BaseEvent {

    private int state;

    public ResultEvent(String key, int state) {
        this.key = key;
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
