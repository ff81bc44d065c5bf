package com.lanlevel.app.event;

/**
 * Reloads the profile on the my page.
 */
public class ReFreshMyEvent {

    private String msg;

    public ReFreshMyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
