package com.lanlevel.app.event;

/**
 * A book was checked or unchecked on the shelf; the shelf posts the new count.
 */
public class DoCheckEvent {

    private String msg;

    public DoCheckEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
