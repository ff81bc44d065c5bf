package com.lanlevel.app.event;

/**
 * A new user has logged in; the shelf offers the new-user gift.
 */
public class IsNewEvent {

    private String msg;

    public IsNewEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
