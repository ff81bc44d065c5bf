package com.lanlevel.app.event;

/**
 * The chapter progress bar was let go at a chapter (number as text): the reader loads it.
 */
public class SeekbarClickEvent {

    private String bookId;
    private String currentChapter;
    private boolean startRead;

    public SeekbarClickEvent(String bookId, String currentChapter, boolean startRead) {
        this.bookId = bookId;
        this.currentChapter = currentChapter;
        this.startRead = startRead;
    }

    public String getBookId() {
        return bookId;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public boolean isStartRead() {
        return startRead;
    }
}
