package com.lanlevel.app.event;

import com.quanenor.api.table.BookTable;

/**
 * A click ("shelfClick") or long click ("shelfLongClick") on a book of the shelf.
 */
public class MessageEvent {

    private String msg;
    private BookTable mBooks;

    public MessageEvent(String msg, BookTable mBooks) {
        this.msg = msg;
        this.mBooks = mBooks;
    }

    public String getMsg() {
        return msg;
    }

    public BookTable getmBooks() {
        return mBooks;
    }
}
