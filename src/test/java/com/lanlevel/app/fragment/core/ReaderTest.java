package com.lanlevel.app.fragment.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.NextPageEvent;
import com.lanlevel.app.event.OpenEvent;
import com.lanlevel.app.fragment.core.manager.ThemeManager;
import com.lanlevel.app.fragment.core.view.readview.BaseReadView;
import com.lanlevel.app.fragment.core.view.readview.OverlappedWidget;
import com.lanlevel.app.fragment.core.view.readview.PageWidget;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.detail.CommunityFragment;
import com.lanlevel.app.fragment.dialog.BookShelfDialog;
import com.lanlevel.app.fragment.dialog.ChargeDialog;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.directory.ReadDirectoryListFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.ScreenUtils;
import com.quanenor.api.request.BookBook_user_addRequest;
import com.quanenor.api.request.MessageListsRequest;
import com.quanenor.api.table.BookTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

/**
 * The reader (issue 8), opened as the detail and the shelf open it. A short screen: 4 lines a page.
 */
@Config(qualifiers = "w320dp-h240dp")
public class ReaderTest extends AppTest {

    private static final String CH1 = "\u3000\u3000青石镇的雨";

    private ActivityController<ReadBookActivity> controller;
    private ReadBookActivity reader;

    // ------------------------------------------------------------------ jobs

    /** Job 1: the cover, then the chapter from Book/item_info: title, text, page number, time, battery. */
    @Test
    public void openingBookShowsCoverThenChapterPage() {
        read("101");
        View cover = reader.findViewById(R.id.book_cover);
        assertEquals("星河剑主", text(cover, R.id.cover_name));
        Drawn page = drawn();
        assertEquals("第一章 断剑", page.texts.get(0));
        assertTrue(page.texts.get(1).startsWith(CH1));
        assertTrue(page.texts.contains("1/3"));
        assertTrue(page.texts.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));
        reader.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40));
        idle();
        List<RectF> battery = drawn().rects; // outline, tip, level
        assertEquals((battery.get(0).width() - 4) * 0.4f, battery.get(2).width(), 0.01f);
    }

    /** Job 2: taps and drags turn pages and chapters, a centre tap toggles the bars; the flip style picks the view. */
    @Test
    public void touchTurnsPagesAndChaptersAndFlipStylePicksView() {
        read("101");
        assertTrue(page() instanceof PageWidget);
        tap(0.9f);
        assertEquals("2/3", pageNumber());
        tap(0.1f);
        assertEquals("1/3", pageNumber());
        drag(0.8f, 0.2f);
        assertEquals("2/3", pageNumber());
        tap(0.5f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.llBookReadTop).getVisibility());
        tap(0.5f);
        assertEquals(View.GONE, reader.findViewById(R.id.llBookReadTop).getVisibility());
        tap(0.9f);
        tap(0.9f); // past the last page
        showsChapter("第二章 剑魂");
        tap(0.1f);
        showsChapter("第一章 断剑");
        assertEquals("3/3", pageNumber());

        click(R.id.tv_flip_none);
        close();
        read("101");
        assertTrue(page() instanceof OverlappedWidget);
    }

    /** Job 3: the chapter and page last read are kept per book; reopened from the shelf it starts there. */
    @Test
    public void reopenedBookStartsWhereReadingStopped() {
        loginSeedAccount();
        read("101");
        tap(0.9f);
        String text = page().getPageText();
        close();
        StartActivity shelf = open(StartActivity.class, null);
        waitFor(() -> "星河剑主".equals(text(shelf, R.id.tv_top_left)));
        click(shelf.findViewById(R.id.rl_today_read)); // the last-read card
        start(waitForNextIntent());
        assertEquals(text, page().getPageText());
        assertEquals("2/3", pageNumber());
    }

    /** Job 4: the next / previous chapter buttons and the chapter seek bar go to that chapter. */
    @Test
    public void chapterButtonsAndSeekBarChangeChapter() {
        read("101");
        click(R.id.iv_next);
        showsChapter("第二章 剑魂");
        assertTrue(page().getPageText().contains("第二天一早"));
        click(R.id.iv_pre);
        showsChapter("第一章 断剑");
        tap(0.5f); // the bars, the seek bar at the chapter
        SeekBar seek = reader.findViewById(R.id.page_seekBar);
        assertEquals(6, seek.getMax());
        assertEquals(1, seek.getProgress());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(3);
        drag.onStopTrackingTouch(seek);
        showsChapter("第三章 入城");
    }

    /** Job 5: font size, brightness, the theme row and panel, night mode change the page and are kept for the next open. */
    @Test
    public void settingsChangeThePageAndAreKeptForNextOpen() {
        read("101");
        String normal = page().getPageText();
        SeekBar font = reader.findViewById(R.id.seekbarFontSize);
        for (int i = 0; i < 4; i++) {
            click(R.id.tv_plus_font);
        }
        assertEquals(8, font.getProgress());
        assertEquals(String.valueOf(ScreenUtils.dpToPxInt(30)), text(R.id.tv_font_size));
        assertTrue(page().getPageText().length() < normal.length()); // fewer lines a page
        click(R.id.tv_default_size);
        assertEquals(normal, page().getPageText());
        shadowOf(font).getOnSeekBarChangeListener().onProgressChanged(font, 0, true);
        String small = page().getPageText();
        assertTrue(small.length() > normal.length());

        click(R.id.tv_system_brightness);
        assertEquals(ScreenUtils.getScreenBrightness() / 100f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        SeekBar light = reader.findViewById(R.id.seekbarLightness);
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 30, true);
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);

        pick(R.id.gvTheme, 2);
        assertEquals(ThemeManager.getThemeColor(2), drawn().background);
        click(R.id.tv_default_bg); // the full theme panel
        pick(R.id.gv_allTheme, 7);
        assertEquals(ThemeManager.getThemeColor(7), drawn().background);
        nightSwitch();
        assertEquals(ThemeManager.getThemeColor(4), drawn().background);
        assertEquals("日间", text(R.id.tvBookReadMode));

        close();
        read("101");
        assertEquals(small, page().getPageText());
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(ThemeManager.getThemeColor(4), drawn().background);
    }

    /** Job 6: ReadPayDialog buys a locked chapter: its text shows, coins drop; the auto-buy switch buys on opening. */
    @Test
    public void payDialogBuysChapterAndAutoBuySwitch() {
        loginSeedAccount();
        readAt("10104");
        View pay = dialog(ReadPayDialog.class);
        assertEquals("", page().getPageText());
        waitFor(() -> "余额：300 书币".equals(text(pay, R.id.tv_pay_balance)));
        assertEquals("购买剩余3章（7折）", text(pay, R.id.btn_buy_all));
        click(pay.findViewById(R.id.btn_buy_one));
        showsChapter("第四章 擂台");
        waitFor(() -> !page().getPageText().isEmpty());
        assertFalse(pay.isAttachedToWindow());
        assertEquals("290", serverUser().score);
        click(R.id.menu_top_buy);
        waitFor(() -> reader.findViewById(R.id.iv_switch_open).getVisibility() == View.VISIBLE);
        click(R.id.iv_next);
        showsChapter("第五章 星光");
        waitFor(() -> !page().getPageText().isEmpty());
        assertTrue(Integer.parseInt(serverUser().score) <= 280);
    }

    /** Job 7: the directory lists and marks chapters, opens the tapped one; bookmarks open and go. */
    @Test
    public void directoryOpensChaptersAndBookmarks() {
        read("101");
        Activity directory = directory();
        AdapterView<?> chapters = directory.findViewById(R.id.lv_read_directory);
        waitFor(() -> chapters.getAdapter().getCount() == 6);
        TextView first = row(chapters, 0).findViewById(R.id.tv_read_chapter_title);
        assertEquals("第一章 断剑", first.getText().toString());
        assertEquals(ContextCompat.getColor(reader, R.color.bg_Main), first.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(chapters, 3).findViewById(R.id.tv_read_chapter_lock).getVisibility());
        chapters.performItemClick(null, 2, 2);
        assertTrue(directory.isFinishing());
        showsChapter("第三章 入城");

        touch(MotionEvent.ACTION_DOWN, 0.5f); // a long press marks the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, 0.5f);
        assertEquals("已添加书签", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_pre);
        showsChapter("第二章 剑魂");
        AdapterView<?> marks = bookmarks();
        assertEquals("第三章 入城", text(row(marks, 0), R.id.tv_mark_title));
        marks.performItemClick(null, 0, 0);
        showsChapter("第三章 入城");
        assertEquals(R.drawable.icon_bookmark_selected, markIcon());
        marks = bookmarks();
        click(row(marks, 0).findViewById(R.id.tv_mark_delete));
        assertEquals(0, marks.getAdapter().getCount());
        assertEquals(R.drawable.icon_bookmark_unselected, markIcon());
        click(R.id.iv_pre); // goes on from the bookmark's chapter
        showsChapter("第二章 剑魂");
    }

    /** Job 8: the top menu opens the detail, shares title and link, sends error feedback, opens comments. */
    @Test
    public void topMenuDetailShareFeedbackAndComments() {
        loginSeedAccount();
        read("101");
        tap(0.5f);
        click(R.id.iv_menu);
        click(R.id.menu_top_detail);
        openedPop(BookDetailTotalFragment.class);
        click(R.id.menu_top_share);
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("星河剑主https://share.novelapp.example/bookdetail?id=101", share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.menu_top_error);
        View feedback = dialog(Dialog.class);
        assertEquals("您确定要反馈《星河剑主》第一章 断剑出现的错误问题吗？", text(feedback, R.id.error_title));
        AdapterView<?> kinds = feedback.findViewById(R.id.gv_channel);
        kinds.performItemClick(null, 1, 1);
        ((EditText) feedback.findViewById(R.id.edit_suggestion)).setText("第三段有错字");
        click(feedback.findViewById(R.id.btn_submit));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isAttachedToWindow());
        assertTrue(ask((c, l) -> c.doMessageLists(new MessageListsRequest(), l)).toString().contains("感谢你的反馈：第三段有错字"));

        click(R.id.tvBookComment);
        openedPop(CommunityFragment.class);
    }

    /** Job 9: read aloud speaks the page; once spoken the page turns, NextPageEvent reads on, up to a paid chapter. */
    @Test
    public void readAloudSpeaksPageThenTurnsIt() {
        read("101");
        PageEvents events = new PageEvents();
        EventBus.getDefault().register(events);
        click(R.id.iv_voice);
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        voice.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        assertEquals(page().getPageText(), voice.getLastSpokenText());
        for (int i = 0; i < 10 && events.count == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the engine speaks, then calls the code's onDone
        }
        assertEquals(1, events.count);
        assertEquals("2/3", pageNumber());
        assertEquals(page().getPageText(), voice.getLastSpokenText());
        dialog(ReadPayDialog.class); // on through chapters 2 and 3 to the paid chapter 4
        assertEquals("第三章 入城", title());
        assertEquals(page().getPageText(), voice.getLastSpokenText());
        assertEquals(4, events.count);
    }

    /** Job 10: leaving a book not on the shelf asks through BookShelfDialog; adding puts it on the server's shelf. */
    @Test
    public void leavingBookNotOnShelfAddsItThroughDialog() {
        loginSeedAccount();
        read("101");
        click(R.id.iv_back);
        assertFalse(reader.isFinishing());
        click(dialog(BookShelfDialog.class).findViewById(R.id.btn_shelf_add));
        waitFor(() -> reader.isFinishing());
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shelfOnServer().toString().contains("星河剑主"));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** A locked chapter shows no text to a guest (asked to log in), also after another user bought and read it here. */
    @Test
    public void lockedChapterShowsNoTextToWhoHasNotBoughtIt() {
        readAt("10104");
        View pay = dialog(ReadPayDialog.class);
        assertEquals("", page().getPageText());
        assertEquals("登录后即可购买本章", text(pay, R.id.tv_pay_balance));
        click(pay.findViewById(R.id.btn_buy_one));
        assertEquals(FacebookLoginActivity.class.getName(), startedClassName());
        close();
        loginSeedAccount();
        readAt("10104");
        click(dialog(ReadPayDialog.class).findViewById(R.id.btn_buy_one));
        waitFor(() -> !page().getPageText().isEmpty()); // bought, read, cached, kept as the place last read
        close();

        UserController.getInstance().signout();
        SESSION.getInstance().token = null;
        read("101");
        dialog(ReadPayDialog.class);
        assertTrue(drawn().texts.contains("本章为付费章节，购买后即可阅读"));
        assertEquals("第四章 擂台", title());
        assertEquals("", page().getPageText());
    }

    /** Too few coins: ChargeDialog opens the top-up screen, a bulk buy shows the server's text; auto-buy on: ChargeDialog. */
    @Test
    public void tooFewCoinsOfferTopUp() {
        bindNewUser(null);
        readAt("10105");
        View pay = dialog(ReadPayDialog.class);
        waitFor(() -> "余额：0 书币".equals(text(pay, R.id.tv_pay_balance)));
        click(pay.findViewById(R.id.btn_buy_all));
        waitFor(() -> "书币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        click(pay.findViewById(R.id.btn_buy_one));
        click(dialog(ChargeDialog.class).findViewById(R.id.btn_charge_ok));
        assertEquals(TestChargeActivity.class.getName(), startedClassName());
        assertEquals("", page().getPageText());
        close();

        BookBook_user_addRequest auto = new BookBook_user_addRequest();
        auto.book_id = "101";
        auto.is_pay = "1";
        ask((c, l) -> c.doBookBook_user_add(auto, l));
        readAt("10104");
        dialog(ChargeDialog.class);
        assertEquals("", page().getPageText());
        assertEquals("0", serverUser().score);
    }

    /** At the first and the last chapter the buttons and the page turns stop with their toasts. */
    @Test
    public void firstAndLastChapterStopWithToasts() {
        read("104");
        click(R.id.iv_pre);
        assertEquals("没有上一页啦！", ShadowToast.getTextOfLatestToast());
        tap(0.1f);
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_next);
        showsChapter("第二章 比武");
        click(R.id.iv_next);
        showsChapter("第三章 归途");
        click(R.id.iv_next);
        assertEquals("最后一页啦！", ShadowToast.getTextOfLatestToast());
        tap(0.9f);
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
        assertEquals("第三章 归途", title());
    }

    /** OpenEvent opens the book it names at the chapter number it gives. */
    @Test
    public void openEventOpensTheChapterOfTheBook() {
        read("101");
        EventBus.getDefault().post(new OpenEvent("101", 3));
        showsChapter("第三章 入城");
    }

    /** The reader stops observing the system brightness when it closes. */
    @Test
    public void closedReaderNoLongerObservesBrightness() {
        read("101");
        ContentResolver resolver = reader.getContentResolver();
        Uri brightness = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        assertEquals(1, shadowOf(resolver).getContentObservers(brightness).size());
        close();
        assertEquals(0, shadowOf(resolver).getContentObservers(brightness).size());
    }

    // ------------------------------------------------------------------ helpers

    public static class PageEvents {
        int count;

        @Subscribe
        public void onNextPage(NextPageEvent event) {
            count++;
        }
    }

    /** What the page view draws. */
    private static class Drawn extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<RectF> rects = new ArrayList<>();
        int background;

        Drawn() {
            super(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            rects.add(new RectF(rect));
        }

        @Override
        public void drawColor(int color) {
            background = color;
        }
    }

    /** Opens the book as its detail's read button does (type "0": where reading stopped). */
    private void read(String bookId) {
        start(bookDetail(bookId), "0");
    }

    /** Opens a chapter of 星河剑主 as its detail's chapter list does (type "1"). */
    private void readAt(String chapterId) {
        BookTable book = bookDetail("101");
        book.view_book_item_id = chapterId;
        start(book, "1");
    }

    private void start(BookTable book, String type) {
        ReadBookActivity.startActivity(open(Activity.class, null), book, false, type, -1, -1);
        start(nextIntent());
    }

    /** Starts the reader with the app's Intent, until a chapter or a pay dialog shows. */
    private void start(Intent intent) {
        assertEquals(ReadBookActivity.class.getName(), intent.getComponent().getClassName());
        controller = openController(ReadBookActivity.class, intent);
        reader = controller.get();
        waitFor(() -> page().getPageText().length() > 0 || ShadowDialog.getLatestDialog() instanceof ReadPayDialog
                || ShadowDialog.getLatestDialog() instanceof ChargeDialog);
    }

    /** Closes the reader; its dialogs go with it. */
    private void close() {
        controller.pause().stop().destroy();
        ShadowDialog.reset();
    }

    /** The night switch: AppCompat's night mode recreates the reader, which opens at the same page. */
    private void nightSwitch() {
        String text = page().getPageText();
        click(R.id.tvBookReadMode);
        reader = controller.get();
        waitFor(() -> text.equals(page().getPageText()));
    }

    private BaseReadView page() {
        return (BaseReadView) ((ViewGroup) reader.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    private Drawn drawn() {
        Drawn canvas = new Drawn();
        page().draw(canvas);
        return canvas;
    }

    /** The chapter title drawn at the top of the page. */
    private String title() {
        return drawn().texts.get(0);
    }

    private void showsChapter(String title) {
        waitFor(() -> title.equals(title()));
    }

    /** The page number drawn at the foot of the page, e.g. "2/3". */
    private String pageNumber() {
        return drawn().texts.stream().filter(t -> t.matches("\\d+/\\d+")).findFirst().orElse(null);
    }

    private void tap(float fx) {
        touch(MotionEvent.ACTION_DOWN, fx);
        touch(MotionEvent.ACTION_UP, fx);
    }

    private void drag(float fx0, float fx1) {
        touch(MotionEvent.ACTION_DOWN, fx0);
        touch(MotionEvent.ACTION_MOVE, (fx0 + fx1) / 2);
        touch(MotionEvent.ACTION_MOVE, fx1);
        touch(MotionEvent.ACTION_UP, fx1);
    }

    private void touch(int action, float fx) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, fx * page().getWidth(), page().getHeight() / 2f, 0);
        page().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private void click(int id) {
        click(reader.findViewById(id));
    }

    private String text(int id) {
        return text(reader, id);
    }

    private void pick(int gridId, int position) {
        ((AdapterView<?>) reader.findViewById(gridId)).performItemClick(null, position, position);
    }

    private static View dialog(Class<? extends Dialog> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private Activity directory() {
        click(R.id.tvBookReadToc);
        assertTrue(PopActivity.gCurrentFragment instanceof ReadDirectoryListFragment);
        return openPop();
    }

    private AdapterView<?> bookmarks() {
        Activity directory = directory();
        click(directory.findViewById(R.id.tv_tab_bookmark));
        return directory.findViewById(R.id.lv_read_bookmark);
    }

    private int markIcon() {
        return shadowOf(reader.findViewById(R.id.iv_add_mark).getBackground()).getCreatedFromResId();
    }
}
