package com.lanlevel.app.event;

/**
 * A bookmark was deleted: the reader clears its mark icon when it shows that place.
 */
public class DeleteBookMarkClickEvent {

    private String chapterId;
    private int startPos;

    public DeleteBookMarkClickEvent(String chapterId, int startPos) {
        this.chapterId = chapterId;
        this.startPos = startPos;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getStartPos() {
        return startPos;
    }
}
