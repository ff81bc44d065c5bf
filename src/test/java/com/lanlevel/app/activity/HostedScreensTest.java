package com.lanlevel.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.bookshelf.BookShelfListFragment;
import com.lanlevel.app.fragment.bookshelf.NewBookShelfFragment;
import com.lanlevel.app.fragment.bookstore.BookStroreFragment;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.choose.SelectedFragment;
import com.lanlevel.app.fragment.find.DemoFragment;
import com.quanenor.api.request.BookItem_infoRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The older screens that nothing in the app shows still load their data when PopActivity hosts
 * them, as any screen opened with startActivityWithFragment is hosted.
 */
public class HostedScreensTest extends AppTest {

    private void showsOnce(BackHandledFragment fragment, String text) {
        PopActivity.gCurrentFragment = fragment;
        Activity activity = Robolectric.buildActivity(PopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PopActivity.class)).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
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
        loginSeedAccount();
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = "10201";
        final boolean[] read = {false};
        apiClient().doBookItem_info(request, json -> read[0] = true);
        waitFor(() -> read[0]);
        showsOnce(new SelectedFragment(), "都市医圣");
    }
}
