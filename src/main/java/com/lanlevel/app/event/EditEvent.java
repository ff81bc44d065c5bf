package com.lanlevel.app.event;

/**
 * Shelf edit mode on ("1") or off ("0"), so the tab host swaps its bottom bars.
 */
public class EditEvent {

    private String msg;

    public EditEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
