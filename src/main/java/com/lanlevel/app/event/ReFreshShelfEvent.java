/*
 * Fixed message carrier; the constructor stores msg and getMsg returns it unchanged.
 */
package com.lanlevel.app.event;

/**
 * Reloads the bookshelf.
 */
public class ReFreshShelfEvent {

    private String msg;

    public ReFreshShelfEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
