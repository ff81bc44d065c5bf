package com.lanlevel.app.event;

/**
 * A position, as text, for the find screen.
 */
public class SwitchPosEvent {

    private String msg;

    public SwitchPosEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
