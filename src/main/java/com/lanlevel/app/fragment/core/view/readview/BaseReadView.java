package com.lanlevel.app.fragment.core.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.lanlevel.app.fragment.core.bean.BookMark;
import com.lanlevel.app.fragment.core.manager.CacheManager;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.core.manager.ThemeManager;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.ScreenUtils;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.table.Book_itemTable;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The page view of the reader. It splits a chapter's text into lines that fit the width at the
 * current font size and into pages that fit the height, draws a page (chapter title, text, page
 * number, battery level and time) and turns pages by touch: a tap or drag on the right half goes
 * forward, on the left half back, a tap in the centre asks the listener to toggle the menu, a long
 * press marks the page. Past the last page it shows the next chapter from the cache or asks the
 * listener for it (onChapterChanged, then setBookItemTable); before the first page, the previous
 * one. A paid chapter not bought has no text: the view shows none and calls the listener's paid
 * chapter method. Subclasses draw the page being dragged over the other one (drawFlip).
 */
public abstract class BaseReadView extends View {

    /**
     * Chapter request types: "up" asks for the table's up_id, a "-" shows the chapter's last page.
     */
    public static final String TYPE_NEXT = "next";
    public static final String TYPE_UP = "up-last";
    private static final int LAST = Integer.MAX_VALUE;
    private static final long LOAD_TIMEOUT = 8000;
    private static final String CLOSING = "，。、；：？！”’）》」…,.;:?!)";

    public boolean isPrepared = false;
    public Bitmap mCurPageBitmap;
    public Bitmap mNextPageBitmap;
    public Canvas mCurrentPageCanvas;
    public Canvas mNextPageCanvas;

    protected ApiClient apiClient;
    protected String bookId;
    protected List<Book_itemTable> chapterList;
    protected OnReadStateChangeListener listener;
    private int[] openPosition;

    private Book_itemTable mTable;
    private Book_itemTable mDelivered;
    private String mTitle = "";
    private boolean mLocked;
    private List<String> mLines = new ArrayList<>();
    private List<Integer> mLineStarts = new ArrayList<>();
    private int mTextLength;
    private int mLinesPerPage = 1;
    private int mPage;
    private int mTarget;
    private String mLoading;
    private long mLoadingSince;
    private Runnable mOnPageShown;

    private int mTheme = -1;
    private int mBgColor;
    private int mBattery = 100;
    private String mTime;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int marginWidth = ScreenUtils.dpToPxInt(16);
    private final int marginHeight = ScreenUtils.dpToPxInt(12);

    private float mDownX;
    private float mDownY;
    protected float mTouchX;
    protected int mDragDir;
    protected boolean mDragging;
    private boolean mLongPressed;
    private final int mTouchSlop;
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            mLongPressed = true;
            addBookMark();
        }
    };

    public BaseReadView(ApiClient apiClient, Context context, String bookId, List<Book_itemTable> chapterList,
                        OnReadStateChangeListener listener, Book_itemTable table, int[] openPosition) {
        super(context);
        this.apiClient = apiClient;
        this.bookId = bookId;
        this.chapterList = chapterList;
        this.listener = listener;
        this.openPosition = openPosition;
        this.mTable = table;
        if (table != null) {
            mTitle = table.title;
        }
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextSize(SettingManager.getInstance().getReadFontSize());
        mTitlePaint.setTextSize(ScreenUtils.dpToPxInt(13));
        setTheme(SettingManager.getInstance().getReadTheme());
    }

    /**
     * Draws the page being dragged (dragDir 1 forward, -1 back; dx the finger's way since it went
     * down) with mCurPageBitmap holding the page shown and mNextPageBitmap the page coming.
     */
    protected abstract void drawFlip(Canvas canvas, int dragDir, float dx);

    // ---- chapters handed in by the reader ----

    /**
     * Shows the chapter the reader loaded: the first page of a next chapter, the last page of a
     * previous one, the same page when it is the chapter on screen, otherwise the first page.
     */
    public void setBookItemTable(Book_itemTable table) {
        if (table == null) return;
        mDelivered = table;
        int target = 0;
        if (isLoading()) {
            target = TYPE_UP.equals(mLoading) ? LAST : 0;
        } else if (mTable != null && !mLocked && TextUtils.equals(mTable.id, table.id)) {
            target = getPageStart();
        }
        show(table, target);
    }

    public void init(int theme, int chapter, int max, Book_itemTable table) {
        applyTheme(theme);
        int target = 0;
        Book_itemTable read = SettingManager.getInstance().getReadBookItem(bookId);
        if (openPosition != null && openPosition.length > 1 && openPosition[0] == chapter) {
            target = Math.max(0, openPosition[1]);
        } else if (read != null && TextUtils.equals(read.id, table.id)) {
            target = SettingManager.getInstance().getReadPos(bookId);
        }
        show(table, target);
    }

    /**
     * Goes to the chapter's first page, unless it is the one setBookItemTable just placed.
     */
    public void jumpToChapter(int theme, int chapter, int max, Book_itemTable table) {
        applyTheme(theme);
        if (table != mDelivered) {
            show(table, 0);
        }
    }

    /**
     * pos is {chapter, start offset, end offset}: shows the page holding the start offset.
     */
    public void setPosition(int[] pos, int max, Book_itemTable table) {
        show(table, pos != null && pos.length > 1 && pos[1] > 0 ? pos[1] : 0);
    }

    public void setRfreshPrePage(Book_itemTable table) {
        show(table, LAST);
    }

    /**
     * Opens the chapter last read (a saved item without its text) at the saved place: from the
     * cache when it is a free chapter there, else fetched from the server.
     */
    public void initCacheData(int theme, String bookId, final Book_itemTable table) {
        this.bookId = bookId;
        applyTheme(theme);
        final int pos = SettingManager.getInstance().getReadPos(bookId);
        Book_itemTable cached = getReadableCache(toInt(table.chapter));
        if (cached != null && TextUtils.equals(cached.id, table.id)) {
            show(cached, pos);
            listener.onCacheReadListener(bookId, String.valueOf(toInt(cached.chapter)), cached);
            return;
        }
        mTable = table;
        mTitle = table.title;
        invalidate();
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = table.id;
        apiClient.doBookItem_info(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                Book_itemTable info = new BookItem_infoResponse(json).data.info;
                if (info == null || TextUtils.isEmpty(info.id)) return;
                if (!isLocked(info)) {
                    CacheManager.getInstance().saveChapterFile(BaseReadView.this.bookId, toInt(info.chapter), info);
                }
                show(info, pos);
                listener.onCacheReadListener(BaseReadView.this.bookId, String.valueOf(toInt(info.chapter)), info);
            }
        });
    }

    /**
     * False while a chapter asked for with TYPE_NEXT has not come.
     */
    public boolean getFactoryComplete() {
        return !(TYPE_NEXT.equals(mLoading) && isLoading());
    }

    public void setFactoryComplete() {
        if (TYPE_NEXT.equals(mLoading)) mLoading = null;
        mOnPageShown = null;
    }

    public boolean getFactoryUpComplete() {
        return !(TYPE_UP.equals(mLoading) && isLoading());
    }

    public void setFactoryUpComplete() {
        if (TYPE_UP.equals(mLoading)) mLoading = null;
        mOnPageShown = null;
    }

    /**
     * Runs r once when the next page turned to is on screen (for a new chapter, when it has come);
     * dropped when no page comes: no chapter further, a chapter not bought, a load that ended.
     */
    public void setOnPageShown(Runnable r) {
        mOnPageShown = r;
    }

    private void pageShown() {
        Runnable r = mOnPageShown;
        mOnPageShown = null;
        if (r != null) r.run();
    }

    // ---- looks ----

    public void setTitle(String title) {
        mTitle = title == null ? "" : title;
        invalidate();
    }

    public void setBattery(int level) {
        mBattery = level;
        invalidate();
    }

    public void setTime(String time) {
        mTime = time;
        invalidate();
    }

    /**
     * Redraws the page on screen into canvas (the one given with onChapterChanged).
     */
    public void setCanvas(Canvas canvas, Book_itemTable table) {
        if (canvas != null && getWidth() > 0) {
            drawPage(canvas, mPage);
        }
        invalidate();
    }

    /**
     * The theme's page colour and text colours (the night colours for the night theme).
     */
    public void setTheme(int theme) {
        mTheme = theme;
        mBgColor = ThemeManager.getThemeColor(theme);
        setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getContentColorRes(theme)),
                ContextCompat.getColor(getContext(), ThemeManager.getTitleColorRes(theme)));
    }

    private void applyTheme(int theme) {
        if (theme >= 0 && theme != mTheme) {
            setTheme(theme);
        }
    }

    public void setTextColor(int textColor, int titleColor) {
        mPaint.setColor(textColor);
        mTitlePaint.setColor(titleColor);
        invalidate();
    }

    /**
     * Text size in px; it is saved and the chapter laid out again at the same place.
     */
    public void setFontSize(int px) {
        SettingManager.getInstance().saveFontSize(px);
        mPaint.setTextSize(px);
        mTarget = getPageStart();
        paginate();
        invalidate();
    }

    // ---- reading state ----

    /**
     * {chapter number, start offset, end offset} of the page on screen.
     */
    public int[] getReadPos() {
        return new int[]{mTable == null ? 0 : toInt(mTable.chapter), getPageStart(), getPageEnd()};
    }

    /**
     * The text of the page on screen, empty for a chapter without text.
     */
    public String getPageText() {
        StringBuilder sb = new StringBuilder();
        int first = mPage * mLinesPerPage;
        for (int i = first; i < Math.min(first + mLinesPerPage, mLines.size()); i++) {
            sb.append(mLines.get(i));
        }
        return sb.toString();
    }

    /**
     * Turns forward: true when the page turned or the next chapter is on its way.
     */
    public boolean nextPage() {
        if (mTable == null || mLocked) {
            mOnPageShown = null;
            if (mLocked) notifyLocked(mTable);
            return false;
        }
        if (mPage < getPageCount() - 1) {
            mPage++;
            onPageTurned();
            return true;
        }
        return changeChapter(1);
    }

    public boolean prePage() {
        if (mTable == null) return false;
        if (!mLocked && mPage > 0) {
            mPage--;
            onPageTurned();
            return true;
        }
        return changeChapter(-1);
    }

    private boolean changeChapter(int dir) {
        int chapter = toInt(mTable.chapter);
        int max = toInt(mTable.max_chapter);
        String id = dir > 0 ? mTable.next_id : mTable.up_id;
        if (!hasChapter(id) || (dir > 0 && max > 0 && chapter >= max) || (dir < 0 && chapter <= 1)) {
            ToastView.showMessage(getContext(), dir > 0 ? "已经是最后一章了" : "已经是第一章了");
            mOnPageShown = null;
            return false;
        }
        if (isLoading()) return true;
        Book_itemTable cached = getReadableCache(chapter + dir);
        if (cached != null && TextUtils.equals(cached.id, id)) {
            show(cached, dir > 0 ? 0 : LAST);
            listener.onCacheReadListener(bookId, String.valueOf(chapter + dir), cached);
            return true;
        }
        mLoading = dir > 0 ? TYPE_NEXT : TYPE_UP;
        mLoadingSince = SystemClock.uptimeMillis();
        listener.onChapterChanged(chapter + dir, max, mTable, mLoading, mCurrentPageCanvas);
        return true;
    }

    private boolean isLoading() {
        return mLoading != null && SystemClock.uptimeMillis() - mLoadingSince < LOAD_TIMEOUT;
    }

    /**
     * Puts the chapter on screen at the page holding the text offset target (LAST: its last page).
     * A chapter shown again (the same table, placed at another page) tells the listener nothing new.
     */
    private void show(Book_itemTable table, int target) {
        if (table == null) return;
        boolean again = table == mTable;
        mLoading = null;
        mTable = table;
        mTitle = table.title == null ? "" : table.title;
        mLocked = isLocked(table);
        isPrepared = true;
        rememberChapter(table);
        mTarget = target;
        paginate();
        invalidate();
        if (mLocked) {
            mOnPageShown = null;
            if (!again) notifyLocked(table);
        } else if (table.text == null || table.text.trim().length() == 0) {
            if (!again && hasChapter(table.next_id)) {
                listener.onLoadChapterFailure(toInt(table.chapter), toInt(table.max_chapter), table, TYPE_NEXT);
            }
        } else {
            savePosition();
            if (!again) preload(table);
            pageShown();
        }
    }

    private void notifyLocked(Book_itemTable table) {
        if ("1".equals(table.is_auto_pay)) {
            listener.onChapterFreeByAutoPayNoMoney(bookId, table);
        } else {
            listener.onChapterFreeByNoAutoPay(bookId, table);
        }
    }

    private void onPageTurned() {
        savePosition();
        listener.onPageChanged(toInt(mTable.chapter), mPage);
        invalidate();
        pageShown();
    }

    private void savePosition() {
        if (mTable != null && !mLocked && mLines.size() > 0) {
            SettingManager.getInstance().saveReadBookItem(bookId, mTable, getPageStart());
        }
    }

    private void preload(Book_itemTable table) {
        int chapter = toInt(table.chapter);
        if (hasChapter(table.next_id) && CacheManager.getInstance().getChapterFile(bookId, chapter + 1) == null) {
            listener.preLoadNextChapterListener(bookId, table.next_id, table);
        }
        if (hasChapter(table.up_id) && chapter > 1 && CacheManager.getInstance().getChapterFile(bookId, chapter - 1) == null) {
            listener.preLoadUPChapterListener(bookId, table.up_id, table);
        }
    }

    /**
     * Keeps the chapter (without its text) in the list handed to the directory, in chapter order.
     */
    private void rememberChapter(Book_itemTable table) {
        if (chapterList == null || TextUtils.isEmpty(table.id)) return;
        Book_itemTable item = new Book_itemTable(table.toJson());
        item.text = null;
        int i = 0;
        while (i < chapterList.size() && toInt(chapterList.get(i).chapter) < toInt(item.chapter)) i++;
        if (i < chapterList.size() && TextUtils.equals(chapterList.get(i).id, item.id)) {
            chapterList.set(i, item);
        } else {
            chapterList.add(i, item);
        }
    }

    /**
     * A free chapter with text from the cache, or null. Paid chapters, bought or not, always come
     * from the server (the cache is not per user).
     */
    private Book_itemTable getReadableCache(int chapter) {
        Book_itemTable table = CacheManager.getInstance().getChapterFile(bookId, chapter);
        if (table == null || "1".equals(table.is_free) || "1".equals(table.is_pay) || TextUtils.isEmpty(table.text)) return null;
        return table;
    }

    /**
     * A paid chapter (is_free "1") that the user cannot read: not bought (is_pay not "1") or sent
     * without its text.
     */
    public static boolean isLocked(Book_itemTable table) {
        return "1".equals(table.is_free) && (!"1".equals(table.is_pay) || TextUtils.isEmpty(table.text));
    }

    private static boolean hasChapter(String id) {
        return !TextUtils.isEmpty(id) && !"0".equals(id);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void addBookMark() {
        if (mTable == null || mLocked || mTextLength == 0) return;
        BookMark mark = new BookMark();
        mark.chapterId = mTable.id;
        mark.chapter = toInt(mTable.chapter);
        mark.title = mTable.title;
        String text = getPageText().trim();
        mark.desc = text.length() > 40 ? text.substring(0, 40) : text;
        mark.startPos = getPageStart();
        mark.endPos = getPageEnd();
        if (SettingManager.getInstance().addBookMark(bookId, mark)) {
            ToastView.showMessage(getContext(), "已添加书签");
        } else {
            listener.onBookMarkExist(mTable);
        }
    }

    // ---- layout ----

    private int getPageCount() {
        return Math.max(1, (mLines.size() + mLinesPerPage - 1) / mLinesPerPage);
    }

    private int getPageStart() {
        int line = mPage * mLinesPerPage;
        return line < mLineStarts.size() ? mLineStarts.get(line) : 0;
    }

    private int getPageEnd() {
        int line = (mPage + 1) * mLinesPerPage;
        return line < mLineStarts.size() ? mLineStarts.get(line) : mTextLength;
    }

    private int getLineHeight() {
        return (int) (mPaint.getTextSize() * 1.5f);
    }

    private int getContentTop() {
        return marginHeight + (int) mTitlePaint.getTextSize() + ScreenUtils.dpToPxInt(12);
    }

    private int getContentBottom() {
        return getHeight() - marginHeight - (int) mTitlePaint.getTextSize() - ScreenUtils.dpToPxInt(8);
    }

    /**
     * Breaks the text into lines and pages, then shows the page holding mTarget (a text offset;
     * LAST for the last page). Waits for a size when the view has none yet.
     */
    private void paginate() {
        mLines.clear();
        mLineStarts.clear();
        mTextLength = 0;
        mPage = 0;
        int width = getWidth() - marginWidth * 2;
        if (mTable == null || width <= 0) return;
        String text = mLocked || mTable.text == null ? "" : mTable.text.replace("\r", "");
        mLinesPerPage = Math.max(1, (getContentBottom() - getContentTop()) / getLineHeight());
        int offset = 0;
        for (String raw : text.split("\n")) {
            String paragraph = raw.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (paragraph.length() == 0) continue;
            paragraph = "\u3000\u3000" + paragraph;
            int pos = 0;
            while (pos < paragraph.length()) {
                int n = Math.max(1, mPaint.breakText(paragraph, pos, paragraph.length(), true, width, null));
                // a closing mark does not begin a line: the character before it moves down with it
                if (n > 1 && pos + n < paragraph.length() && CLOSING.indexOf(paragraph.charAt(pos + n)) >= 0) n--;
                mLines.add(paragraph.substring(pos, pos + n));
                mLineStarts.add(offset + pos);
                pos += n;
            }
            offset += paragraph.length() + 1;
        }
        mTextLength = offset;
        if (mTarget == LAST) {
            mPage = getPageCount() - 1;
        } else {
            int line = 0;
            while (line + 1 < mLineStarts.size() && mLineStarts.get(line + 1) <= mTarget) line++;
            mPage = line / mLinesPerPage;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mLines.size() > 0) {
            mTarget = getPageStart();
        }
        paginate();
        savePosition();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDragging && mCurPageBitmap != null && mNextPageBitmap != null) {
            drawFlip(canvas, mDragDir, mTouchX - mDownX);
        } else {
            drawPage(canvas, mPage);
        }
    }

    /**
     * One page: background, chapter title, the page's lines (or a note for a chapter not bought),
     * battery, time and page number.
     */
    protected void drawPage(Canvas canvas, int page) {
        canvas.drawColor(mBgColor);
        int width = getWidth();
        float titleSize = mTitlePaint.getTextSize();
        String title = TextUtils.ellipsize(mTitle, new android.text.TextPaint(mTitlePaint), width - marginWidth * 2, TextUtils.TruncateAt.END).toString();
        canvas.drawText(title, marginWidth, marginHeight + titleSize, mTitlePaint);
        int lineHeight = getLineHeight();
        float y = getContentTop() + mPaint.getTextSize();
        if (mLocked) {
            canvas.drawText("本章为付费章节，购买后即可阅读", marginWidth, y, mTitlePaint);
        }
        int first = page * mLinesPerPage;
        for (int i = first; i < Math.min(first + mLinesPerPage, mLines.size()); i++) {
            canvas.drawText(mLines.get(i), marginWidth, y, mPaint);
            y += lineHeight;
        }
        float bottom = getHeight() - marginHeight;
        float batteryW = titleSize * 1.8f;
        float batteryH = titleSize * 0.8f;
        Paint.Style style = mTitlePaint.getStyle();
        mTitlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(new RectF(marginWidth, bottom - batteryH, marginWidth + batteryW, bottom), mTitlePaint);
        mTitlePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(marginWidth + batteryW, bottom - batteryH * 0.7f, marginWidth + batteryW + 3, bottom - batteryH * 0.3f), mTitlePaint);
        float level = Math.max(0, Math.min(100, mBattery)) / 100f;
        canvas.drawRect(new RectF(marginWidth + 2, bottom - batteryH + 2, marginWidth + 2 + (batteryW - 4) * level, bottom - 2), mTitlePaint);
        mTitlePaint.setStyle(style);
        String time = mTime != null ? mTime : new SimpleDateFormat("HH:mm").format(new Date());
        canvas.drawText(time, marginWidth + batteryW + titleSize * 0.8f, bottom, mTitlePaint);
        if (mTable != null) {
            String number = (page + 1) + "/" + getPageCount();
            canvas.drawText(number, width - marginWidth - mTitlePaint.measureText(number), bottom, mTitlePaint);
        }
    }

    private void ensureBitmaps() {
        int w = getWidth(), h = getHeight();
        if (mCurPageBitmap == null || mCurPageBitmap.getWidth() != w || mCurPageBitmap.getHeight() != h) {
            mCurPageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mNextPageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = e.getY();
                mTouchX = x;
                mDragDir = 0;
                mDragging = false;
                mLongPressed = false;
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == 0 && Math.abs(x - mDownX) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                    mDragDir = x < mDownX ? 1 : -1;
                    startDrag();
                }
                if (mDragging) {
                    mTouchX = x;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (mLongPressed) return true;
                if (mDragDir != 0) {
                    mDragging = false;
                    if ((mDownX - x) * mDragDir > getWidth() / 10f) {
                        turn(mDragDir);
                    } else {
                        invalidate();
                    }
                } else if (isCentre(x, e.getY())) {
                    listener.onCenterClick();
                } else {
                    turn(x > getWidth() / 2f ? 1 : -1);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                mDragging = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(e);
    }

    private boolean isCentre(float x, float y) {
        return x > getWidth() / 3f && x < getWidth() * 2 / 3f && y > getHeight() / 3f && y < getHeight() * 2 / 3f;
    }

    /**
     * A drag within the chapter draws the page on screen and the one coming into the bitmaps;
     * a drag past the chapter's end just turns on release.
     */
    private void startDrag() {
        int target = mPage + mDragDir;
        if (mLocked || target < 0 || target >= getPageCount() || getWidth() <= 0) return;
        ensureBitmaps();
        drawPage(mCurrentPageCanvas, mPage);
        drawPage(mNextPageCanvas, target);
        mDragging = true;
    }

    private void turn(int dir) {
        listener.onFlip();
        if (dir > 0) {
            nextPage();
        } else {
            prePage();
        }
        invalidate();
    }
}
