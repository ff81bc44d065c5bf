package com.lanlevel.app.fragment.core.bean;

/**
 * A place marked in a book: the chapter (id and number), its title, the text offsets where the
 * marked page starts and ends, and the page's first words.
 */
public class BookMark {

    public String chapterId;
    public int chapter;
    public String title;
    public String desc;
    public int startPos;
    public int endPos;
}
