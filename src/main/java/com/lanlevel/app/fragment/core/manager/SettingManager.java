package com.lanlevel.app.fragment.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlevel.app.fragment.core.bean.BookMark;
import com.lanlevel.tframework.TFrameworkApp;
import com.lanlevel.tframework.utils.ScreenUtils;
import com.quanenor.api.table.Book_itemTable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's settings and reading state, in their own preferences file "read_setting" (the
 * reader clears SharedPreferencesUtil's file each time it opens, so nothing is kept there).
 * Per book it keeps the chapter last read (its item without the text, and the page's start
 * offset), the id of the chapter last loaded, the chapter items it was given by id, and its
 * bookmarks.
 */
public class SettingManager {

    private static SettingManager mInstance;
    private SharedPreferences prefs;

    private SettingManager() {
        prefs = TFrameworkApp.getInstance().getSharedPreferences("read_setting", Context.MODE_PRIVATE);
    }

    public static synchronized SettingManager getInstance() {
        if (mInstance == null) {
            mInstance = new SettingManager();
        }
        return mInstance;
    }

    public int getReadTheme() {
        return prefs.getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        prefs.edit().putInt("readTheme", theme).apply();
    }

    /**
     * Text size in px, 24 dp until set (the reader's default step).
     */
    public int getReadFontSize() {
        return prefs.getInt("readFontSize", ScreenUtils.dpToPxInt(24));
    }

    public void saveFontSize(int px) {
        prefs.edit().putInt("readFontSize", px).apply();
    }

    /**
     * Brightness 0-100 chosen on the bar, the system's until one is saved.
     */
    public int getReadBrightness() {
        return prefs.getInt("readBrightness", ScreenUtils.getScreenBrightness());
    }

    public void saveBrightness(int brightness) {
        prefs.edit().putInt("readBrightness", brightness).apply();
    }

    public boolean getIsSystemBrightness() {
        return prefs.getBoolean("isSystemBrightness", true);
    }

    public void setIsSystemBrightness(boolean isSystem) {
        prefs.edit().putBoolean("isSystemBrightness", isSystem).apply();
    }

    /**
     * The reader's own automatic brightness, which blocks the bar; off unless stored.
     */
    public boolean isAutoBrightness() {
        return prefs.getBoolean("isAutoBrightness", false);
    }

    public void saveVolumeFlipEnable(boolean enable) {
        prefs.edit().putBoolean("volumeFlip", enable).apply();
    }

    /**
     * The id of the chapter last loaded for the book, or null.
     */
    public String getBookReadItem(String bookId) {
        return prefs.getString("readItemId_" + bookId, null);
    }

    public void saveBookReadItem(String bookId, String chapterId) {
        prefs.edit().putString("readItemId_" + bookId, chapterId).apply();
    }

    /**
     * Keeps the chapter item of the book by its id, without its text.
     */
    public void saveBookItem(String bookId, String chapterId, Book_itemTable table) {
        prefs.edit().putString("item_" + bookId + "_" + chapterId, withoutText(table)).apply();
    }

    /**
     * The chapter last read in the book (saved by the page view), or null.
     */
    public Book_itemTable getReadBookItem(String bookId) {
        String json = prefs.getString("readItem_" + bookId, null);
        try {
            return json == null ? null : new Book_itemTable(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The shelf's name for the chapter last read.
     */
    public Book_itemTable getLatestBookItem(String bookId) {
        return getReadBookItem(bookId);
    }

    /**
     * Saves the chapter on screen and the text offset where its page starts.
     */
    public void saveReadBookItem(String bookId, Book_itemTable table, int startPos) {
        prefs.edit().putString("readItem_" + bookId, withoutText(table)).putInt("readPos_" + bookId, startPos).apply();
    }

    /**
     * The text offset of the page last read in getReadBookItem's chapter, 0 when none.
     */
    public int getReadPos(String bookId) {
        return prefs.getInt("readPos_" + bookId, 0);
    }

    private static String withoutText(Book_itemTable table) {
        JSONObject json = table.toJson();
        json.remove("text");
        return json.toString();
    }

    public List<BookMark> getBookMarks(String bookId) {
        List<BookMark> marks = new Gson().fromJson(prefs.getString("marks_" + bookId, "[]"), new TypeToken<List<BookMark>>() {
        }.getType());
        return marks == null ? new ArrayList<BookMark>() : marks;
    }

    /**
     * Adds the mark unless the book has one at the same place; false when it had.
     */
    public boolean addBookMark(String bookId, BookMark mark) {
        List<BookMark> marks = getBookMarks(bookId);
        if (indexOf(marks, mark.chapterId, mark.startPos) >= 0) {
            return false;
        }
        marks.add(mark);
        prefs.edit().putString("marks_" + bookId, new Gson().toJson(marks)).apply();
        return true;
    }

    public void deleteBookMark(String bookId, String chapterId, int startPos) {
        List<BookMark> marks = getBookMarks(bookId);
        int index = indexOf(marks, chapterId, startPos);
        if (index >= 0) {
            marks.remove(index);
            prefs.edit().putString("marks_" + bookId, new Gson().toJson(marks)).apply();
        }
    }

    private static int indexOf(List<BookMark> marks, String chapterId, int startPos) {
        for (int i = 0; i < marks.size(); i++) {
            if (marks.get(i).startPos == startPos && String.valueOf(chapterId).equals(marks.get(i).chapterId)) {
                return i;
            }
        }
        return -1;
    }
}
