package com.lanlevel.app.event;

/**
 * Shares the book selected on the shelf.
 */
public class ShareEvent {

    private String msg;

    public ShareEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
