package com.lanlevel.app.fragment.core.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.quanenor.api.ApiClient;
import com.quanenor.api.table.Book_itemTable;

import java.util.List;

/**
 * Cover flip: turning forward, the page on screen slides off to the left over the next one;
 * turning back, the previous page slides in from the left over the page on screen. The moving
 * page casts a shadow on its right edge.
 */
public class OverlappedWidget extends BaseReadView {

    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public OverlappedWidget(ApiClient apiClient, Context context, String bookId, List<Book_itemTable> chapterList,
                            OnReadStateChangeListener listener, Book_itemTable table, int[] openPosition) {
        super(apiClient, context, bookId, chapterList, listener, table, openPosition);
    }

    @Override
    protected void drawFlip(Canvas canvas, int dragDir, float dx) {
        int width = getWidth();
        float edge;
        if (dragDir > 0) {
            dx = Math.max(-width, Math.min(0, dx));
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.drawBitmap(mCurPageBitmap, dx, 0, null);
            edge = width + dx;
        } else {
            dx = Math.max(0, Math.min(width, dx));
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            canvas.drawBitmap(mNextPageBitmap, dx - width, 0, null);
            edge = dx;
        }
        mShadow.setBounds((int) edge, 0, (int) edge + 24, getHeight());
        mShadow.draw(canvas);
    }
}
