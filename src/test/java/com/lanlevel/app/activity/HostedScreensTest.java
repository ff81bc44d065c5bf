package com.lanlevel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlevel.app.AppTest;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.bookshelf.BookShelfListFragment;
import com.lanlevel.app.fragment.bookshelf.NewBookShelfFragment;
import com.lanlevel.app.fragment.bookstore.BookStroreFragment;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.choose.SelectedFragment;
import com.lanlevel.app.fragment.find.DemoFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import my.windnovel.app.R;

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

    /** Once a screen's view is gone (a tab detached) while its reply is out, neither the reply nor an event finds it. */
    @Test
    public void screensTakeNoReplyOrEventOnceTheirViewIsGone() throws Exception {
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        loginSeedAccount();
        for (BaseFrameFragment screen : List.of(new SelectedFragment(), new ChooseFragment())) {
            whileServerWaits(() -> {
                host(screen);
                detach(screen);
                EventBus.getDefault().post(new ReFreshAvatarEvent("1"));
                EventBus.getDefault().post(new DotEvent("1"));
            });
            settle(); // the reply comes after the view is gone
        }
        assertEquals(List.of(), failures.seen);
    }

    /** The reading history ends the pulls of an empty list and scrolls in one page of 10 at a time. */
    @Test
    public void readingHistoryEndsEmptyPullsAndPagesOneAtATime() throws Exception {
        reseed(seed -> { // 21 more books of one chapter each
            JsonArray books = seed.getAsJsonArray("books");
            for (int i = 0; i < 21; i++) {
                JsonObject b = books.get(3).getAsJsonObject().deepCopy();
                b.addProperty("id", String.valueOf(301 + i));
                JsonObject chapter = b.getAsJsonArray("chapters").get(0).getAsJsonObject();
                chapter.addProperty("id", (301 + i) + "01");
                JsonArray chapters = new JsonArray();
                chapters.add(chapter);
                b.add("chapters", chapters);
                books.add(b);
            }
        });
        loginSeedAccount();
        SelectedFragment empty = new SelectedFragment();
        View none = host(empty);
        waitFor(() -> none.findViewById(R.id.ll_empty).isShown());
        layout(empty.getActivity());
        drag(none.findViewById(R.id.ptrl_sv), 10, 410); // pulled down: still nothing read
        waitForPullEnded(none.findViewById(R.id.rv_readlist));
        drag(none.findViewById(R.id.ptrl_sv), 410, 10); // pulled up: no further page
        waitForPullEnded(none.findViewById(R.id.rv_readlist));

        for (int i = 0; i < 21; i++) {
            readChapter((301 + i) + "01");
        }
        SelectedFragment history = new SelectedFragment();
        RecyclerView list = host(history).findViewById(R.id.rv_readlist);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        layout(history.getActivity(), 1080, 800); // a screen that shows fewer than 10 rows
        for (int i = 0; i < 500 && list.canScrollVertically(1); i++) { // down to the end, as a finger does
            list.scrollBy(0, 30);
        }
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        settle(); // a further page, had one been asked for, comes now
        assertEquals(20, list.getAdapter().getItemCount());
    }

}
