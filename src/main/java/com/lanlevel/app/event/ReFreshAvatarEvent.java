package com.lanlevel.app.event;

/**
 * The stored avatar changed; screens that show it load it again.
 */
public class ReFreshAvatarEvent {

    private String msg;

    public ReFreshAvatarEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
