package com.lanlevel.app.fragment.core.view.readview;

import android.graphics.Canvas;

import com.quanenor.api.table.Book_itemTable;

/**
 * What the page view tells its reader.
 */
public interface OnReadStateChangeListener {

    /**
     * The view wants another chapter: type BaseReadView.TYPE_NEXT (the one after table) or
     * TYPE_UP (the one before it); null only reports the chapter number. The reader fetches it
     * and hands it back with setBookItemTable.
     */
    void onChapterChanged(int chapter, int maxChapter, Book_itemTable table, String type, Canvas canvas);

    void onPageChanged(int chapter, int page);

    /**
     * The chapter came without text; type says which way to go on.
     */
    void onLoadChapterFailure(int chapter, int maxChapter, Book_itemTable table, String type);

    void onCenterClick();

    void onFlip();

    /**
     * The view showed a chapter it read from the cache or fetched itself (chapter as a number).
     */
    void onCacheReadListener(String bookId, String chapter, Book_itemTable table);

    /**
     * The next / previous chapter (by id) is not in the cache yet: the reader may load it.
     */
    void preLoadNextChapterListener(String bookId, String chapterId, Book_itemTable table);

    void preLoadUPChapterListener(String bookId, String chapterId, Book_itemTable table);

    /**
     * The chapter is paid and not bought (auto-buy off): the view shows no text.
     */
    void onChapterFreeByNoAutoPay(String bookId, Book_itemTable table);

    /**
     * The chapter is paid and not bought although auto-buy is on: too few coins.
     */
    void onChapterFreeByAutoPayNoMoney(String bookId, Book_itemTable table);

    /**
     * A bookmark was asked for where one already is.
     */
    void onBookMarkExist(Book_itemTable table);
}
