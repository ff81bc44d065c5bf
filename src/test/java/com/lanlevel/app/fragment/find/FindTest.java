package com.lanlevel.app.fragment.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.adapter.home.user.detai.DetailPagerAdapter;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.fragment.bookstore.BookIndexFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.abview.AbSlidingPlayView;
import com.quanenor.api.request.WelfareRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import my.windnovel.app.R;

/**
 * The discover page and its lists (issue 11): from the store's ads and from my page.
 */
public class FindTest extends AppTest {

    /** The store's ads (seed ad_list1): the find markers come last. */
    private static final int AD_FIND_ONE = 7;
    private static final int AD_FIND_TWO = 8;

    private FragmentActivity activity;

    // ------------------------------------------------------------------ jobs

    /** Job 1: the "find-two" ad shows the discover page turned to its page 2. */
    @Test
    public void findAdOpensDiscoverPageAtItsPage() {
        openStore();
        tapAd(AD_FIND_TWO);
        assertTrue(shown(activity, FindFragment.class));
        waitForPages();
        assertEquals(2, pager().getCurrentItem());
        assertTrue(page(2) instanceof FindNewFragment);
    }

    /** Job 2: ads, new books and shares in the pager; avatar, search, dot; a book row opens its detail. */
    @Test
    public void discoverPageShowsAdsNewAndShare() {
        bindNewUser(null); // msg_sys "1"
        openStore();
        tapAd(AD_FIND_ONE);
        waitForPages();
        assertEquals(0, pager().getCurrentItem());
        assertEquals(4, pager().getAdapter().getCount());
        assertTrue(page(0) instanceof FindAdsFragment);
        assertTrue(page(1) instanceof FindAdsFragment);
        assertTrue(page(3) instanceof FindShareFragment);
        List<String> ad = texts(page(0).getView());
        assertTrue(ad.toString(), ad.containsAll(List.of("夏日书单", "陪你度过漫长夏天的五本好书", "晚风与你", "青春不散场")));
        assertTrue(texts(page(1).getView()).contains("热血之选"));
        View find = find(activity, FindFragment.class).getView();
        assertEquals(View.VISIBLE, find.findViewById(R.id.iv_hot_dot).getVisibility());
        assertEquals(R.drawable.no_login_head, drawableOf(find, R.id.iv_user));

        String title = rowTitle(page(2), 0);
        click(row(page(2), 0));
        assertEquals(title, openedDetailTitle());
        click(find.findViewById(R.id.iv_search));
        assertTrue(PopActivity.gCurrentFragment instanceof SearchFragment);
        click(find.findViewById(R.id.iv_user));
        assertTrue(shown(activity, UserFragment.class));
    }

    /** Job 3: sharing sends the first book's title and link and the server counts the reward. */
    @Test
    public void shareSendsFirstBookAndClaimsReward() {
        loginSeedAccount();
        openStore();
        tapAd(AD_FIND_ONE);
        waitForPages();
        Fragment share = page(3);
        String title = rowTitle(share, 0);
        click(share.getView().findViewById(R.id.get_icon));
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "https://share.example/bookdetail?id="));
        waitFor(() -> "10".equals(welfare().optString("share")));
    }

    /** Job 4: my page's favourites row opens the free books list; a row opens the detail. */
    @Test
    public void favouritesRowListsFreeBooks() {
        loginSeedAccount();
        activity = open(StartActivity.class, null);
        click(myPage(activity).findViewById(R.id.rl_my_fav));
        assertTrue(PopActivity.gCurrentFragment instanceof FindFreeFragment);
        Fragment free = openPopFragment();
        waitForLaidOut(activity, () -> rows(free).getChildCount() == 6);
        assertEquals("都市医圣", rowTitle(free, 0));
        click(row(free, 0));
        assertEquals("都市医圣", openedDetailTitle());

        PopActivity.gCurrentFragment = new DemoFragment(); // hosted as any screen
        activity.startActivity(new Intent(activity, PopActivity.class));
        Fragment demo = openPopFragment();
        waitForLaidOut(activity, () -> rows(demo).getChildCount() == 6);
        assertEquals("都市医圣", rowTitle(demo, 0));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** The share reward is once a day: the second share shows the server's text and adds nothing. */
    @Test
    public void secondShareSameDayIsRefused() {
        loginSeedAccount();
        openStore();
        tapAd(AD_FIND_ONE);
        waitForPages();
        View share = page(3).getView().findViewById(R.id.get_icon);
        click(share);
        waitFor(() -> "10".equals(welfare().optString("share")));
        click(share);
        waitFor(() -> "今天已经领取过分享奖励了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", welfare().optString("share"));
    }

    /** Logged out: no message dot on the discover page, and the favourites row opens the login screen. */
    @Test
    public void loggedOutHasNoDotAndFavouritesNeedLogin() {
        openStore();
        tapAd(AD_FIND_ONE);
        waitForPages();
        assertEquals(View.GONE, find(activity, FindFragment.class).getView().findViewById(R.id.iv_hot_dot).getVisibility());
        View my = myPage(activity);
        shadowOf(activity).clearNextStartedActivities();
        click(my.findViewById(R.id.rl_my_fav));
        assertEquals(FacebookLoginActivity.class.getName(), startedClassName());
    }

    /** Once the discover page's view is gone (the page detached) while its reply is out, neither the reply nor an event finds it. */
    @Test
    public void discoverPageTakesNoReplyOrEventOnceItsViewIsGone() throws Exception {
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        openStore();
        whileServerWaits(() -> {
            tapAd(AD_FIND_ONE);
            FindFragment find = find(activity, FindFragment.class);
            detach(find);
            EventBus.getDefault().post(new ReFreshAvatarEvent("1"));
            EventBus.getDefault().post(new DotEvent("1"));
        });
        settle(); // the reply comes after the view is gone
        assertEquals(List.of(), failures.seen);
    }

    /** With no book to share, the share icon does nothing. */
    @Test
    public void shareWithNoBookDoesNothing() throws Exception {
        reseed(seed -> seed.getAsJsonObject("lists").getAsJsonObject("33").addProperty("sex", "2")); // no book to share
        openStore();
        tapAd(AD_FIND_ONE);
        waitForPages();
        shadowOf(activity).clearNextStartedActivities();
        click(page(3).getView().findViewById(R.id.get_icon));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private void openStore() {
        activity = open(StartActivity.class, null);
        click(tabs(activity).findViewById(R.id.tab_campaign));
        waitForLaidOut(activity, () -> {
            AbSlidingPlayView ads = find(activity, BookIndexFragment.class).getView().findViewById(R.id.main_adlist_1);
            return ads != null && ads.getCount() > 0;
        });
    }

    /** Turns the store's carousel to the ad and taps the page shown. */
    private void tapAd(int index) {
        AbSlidingPlayView ads = find(activity, BookIndexFragment.class).getView().findViewById(R.id.main_adlist_1);
        ViewPager carousel = (ViewPager) ads.getChildAt(0);
        carousel.setCurrentItem(index, false);
        layout(activity);
        clickShownPage(carousel);
    }

    private ViewPager pager() {
        return find(activity, FindFragment.class).getView().findViewById(R.id.vp_consumer);
    }

    private void waitForPages() {
        waitForLaidOut(activity, () -> pager().getAdapter() != null);
        layout(activity);
    }

    private Fragment page(int index) {
        return ((DetailPagerAdapter) pager().getAdapter()).getItem(index);
    }

    private static RecyclerView rows(Fragment page) {
        return page.getView().findViewById(R.id.rv_cate_notice);
    }

    private static View row(Fragment page, int index) {
        return rows(page).getChildAt(index).findViewById(R.id.ll_root_find);
    }

    private static String rowTitle(Fragment page, int index) {
        return text(row(page, index), R.id.tv_book_title);
    }

    /** Builds the PopActivity the last click opened, lays it out and returns its fragment. */
    private Fragment openPopFragment() {
        Fragment fragment = PopActivity.gCurrentFragment;
        activity = openPop();
        layout(activity);
        return fragment;
    }

    /** Opens the detail screen the last click asked for and returns the title it shows. */
    private String openedDetailTitle() {
        assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);
        Activity from = activity;
        Fragment detail = openPopFragment();
        TextView name = detail.getView().findViewById(R.id.tv_book_name);
        waitFor(() -> name.getText().length() > 0);
        String title = name.getText().toString();
        activity.finish();
        activity = (FragmentActivity) from;
        return title;
    }

    /** Clicks, lets the looper run and lays the screen out again. */
    @Override
    protected void click(View view) {
        super.click(view);
        layout(activity);
    }

    private static JSONObject welfare() {
        return ask((c, l) -> c.doWelfare(new WelfareRequest(), l)).optJSONObject("data");
    }
}
