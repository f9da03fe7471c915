/*
 * Event posted on EventBus: receivers compare the string key to choose an action and cast the
 * untyped data to the type that key implies.
 */
package com.dl.bckj.txd.ui.event;

public class BaseEvent {

    /** 事件标记 */
    protected String key;
    /** 事件数据 */
    protected Object data;

    public BaseEvent() {
    }

    /**
     * Leaves data null until setData is called.
     */
    public BaseEvent(String key) {
        this.key = key;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getKey() {
        return key;
    }
}
