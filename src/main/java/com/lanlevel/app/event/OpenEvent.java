package com.lanlevel.app.event;

/**
 * Asks the reader to open a book by id at a chapter number.
 */
public class OpenEvent {

    private String bookId;
    private int chapter;

    public OpenEvent(String bookId, int chapter) {
        this.bookId = bookId;
        this.chapter = chapter;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapter() {
        return chapter;
    }
}
