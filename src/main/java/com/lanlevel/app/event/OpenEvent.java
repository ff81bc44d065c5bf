package com.lanlevel.app.event;

/**
 * Asks the reader to open an item by id at a chapter number.
 */
public class OpenEvent {

    private String bookId;
    private int chapterId;

    public OpenEvent(String bookId, int chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }
}
