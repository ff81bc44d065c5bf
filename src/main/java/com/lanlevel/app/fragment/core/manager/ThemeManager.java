/*
 * Maps a theme index to its page colour, its name and its text colour resources through four
 * parallel ten-entry arrays. Indexes out of range fall back to theme 0, so stored settings can be
 * passed in unchecked. The list builders make ReadTheme entries for the theme panels. The
 * singleton instance holds the shared background bitmap and applies a page colour to a view.
 */
package com.lanlevel.app.fragment.core.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.lanlevel.app.fragment.core.bean.support.ReadTheme;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

/**
 * The reader's ten background themes. Index 4 is the night theme; the text colours of theme i
 * are chapter_content_* / chapter_title_* number i + 1 (night uses chapter_*_night).
 */
public class ThemeManager {

    /**
     * Opaque page colours, where entry i belongs to theme i. All four arrays must keep the same
     * length and order, because they are read with the same index.
     */
    private static final int[] COLORS = {0xFFF5F1E8, 0xFFE8D9B5, 0xFFCCE8CF, 0xFFD6E4F0, 0xFF1B1B1B,
            0xFFE6E6E6, 0xFFF2E6C9, 0xFFC9E6E3, 0xFFE3DCF2, 0xFF2E3B45};
    private static final String[] NAMES = {"默认", "羊皮纸", "护眼", "天蓝", "夜间", "灰白", "米黄", "青绿", "淡紫", "深蓝"};
    private static final int[] CONTENT_COLORS = {R.color.chapter_content_one, R.color.chapter_content_two,
            R.color.chapter_content_three, R.color.chapter_content_four, R.color.chapter_content_night,
            R.color.chapter_content_six, R.color.chapter_content_seven, R.color.chapter_content_eight,
            R.color.chapter_content_nine, R.color.chapter_content_ten};
    private static final int[] TITLE_COLORS = {R.color.chapter_title_one, R.color.chapter_title_two,
            R.color.chapter_title_three, R.color.chapter_title_four, R.color.chapter_title_night,
            R.color.chapter_title_six, R.color.chapter_title_seven, R.color.chapter_title_eight,
            R.color.chapter_title_nine, R.color.chapter_title_ten};

    private static ThemeManager mInstance;

    /**
     * A page background picture; the reader drops it when it closes.
     */
    public Bitmap bmp;

    public static synchronized ThemeManager getInstance() {
        if (mInstance == null) {
            mInstance = new ThemeManager();
        }
        return mInstance;
    }

    private static int index(int theme) {
        // For example, theme 12 or -1 gives index 0 and so the default colours.
        return theme >= 0 && theme < COLORS.length ? theme : 0;
    }

    public static int getThemeColor(int theme) {
        return COLORS[index(theme)];
    }

    public static int getContentColorRes(int theme) {
        return CONTENT_COLORS[index(theme)];
    }

    public static int getTitleColorRes(int theme) {
        return TITLE_COLORS[index(theme)];
    }

    /**
     * All ten themes, for the full theme panel.
     */
    public static List<ReadTheme> getReaderThemeData(int curTheme) {
        // The list is built afresh on each call, so an adapter can hold or change it without
        // touching the arrays.
        return themes(COLORS.length);
    }

    /**
     * Themes 0-3, for the row in the settings panel.
     */
    public static List<ReadTheme> getReaderThemeDataFour(int curTheme) {
        return themes(4);
    }

    private static List<ReadTheme> themes(int count) {
        List<ReadTheme> list = new ArrayList<>();
        // count must not exceed the arrays' length, since NAMES is indexed directly. The callers
        // pass 4 or all ten.
        for (int i = 0; i < count; i++) {
            list.add(new ReadTheme(i, COLORS[i], NAMES[i]));
        }
        return list;
    }

    public void setReaderTheme(int theme, View view) {
        // A null view is ignored, and the colour goes through the same clamping as getThemeColor.
        if (view != null) {
            view.setBackgroundColor(getThemeColor(theme));
        }
    }
}
