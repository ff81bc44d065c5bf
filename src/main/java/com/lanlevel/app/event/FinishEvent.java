package com.lanlevel.app.event;

/**
 * Closes the screens that subscribe to it.
 */
public class FinishEvent {

    private String msg;

    public FinishEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
