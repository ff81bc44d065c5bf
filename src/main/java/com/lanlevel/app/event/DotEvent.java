package com.lanlevel.app.event;

/**
 * Shows ("1") or hides ("0") the unread-message dot.
 */
public class DotEvent {

    private String msg;

    public DotEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
