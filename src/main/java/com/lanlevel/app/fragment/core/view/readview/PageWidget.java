package com.lanlevel.app.fragment.core.view.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.quanenor.api.ApiClient;
import com.quanenor.api.table.Book_itemTable;

import java.util.List;

/**
 * Slide flip: the page on screen moves with the finger and the next (or previous) page slides in
 * beside it.
 */
public class PageWidget extends BaseReadView {

    public PageWidget(ApiClient apiClient, Context context, String bookId, List<Book_itemTable> chapterList,
                      OnReadStateChangeListener listener, Book_itemTable table, int[] openPosition) {
        super(apiClient, context, bookId, chapterList, listener, table, openPosition);
    }

    @Override
    protected void drawFlip(Canvas canvas, int dragDir, float dx) {
        int width = getWidth();
        dx = dragDir > 0 ? Math.max(-width, Math.min(0, dx)) : Math.max(0, Math.min(width, dx));
        canvas.drawBitmap(mCurPageBitmap, dx, 0, null);
        canvas.drawBitmap(mNextPageBitmap, dragDir > 0 ? dx + width : dx - width, 0, null);
    }
}
