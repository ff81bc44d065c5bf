package com.lanlevel.app.event;

/**
 * A sign-in or login state change ("ok", "fresh", "out").
 */
public class SignEvent {

    private String msg;

    public SignEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
