package com.lanlevel.app.event;

/**
 * The reader moved to another chapter of a book (chapter number as text).
 */
public class SeekPageEvent {

    private String bookId;
    private String chapter;

    public SeekPageEvent(String bookId, String chapter) {
        this.bookId = bookId;
        this.chapter = chapter;
    }
}
