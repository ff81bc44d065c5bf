package com.lanlevel.app.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.fragment.bookstore.BookIndexFragment;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.directory.BookDirectoryListFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import my.windnovel.app.R;

/**
 * The book detail, its chapter list and its comments (issue 7), opened from a book cell of the store.
 */
public class BookDetailTest extends AppTest {

    private FragmentActivity start;
    private FragmentActivity activity;
    private View detail;

    // ------------------------------------------------------------------ jobs

    /** Job 1: the detail shows the book, its state, chapters, shelf and read buttons, likes and comments. */
    @Test
    public void detailShowsBook() {
        openFromStore("星河剑主");
        List<String> shown = texts(detail);
        for (String text : new String[]{"星河剑主", "青衫客", "1250000字", "连载中", "玄幻", "连载至6章",
                "更新于2024-06-20", "加入书架", "评论(2)", "第四章的擂台写得太燃了。", "开篇很吸引人，断剑的设定好评！"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertTrue(text(R.id.tv_book_desc).startsWith("少年林远拾得一柄断剑"));
        assertTrue(detail.findViewById(R.id.tv_read_now).isEnabled());
        assertTrue(((AdapterView<?>) detail.findViewById(R.id.gv_like)).getChildCount() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_empty).getVisibility());
    }

    /** Job 2: add to and remove from the shelf; the server keeps it and the shelf tab reloads. */
    @Test
    public void shelfButtonAddsAndRemoves() {
        loginSeedAccount();
        openFromStore("星河剑主");
        click(R.id.tv_add_bookshelf);
        waitFor(() -> "已在书架".equals(text(R.id.tv_add_bookshelf)));
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shelfIds().contains("101"));
        waitFor(() -> shelfShown() == 4); // the add tile and three books

        click(R.id.tv_add_bookshelf);
        waitFor(() -> "加入书架".equals(text(R.id.tv_add_bookshelf)));
        assertFalse(shelfIds().contains("101"));
        waitFor(() -> shelfShown() == 3);
    }

    /** Job 3: read now opens the reader at the chapter last read on this device. */
    @Test
    public void readNowOpensReaderAtLastRead() {
        Book_itemTable chapter = new Book_itemTable(readChapter("10103").optJSONObject("data").optJSONObject("info"));
        SettingManager.getInstance().saveReadBookItem("101", chapter, 0);
        openFromStore("星河剑主");
        click(R.id.tv_read_now);
        BookTable book = readerBook(nextIntent());
        assertEquals("101", book.id);
        assertEquals("10103", book.view_book_item_id);
    }

    /** Job 4: the chapter list lists the book's chapters; a chapter opens the reader there. */
    @Test
    public void chapterListOpensChapter() {
        openFromStore("星河剑主");
        click(R.id.rl_latest);
        assertTrue(PopActivity.gCurrentFragment instanceof BookDirectoryListFragment);
        View list = openPopView().findViewById(R.id.lv_directory);
        waitForLaidOut(activity, () -> ((AdapterView<?>) list).getChildCount() == 6);
        AdapterView<?> chapters = (AdapterView<?>) list;
        View third = chapters.getChildAt(2);
        assertTrue(texts(third).get(0).contains("第三章"));
        chapters.performItemClick(third, 2, chapters.getItemIdAtPosition(2));
        Intent intent = nextIntent();
        assertEquals("1", intent.getStringExtra("type"));
        BookTable book = readerBook(intent);
        assertEquals("101", book.id);
        assertEquals("10103", book.view_book_item_id);
    }

    /** Job 5: liking a comment raises its count; the community lists the comments and adds one. */
    @Test
    public void commentsLikeListAndAdd() {
        loginSeedAccount();
        openFromStore("星河剑主");
        TextView praise = commentRow(0).findViewById(R.id.tv_comment_praise);
        assertEquals("1", praise.getText().toString());
        click(praise);
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        layout(activity);
        assertEquals("2", text(commentRow(0), R.id.tv_comment_praise));

        View community = openCommunity(R.id.ll_go_community);
        AdapterView<?> list = community.findViewById(R.id.lv_community);
        ((EditText) community.findViewById(R.id.et_comment)).setText("剑主归来，期待下一章");
        assertTrue(community.findViewById(R.id.tv_send).performClick());
        waitForLaidOut(activity, () -> list.getChildCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list.getChildAt(0)).contains("剑主归来，期待下一章"));
        assertEquals("", text(community, R.id.et_comment));
    }

    /** Job 6: a recommended book replaces this detail with its own; back closes the screen. */
    @Test
    public void recommendedBookOpensItsDetailAndBackCloses() {
        openFromStore("星河剑主");
        AdapterView<?> likes = detail.findViewById(R.id.gv_like);
        View cell = likes.getChildAt(0);
        String title = text(cell, R.id.tv_bookname);
        FragmentActivity first = activity;
        likes.performItemClick(cell, 0, likes.getItemIdAtPosition(0));
        idle();
        assertTrue(first.isFinishing());
        assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);
        detail = openPopView();
        waitFor(() -> text(R.id.tv_book_name).length() > 0);
        assertEquals(title, text(R.id.tv_book_name));
        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** A book with no chapter and no comment: read button greyed, the "no comments" state shows. */
    @Test
    public void emptyBookGreysReadAndShowsNoComments() {
        openDirectly("110", "0");
        assertEquals("深海来信", text(R.id.tv_book_name));
        assertFalse(detail.findViewById(R.id.tv_read_now).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("暂无评论数据", text(R.id.ll_empty_text));
        assertEquals(View.GONE, detail.findViewById(R.id.lv_comment).getVisibility());
        assertEquals("评论", text(R.id.tv_comment));
    }

    /** Without a login the shelf button opens the login screen; without a saved chapter read opens the first. */
    @Test
    public void guestShelfNeedsLoginAndReadStartsAtFirstChapter() {
        openFromStore("星河剑主");
        click(R.id.tv_add_bookshelf);
        Intent login = nextIntent();
        assertEquals(FacebookLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("other", login.getStringExtra("from"));
        assertEquals("加入书架", text(R.id.tv_add_bookshelf));
        click(R.id.tv_read_now);
        assertEquals("10101", readerBook(nextIntent()).view_book_item_id);
    }

    /** A second like and an empty comment are refused with their texts; nothing changes. */
    @Test
    public void secondLikeAndEmptyCommentAreRefused() {
        loginSeedAccount();
        openFromStore("星河剑主");
        click(commentRow(1).findViewById(R.id.tv_comment_praise)); // the seed account's own: 3 likes
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        click(commentRow(1).findViewById(R.id.tv_comment_praise));
        waitFor(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        layout(activity);
        assertEquals("4", text(commentRow(1), R.id.tv_comment_praise));

        View community = openCommunity(R.id.rl_commit);
        AdapterView<?> list = community.findViewById(R.id.lv_community);
        ((EditText) community.findViewById(R.id.et_comment)).setText("   ");
        assertTrue(community.findViewById(R.id.tv_send).performClick());
        idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        layout(activity);
        assertEquals(2, list.getChildCount());
    }

    /** The detail failed to load (no network); once back online, adding the book to the shelf still works. */
    @Test
    public void shelfButtonAddsWhenTheDetailFailedToLoad() throws Exception {
        loginSeedAccount();
        String online = System.getProperty("api.server");
        try (ServerSocket socket = new ServerSocket(0)) { // a port on which nothing listens once closed
            System.setProperty("api.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
        BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance("", "101", "0");
        detail = host(fragment);
        activity = fragment.getActivity();
        waitFor(() -> "网络错误，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("api.server", online);
        click(R.id.tv_add_bookshelf);
        waitFor(() -> "已在书架".equals(text(R.id.tv_add_bookshelf)));
        assertTrue(shelfIds().contains("101"));
    }

    /** Opened with isRead "-1", back opens the start screen. */
    @Test
    public void backFromMinusOneOpensStart() {
        openDirectly("101", "-1");
        click(R.id.iv_back);
        assertEquals(StartActivity.class.getName(), startedClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, opens the store tab and taps the book in its 主编力荐 grid. */
    private void openFromStore(String title) {
        start = open(StartActivity.class, null);
        activity = start;
        click(tabs(start).findViewById(R.id.tab_campaign));
        final AdapterView<?>[] grid = new AdapterView<?>[1];
        waitForLaidOut(activity, () -> {
            grid[0] = find(activity, BookIndexFragment.class).getView().findViewById(R.id.gv_class);
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        for (int i = 0; i < grid[0].getChildCount(); i++) {
            if (texts(grid[0].getChildAt(i)).contains(title)) {
                grid[0].performItemClick(grid[0].getChildAt(i), i, grid[0].getItemIdAtPosition(i));
                assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);
                detail = openPopView();
                waitFor(() -> text(R.id.tv_book_name).length() > 0);
                layout(activity);
                return;
            }
        }
        throw new AssertionError(title + " not in the store");
    }

    /** Hosts the detail as its callers do (newInstance in PopActivity). */
    private void openDirectly(String bookId, String isRead) {
        BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance("", bookId, isRead);
        detail = host(fragment);
        activity = fragment.getActivity();
        waitFor(() -> text(R.id.tv_book_name).length() > 0);
        layout(activity);
    }

    /** Builds the PopActivity the last click opened, lays it out and returns its fragment's view. */
    private View openPopView() {
        Fragment fragment = PopActivity.gCurrentFragment;
        activity = openPop();
        layout(activity);
        return fragment.getView();
    }

    /** Opens the community with a button of the detail; its view, once it lists the book's two comments. */
    private View openCommunity(int buttonId) {
        click(buttonId);
        View community = openPopView();
        AdapterView<?> list = community.findViewById(R.id.lv_community);
        waitForLaidOut(activity, () -> list.getChildCount() == 2);
        return community;
    }

    private View commentRow(int index) {
        return ((AdapterView<?>) detail.findViewById(R.id.lv_comment)).getChildAt(index);
    }

    /** Entries of the start screen's shelf (the add tile counted). */
    private int shelfShown() {
        GridViewWithHeaderAndFooter grid = start.findViewById(R.id.gv_bookshelf);
        return grid.getOriginalAdapter().getCount();
    }

    private String text(int id) {
        return text(detail, id);
    }

    private void click(int id) {
        click(detail.findViewById(id));
    }

    /** Clicks, lets the looper run and lays the screen out again. */
    @Override
    protected void click(View view) {
        super.click(view);
        layout(activity);
    }

    /** The ids of the books on the user's shelf on the server. */
    private static String shelfIds() {
        JSONArray list = shelfOnServer();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.optJSONObject(i).optString("id"));
        }
        return ids.toString();
    }
}
