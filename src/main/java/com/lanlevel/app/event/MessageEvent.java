package com.lanlevel.app.event;

import com.quanenor.api.table.BookTable;

/**
 * A click ("shelfClick") or long click ("shelfLongClick") on a book of the shelf.
 */
public class MessageEvent {

    private String msg;
    private BookTable book;

    public MessageEvent(String msg, BookTable book) {
        this.msg = msg;
        this.book = book;
    }

    public String getMsg() {
        return msg;
    }

    public BookTable getBook() {
        return book;
    }
}
