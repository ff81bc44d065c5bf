package com.lanlevel.app.fragment.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.bookstore.BookIndexFragment;
import com.lanlevel.app.fragment.bookstore.BookMoreFragment;
import com.lanlevel.app.fragment.category.CategoryFragment;
import com.lanlevel.app.fragment.choose.BoyChooseFragment;
import com.lanlevel.app.fragment.choose.GirlChooseFragment;
import com.lanlevel.app.fragment.choose.RankFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.NewUserSignFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.request.GetWelfareRequest;
import com.quanenor.api.table.BookTable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import my.windnovel.app.R;

/**
 * The tab host and the bookshelf (issue 5), from StartActivity's start against the stub server.
 */
public class ShelfTest extends AppTest {

    private StartActivity activity;

    // ------------------------------------------------------------------ jobs

    /** Job 1: the shelf tab is selected, labels follow the language, the dot shows for msg_sys "1". */
    @Test
    public void startShowsTabsInLanguageWithMessageDot() {
        bindNewUser("新书友"); // a new user has one unread message: msg_sys "1"
        prefs().setLanuageType("1");
        start();
        assertTrue(shown(activity, NormalBookShelfListFragment.class));
        assertEquals("書架", text(R.id.tab_home_text));
        assertEquals("書城", text(R.id.tab_cate_text));
        assertEquals(color(R.color.bg_Main), textView(R.id.tab_home_text).getCurrentTextColor());
        assertEquals(View.VISIBLE, tabs().findViewById(R.id.iv_hot_dot).getVisibility());
    }

    /** Job 2: tabs switch screens and colours; the ChooseIconEvent positions pick their screens. */
    @Test
    public void tabsAndChooseIconEventsSwitchScreens() {
        start();
        click(tabs().findViewById(R.id.tab_campaign));
        assertTrue(shown(activity, BookIndexFragment.class));
        assertFalse(shown(activity, NormalBookShelfListFragment.class));
        assertEquals(color(R.color.bg_Main), textView(R.id.tab_cate_text).getCurrentTextColor());
        assertEquals(color(R.color.bg_nav_uncolor), textView(R.id.tab_home_text).getCurrentTextColor());
        assertEquals(R.drawable.icon_choose_selected, iconOf(R.id.tab_cate_image));
        click(tabs().findViewById(R.id.tab_my));
        assertTrue(shown(activity, UserFragment.class));
        assertEquals(R.drawable.icon_my_selected, iconOf(R.id.tab_my_image));
        click(tabs().findViewById(R.id.tab_home));
        assertTrue(shown(activity, NormalBookShelfListFragment.class));

        int[] positions = {2, 3, 4, 5, 6, 10, 11, 1};
        Class<?>[] screens = {GirlChooseFragment.class, BoyChooseFragment.class, RankFragment.class,
                CategoryFragment.class, BookMoreFragment.class, UserFragment.class, BookIndexFragment.class,
                BookIndexFragment.class};
        for (int i = 0; i < positions.length; i++) {
            EventBus.getDefault().post(new ChooseIconEvent(positions[i]));
            idle();
            assertTrue("pos " + positions[i], shown(activity, screens[i]));
        }
    }

    /** Job 3: the shelf lists the user's books after an add tile, under the last-read card; reloads. */
    @Test
    public void shelfListsBooksWithLastReadAndReloads() {
        loginSeedAccount();
        readChapter("10202"); // 都市医圣, chapter 2 of 4
        start();
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.ll_add).getVisibility());
        assertEquals("凤栖梧桐", bookName(cell(1)));
        assertEquals("都市医圣", bookName(cell(2)));
        assertEquals("都市医圣", text(shelf().getView(), R.id.tv_top_left));
        assertEquals("已读：50%", text(shelf().getView(), R.id.tv_top_middle));
        ImageView cover = shelf().getView().findViewById(R.id.tuijian_book_bg);
        waitFor(() -> cover.getDrawable() != null
                && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.bc_default_img);

        addToShelf("101");
        click(shelf().getView().findViewById(R.id.tv_sex_left)); // a sex tab reloads
        waitFor(() -> shelfCount() == 3);
        assertEquals("星河剑主", bookName(cell(1)));
        addToShelf("103");
        EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
        waitFor(() -> shelfCount() == 4);
        assertEquals("末日方舟", bookName(cell(1)));
    }

    /** Job 4: a shelf book asks for its chapter, then opens the reader with that book. */
    @Test
    public void shelfBookOpensReader() {
        loginSeedAccount();
        start();
        tapCell(2); // 都市医圣
        BookTable book = readerBook(waitForNextIntent());
        assertEquals("102", book.id);
        assertEquals("10201", book.view_book_item_id);
        assertEquals("1", book.is_favs);
    }

    /** Job 5: the last-read card continues the book read last; with nothing read it ends its loading. */
    @Test
    public void lastReadCardContinuesReading() {
        loginSeedAccount();
        start();
        click(shelf().getView().findViewById(R.id.rl_today_read));
        waitFor(() -> "章节不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        readChapter("10503");
        start();
        click(shelf().getView().findViewById(R.id.rl_today_read));
        BookTable book = readerBook(waitForNextIntent());
        assertEquals("105", book.id);
        assertEquals("10503", book.view_book_item_id);
    }

    /** Job 6: the add tile switches to the book store tab. */
    @Test
    public void addTileOpensStore() {
        start();
        tapCell(0);
        assertTrue(shown(activity, BookIndexFragment.class));
        assertEquals(color(R.color.bg_Main), textView(R.id.tab_cate_text).getCurrentTextColor());
    }

    /** Job 7: edit mode checks books, counts them, shares by the rule, deletes on the server, ends. */
    @Test
    public void editModeSelectsSharesAndDeletes() {
        loginSeedAccount();
        start();
        longPress(cell(1));
        assertEquals(View.VISIBLE, tabs().findViewById(R.id.rl_edit).getVisibility());
        assertEquals(View.GONE, tabs().findViewById(R.id.rl_bottom_bar).getVisibility());

        tapCell(0); // the add tile is gone: 凤栖梧桐 is first
        assertEquals("删除(1)", text(R.id.tv_choosed_num));
        click(tabs().findViewById(R.id.rl_share));
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // one book: shared as the code does
        click(tabs().findViewById(R.id.rl_select));
        assertEquals("删除(2)", text(R.id.tv_choosed_num));
        click(tabs().findViewById(R.id.rl_share));
        assertEquals("不可多项分享", ShadowToast.getTextOfLatestToast());
        click(tabs().findViewById(R.id.rl_delete));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shelfOnServer().length());
        assertEquals(0, shelfCount());

        click(shelf().getView().findViewById(R.id.toprightbtn)); // 完成
        assertEquals(View.VISIBLE, tabs().findViewById(R.id.rl_bottom_bar).getVisibility());
        assertEquals(View.GONE, tabs().findViewById(R.id.rl_edit).getVisibility());
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.ll_add).getVisibility());
    }

    /** Job 8: the sign icon shows today's sign; the sign button opens the sign screen. */
    @Test
    public void signIconShowsTodayAndOpensSignScreen() {
        loginSeedAccount();
        start();
        waitFor(() -> signIcon() == R.drawable.qiandao_off);
        signToday();
        start();
        waitFor(() -> signIcon() == R.drawable.qiandao_on);
        click(shelf().getView().findViewById(R.id.iv_qiandao));
        openedPop(NewUserSignFragment.class);
    }

    /** Job 9: the avatar shows the stored avatar; the search button opens the search screen. */
    @Test
    public void avatarShowsStoredImageAndSearchOpens() {
        start();
        assertEquals(R.drawable.no_login_head, drawableOf(shelf().getView(), R.id.userAvatar));
        prefs().setLoginAvatar("http://127.0.0.1:" + server.port() + "/img/me.png");
        start();
        waitFor(() -> avatar().getDrawable() != null
                && shadowOf(avatar().getDrawable()).getCreatedFromResId() != R.drawable.no_login_head);
        click(shelf().getView().findViewById(R.id.iv_search_right));
        openedPop(SearchFragment.class);
    }

    /** Job 10: a new user gets the gift dialog; claiming it takes the 100 coins on the server. */
    @Test
    public void newUserGiftDialogClaimsGift() {
        bindNewUser("新书友");
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.get_icon));
        waitFor(() -> "新人福利领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        waitFor(() -> "100".equals(serverUser().score));
        assertFalse(serverUser().is_new);
    }

    // ------------------------------------------------------------------ rules and error paths

    /** The message dot stays hidden without a session and for msg_sys "0"; language "0" gives simplified labels. */
    @Test
    public void messageDotHiddenUnlessUnreadMessages() {
        start();
        assertEquals(View.GONE, tabs().findViewById(R.id.iv_hot_dot).getVisibility());
        assertEquals(View.GONE, shelf().getView().findViewById(R.id.iv_hot_dot).getVisibility());
        prefs().setLanuageType("0");
        loginSeedAccount(); // msg_sys "0"
        start();
        assertEquals("书架", text(R.id.tab_home_text));
        assertEquals(View.GONE, tabs().findViewById(R.id.iv_hot_dot).getVisibility());
        assertEquals(View.GONE, shelf().getView().findViewById(R.id.iv_hot_dot).getVisibility());
    }

    /** Logged out: the shelf is empty but for the add tile, and the sign button opens the login screen. */
    @Test
    public void loggedOutShelfAndSignGoToLogin() {
        start();
        assertEquals(0, shelfCount());
        assertFalse(shelf().getView().findViewById(R.id.rl_today_read).isShown());
        longPress(cell(0)); // nothing to edit: the shelf stays as it is
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.ll_add).getVisibility());
        assertEquals(View.VISIBLE, tabs().findViewById(R.id.rl_bottom_bar).getVisibility());
        click(shelf().getView().findViewById(R.id.iv_qiandao));
        Intent intent = waitForNextIntent();
        assertEquals(FacebookLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("shelf", intent.getStringExtra("from"));
    }

    /** A shelf book with no chapter shows text_no_content and opens nothing; delete needs a checked book. */
    @Test
    public void bookWithoutChapterAndEmptyDeleteAreRefused() {
        loginSeedAccount();
        addToShelf("110");
        start();
        assertEquals("深海来信", bookName(cell(1)));
        tapCell(1);
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        longPress(cell(1));
        click(tabs().findViewById(R.id.rl_delete));
        assertEquals("请选择一项您要删除的项", ShadowToast.getTextOfLatestToast());
        click(tabs().findViewById(R.id.rl_share));
        assertEquals("请选择一项您要分享的项", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shelfOnServer().length());
    }

    /** The shelf tab shows the bookshelf icon and the store tab the store's (choose) icon. */
    @Test
    public void tabIconsMatchTheirTabs() {
        start();
        assertEquals(R.drawable.icon_bookshelf_selected, iconOf(R.id.tab_home_image));
        assertEquals(R.drawable.icon_choose_unselected, iconOf(R.id.tab_cate_image));
        click(tabs().findViewById(R.id.tab_campaign));
        assertEquals(R.drawable.icon_bookshelf_unnselected, iconOf(R.id.tab_home_image));
        assertEquals(R.drawable.icon_choose_selected, iconOf(R.id.tab_cate_image));
    }

    /** A second long press leaves edit mode with every book, the add tile and the tab bar back. */
    @Test
    public void longPressWhileSelectingLeavesWithEveryBook() {
        loginSeedAccount();
        start();
        longPress(cell(1));
        longPress(cell(0));
        assertEquals(View.VISIBLE, tabs().findViewById(R.id.rl_bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.ll_add).getVisibility());
        assertEquals(2, shelfCount());
        assertEquals(View.GONE, cell(1).findViewById(R.id.cb_choice).getVisibility());
    }

    /** The top-right button and back enter and leave selection mode with one header and one add tile. */
    @Test
    public void topRightButtonAndBackKeepOneHeaderAndOneAddTile() {
        loginSeedAccount();
        start();
        for (int i = 0; i < 2; i++) {
            shelf().onRightClick(); // enters
            layout(activity);
            assertEquals("凤栖梧桐", bookName(cell(0)));
            if (i == 0) {
                shelf().onRightClick(); // leaves
            } else {
                shelf().back();
            }
            layout(activity);
            assertEquals(1, grid().getHeaderViewCount());
            assertEquals(View.VISIBLE, cell(0).findViewById(R.id.ll_add).getVisibility());
            assertEquals("凤栖梧桐", bookName(cell(1)));
            assertEquals(2, shelfCount());
        }
    }

    /** A gift the server refuses shows its reason and keeps the dialog open. */
    @Test
    public void refusedNewUserGiftKeepsDialog() {
        bindNewUser("新书友");
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GetWelfareRequest request = new GetWelfareRequest();
        request.type = "7";
        ask((c, l) -> c.doGetwelfare(request, l)); // claimed elsewhere first
        click(dialog.findViewById(R.id.get_icon));
        waitFor(() -> "新人福利已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("新人福利领取成功！"));
        assertTrue(dialog.isShowing());
    }

    /** Shelves whose view is gone (detached, the fragment kept) take no more events on it. */
    @Test
    public void shelvesWithoutViewIgnoreEvents() {
        loginSeedAccount();
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        for (BackHandledFragment f : new BackHandledFragment[]{new NormalBookShelfListFragment(),
                new NewBookShelfFragment(), new BookShelfListFragment()}) {
            host(f);
            settle();
            detach(f);
            EventBus.getDefault().post(new SignEvent("out"));
            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
            settle();
        }
        assertEquals("[]", failures.seen.toString());
    }

    /** The older grid shelf shows its last-read header, opens its last book and takes a long press. */
    @Test
    public void olderShelfShowsHeaderOpensLastBookAndTakesLongPress() {
        loginSeedAccount();
        View screen = host(new BookShelfListFragment()).getRootView();
        waitFor(() -> texts(screen).contains("都市医圣"));
        assertTrue(screen.findViewById(R.id.rl_today_read).isShown());
        GridView grid = screen.findViewById(R.id.gv_bookshelf);
        int last = grid.getAdapter().getCount() - 1;
        View c = grid.getChildAt(last);
        assertEquals("都市医圣", bookName(c));
        grid.performItemClick(c, last, grid.getItemIdAtPosition(last));
        assertEquals("102", readerBook(waitForNextIntent()).id);
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, c, last, last));
    }

    // ------------------------------------------------------------------ helpers

    private void start() {
        activity = open(StartActivity.class, null);
        waitForLaidOut(activity, () -> shelf().bookSelfAdapter.getCount() > 0);
        layout(activity);
    }

    /** Clicks, lets the looper run and lays the screen out again. */
    @Override
    protected void click(View view) {
        super.click(view);
        layout(activity);
    }

    private View tabs() {
        return tabs(activity);
    }

    private NormalBookShelfListFragment shelf() {
        return find(activity, NormalBookShelfListFragment.class);
    }

    private TextView textView(int id) {
        return (TextView) tabs().findViewById(id);
    }

    private String text(int id) {
        return text(tabs(), id);
    }

    private int iconOf(int id) {
        return drawableOf(tabs(), id);
    }

    private int signIcon() {
        return drawableOf(shelf().getView(), R.id.iv_qiandao);
    }

    private ImageView avatar() {
        return (ImageView) shelf().getView().findViewById(R.id.userAvatar);
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    private GridViewWithHeaderAndFooter grid() {
        return (GridViewWithHeaderAndFooter) shelf().getView().findViewById(R.id.gv_bookshelf);
    }

    /** The number of books on the shown shelf (the add tile not counted). */
    private int shelfCount() {
        layout(activity);
        int books = 0;
        for (int i = 0; i < grid().getChildCount(); i++) {
            View c = grid().getChildAt(i);
            if (c.findViewById(R.id.ll_book) != null && c.findViewById(R.id.ll_book).getVisibility() == View.VISIBLE) {
                books++;
            }
        }
        return books;
    }

    /** The grid cell of shelf entry index (0 = the add tile while browsing). */
    private View cell(int index) {
        GridViewWithHeaderAndFooter grid = grid();
        int first = grid.getHeaderViewCount() * grid.getNumColumns();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            if (grid.getPositionForView(c) == first + index) {
                return c;
            }
        }
        throw new AssertionError("no cell " + index);
    }

    private static String bookName(View cell) {
        return text(cell, R.id.tv_bookname);
    }

    private void tapCell(int index) {
        GridViewWithHeaderAndFooter grid = grid();
        View c = cell(index);
        int pos = grid.getPositionForView(c);
        grid.performItemClick(c, pos, grid.getItemIdAtPosition(pos));
        idle();
        layout(activity);
    }

    private void longPress(View cell) {
        GridViewWithHeaderAndFooter grid = grid();
        int pos = grid.getPositionForView(cell);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, pos, grid.getItemIdAtPosition(pos));
        idle();
        layout(activity);
    }

    private void addToShelf(String bookId) {
        BookFavsRequest request = new BookFavsRequest();
        request.book_id = bookId;
        ask((c, l) -> c.doBookFavs(request, l));
    }

    // ------------------------------------------------------------------ the list shelf

    /** A long press on a book of the list shelf asks to delete it; letting go opens nothing. */
    @Test
    public void longPressOnListShelfBookOnlyAsksToDelete() {
        loginSeedAccount();
        View shelf = host(new NewBookShelfFragment());
        Activity pop = (Activity) shelf.getContext();
        RecyclerView list = shelf.findViewById(R.id.rv_cate_notice);
        waitForLaidOut(pop, () -> list.getChildCount() > 1);
        View book = list.getChildAt(1).findViewById(R.id.ll_root_new);
        long t = SystemClock.uptimeMillis();
        book.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
        book.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("确认删除书籍？", text(dialog(android.R.id.message), android.R.id.message));
    }
}
