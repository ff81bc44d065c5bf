/*
 * Carries a tapped bookmark to the reader as a fixed value: the constructor sets all four fields
 * once and the getters only read them back.
 */
package com.lanlevel.app.event;

/**
 * A bookmark was tapped: the reader opens its chapter at the marked positions.
 */
public class BookMarkClickEvent {

    private String chapterId;
    private int chapter;
    /**
     * startPos and endPos pass through unchanged; this class does not check their order or range.
     */
    private int startPos;
    private int endPos;

    public BookMarkClickEvent(String chapterId, int chapter, int startPos, int endPos) {
        this.chapterId = chapterId;
        this.chapter = chapter;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getChapter() {
        return chapter;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }
}
