package com.lanlevel.app.fragment.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.bookstore.BookIndexFragment;
import com.lanlevel.app.fragment.bookstore.BookMoreFragment;
import com.lanlevel.app.fragment.category.CategoryFragment;
import com.lanlevel.app.fragment.choose.BoyChooseFragment;
import com.lanlevel.app.fragment.choose.GirlChooseFragment;
import com.lanlevel.app.fragment.choose.RankFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.NewUserSignFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.request.User_bindCallbackRequest;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.UserTable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import my.windnovel.app.R;

/**
 * The tab host and the bookshelf (issue 5), from StartActivity's start against the stub server.
 */
public class ShelfTest extends AppTest {

    private StartActivity activity;

    /** ButterKnife re-enables clicks by a post that an earlier test may have left unrun in its looper. */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: the shelf tab is selected, labels follow the language, the dot shows for msg_sys "1". */
    @Test
    public void startShowsTabsInLanguageWithMessageDot() {
        bindNewUser(); // a new user has one unread message: msg_sys "1"
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setLanuageType("1");
        start();
        assertTrue(shown(NormalBookShelfListFragment.class));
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
        assertTrue(shown(BookIndexFragment.class));
        assertFalse(shown(NormalBookShelfListFragment.class));
        assertEquals(color(R.color.bg_Main), textView(R.id.tab_cate_text).getCurrentTextColor());
        assertEquals(color(R.color.bg_nav_uncolor), textView(R.id.tab_home_text).getCurrentTextColor());
        assertEquals(R.drawable.icon_bookshelf_selected, iconOf(R.id.tab_cate_image));
        click(tabs().findViewById(R.id.tab_my));
        assertTrue(shown(UserFragment.class));
        assertEquals(R.drawable.icon_my_selected, iconOf(R.id.tab_my_image));
        click(tabs().findViewById(R.id.tab_home));
        assertTrue(shown(NormalBookShelfListFragment.class));

        int[] positions = {2, 3, 4, 5, 6, 10, 11, 1};
        Class<?>[] screens = {GirlChooseFragment.class, BoyChooseFragment.class, RankFragment.class,
                CategoryFragment.class, BookMoreFragment.class, UserFragment.class, BookIndexFragment.class,
                BookIndexFragment.class};
        for (int i = 0; i < positions.length; i++) {
            EventBus.getDefault().post(new ChooseIconEvent(positions[i]));
            waitFor(() -> true);
            assertTrue("pos " + positions[i], shown(screens[i]));
        }
    }

    /** Job 3: the shelf lists the user's books after an add tile, under the last-read card; reloads. */
    @Test
    public void shelfListsBooksWithLastReadAndReloads() {
        loginSeedAccount();
        read("10202"); // 都市医圣, chapter 2 of 4
        start();
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.ll_add).getVisibility());
        assertEquals("凤栖梧桐", bookName(cell(1)));
        assertEquals("都市医圣", bookName(cell(2)));
        assertEquals("都市医圣", shelfText(R.id.tv_top_left));
        assertEquals("已读：50%", shelfText(R.id.tv_top_middle));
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
        Intent intent = waitForStart();
        assertEquals(ReadBookActivity.class.getName(), intent.getComponent().getClassName());
        BookTable book = (BookTable) intent.getSerializableExtra("recommendBooksBean");
        assertEquals("102", book.id);
        assertEquals("10201", book.view_book_item_id);
        assertEquals("1", book.is_favs);
    }

    /** Job 5: the last-read card continues the book read last. */
    @Test
    public void lastReadCardContinuesReading() {
        loginSeedAccount();
        read("10503");
        start();
        click(shelf().getView().findViewById(R.id.rl_today_read));
        Intent intent = waitForStart();
        assertEquals(ReadBookActivity.class.getName(), intent.getComponent().getClassName());
        BookTable book = (BookTable) intent.getSerializableExtra("recommendBooksBean");
        assertEquals("105", book.id);
        assertEquals("10503", book.view_book_item_id);
    }

    /** Job 6: the add tile switches to the book store tab. */
    @Test
    public void addTileOpensStore() {
        start();
        tapCell(0);
        assertTrue(shown(BookIndexFragment.class));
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
        ask((c, l) -> c.doUser_signAdd(new User_signAddRequest(), l));
        start();
        waitFor(() -> signIcon() == R.drawable.qiandao_on);
        click(shelf().getView().findViewById(R.id.iv_qiandao));
        assertTrue(PopActivity.gCurrentFragment instanceof NewUserSignFragment);
        assertEquals(PopActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    /** Job 9: the avatar shows the stored avatar; the search button opens the search screen. */
    @Test
    public void avatarShowsStoredImageAndSearchOpens() {
        start();
        assertEquals(R.drawable.no_login_head, shadowOf(avatar().getDrawable()).getCreatedFromResId());
        SharedPrefsUtil.getInstance(activity).setLoginAvatar("http://127.0.0.1:" + server.port() + "/img/me.png");
        start();
        waitFor(() -> avatar().getDrawable() != null
                && shadowOf(avatar().getDrawable()).getCreatedFromResId() != R.drawable.no_login_head);
        click(shelf().getView().findViewById(R.id.iv_search_right));
        assertTrue(PopActivity.gCurrentFragment instanceof SearchFragment);
        assertEquals(PopActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    /** Job 10: a new user gets the gift dialog; claiming it takes the 100 coins on the server. */
    @Test
    public void newUserGiftDialogClaimsGift() {
        bindNewUser();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.get_icon));
        assertEquals("新人福利领取成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        waitFor(() -> "100".equals(userOnServer().optString("score")));
        assertFalse(userOnServer().optBoolean("is_new"));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** The message dot stays hidden without a session and for msg_sys "0"; language "0" gives simplified labels. */
    @Test
    public void messageDotHiddenUnlessUnreadMessages() {
        start();
        assertEquals(View.GONE, tabs().findViewById(R.id.iv_hot_dot).getVisibility());
        assertEquals(View.GONE, shelf().getView().findViewById(R.id.iv_hot_dot).getVisibility());
        SharedPrefsUtil.getInstance(activity).setLanuageType("0");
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
        Intent intent = waitForStart();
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

    // ------------------------------------------------------------------ helpers

    private void start() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> {
            layout();
            return shelf().bookSelfAdapter.getCount() > 0;
        });
        layout();
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Clicks and lets the looper run, so the next debounced click is taken. */
    private void click(View view) {
        assertTrue(view.performClick());
        waitFor(() -> true);
        layout();
    }

    private View tabs() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabs_fragment).getView();
    }

    private NormalBookShelfListFragment shelf() {
        return find(NormalBookShelfListFragment.class);
    }

    private <T> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private boolean shown(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    private TextView textView(int id) {
        return (TextView) tabs().findViewById(id);
    }

    private String text(int id) {
        return textView(id).getText().toString();
    }

    private String shelfText(int id) {
        return ((TextView) shelf().getView().findViewById(id)).getText().toString();
    }

    private int iconOf(int id) {
        return shadowOf(((ImageView) tabs().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int signIcon() {
        return shadowOf(((ImageView) shelf().getView().findViewById(R.id.iv_qiandao)).getDrawable()).getCreatedFromResId();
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
        layout();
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
        return ((TextView) cell.findViewById(R.id.tv_bookname)).getText().toString();
    }

    private void tapCell(int index) {
        GridViewWithHeaderAndFooter grid = grid();
        View c = cell(index);
        int pos = grid.getPositionForView(c);
        grid.performItemClick(c, pos, grid.getItemIdAtPosition(pos));
        waitFor(() -> true);
        layout();
    }

    private void longPress(View cell) {
        GridViewWithHeaderAndFooter grid = grid();
        int pos = grid.getPositionForView(cell);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, pos, grid.getItemIdAtPosition(pos));
        waitFor(() -> true);
        layout();
    }

    private Intent waitForStart() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs a new user in through User/bindCallback and keeps the session as the app does. */
    private void bindNewUser() {
        User_bindCallbackRequest request = new User_bindCallbackRequest();
        request.keyid = "0123456789abcdef0123456789abcdef";
        request.username = "新书友";
        UserTable user = new UserTable(ask((c, l) -> c.doUser_bindCallback(request, l)).optJSONObject("data"));
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSession(user.token);
        prefs.setuId(user.id);
        SESSION.getInstance().token = user.token;
        UserController.getInstance().setUserTable(user);
    }

    private void read(String chapterId) {
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = chapterId;
        ask((c, l) -> c.doBookItem_info(request, l));
    }

    private void addToShelf(String bookId) {
        BookFavsRequest request = new BookFavsRequest();
        request.book_id = bookId;
        ask((c, l) -> c.doBookFavs(request, l));
    }

    private static JSONObject userOnServer() {
        return ask((c, l) -> c.doUserGet(new UserGetRequest(), l)).optJSONObject("data");
    }

    private JSONArray shelfOnServer() {
        return ask((c, l) -> c.doBookFavs_lists(new BookFavs_listsRequest(), l)).optJSONObject("data").optJSONArray("list");
    }

    /** One request through the app's ApiClient with the current session; the whole reply. */
    private static JSONObject ask(BiConsumer<ApiClient, ApiClient.OnSuccessListener> call) {
        final List<JSONObject> reply = new ArrayList<>();
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication(), new ApiClient.OnApiClientListener() {
            public String getApiUrl() {
                return "https://api-android.novelapp.example/api";
            }

            public String getToken() {
                return SESSION.getInstance().token;
            }

            public void beforeAjaxPost(JSONObject json, String url, boolean ok) {
            }

            public void afterAjaxPost(JSONObject json, String url, boolean ok) {
            }
        });
        call.accept(client, reply::add);
        waitFor(() -> reply.size() == 1);
        return reply.get(0);
    }
}
