package com.lanlevel.app.event;

/**
 * The chapter now read, as text.
 */
public class ReadListenEvent {

    private String msg;

    public ReadListenEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
