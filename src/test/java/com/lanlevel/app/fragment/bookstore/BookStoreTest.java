package com.lanlevel.app.fragment.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.adapter.home.user.category.BookIndexAdapter;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.category.CategoryFragment;
import com.lanlevel.app.fragment.choose.BoyChooseFragment;
import com.lanlevel.app.fragment.choose.GirlChooseFragment;
import com.lanlevel.app.fragment.choose.RankFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.find.FindFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.app.fragment.user.UserSignFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.abview.AbSlidingPlayView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import my.windnovel.app.R;
import stubserver.StubServer;

/**
 * The book store (the 书城 tab of StartActivity) and the screens it opens, against the stub server.
 */
public class BookStoreTest extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StartActivity start;

    @Before
    public void openApp() {
        start = open(StartActivity.class, null);
    }

    @After
    public void closeScreens() {
        // destroyed screens unregister from EventBus, so they cannot answer the next test's events
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ jobs of issue 6

    @Test
    public void job1_storeHomeShowsHeaderAndPagedList() throws Exception {
        addBooks(15); // 25 books: pages of 10, 10 and 5
        View home = storeHome();
        RecyclerView list = home.findViewById(R.id.rv_cate_notice);
        List<String> header = texts(row(start, list, 0));
        assertTrue(header.toString(), header.containsAll(Arrays.asList("首页", "女生", "男生", "排行", "分类",
                "今日大热", "1.", "星河剑主", "9.8万", "6.", "雾城疑案", "4.1万", "新书速递", "深海来信", "精品推荐")));
        assertEquals(9, ((AbSlidingPlayView) home.findViewById(R.id.main_adlist_1)).getCount());
        assertEquals(Arrays.asList("星河剑主", "少年林远拾得一柄断剑，自此踏上星河之路。剑中藏着上古剑主的残魂，也藏着一个关于天下的秘密。",
                "青衫客", "125.0000万字", "热血", "修炼"), texts(row(start, list, 1)));

        assertPages(start, list, 10, 20, 25);
        assertEquals("加书15", text(row(start, list, 25), R.id.tv_book_title));
        pullDown(start, list);
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void job2_adsOpenWhatTheirTypeSays() {
        View home = storeHome();
        tapAd(home, 0);
        assertEquals("http://127.0.0.1:" + server.port() + "/data/h5/welfare.html", openedPop(WebViewFragment.class).getString("url"));
        tapAd(home, 1);
        Bundle search = openedPop(SearchFragment.class);
        assertEquals(Arrays.asList("剑", "2"), Arrays.asList(search.getString("param1"), search.getString("param2")));
        tapAd(home, 2);
        assertEquals("1", openedPop(BookStoreCategoryChannelFragment.class).getString("param2"));
        tapAd(home, 3);
        assertEquals("101", openedPop(BookDetailTotalFragment.class).getString("param2"));
        for (int ad = 4; ad <= 6; ad++) { // sign, pays, salay ask a guest to log in
            tapAd(home, ad);
            assertEquals(FacebookLoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
        loginSeedAccount();
        tapAd(home, 4);
        openedPop(UserSignFragment.class);
        tapAd(home, 5);
        assertEquals(TestChargeActivity.class.getName(), nextIntent().getComponent().getClassName());
        tapAd(home, 6);
        openedPop(UserSalaryFragment.class);

        tapAd(home, 8); // FindEvent(2): the find page, turned to its third page
        ViewPager find = shown(FindFragment.class).findViewById(R.id.vp_consumer);
        waitFor(() -> find.getCurrentItem() == 2);
        click(start.findViewById(R.id.tab_campaign));
        tapAd(home, 7); // FindEvent(0)
        assertEquals(0, find.getCurrentItem());
        assertTrue(shown(FindFragment.class).isShown());
    }

    @Test
    public void job3_searchBoxSearchesItsText() {
        View home = storeHome();
        click(home.findViewById(R.id.ll_search_right));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) home.findViewById(R.id.et_search_content)).setText("剑");
        click(home.findViewById(R.id.ll_search_right));
        PopActivity pop = openPop();
        assertEquals("搜索", text(pop, R.id.tv_pop_title));
        RecyclerView results = pop.findViewById(R.id.rv_search_result);
        waitFor(() -> rows(results) == 1); // mode "2" searches at once
        assertEquals("剑", text(pop, R.id.et_search_content));
        assertEquals("星河剑主", text(row(pop, results, 0), R.id.tv_book_title));
    }

    @Test
    public void job4_girlAndBoyChannels() {
        click(storeHome().findViewById(R.id.nav_girl));
        View girl = shownLoaded(GirlChooseFragment.class, R.id.tv_recommend);
        assertEquals(Arrays.asList("女生新书", "女生都在看", "女生热门"),
                Arrays.asList(text(girl, R.id.tv_recommend), text(girl, R.id.tv_main), text(girl, R.id.tv_hot)));
        assertEquals(Arrays.asList("古言", "现言", "校园"), texts(girl.findViewById(R.id.gv_girl_channel)));
        assertEquals(Arrays.asList("深海来信", "晚风与你", "锦绣医妃", "凤栖梧桐", "青春不散场"), texts(girl.findViewById(R.id.gv_recommend)));
        click(girl.findViewById(R.id.rl_recommend_more));
        PopActivity more = openPop();
        assertEquals("女生新书", text(more, R.id.tv_pop_title));
        RecyclerView list = more.findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(list) == 5);
        assertEquals("深海来信", text(row(more, list, 0), R.id.tv_book_title));

        click(girl.findViewById(R.id.nav_boy));
        View boy = shownLoaded(BoyChooseFragment.class, R.id.tv_recommend);
        assertEquals("男生新书", text(boy, R.id.tv_recommend));
        assertEquals(Arrays.asList("玄幻", "都市", "科幻"), texts(boy.findViewById(R.id.gv_girl_channel)));
        click(boy.findViewById(R.id.rl_hot_more));
        assertEquals("男生热门", text(openPop(), R.id.tv_pop_title));
    }

    @Test
    public void job5_rankPageAndItsLists() throws Exception {
        addBooks(15); // 19 finished books: two pages
        click(storeHome().findViewById(R.id.nav_end));
        View rank = shownLoaded(RankFragment.class, R.id.tv_end);
        assertEquals(Arrays.asList("畅销榜", "人气榜", "新书榜", "收藏榜", "完结榜"), Arrays.asList(text(rank, R.id.tv_main_recommend),
                text(rank, R.id.tv_recommend), text(rank, R.id.tv_new), text(rank, R.id.tv_hot), text(rank, R.id.tv_end)));
        click(rank.findViewById(R.id.rl_end_more));
        PopActivity pop = openPop();
        assertEquals("完结榜", text(pop, R.id.tv_pop_title));
        RecyclerView list = pop.findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(list) == 10);
        assertEquals("凤栖梧桐", text(row(pop, list, 0), R.id.tv_book_title));
        assertPages(pop, list, 10, 19);
    }

    @Test
    public void job6_categoryPageRankAndFilteredBookLists() {
        View cate = categoryPage();
        clickItem(cate.findViewById(R.id.gv_cate_head), 3); // 完结榜
        PopActivity bang = openPop();
        assertEquals("完结榜", text(bang, R.id.tv_pop_title));
        RecyclerView ranked = bang.findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(ranked) == 4);
        assertEquals(Arrays.asList("1", "凤栖梧桐"), Arrays.asList(text(row(bang, ranked, 0), R.id.tv_rank_num),
                text(row(bang, ranked, 0), R.id.tv_book_title)));

        clickItem(cate.findViewById(R.id.gv_boy_channel), 1); // 都市
        PopActivity pop = openPop();
        assertEquals("都市", text(pop, R.id.tv_pop_title));
        RecyclerView list = pop.findViewById(R.id.rv_cate_channel);
        waitFor(() -> rows(list) == 2);
        assertEquals(Arrays.asList("都市医圣", "雾城疑案"), titles(pop, list));
        clickTag(pop, R.id.ftl_hot, 2); // 上架时间
        waitFor(() -> titles(pop, list).equals(Arrays.asList("雾城疑案", "都市医圣")));
        clickTag(pop, R.id.ftl_state, 1); // 完结
        waitFor(() -> titles(pop, list).equals(Arrays.asList("都市医圣")));
    }

    @Test
    public void job7_recommendListPagesAndRefreshes() throws Exception {
        addBooks(15);
        click(categoryPage().findViewById(R.id.tv_jinxuan)); // ChooseIconEvent(6)
        RecyclerView list = shown(BookMoreFragment.class).findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(list) == 10);
        assertEquals("星河剑主", text(row(start, list, 0), R.id.tv_book_title));
        assertPages(start, list, 10, 20, 25);
        pullDown(start, list);
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void job8_sectionListPages() throws Exception {
        addBooks(15);
        click(storeHome().findViewById(R.id.tv_recommend_more));
        PopActivity pop = openPop();
        assertEquals("今日大热榜", text(pop, R.id.tv_pop_title));
        RecyclerView list = pop.findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(list) == 10);
        assertEquals("星河剑主", text(row(pop, list, 0), R.id.tv_book_title));
        assertPages(pop, list, 10, 20, 25);
        assertEquals("加书15", text(row(pop, list, 24), R.id.tv_book_title));
    }

    @Test
    public void job9_searchListsResultsKeepsHistoryAndShowsHotWords() {
        View cate = categoryPage();
        click(cate.findViewById(R.id.iv_search));
        PopActivity pop = openPop();
        waitFor(() -> pop.findViewById(R.id.ll_hot).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("星河剑主", "凤栖梧桐", "都市医圣"), texts(pop.findViewById(R.id.ftl_hot)).subList(0, 3));
        assertEquals(View.GONE, pop.findViewById(R.id.ll_history).getVisibility());

        search(pop, "医");
        RecyclerView results = pop.findViewById(R.id.rv_search_result);
        waitFor(() -> rows(results) == 2);
        assertEquals(Arrays.asList("都市医圣", "锦绣医妃"), titles(pop, results));
        assertEquals(Arrays.asList("医"), texts(pop.findViewById(R.id.ftl_history)));
        clickTag(pop, R.id.ftl_hot, 0); // a hot word searches itself
        waitFor(() -> rows(results) == 1);
        assertEquals("星河剑主", text(pop, R.id.et_search_content));

        click(cate.findViewById(R.id.iv_search)); // a new search screen shows the kept history
        PopActivity again = openPop();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
        assertEquals(Arrays.asList("星河剑主", "医"), texts(again.findViewById(R.id.ftl_history)));
    }

    @Test
    public void job10_bookCellsAndRowsOpenTheDetail() {
        View home = storeHome();
        for (int grid : new int[]{R.id.gv_hot, R.id.gv_new, R.id.gv_class}) {
            assertCellOpensDetail(home.findViewById(grid), 1);
        }
        click(home.findViewById(R.id.nav_girl));
        View girl = shownLoaded(GirlChooseFragment.class, R.id.tv_recommend);
        assertCellOpensDetail(girl.findViewById(R.id.gv_recommend), 0);
        assertCellOpensDetail(girl.findViewById(R.id.gv_main), 0);
        View hot = ((RecyclerView) girl.findViewById(R.id.gv_hot)).getLayoutManager().findViewByPosition(0);
        click(hot.findViewById(R.id.ll_root_main_recommend));
        assertEquals(text(hot, R.id.tv_book_title), openedPop(BookDetailTotalFragment.class).getString("param1"));
        click(girl.findViewById(R.id.nav_end));
        View rank = shownLoaded(RankFragment.class, R.id.tv_end);
        for (int grid : new int[]{R.id.rv_main_recommend, R.id.gv_recommend, R.id.rv_new, R.id.gv_hot, R.id.gv_end}) {
            assertCellOpensDetail(rank.findViewById(grid), 0);
        }

        click(start.findViewById(R.id.tab_campaign));
        click(row(start, home.findViewById(R.id.rv_cate_notice), 1).findViewById(R.id.ll_root_new));
        assertEquals("101", openedPop(BookDetailTotalFragment.class).getString("param2"));
        PopActivity detail = open(PopActivity.class, new Intent(start, PopActivity.class));
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("星河剑主"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void searchRefusesBlankWordsShowsNoResultAndKeepsATidyHistory() {
        View cate = categoryPage();
        click(cate.findViewById(R.id.iv_search));
        PopActivity pop = openPop();
        search(pop, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pop.findViewById(R.id.ll_history).getVisibility());
        search(pop, "不存在的书");
        waitFor(() -> pop.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pop.findViewById(R.id.ptrl_sv).getVisibility());
        assertTrue(texts(pop.findViewById(R.id.ll_empty)).contains("没有找到相关书籍"));

        search(pop, "剑");
        search(pop, "医"); // before the first reply: only the last search's books show
        waitFor(() -> rows(pop.findViewById(R.id.rv_search_result)) == 2);
        assertEquals(Arrays.asList("都市医圣", "锦绣医妃"), titles(pop, pop.findViewById(R.id.rv_search_result)));
        assertEquals(Arrays.asList("医", "剑", "不存在的书"), texts(pop.findViewById(R.id.ftl_history)));
        clickTag(pop, R.id.ftl_history, 1); // searched again: moves up, not shown twice
        waitFor(() -> rows(pop.findViewById(R.id.rv_search_result)) == 1);
        assertEquals(Arrays.asList("剑", "医", "不存在的书"), texts(pop.findViewById(R.id.ftl_history)));

        click(pop.findViewById(R.id.tv_clear_history));
        assertEquals(View.GONE, pop.findViewById(R.id.ll_history).getVisibility());
        click(cate.findViewById(R.id.iv_search));
        assertEquals(View.GONE, openPop().findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void categoryFiltersReachTheServerAndStayWhilePaging() throws Exception {
        addBooks(15); // 玄幻: 星河剑主 (连载, 125万字, paid chapters), 龙城少年 and 15 like it (完结, 26万字, free)
        clickItem(categoryPage().findViewById(R.id.gv_boy_channel), 0);
        PopActivity pop = openPop();
        RecyclerView list = pop.findViewById(R.id.rv_cate_channel);
        waitFor(() -> rows(list) == 10);
        assertPages(pop, list, 10, 17);

        clickTag(pop, R.id.ftl_state, 1); // 完结
        waitFor(() -> rows(list) == 10);
        assertPages(pop, list, 10, 16); // the second page is filtered too
        assertEquals("龙城少年", text(row(pop, list, 0), R.id.tv_book_title));
        click(pop.findViewById(R.id.tv_all_state)); // 全部
        waitFor(() -> rows(list) == 10);
        clickTag(pop, R.id.ftl_words, 3); // 100万字以上
        waitFor(() -> titles(pop, list).equals(Arrays.asList("星河剑主")));
        click(pop.findViewById(R.id.tv_all_words));
        waitFor(() -> rows(list) == 10);
        clickTag(pop, R.id.ftl_price, 0); // 付费
        waitFor(() -> titles(pop, list).equals(Arrays.asList("星河剑主")));
        assertEquals(Arrays.asList("付费"), texts(pop.findViewById(R.id.ftl_selected)));
    }

    @Test
    public void emptyListsShowTheEmptyStateAndEmptySectionsHide() throws Exception {
        reseed(seed -> { // no book fits the store home's list, 女生新书 or 完结榜
            for (String type : new String[]{"26", "42", "end"}) {
                seed.getAsJsonObject("lists").getAsJsonObject(type).addProperty("sex", "2");
            }
        });
        click(start.findViewById(R.id.tab_campaign));
        View home = shown(BookIndexFragment.class);
        waitFor(() -> home.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rv_cate_notice).getVisibility());
        assertEquals("暂无内容", text(home, R.id.ll_empty_text));

        EventBus.getDefault().post(new ChooseIconEvent(2));
        View girl = shownLoaded(GirlChooseFragment.class, R.id.tv_main);
        assertEquals(View.GONE, girl.findViewById(R.id.ll_recommend).getVisibility());
        assertEquals(View.VISIBLE, girl.findViewById(R.id.ll_main).getVisibility());
        EventBus.getDefault().post(new ChooseIconEvent(4));
        View rank = shownLoaded(RankFragment.class, R.id.tv_recommend);
        assertEquals(View.GONE, rank.findViewById(R.id.ll_end).getVisibility());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.ll_recommend).getVisibility());
    }

    @Test
    public void anErrorReplyShowsItsText() throws Exception {
        reseed(seed -> seed.getAsJsonArray("ads").get(2).getAsJsonObject().addProperty("content", "99"));
        tapAd(storeHome(), 2); // a category the server does not know
        PopActivity pop = openPop();
        waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(pop.findViewById(R.id.rv_cate_channel)));
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        layout(controller.get());
        return controller.get();
    }

    /** The PopActivity the last click started, hosting PopActivity.gCurrentFragment. */
    private PopActivity openPop() {
        Intent intent = nextIntent();
        assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
        return open(PopActivity.class, intent);
    }

    /** Asserts the last click started PopActivity with a fragment of that type; its arguments. */
    private static Bundle openedPop(Class<? extends Fragment> type) {
        assertEquals(PopActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(type, PopActivity.gCurrentFragment.getClass());
        return PopActivity.gCurrentFragment.getArguments();
    }

    /** The last activity started, draining the queue. */
    private static Intent nextIntent() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertNotNull("no activity started", last);
        return last;
    }

    /** Switches to the 书城 tab; the store home's view once its first page shows. */
    private View storeHome() {
        click(start.findViewById(R.id.tab_campaign));
        View home = shown(BookIndexFragment.class);
        waitFor(() -> rows(home.findViewById(R.id.rv_cate_notice)) == 10);
        layout(start);
        return home;
    }

    /** The store home's 分类 (ChooseIconEvent 5) page once it is filled. */
    private View categoryPage() {
        click(storeHome().findViewById(R.id.nav_cate));
        View cate = shown(CategoryFragment.class);
        waitFor(() -> ((AdapterView<?>) cate.findViewById(R.id.gv_boy_channel)).getCount() == 3);
        layout(start);
        return cate;
    }

    /** The view of the tab host's shown fragment of that type, once the text view id is filled. */
    private View shownLoaded(Class<? extends Fragment> type, int id) {
        View view = shown(type);
        waitFor(() -> text(view, id).length() > 0);
        layout(start);
        return view;
    }

    private View shown(Class<? extends Fragment> type) {
        for (Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Taps the carousel's ad at index, turned to it as the user would. */
    private void tapAd(View home, int index) {
        ((RecyclerView) home.findViewById(R.id.rv_cate_notice)).scrollToPosition(0);
        layout(start);
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.main_adlist_1)).getChildAt(0);
        pager.setCurrentItem(index, false);
        layout(start);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("ad " + index + " not shown");
    }

    /** Taps a grid cell and checks it opened the detail of the book the cell shows. */
    private static void assertCellOpensDetail(AdapterView<?> grid, int position) {
        String title = text(grid.getChildAt(position), R.id.tv_bookname);
        clickItem(grid, position);
        assertEquals(title, openedPop(BookDetailTotalFragment.class).getString("param1"));
    }

    private static void clickItem(AdapterView<?> grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position + " not shown", cell);
        assertTrue(grid.performItemClick(cell, position, grid.getItemIdAtPosition(position)));
        idle();
    }

    private static void clickTag(Activity activity, int tagLayout, int index) {
        click(((ViewGroup) activity.findViewById(tagLayout)).getChildAt(index));
    }

    private static void search(Activity pop, String word) {
        ((EditText) pop.findViewById(R.id.et_search_content)).setText(word);
        click(pop.findViewById(R.id.tv_search));
    }

    /** Book rows of a list (the store home's header is not one). */
    private static int rows(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        return list.getAdapter() instanceof BookIndexAdapter ? count - 1 : count;
    }

    /** The row at an adapter position, scrolled into view. */
    private static View row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** The titles of all rows of a one-page list. */
    private static List<String> titles(Activity activity, RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(activity, list, i), R.id.tv_book_title));
        }
        return out;
    }

    /**
     * Scrolling to the end of a list showing its first page brings one more page each time, to the
     * total of rows in counts; at the last page it stays as it is.
     */
    private static void assertPages(Activity activity, RecyclerView list, int... counts) throws InterruptedException {
        for (int i = 1; i < counts.length; i++) {
            int next = counts[i];
            scrollToEnd(activity, list);
            waitFor(() -> rows(list) == next);
        }
        scrollToEnd(activity, list);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20); // time for a reply, had a page been asked for
            layout(activity);
            assertEquals(counts[counts.length - 1], rows(list));
            assertEquals(View.VISIBLE, list.getVisibility());
        }
    }

    /** Scrolls a list down in small steps, as a finger does, to its end. */
    private static void scrollToEnd(Activity activity, RecyclerView list) {
        layout(activity);
        for (int i = 0; i < 500 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 30);
        }
        layout(activity);
    }

    /** Scrolls a list to its top and pulls its PullToRefreshLayout down. */
    private static void pullDown(Activity activity, RecyclerView list) {
        list.scrollToPosition(0);
        layout(activity);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
        idle();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A measure and layout pass of the activity's window at the screen's size. */
    private static void layout(Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives the server n more books (copies of 龙城少年: 玄幻, boy, finished, 26万字, no chapters,
     * fewer hits than any seed book), so the lists have more than one page.
     */
    private void addBooks(int n) throws Exception {
        reseed(seed -> {
            JsonArray books = seed.getAsJsonArray("books");
            for (int i = 0; i < n; i++) {
                JsonObject b = books.get(3).getAsJsonObject().deepCopy();
                b.addProperty("id", String.valueOf(201 + i));
                b.addProperty("title", "加书" + (i + 1));
                b.addProperty("hits", String.valueOf(100 - i));
                b.add("chapters", new JsonArray());
                books.add(b);
            }
        });
    }

    /** Gives the server fresh data from its seed as changed by edit. */
    private void reseed(Consumer<JsonObject> edit) throws Exception {
        Method load = StubServer.class.getDeclaredMethod("loadSeed");
        load.setAccessible(true);
        JsonObject seed = (JsonObject) load.invoke(null);
        edit.accept(seed);
        Constructor<?> store = Class.forName("stubserver.Store").getDeclaredConstructor(JsonObject.class);
        store.setAccessible(true);
        Field field = StubServer.class.getDeclaredField("store");
        field.setAccessible(true);
        field.set(server, store.newInstance(seed));
    }
}
