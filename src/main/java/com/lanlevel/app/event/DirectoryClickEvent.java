/*
 * Carries a chosen directory entry to the reader as a fixed value: the constructor sets all three
 * fields once, and the getters only read them.
 */
package com.lanlevel.app.event;

/**
 * A chapter was picked in the directory: the reader loads it.
 */
public class DirectoryClickEvent {

    private String chapterId;
    private int currentChapter;
    /**
     * Passed through unchanged; this class gives the flag no meaning of its own.
     */
    private boolean startRead;

    public DirectoryClickEvent(String chapterId, int currentChapter, boolean startRead) {
        this.chapterId = chapterId;
        this.currentChapter = currentChapter;
        this.startRead = startRead;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public boolean isStartRead() {
        return startRead;
    }
}
