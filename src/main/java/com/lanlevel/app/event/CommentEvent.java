package com.lanlevel.app.event;

/**
 * The comment count of the book on the detail screen.
 */
public class CommentEvent {

    private String msg;

    public CommentEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
