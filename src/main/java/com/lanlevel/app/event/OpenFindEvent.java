package com.lanlevel.app.event;

/**
 * Asks for the find page to be opened.
 */
public class OpenFindEvent {

    private String msg;

    public OpenFindEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
