package com.lanlevel.app.event;

/**
 * Asks the tab host to open the book store tab, to add books to the shelf.
 */
public class AddBookEvent {

    private String msg;

    public AddBookEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
