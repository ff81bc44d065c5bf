package com.lanlevel.app.event;

/**
 * Deletes the books selected on the shelf.
 */
public class DeleteEvent {

    private String msg;

    public DeleteEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
