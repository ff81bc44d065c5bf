package com.lanlevel.app.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.directory.BookDirectoryListFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.tframework.protocol.SESSION;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import my.windnovel.app.R;

/**
 * The book detail, its chapter list and its comments (issue 7), opened from a book cell of the store.
 */
public class BookDetailTest extends AppTest {

    private FragmentActivity start;
    private FragmentActivity activity;
    private View detail;

    /**
     * SettingManager keeps the preferences of the application it was first made in: start afresh.
     * ButterKnife re-enables clicks by a post that an earlier test may have left unrun in its looper.
     */
    @Before
    @After
    public void freshState() throws Exception {
        java.lang.reflect.Field instance = SettingManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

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
        assertTrue(shelfOnServer().contains("101"));
        waitFor(() -> shelfShown() == 4); // the add tile and three books

        click(R.id.tv_add_bookshelf);
        waitFor(() -> "加入书架".equals(text(R.id.tv_add_bookshelf)));
        assertFalse(shelfOnServer().contains("101"));
        waitFor(() -> shelfShown() == 3);
    }

    /** Job 3: read now opens the reader at the chapter last read on this device. */
    @Test
    public void readNowOpensReaderAtLastRead() {
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = "10103";
        Book_itemTable chapter = new Book_itemTable(ask((c, l) -> c.doBookItem_info(request, l))
                .optJSONObject("data").optJSONObject("info"));
        SettingManager.getInstance().saveReadBookItem("101", chapter, 0);
        openFromStore("星河剑主");
        click(R.id.tv_read_now);
        BookTable book = reader(shadowOf(activity).getNextStartedActivity());
        assertEquals("101", book.id);
        assertEquals("10103", book.view_book_item_id);
    }

    /** Job 4: the chapter list lists the book's chapters; a chapter opens the reader there. */
    @Test
    public void chapterListOpensChapter() {
        openFromStore("星河剑主");
        click(R.id.rl_latest);
        assertTrue(PopActivity.gCurrentFragment instanceof BookDirectoryListFragment);
        View list = openPop().findViewById(R.id.lv_directory);
        waitFor(() -> {
            layout();
            return ((AdapterView<?>) list).getChildCount() == 6;
        });
        AdapterView<?> chapters = (AdapterView<?>) list;
        View third = chapters.getChildAt(2);
        assertTrue(texts(third).get(0).contains("第三章"));
        chapters.performItemClick(third, 2, chapters.getItemIdAtPosition(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("type"));
        BookTable book = reader(intent);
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
        layout();
        assertEquals("2", ((TextView) commentRow(0).findViewById(R.id.tv_comment_praise)).getText().toString());

        click(R.id.ll_go_community);
        View community = openPop();
        AdapterView<?> list = community.findViewById(R.id.lv_community);
        waitFor(() -> {
            layout();
            return list.getChildCount() == 2;
        });
        ((EditText) community.findViewById(R.id.et_comment)).setText("剑主归来，期待下一章");
        assertTrue(community.findViewById(R.id.tv_send).performClick());
        waitFor(() -> {
            layout();
            return list.getChildCount() == 3;
        });
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list.getChildAt(0)).contains("剑主归来，期待下一章"));
        assertEquals("", ((EditText) community.findViewById(R.id.et_comment)).getText().toString());
    }

    /** Job 6: a recommended book replaces this detail with its own; back closes the screen. */
    @Test
    public void recommendedBookOpensItsDetailAndBackCloses() {
        openFromStore("星河剑主");
        AdapterView<?> likes = detail.findViewById(R.id.gv_like);
        View cell = likes.getChildAt(0);
        String title = ((TextView) cell.findViewById(R.id.tv_bookname)).getText().toString();
        FragmentActivity first = activity;
        likes.performItemClick(cell, 0, likes.getItemIdAtPosition(0));
        waitFor(() -> true);
        assertTrue(first.isFinishing());
        assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);
        detail = openPop();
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
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("other", login.getStringExtra("from"));
        assertEquals("加入书架", text(R.id.tv_add_bookshelf));
        click(R.id.tv_read_now);
        assertEquals("10101", reader(shadowOf(activity).getNextStartedActivity()).view_book_item_id);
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
        layout();
        assertEquals("4", ((TextView) commentRow(1).findViewById(R.id.tv_comment_praise)).getText().toString());

        click(R.id.rl_commit);
        View community = openPop();
        AdapterView<?> list = community.findViewById(R.id.lv_community);
        waitFor(() -> {
            layout();
            return list.getChildCount() == 2;
        });
        ((EditText) community.findViewById(R.id.et_comment)).setText("   ");
        assertTrue(community.findViewById(R.id.tv_send).performClick());
        waitFor(() -> true);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        layout();
        assertEquals(2, list.getChildCount());
    }

    /** Opened with isRead "-1", back opens the start screen. */
    @Test
    public void backFromMinusOneOpensStart() {
        openDirectly("101", "-1");
        click(R.id.iv_back);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, opens the store tab and taps the book in its 主编力荐 grid. */
    private void openFromStore(String title) {
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity = start;
        View tabs = start.getSupportFragmentManager().findFragmentById(R.id.tabs_fragment).getView();
        click(tabs.findViewById(R.id.tab_campaign));
        final AdapterView<?>[] grid = new AdapterView<?>[1];
        waitFor(() -> {
            layout();
            grid[0] = find(BookIndexFragment.class).getView().findViewById(R.id.gv_class);
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        for (int i = 0; i < grid[0].getChildCount(); i++) {
            if (texts(grid[0].getChildAt(i)).contains(title)) {
                grid[0].performItemClick(grid[0].getChildAt(i), i, grid[0].getItemIdAtPosition(i));
                assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);
                detail = openPop();
                waitFor(() -> text(R.id.tv_book_name).length() > 0);
                layout();
                return;
            }
        }
        throw new AssertionError(title + " not in the store");
    }

    /** Hosts the detail as its callers do (newInstance in PopActivity). */
    private void openDirectly(String bookId, String isRead) {
        PopActivity.gCurrentFragment = BookDetailTotalFragment.newInstance("", bookId, isRead);
        activity = Robolectric.buildActivity(PopActivity.class).setup().get();
        detail = PopActivity.gCurrentFragment.getView();
        waitFor(() -> text(R.id.tv_book_name).length() > 0);
        layout();
    }

    /** Builds the PopActivity the last click opened and returns its fragment's view. */
    private View openPop() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
        Fragment fragment = PopActivity.gCurrentFragment;
        activity = Robolectric.buildActivity(PopActivity.class, intent).setup().get();
        layout();
        return fragment.getView();
    }

    private Fragment find(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
        }
        return null;
    }

    private View commentRow(int index) {
        return ((AdapterView<?>) detail.findViewById(R.id.lv_comment)).getChildAt(index);
    }

    private static BookTable reader(Intent intent) {
        assertEquals(ReadBookActivity.class.getName(), intent.getComponent().getClassName());
        return (BookTable) intent.getSerializableExtra("recommendBooksBean");
    }

    /** Entries of the start screen's shelf (the add tile counted). */
    private int shelfShown() {
        GridViewWithHeaderAndFooter grid = start.findViewById(R.id.gv_bookshelf);
        return grid.getOriginalAdapter().getCount();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        click(detail.findViewById(id));
    }

    /** Clicks and lets the looper run, so the next debounced click is taken. */
    private void click(View view) {
        assertTrue(view.performClick());
        waitFor(() -> true);
        layout();
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String shelfOnServer() {
        JSONArray list = ask((c, l) -> c.doBookFavs_lists(new BookFavs_listsRequest(), l))
                .optJSONObject("data").optJSONArray("list");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.optJSONObject(i).optString("id"));
        }
        return ids.toString();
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
