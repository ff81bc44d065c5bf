package com.lanlevel.app.event;

/**
 * The number of books selected on the shelf, for the delete button of the tab host.
 */
public class ChooseEvent {

    private String msg;

    public ChooseEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
