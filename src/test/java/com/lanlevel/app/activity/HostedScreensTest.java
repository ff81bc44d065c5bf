package com.lanlevel.app.activity;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.bookshelf.BookShelfListFragment;
import com.lanlevel.app.fragment.bookshelf.NewBookShelfFragment;
import com.lanlevel.app.fragment.bookstore.BookStroreFragment;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.choose.SelectedFragment;
import com.lanlevel.app.fragment.find.DemoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older screens that nothing in the app shows still load their data when PopActivity hosts
 * them, as any screen opened with startActivityWithFragment is hosted.
 */
public class HostedScreensTest extends AppTest {

    private void showsOnce(BackHandledFragment fragment, String text) {
        View screen = host(fragment).getRootView();
        waitFor(() -> texts(screen).stream().anyMatch(t -> t.contains(text)));
    }

    @Test
    public void olderShelvesShowTheUsersBooks() {
        loginSeedAccount();
        showsOnce(new BookShelfListFragment(), "都市医圣");
        showsOnce(new NewBookShelfFragment(), "凤栖梧桐");
    }

    @Test
    public void olderStoreHomesShowTheirLists() {
        showsOnce(new ChooseFragment(), "星河剑主");
        showsOnce(new BookStroreFragment(), "玄幻");
        showsOnce(new DemoFragment(), "晚风与你");
    }

    @Test
    public void readingHistoryShowsAReadBook() {
        host(new SelectedFragment()); // logged out: the failure ends the loading dialog
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        loginSeedAccount();
        readChapter("10201");
        showsOnce(new SelectedFragment(), "都市医圣");
    }
}
