package com.lanlevel.app.event;

/**
 * Selects ("1") or clears ("0") every book of the shelf in edit mode.
 */
public class CheckedAllEvent {

    private String msg;

    public CheckedAllEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
