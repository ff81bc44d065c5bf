/*
 * Drives the book store tab of StartActivity and the screens it opens, under Robolectric against
 * the stub server, by clicking real views and reading back titles, row counts, toasts and the
 * arguments of the fragments that pop screens open. A fresh StartActivity is opened and laid out
 * before every test, and each test reaches its screen through navigation helpers (storeHome,
 * categoryPage, shownLoaded, openPop) that wait for the first reply before returning. Tests that
 * need known page sizes or empty results first change the server's seed with reseed or addBooks.
 * Rows are read only after scrolling and laying the window out between looper runs, because a
 * RecyclerView or grid has no child view for a row that was never laid out.
 */
package com.lanlevel.app.fragment.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.adapter.home.user.category.BookIndexAdapter;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.category.CategoryFragment;
import com.lanlevel.app.fragment.choose.BoyChooseFragment;
import com.lanlevel.app.fragment.choose.GirlChooseFragment;
import com.lanlevel.app.fragment.choose.RankFragment;
import com.lanlevel.app.fragment.choose.RankTypeListFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.find.FindFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.app.fragment.user.UserSignFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;


/**
 * The book store (the 书城 tab of StartActivity) and the screens it opens, against the stub server.
 */
public class BookStoreTest extends AppTest {

    /**
     * The activity every test and helper reads views from; set anew before each test by openApp.
     */
    private StartActivity start;

    @Before
    public void openApp() {
        start = open(StartActivity.class, null);
        // Laid out at once so views have sizes and report isShown, which the overriding click
        // asserts before every tap.
        layoutOnScreen(start);
    }

    // ---- jobs of issue 6

    @Test
    public void job1_storeHomeShowsHeaderAndPagedList() throws Exception {
        addBooks(); // 35 books: pages of 10, 10, 10 and 5
        RecyclerView list = storeHome().findViewById(R.id.rv_cate_notice);
        // Row 0 is the header row of the home list, which rows() leaves out of its count for
        // BookIndexAdapter; it holds the category, hot, new and recommend sections checked here.
        assertTrue(texts(row(start, list, 0)).containsAll(List.of("分类", "今日大热", "1.", "星河剑主", "9.8万", "新书速递",
                "深海来信", "精品推荐")));
        // Row 1 is the first book, and its texts come in the order title, intro, author, word
        // count and two tags.
        assertEquals(List.of("星河剑主", "少年林远拾得一柄断剑，自此踏上星河之路。剑中藏着上古剑主的残魂，也藏着一个关于天下的秘密。",
                "青衫客", "125.0000万字", "热血", "修炼"), texts(row(start, list, 1)));
        // After the first 10, each scroll to the end must add one page: 20, then 30, then 35, and
        // a fourth scroll must leave 35 because no page is left.
        assertPages(start, list, 10, 20, 30, 35);
        // Position 35 is the 35th book because the header takes position 0; addBooks gives 加书25
        // the fewest hits (100 - 24 = 76), so it comes last.
        assertEquals("加书25", title(start, list, 35));
        pullDown(start, list);
        // A pull down reloads from page 1, so the 25 rows loaded beyond it go and 10 remain.
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void job2_adsOpenWhatTheirTypeSays() {
        View home = storeHome();
        tapAd(home, 0);
        // Ad 0 opens a web page whose URL is built on the port the stub server listens on.
        assertEquals("http://127.0.0.1:" + server.port() + "/data/h5/welfare.html", openedPop(WebViewFragment.class).getString("url"));
        tapAd(home, 1);
        assertEquals("剑", openedPop(SearchFragment.class).getString("param1"));
        // The "2" mode is the one that makes the search screen search at once, as job3 shows.
        assertEquals("2", PopActivity.gCurrentFragment.getArguments().getString("param2"));
        tapAd(home, 2);
        assertEquals("1", openedPop(BookStoreCategoryChannelFragment.class).getString("param2"));
        tapAd(home, 3);
        assertEquals("101", openedPop(BookDetailTotalFragment.class).getString("param2"));
        for (int ad = 4; ad <= 6; ad++) { // sign, pays, salay ask a guest to log in
            tapAd(home, ad);
            assertEquals(FacebookLoginActivity.class.getName(), startedClassName());
        }
        // After logging in, the same three ads open their screens instead of the login activity.
        loginSeedAccount();
        tapAd(home, 4);
        openedPop(UserSignFragment.class);
        tapAd(home, 5);
        assertEquals(TestChargeActivity.class.getName(), startedClassName());
        tapAd(home, 6);
        openedPop(UserSalaryFragment.class);

        tapAd(home, 8); // FindEvent(2): the find page, turned to its third page
        ViewPager find = shownView(FindFragment.class).findViewById(R.id.vp_consumer);
        // The page turns later than the tap, so the test waits for the item instead of reading it
        // at once.
        waitFor(() -> find.getCurrentItem() == 2);
        // Ad 8 left the find page showing, so the store tab is tapped again; tapAd clicks only a
        // shown pager.
        click(start.findViewById(R.id.tab_campaign));
        tapAd(home, 7); // FindEvent(0)
        // Ad 7 brings the find page back and turns it to its first page.
        assertTrue(find.isShown());
        assertEquals(0, find.getCurrentItem());
    }

    @Test
    public void job3_searchBoxSearchesItsText() {
        View home = storeHome();
        // The box is still empty here, so the tap only warns.
        click(home.findViewById(R.id.ll_search_right));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Nothing was started by the empty search.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) home.findViewById(R.id.et_search_content)).setText("剑");
        click(home.findViewById(R.id.ll_search_right));
        PopActivity pop = openPop("搜索");
        // One row: only 星河剑主 matches 剑.
        RecyclerView results = list(pop, R.id.rv_search_result, 1); // mode "2" searches at once
        assertEquals("剑", text(pop, R.id.et_search_content));
        assertEquals("星河剑主", title(pop, results, 0));
    }

    @Test
    public void job4_girlAndBoyChannels() {
        click(storeHome().findViewById(R.id.nav_girl));
        // shownLoaded returns only once tv_recommend has text, which means the channel reply has
        // filled the page.
        View girl = shownLoaded(GirlChooseFragment.class, R.id.tv_recommend);
        assertEquals("女生新书 女生都在看 女生热门", text(girl, R.id.tv_recommend) + " " + text(girl, R.id.tv_main) + " " + text(girl, R.id.tv_hot));
        assertEquals(List.of("古言", "现言", "校园"), texts(girl.findViewById(R.id.gv_girl_channel)));
        assertEquals(List.of("深海来信", "晚风与你", "锦绣医妃", "凤栖梧桐", "青春不散场"), texts(girl.findViewById(R.id.gv_recommend)));
        click(girl.findViewById(R.id.rl_recommend_more));
        // The "more" link opens the whole 女生新书 list in a pop screen with 5 rows.
        PopActivity more = openPop("女生新书");
        assertEquals("深海来信", title(more, list(more, R.id.rv_cate_notice, 5), 0));

        // nav_boy is tapped from the girl page's own layout.
        click(girl.findViewById(R.id.nav_boy));
        View boy = shownLoaded(BoyChooseFragment.class, R.id.tv_recommend);
        // The boy page uses the same grid id gv_girl_channel for its channels.
        assertEquals(List.of("玄幻", "都市", "科幻"), texts(boy.findViewById(R.id.gv_girl_channel)));
    }

    @Test
    public void job5_rankPageAndItsLists() throws Exception {
        addBooks(); // 29 finished books
        click(storeHome().findViewById(R.id.nav_end));
        View rank = shownLoaded(RankFragment.class, R.id.tv_end);
        assertEquals("畅销榜 人气榜 新书榜 收藏榜 完结榜", text(rank, R.id.tv_main_recommend) + " " + text(rank, R.id.tv_recommend)
                + " " + text(rank, R.id.tv_new) + " " + text(rank, R.id.tv_hot) + " " + text(rank, R.id.tv_end));
        click(rank.findViewById(R.id.rl_end_more));
        PopActivity pop = openPop("完结榜");
        // 29 finished books give pages of 10, 10 and 9: counts 10, 20 and 29.
        assertPages(pop, list(pop, R.id.rv_cate_notice, 10), 10, 20, 29);
    }

    @Test
    public void job6_categoryPageRankAndFilteredBookLists() {
        View cate = categoryPage();
        // Position 3 of the head grid is the 完结榜 entry.
        clickItem(cate.findViewById(R.id.gv_cate_head), 3); // 完结榜
        PopActivity bang = openPop("完结榜");
        // The rank list has 4 rows here, and its first row carries rank number 1.
        View first = row(bang, list(bang, R.id.rv_cate_notice, 4), 0);
        assertEquals("1 凤栖梧桐", text(first, R.id.tv_rank_num) + " " + text(first, R.id.tv_book_title));

        clickItem(cate.findViewById(R.id.gv_boy_channel), 1); // 都市
        PopActivity pop = openPop("都市");
        // Only 2 books are in 都市 before any filter.
        RecyclerView list = list(pop, R.id.rv_cate_channel, 2);
        assertEquals(List.of("都市医圣", "雾城疑案"), titles(pop, list));
        clickTag(pop, R.id.ftl_hot, 2); // 上架时间
        // Sorting by 上架时间 reverses the two books.
        waitFor(() -> titles(pop, list).equals(List.of("雾城疑案", "都市医圣")));
        clickTag(pop, R.id.ftl_state, 1); // 完结
        waitFor(() -> titles(pop, list).equals(List.of("都市医圣")));
    }

    @Test
    public void job7_recommendListPagesAndRefreshes() throws Exception {
        addBooks();
        // This opens BookMoreFragment inside StartActivity rather than in a pop screen, so
        // shownView finds it there.
        click(categoryPage().findViewById(R.id.tv_jinxuan)); // ChooseIconEvent(6)
        RecyclerView list = shownView(BookMoreFragment.class).findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(list) == 10);
        assertPages(start, list, 10, 20, 30, 35);
        pullDown(start, list);
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void job8_sectionListPages() throws Exception {
        addBooks();
        // The more link of the hot section opens the 今日大热榜 list.
        click(storeHome().findViewById(R.id.tv_recommend_more));
        PopActivity pop = openPop("今日大热榜");
        RecyclerView list = list(pop, R.id.rv_cate_notice, 10);
        assertPages(pop, list, 10, 20, 30, 35);
        // This list has no header row, so the last of 35 books sits at position 34, one less than
        // in job1.
        assertEquals("加书25", title(pop, list, 34));
    }

    @Test
    public void job9_searchListsResultsKeepsHistoryAndShowsHotWords() {
        View cate = categoryPage();
        click(cate.findViewById(R.id.iv_search));
        PopActivity pop = openPop("搜索");
        // The hot words appear only after their reply, hence the wait.
        waitFor(() -> pop.findViewById(R.id.ll_hot).isShown());
        // Only the first three hot words are checked.
        assertEquals(List.of("星河剑主", "凤栖梧桐", "都市医圣"), texts(pop.findViewById(R.id.ftl_hot)).subList(0, 3));
        clickTag(pop, R.id.ftl_hot, 0); // a hot word searches itself
        RecyclerView results = list(pop, R.id.rv_search_result, 1);
        assertEquals("星河剑主", text(pop, R.id.et_search_content));
        // A second search in the same screen replaces the results.
        search(pop, "医");
        waitFor(() -> rows(results) == 2);
        assertEquals(List.of("都市医圣", "锦绣医妃"), titles(pop, results));

        // Tapping search on the category page again opens a new search screen.
        click(cate.findViewById(R.id.iv_search)); // a new search screen shows the kept history
        PopActivity again = openPop("搜索");
        // History lists newest first after its title and clear label: 医 was searched after 星河剑主.
        assertEquals(List.of("搜索历史", "清空", "医", "星河剑主"), texts(again.findViewById(R.id.ll_history)));
        // Index 1 of the history tags is 星河剑主.
        clickTag(again, R.id.ftl_history, 1); // a history word searches itself
        assertEquals("星河剑主", title(again, list(again, R.id.rv_search_result, 1), 0));
    }

    @Test
    public void job10_bookCellsAndRowsOpenTheDetail() {
        View home = storeHome();
        // Each of the three home grids opens the detail of its cell at position 1.
        for (int grid : new int[]{R.id.gv_hot, R.id.gv_new, R.id.gv_class}) {
            assertCellOpensDetail(home.findViewById(grid), 1);
        }
        click(home.findViewById(R.id.nav_girl));
        View girl = shownLoaded(GirlChooseFragment.class, R.id.tv_recommend);
        assertCellOpensDetail(girl.findViewById(R.id.gv_recommend), 0);
        assertCellOpensDetail(girl.findViewById(R.id.gv_main), 0);
        // The girl page's gv_hot is a RecyclerView, not an AdapterView, so its row root is clicked
        // instead of an item.
        View hot = ((RecyclerView) girl.findViewById(R.id.gv_hot)).getLayoutManager().findViewByPosition(0);
        click(hot.findViewById(R.id.ll_root_main_recommend));
        assertEquals(text(hot, R.id.tv_book_title), openedPop(BookDetailTotalFragment.class).getString("param1"));
        click(girl.findViewById(R.id.nav_end));
        View rank = shownLoaded(RankFragment.class, R.id.tv_end);
        for (int grid : new int[]{R.id.rv_main_recommend, R.id.gv_recommend, R.id.rv_new, R.id.gv_hot, R.id.gv_end}) {
            assertCellOpensDetail(rank.findViewById(grid), 0);
        }

        click(start.findViewById(R.id.tab_campaign));
        // Row 1 of the home list is its first book, whose id is 101.
        click(row(start, home.findViewById(R.id.rv_cate_notice), 1).findViewById(R.id.ll_root_new));
        assertEquals("101", openedPop(BookDetailTotalFragment.class).getString("param2"));
    }

    // ---- rules and error paths

    @Test
    public void searchRefusesBlankWordsShowsNoResultAndKeepsATidyHistory() {
        View cate = categoryPage();
        click(cate.findViewById(R.id.iv_search));
        PopActivity pop = openPop("搜索");
        // Spaces alone count as an empty word.
        search(pop, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // A refused word is not kept, so there is still no history to show.
        assertFalse(pop.findViewById(R.id.ll_history).isShown());
        search(pop, "不存在的书");
        // A word with no match shows the empty state.
        waitFor(() -> pop.findViewById(R.id.ll_empty).isShown());
        ((EditText) pop.findViewById(R.id.et_search_content)).setText("剑");
        // performClick skips the overriding click, so it neither checks that the view is shown nor
        // lets the looper run; the 剑 reply is therefore still out when 医 is searched.
        pop.findViewById(R.id.tv_search).performClick();
        search(pop, "医"); // tapped before the reply to 剑 came: only the last search's books show
        // Two rows and only 医 books: the late reply to 剑 must not add its book.
        assertEquals(List.of("都市医圣", "锦绣医妃"), titles(pop, list(pop, R.id.rv_search_result, 2)));
        search(pop, "剑"); // searched again: moves up, not kept twice
        // One row, the 剑 result, after searching it again.
        list(pop, R.id.rv_search_result, 1);

        click(cate.findViewById(R.id.iv_search));
        PopActivity again = openPop("搜索");
        // History is newest first, holds 剑 once, and has no blank entry.
        assertEquals(List.of("剑", "医", "不存在的书"), texts(again.findViewById(R.id.ftl_history)));
        click(again.findViewById(R.id.tv_clear_history));
        // Clearing the history hides the whole history section.
        assertFalse(again.findViewById(R.id.ll_history).isShown());
    }

    @Test
    public void categoryFiltersReachTheServerAndStayWhilePaging() throws Exception {
        addBooks(); // 玄幻: 星河剑主 (连载, 125万字, paid chapters), 龙城少年 and 25 like it (完结, 26万字, free)
        clickItem(categoryPage().findViewById(R.id.gv_boy_channel), 0);
        PopActivity pop = openPop("玄幻");
        RecyclerView list = list(pop, R.id.rv_cate_channel, 10);
        // 玄幻 has 27 books: 星河剑主, 龙城少年 and the 25 copies, so pages of 10, 10 and 7.
        assertPages(pop, list, 10, 20, 27);
        click(pop.findViewById(R.id.iv_switch)); // scrolled down, the filters fold to a summary row
        clickTag(pop, R.id.ftl_state, 1); // 完结
        waitFor(() -> rows(list) == 10);
        // With 完结 chosen, 26 books remain and the second and third pages keep that filter.
        assertPages(pop, list, 10, 20, 26); // the next pages are filtered too
        assertEquals("龙城少年", title(pop, list, 0));
        click(pop.findViewById(R.id.iv_switch));
        click(pop.findViewById(R.id.tv_all_state)); // 全部
        waitFor(() -> rows(list) == 10);
        clickTag(pop, R.id.ftl_words, 3); // 100万字以上
        // Only 星河剑主 has more than 100万字.
        waitFor(() -> titles(pop, list).equals(List.of("星河剑主")));
        click(pop.findViewById(R.id.tv_all_words));
        waitFor(() -> rows(list) == 10);
        clickTag(pop, R.id.ftl_price, 0); // 付费
        waitFor(() -> titles(pop, list).equals(List.of("星河剑主")));
        // The summary row lists the chosen tags, here only 付费.
        assertEquals(List.of("付费"), texts(pop.findViewById(R.id.ftl_selected)));
    }

    @Test
    public void listsAndSectionsThatTurnEmptyShowTheEmptyStateOrHide() throws Exception {
        click(storeHome().findViewById(R.id.nav_girl));
        View girl = shownLoaded(GirlChooseFragment.class, R.id.tv_recommend);
        assertTrue(girl.findViewById(R.id.ll_recommend).isShown());
        // After this reseed, the edited list entries leave the named sections with no book.
        reseed(seed -> { // now no book fits the store home's list or 女生新书
            seed.getAsJsonObject("lists").getAsJsonObject("26").addProperty("sex", "2");
            seed.getAsJsonObject("lists").getAsJsonObject("42").addProperty("sex", "2");
        });
        // The girl page's pull layout is ptrl_sv, and its first child is the content that pullDown
        // scrolls.
        pullDown(start, ((ViewGroup) girl.findViewById(R.id.ptrl_sv)).getChildAt(0));
        // A section with no books is hidden (GONE) rather than shown empty, while other sections
        // stay.
        waitFor(() -> girl.findViewById(R.id.ll_recommend).getVisibility() == View.GONE);
        assertTrue(girl.findViewById(R.id.ll_main).isShown());

        click(girl.findViewById(R.id.nav_index)); // ChooseIconEvent(1)
        View home = shownView(BookIndexFragment.class);
        pullDown(start, home.findViewById(R.id.rv_cate_notice));
        // The home list with no books shows the empty state and hides the list itself.
        waitFor(() -> home.findViewById(R.id.ll_empty).isShown());
        assertFalse(home.findViewById(R.id.rv_cate_notice).isShown());
        assertEquals("暂无内容", text(home, R.id.ll_empty_text));
    }

    // ---- replies and events after a view is gone, empty replies, refresh while a page is out

    @Test
    public void listsDropRepliesThatComeAfterTheirViewIsGone() {
        // Each of the three list fragments is hosted on its own.
        for (Fragment list : new Fragment[]{new BookIndexFragment(), new BookMoreFragment(),
                BookStoreCategoryChannelFragment.newInstance("玄幻", "1", null)}) {
            host((BaseFrameFragment) list);
            // The first page has come once the loading dialog is no longer showing.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first page came
            ((BaseRefreshListener) list).refresh();
            detach(list); // e.g. a tab detached: the view goes, the fragment stays
            // The test fails if handling this late reply throws once the fragment's view is gone.
            settle(); // the reply to the refresh
        }
    }

    @Test
    public void storeHomeTakesNoEventsWhileItsViewIsGone() {
        // failures records any event it sees, and the test expects the record to stay empty.
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        BookStroreFragment home = new BookStroreFragment();
        host(home);
        // The view goes before the two posts, so the store home must not act on them.
        detach(home);
        EventBus.getDefault().post(new DotEvent("1"));
        EventBus.getDefault().post(new ReFreshAvatarEvent("OK"));
        assertEquals(List.of(), failures.seen);
    }

    @Test
    public void emptyRefreshEndsThePullIndicator() throws Exception {
        click(categoryPage().findViewById(R.id.tv_jinxuan));
        RecyclerView more = shownView(BookMoreFragment.class).findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(more) > 0);
        // After this reseed, the recommend list has no book.
        reseed(seed -> seed.getAsJsonObject("lists").getAsJsonObject("26").addProperty("sex", "2"));
        pullDown(start, more);
        // The empty reply hides the list.
        waitFor(() -> more.getVisibility() == View.GONE);
        // The empty reply must still end the pull indicator.
        waitForPullEnded(more);

        clickItem(categoryPage().findViewById(R.id.gv_boy_channel), 1);
        PopActivity pop = openPop("都市");
        RecyclerView list = list(pop, R.id.rv_cate_channel, 2);
        // Position 3 of the words filter, 100万字以上, matches no 都市 book.
        clickTag(pop, R.id.ftl_words, 3); // 100万字以上: none
        waitFor(() -> list.getVisibility() == View.GONE);
        pullDown(pop, list);
        // A pull on the hidden, empty list must also end.
        waitForPullEnded(list);
    }

    @Test
    public void refreshWhileTheNextPageIsOutShowsTheFirstPageOnly() throws Exception {
        addBooks();
        RecyclerView home = storeHome().findViewById(R.id.rv_cate_notice);
        // The store home is reloaded while its second page is out.
        refreshWithNextPageOut(start, home, () -> find(start, BookIndexFragment.class).refresh());
        click(categoryPage().findViewById(R.id.tv_jinxuan));
        RecyclerView more = shownView(BookMoreFragment.class).findViewById(R.id.rv_cate_notice);
        waitFor(() -> rows(more) == 10);
        refreshWithNextPageOut(start, more, () -> find(start, BookMoreFragment.class).refresh());

        clickItem(categoryPage().findViewById(R.id.gv_boy_channel), 0);
        PopActivity pop = openPop("玄幻");
        RecyclerView list = list(pop, R.id.rv_cate_channel, 10);
        refreshWithNextPageOut(pop, list, () -> { // 完结, tapped as the list still moves
            ((ViewGroup) pop.findViewById(R.id.ftl_state)).getChildAt(1).performClick();
            list.scrollBy(0, -300);
        });
        // Only the filtered first page shows, led by 龙城少年, and the reply to the unfiltered next
        // page adds nothing.
        assertEquals("龙城少年", title(pop, list, 0));
    }

    // ---- helpers

    /** Builds the PopActivity the last click started; its title bar shows title. */
    private PopActivity openPop(String title) {
        // The no-argument openPop builds the pop screen the last click started.
        PopActivity pop = openPop();
        layoutOnScreen(pop);
        assertEquals(title, text(pop, R.id.tv_pop_title));
        return pop;
    }

    private View storeHome() {
        click(start.findViewById(R.id.tab_campaign));
        View home = shownView(BookIndexFragment.class);
        // The first page of 10 books must be in before the home is used.
        waitFor(() -> rows(home.findViewById(R.id.rv_cate_notice)) == 10);
        // A second layout places the loaded rows so their views exist.
        layoutOnScreen(start);
        return home;
    }

    private View categoryPage() {
        click(storeHome().findViewById(R.id.nav_cate));
        View cate = shownView(CategoryFragment.class);
        // The category page is ready once its boy grid holds its 3 channels.
        waitFor(() -> ((AdapterView<?>) cate.findViewById(R.id.gv_boy_channel)).getCount() == 3);
        layoutOnScreen(start);
        return cate;
    }

    private View shownLoaded(Class<? extends Fragment> type, int id) {
        View view = shownView(type);
        // Loaded means the view with that id has non-empty text.
        waitFor(() -> text(view, id).length() > 0);
        layoutOnScreen(start);
        return view;
    }

    /** The view of the fragment of that class StartActivity shows. */
    private View shownView(Class<? extends Fragment> type) {
        Fragment fragment = find(start, type);
        // Hidden tab fragments are found but not visible, and they count as not shown.
        if (fragment == null || !fragment.isVisible()) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return fragment.getView();
    }

    /** Turns the carousel to an ad and taps it. */
    private void tapAd(View home, int index) {
        ((RecyclerView) home.findViewById(R.id.rv_cate_notice)).scrollToPosition(0);
        layoutOnScreen(start);
        // The pager is the first child of the ad container.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.main_adlist_1)).getChildAt(0);
        // false turns the page without a smooth scroll, so the shown page changes at once.
        pager.setCurrentItem(index, false);
        layoutOnScreen(start);
        clickShownPage(pager);
    }

    private static void assertCellOpensDetail(AdapterView<?> grid, int position) {
        String title = text(grid.getChildAt(position), R.id.tv_bookname);
        clickItem(grid, position);
        assertEquals(title, openedPop(BookDetailTotalFragment.class).getString("param1"));
    }

    private static void clickItem(AdapterView<?> grid, int position) {
        // getChildAt takes an index among laid-out children, so the first visible position is
        // subtracted: position 3 with first visible 1 reads child 2.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertTrue("cell not shown", cell != null && cell.isShown());
        // performItemClick is true only when an item click listener handled the tap.
        assertTrue(grid.performItemClick(cell, position, grid.getItemIdAtPosition(position)));
        idle();
    }

    private void clickTag(Activity activity, int tagLayout, int index) {
        click(((ViewGroup) activity.findViewById(tagLayout)).getChildAt(index));
    }

    private void search(Activity pop, String word) {
        ((EditText) pop.findViewById(R.id.et_search_content)).setText(word);
        click(pop.findViewById(R.id.tv_search));
    }

    private static int rows(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        // BookIndexAdapter has one extra item, the header, so 11 items count as 10 books.
        return list.getAdapter() instanceof BookIndexAdapter ? count - 1 : count;
    }

    /** The list of that id once it has that many rows. */
    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> rows(list) == rows);
        return list;
    }

    private static String title(Activity activity, RecyclerView list, int position) {
        return text(row(activity, list, position), R.id.tv_book_title);
    }

    private static View row(Activity activity, RecyclerView list, int position) {
        // findViewByPosition gives no view for a row that is not laid out, so the row is scrolled
        // to and laid out first.
        list.scrollToPosition(position);
        layoutOnScreen(activity);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    private static List<String> titles(Activity activity, RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every item is scrolled to in turn, so titles below the screen are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(title(activity, list, i));
        }
        return out;
    }

    /** Each scroll to the end brings just the next page (rows: counts); the last page stays. */
    private static void assertPages(Activity activity, RecyclerView list, int... counts) throws InterruptedException {
        // counts[0] is the rows already loaded; scroll i expects counts[i], and the last scroll
        // expects the last count again: 10, 20, 29 expects 20, 29 and then 29.
        for (int i = 1; i <= counts.length; i++) {
            int next = counts[Math.min(i, counts.length - 1)];
            scrollToEnd(activity, list);
            waitFor(() -> rows(list) == next);
            for (int j = 0; j < 15; j++) {
                // 15 waits of 20 ms give about 300 ms for a further page that must not come.
                Thread.sleep(20); // time for a reply, had one more page been asked for
                layoutOnScreen(activity);
                assertEquals(next, rows(list));
                // Paging must never hide the list.
                assertEquals(View.VISIBLE, list.getVisibility());
            }
        }
    }

    /** Scrolls down in small steps, as a finger does. */
    private static void scrollToEnd(Activity activity, RecyclerView list) {
        layoutOnScreen(activity);
        // At most 500 steps of 30 px, stopping as soon as the list cannot scroll further down.
        for (int i = 0; i < 500 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 30);
        }
        layoutOnScreen(activity);
    }

    /** Scrolls the content of a PullToRefreshLayout to its top and pulls the layout down. */
    private static void pullDown(Activity activity, View content) {
        // A RecyclerView is moved by position; other content by scroll offset.
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(0);
        } else {
            content.scrollTo(0, 0);
        }
        layoutOnScreen(activity);
        // The drag is made on the parent, which must be the pull layout around the content.
        drag((View) content.getParent(), 10, 410);
    }

    /** Scrolls to the end of list, which asks for the next page, and at once (before it came) reloads: page 1 only shows. */
    private static void refreshWithNextPageOut(Activity activity, RecyclerView list, Runnable reload) {
        layoutOnScreen(activity);
        // No layout runs between these scrolls, so the reload starts while the request for the
        // next page is still out.
        for (int i = 0; i < 500 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 30);
        }
        reload.run();
        // The reloaded first page may show before the stale next page's reply is handled.
        waitFor(() -> rows(list) >= 10);
        // settle lets the stale reply land, which must not add rows.
        settle();
        assertEquals(10, rows(list));
    }

    /** Clicks a view, which must be shown, and lets the looper run. */
    @Override
    protected void click(View view) {
        // An unshown view could take a click that no user could make, so this fails early.
        assertTrue("not shown", view.isShown());
        super.click(view);
    }

    /** Lays the window of activity out at the size of the screen, between runs of the looper. */
    private static void layoutOnScreen(Activity activity) {
        // Idling before layout runs pending posts; idling after runs what the layout itself
        // posted.
        idle();
        DisplayMetrics screen = activity.getWindow().getDecorView().getResources().getDisplayMetrics();
        layout(activity, screen.widthPixels, screen.heightPixels);
        idle();
    }

    /** 25 more books, copies of 龙城少年 (玄幻, 完结, 26万字, free) with fewer hits than any other. */
    private void addBooks() throws Exception {
        // Book 3 of the seed is 龙城少年, copied 25 times.
        reseed(seed -> {
            JsonArray books = seed.getAsJsonArray("books");
            for (int i = 0; i < 25; i++) {
                JsonObject b = books.get(3).getAsJsonObject().deepCopy();
                // Ids run from 201 to 225 and titles from 加书1 to 加书25.
                b.addProperty("id", String.valueOf(201 + i));
                b.addProperty("title", "加书" + (i + 1));
                // Hits fall from 100 to 76, so 加书25 sorts last by hits.
                b.addProperty("hits", String.valueOf(100 - i));
                // Empty chapters leave the copies with no paid chapter.
                b.add("chapters", new JsonArray());
                books.add(b);
            }
        });
    }

    // ---- the channel and rank pages

    /** A page whose view goes while its first reply is out (a tab detached) takes no reply. */
    @Test
    public void channelPagesDropTheirReplyOnceTheViewIsGone() throws Exception {
        for (BaseFrameFragment page : List.of(new BoyChooseFragment(), new GirlChooseFragment(), new RankFragment(),
                RankTypeListFragment.newInstance("完结榜", "end", ""))) {
            // The server holds its reply while the page is hosted and detached, so the reply
            // arrives after the view is gone.
            whileServerWaits(() -> {
                host(page);
                detach(page);
            });
            settle(); // the reply comes after the view is gone
        }
    }

    /** The rank list scrolls while its refresh is out, and an empty reply ends the pull. */
    @Test
    public void rankListRefreshesWhileScrolledAndWhenEmpty() throws Exception {
        addBooks(); // 29 finished books
        RankTypeListFragment page = RankTypeListFragment.newInstance("完结榜", "end", "");
        host(page);
        // The activity the rank list was hosted in; its views are read from here.
        Activity pop = page.getActivity();
        RecyclerView list = list(pop, R.id.rv_cate_notice, 10);
        // The pull's reply is held back while the list is scrolled 100 times with no layout in
        // between.
        whileServerWaits(() -> {
            pullDown(pop, list);
            for (int i = 0; i < 100; i++) { // a finger scrolls on before the list is laid out again
                list.scrollBy(0, 30);
            }
        });
        // The refresh still ends with exactly the first page of 10.
        waitFor(() -> rows(list) == 10);

        // The end list now matches no book, so the next refresh comes back empty.
        reseed(seed -> seed.getAsJsonObject("lists").getAsJsonObject("end").addProperty("sex", "2")); // no book
        pullDown(pop, list);
        waitFor(() -> page.getView().findViewById(R.id.ll_empty).isShown());
        // The empty reply must end the pull as well as showing the empty state.
        waitForPullEnded(list);
    }
}
