/*
 * Drives the login screen end to end under Robolectric. Each test opens StartActivity, clicks a
 * login-gated view on the shelf or my page, reads the intent that click queued and opens the login
 * activity from it by hand, then uses the sign-in button or the account form. Results are checked
 * in three places: toasts, the stored preferences and UserController, and the server's own user
 * record fetched with serverUser. The sign-in identity comes from system properties that Profile
 * reads, so a property a test changes must be cleared after it.
 */
package com.lanlevel.app.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.WrapperListAdapter;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.bookshelf.NormalBookShelfListFragment;
import com.quanenor.api.table.UserTable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

/**
 * The login screen (FacebookLoginActivity with the sign-in stand-in, and account login), opened from
 * the login-gated buttons of the shelf and my page, against the stub server.
 */
public class LoginTest extends AppTest {

    private static final String AVATAR = "https://avatar.example/10000001/picture?width=100&height=100";

    /**
     * Clears the result property that job3 sets, so a cancel or error value does not carry into
     * tests that run later in the same JVM.
     */
    @After
    public void signInSucceedsAgain() {
        System.clearProperty("signin.stub.result");
    }

    // ------------------------------------------------------------------ jobs of issue 10

    @Test
    public void job1_facebookLoginFromTheShelfBindsAsksSexAndOffersTheGift() {
        StartActivity start = open(StartActivity.class, null);
        View shelf = fragmentView(start, NormalBookShelfListFragment.class);
        click(shelf.findViewById(R.id.iv_qiandao));
        // Robolectric does not start activities by itself, so the click's intent is taken with
        // nextIntent and opened by hand, keeping extras such as from.
        Intent intent = nextIntent();
        assertEquals("shelf", intent.getStringExtra("from"));
        FacebookLoginActivity login = open(FacebookLoginActivity.class, intent);

        click(login.findViewById(R.id.ll_facebook));
        // The sex question appears asynchronously, hence the wait; counting dialogs that hold
        // rl_girl finds it without depending on its place among shown dialogs.
        waitFor(() -> dialogsWith(R.id.rl_girl) == 1);
        View sex = dialog(R.id.rl_girl);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Reads the record from the server itself, so the checks below compare what was stored
        // remotely with what the app kept in preferences and in UserController.
        UserTable user = serverUser();
        assertEquals("Reader", user.username);
        assertEquals(AVATAR, user.img);
        assertEquals(user.token, prefs().getSession());
        assertEquals(user.id, prefs().getuId());
        assertEquals(AVATAR, prefs().getLoginAvatar());
        assertEquals("Reader", UserController.getInstance().getUser().username);

        // Choosing an answer finishes the login activity at once, while the value reaches the
        // server later, so only the server check is waited for.
        click(sex.findViewById(R.id.rl_girl));
        assertTrue(login.isFinishing());
        waitFor(() -> "0".equals(serverUser().sex));

        // a new user from the shelf: the new-user gift
        click(dialog(R.id.get_icon).findViewById(R.id.get_icon));
        // The gift request completes asynchronously, so its toast is awaited before the server
        // score is read.
        waitFor(() -> "新人福利领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", serverUser().score);
    }

    @Test
    public void job2_privacySwitchOffBlocksBothLoginsAndTheLinkOpensThePolicy() {
        StartActivity start = open(StartActivity.class, null);
        click(myPage(start).findViewById(R.id.rl_my_task));
        FacebookLoginActivity login = open(FacebookLoginActivity.class, nextIntent());
        login.findViewById(R.id.law_btn).performClick(); // on in the layout: this turns it off

        click(login.findViewById(R.id.ll_facebook));
        assertEquals("请先同意隐私政策", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(login.findViewById(R.id.ll_old_login));
        assertEquals("请先同意隐私政策", ShadowToast.getTextOfLatestToast());
        // Neither blocked button may start an activity or store a session.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", prefs().getSession());

        // The policy link is not gated by the switch: it still opens a PopActivity holding a
        // WebViewFragment that loads the policy URL.
        click(login.findViewById(R.id.tv_polocy));
        PopActivity pop = openPop();
        View page = fragmentView(pop, WebViewFragment.class);
        assertEquals("隐私政策", text(pop, R.id.tv_pop_title));
        assertEquals("https://policy.reader.example/privacy-policy.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void job3_cancelledOrFailedSignInShowsItsToastAndStoresNothing() {
        StartActivity start = open(StartActivity.class, null);
        click(fragmentView(start, NormalBookShelfListFragment.class).findViewById(R.id.iv_qiandao));
        FacebookLoginActivity login = open(FacebookLoginActivity.class, nextIntent());

        // Both outcomes are tried on the same login screen by changing the property between
        // clicks.
        System.setProperty("signin.stub.result", "cancel");
        click(login.findViewById(R.id.ll_facebook));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());

        System.setProperty("signin.stub.result", "error");
        click(login.findViewById(R.id.ll_facebook));
        assertEquals("失败->com.facebook.FacebookException: sign-in failed", ShadowToast.getTextOfLatestToast());

        // After a cancel and an error nothing is stored, the user is not ready and the screen
        // stays open for another try.
        assertEquals("", prefs().getSession());
        assertEquals("", prefs().getLoginAvatar());
        assertFalse(UserController.getInstance().isUserReady());
        assertFalse(login.isFinishing());
    }

    @Test
    public void job4_accountLoginRefusesAWrongPasswordThenLogsIn() {
        StartActivity start = open(StartActivity.class, null);
        click(myPage(start).findViewById(R.id.ll_usrwithoutlogin));
        FacebookLoginActivity login = open(FacebookLoginActivity.class, nextIntent());
        click(login.findViewById(R.id.ll_old_login));
        PopActivity pop = openPop();
        assertEquals("账号密码登录", text(pop, R.id.tv_pop_title));
        View form = fragmentView(pop, UserLoginFragment.class);

        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_password)).setText("654321");
        click(form.findViewById(R.id.tv_login));
        // The wrong password is refused by the server, so the toast is awaited; the session stays
        // empty and the login screen stays open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getSession());
        assertFalse(login.isFinishing());

        ((EditText) form.findViewById(R.id.et_password)).setText("123456");
        click(form.findViewById(R.id.tv_login));
        // On success the pop closes first, then the login screen finishes with result code 10 for
        // its caller.
        waitFor(pop::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(10, shadowOf(login).getResultCode());
        UserTable user = serverUser();
        assertEquals("测试读者", user.username);
        assertEquals(user.token, prefs().getSession());
        // Account 13800000000 maps to user id 1 on the test server.
        assertEquals("1", prefs().getuId());
    }

    @Test
    public void job5_afterLoginShelfAndMyPageShowTheUser() {
        // the seed account has signed in today on the server
        loginSeedAccount();
        // Today's sign-in record stays on the server after signout, so logging back in must turn
        // the shelf icon to qiandao_on.
        signToday();
        UserController.getInstance().signout();

        StartActivity start = open(StartActivity.class, null);
        View shelf = fragmentView(start, NormalBookShelfListFragment.class);
        View my = myPage(start);
        // Before login the not-logged-in block is visible; after login it must be gone.
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_usrwithoutlogin).getVisibility());
        click(my.findViewById(R.id.ll_usrwithoutlogin));
        FacebookLoginActivity login = open(FacebookLoginActivity.class, nextIntent());
        click(login.findViewById(R.id.ll_old_login));
        View form = pop(UserLoginFragment.class);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_password)).setText("123456");
        click(form.findViewById(R.id.tv_login));

        // The my page fills in asynchronously, so account_num reaching 310 is awaited first and
        // the other fields are checked after it.
        waitFor(() -> text(my, R.id.account_num).equals("310"));
        assertEquals("我的账户测试读者", text(my, R.id.tv_user_id));
        assertEquals(View.GONE, my.findViewById(R.id.ll_usrwithoutlogin).getVisibility());
        waitFor(() -> drawableOf(shelf, R.id.iv_qiandao) == R.drawable.qiandao_on);
        // Both titles must appear among the texts of the shelf grid's cells, read through
        // shelfBooks.
        waitFor(() -> shelfBooks(shelf).contains("都市医圣") && shelfBooks(shelf).contains("凤栖梧桐"));
        assertEquals(serverUser().img, prefs().getLoginAvatar());
        // Once a picture URL is stored, the shelf avatar must no longer be the placeholder
        // drawable.
        assertNotEquals(R.drawable.no_login_head, drawableOf(shelf, R.id.userAvatar));
    }

    // ------------------------------------------------------------------ rules and branches

    @Test
    public void sameIdentityAgain_sameUserNoSexQuestion_emptyAccountFormRefused() {
        StartActivity start = open(StartActivity.class, null);
        View my = myPage(start);
        click(my.findViewById(R.id.ll_usrwithoutlogin));
        FacebookLoginActivity first = open(FacebookLoginActivity.class, nextIntent());
        click(first.findViewById(R.id.ll_facebook));
        waitFor(() -> dialogsWith(R.id.rl_girl) == 1);
        click(dialog(R.id.rl_girl).findViewById(R.id.rl_girl));
        // Waits until the answer reaches the local user before the stored id is read.
        waitFor(() -> "0".equals(UserController.getInstance().getUser().sex));
        String id = prefs().getuId();
        waitFor(() -> texts(my).contains("我的账户Reader"));
        settle();
        // While signed in, rl_loginout signs out; the next click on it opens the login screen
        // instead.
        click(my.findViewById(R.id.rl_loginout));
        assertEquals("", prefs().getSession());

        // the same identity again: the same user, and no second sex question
        click(my.findViewById(R.id.rl_loginout));
        FacebookLoginActivity second = open(FacebookLoginActivity.class, nextIntent());
        click(second.findViewById(R.id.ll_facebook));
        // For a user who already answered, login finishes without showing the sex dialog.
        waitFor(second::isFinishing);
        assertEquals(id, prefs().getuId());
        // The count stays at the dialog from the first login, so no second question was shown.
        assertEquals(1, dialogsWith(R.id.rl_girl));
        settle();

        // the account form refuses empty fields without asking the server
        click(my.findViewById(R.id.rl_loginout)); // signs out
        click(my.findViewById(R.id.rl_loginout)); // opens login
        FacebookLoginActivity third = open(FacebookLoginActivity.class, nextIntent());
        click(third.findViewById(R.id.ll_old_login));
        View form = pop(UserLoginFragment.class);
        // Both fields are empty; the form refuses before any request, so the toast is checked
        // without waiting.
        click(form.findViewById(R.id.tv_login));
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getSession());
    }

    // ------------------------------------------------------------------ helpers

    /** The number of shown dialogs that hold a view with this id. */
    private static int dialogsWith(int id) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog.getShownDialogs also lists dialogs already dismissed, so the count
            // covers every dialog shown during the test.
            n += d.findViewById(id) != null ? 1 : 0;
        }
        return n;
    }

    /** The texts of the shelf's book cells. */
    private static List<String> shelfBooks(View shelf) {
        AdapterView<?> grid = shelf.findViewById(R.id.gv_bookshelf);
        // The grid's adapter wraps the real one, so it is unwrapped; an adapter that is not a
        // WrapperListAdapter makes this cast throw.
        Adapter books = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < books.getCount(); i++) {
            // getView with a null convert view inflates a fresh cell for each position, and all
            // its texts are collected.
            out.addAll(texts(books.getView(i, null, grid)));
        }
        return out;
    }
}
