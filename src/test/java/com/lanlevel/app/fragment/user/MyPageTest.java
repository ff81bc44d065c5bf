/*
 * Drives the "my" tab of StartActivity and the screens its rows open under Robolectric, against
 * the stub server that AppTest provides. Most tests log in with loginSeedAccount, change server
 * state directly through ask(...) calls (signing, feedback, recharges, claims), then open screens
 * and poll shown text with waitFor, because every reply lands asynchronously on the looper.
 * PaidBilling swaps the static InAppBilling instance so a purchase succeeds, and the @After method
 * puts a plain instance back so later tests see unpaid billing again. The private helpers turn
 * gestures, list counts and background resource ids into values the assertions can compare.
 */
package com.lanlevel.app.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlevel.app.AppTest;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.adapter.home.user.salary.NewUserSalaryAdapter;
import com.lanlevel.app.adapter.home.user.sign.SignAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.fragment.RedTitleWebViewFragment;
import com.lanlevel.app.fragment.bookshelf.NormalBookShelfListFragment;
import com.lanlevel.app.fragment.find.FindFreeFragment;
import com.lanlevel.app.fragment.message.MessageCenterFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.pay.WalletFragment;
import com.lanlevel.app.fragment.read.NewReadListFragment;
import com.lanlevel.app.fragment.setting.LaunageSettingFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.fragment.userinfo.UserEditInfoFragment;
import com.lanlevel.billing.InAppBilling;
import com.lanlevel.billing.Purchase;
import com.lanlevel.tframework.protocol.SESSION;
import com.quanenor.api.data.Sign_listData;
import com.quanenor.api.request.BookFeedbackAddRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.request.CoinHandleInAppPayNotifyRequest;
import com.quanenor.api.request.CoinPayRequest;
import com.quanenor.api.request.User_salary_logsAddRequest;
import com.quanenor.api.response.CoinPayResponse;
import com.quanenor.api.table.UserTable;
import com.quanenor.api.table.User_salaryTable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.windnovel.app.R;

/**
 * My page (the 我的 tab of StartActivity) and the screens it opens, against the stub server.
 */
public class MyPageTest extends AppTest {

    /**
     * Runs after every test, failed ones too, so a PaidBilling installed by the recharge test
     * cannot make purchases succeed in tests that expect them to stay unpaid.
     */
    @After
    public void unpaid() {
        PaidBilling.uninstall();
    }

    // ------------------------------------------------------------------ jobs of issue 9

    @Test
    public void job1_profileShowsTheUserAndFollowsTheServer() {
        // Opened before any login, so the page is built in its logged-out state and the first
        // checks see the empty panel and a balance of "0".
        StartActivity start = open(StartActivity.class, null);
        View my = myPage(start);
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_usrwithoutlogin).getVisibility());
        assertEquals("0", text(my, R.id.account_num));
        assertEquals("V1.0", text(my, R.id.version_tv));

        // The returned seed row is kept so its avatar can be compared with what the page stores in
        // prefs once the profile loads.
        UserTable seed = loginSeedAccount();
        // The page built before the login does not notice it by itself; leaving the tab and
        // selecting it again is what fires the reload.
        click(start.findViewById(R.id.tab_home));
        click(start.findViewById(R.id.tab_my)); // ReFreshMyEvent
        // The shown id is a fixed prefix joined with the username, and the reply arrives later,
        // hence the poll rather than a direct assert.
        waitFor(() -> text(my, R.id.tv_user_id).equals("我的账户测试读者"));
        assertEquals(View.GONE, my.findViewById(R.id.ll_usrwithoutlogin).getVisibility());
        assertEquals("等级：新手", text(my, R.id.tv_user_type));
        // 300 is the seed account's balance, before any sign-in or purchase.
        assertEquals("300", text(my, R.id.account_num));
        assertEquals(View.GONE, my.findViewById(R.id.iv_hot_dot).getVisibility());
        assertEquals(seed.img, prefs().getLoginAvatar());

        // the server changes (a sign-in, a reply message); a pull reloads
        signToday();
        // Signing today adds 10 to the balance and feedback makes the server post a reply message;
        // neither reaches the page until the pull below reloads it.
        feedback("很好看");
        pullDown(my.findViewById(R.id.ptrl_sv));
        // 300 seed coins plus the 10 of today's sign-in gives 310; the dot turns visible for the
        // unread feedback reply.
        waitFor(() -> text(my, R.id.account_num).equals("310"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_hot_dot).getVisibility());
    }

    @Test
    public void job2_rowsOpenTheirScreens() {
        loginSeedAccount();
        // Signed before the page opens, so it loads 310 and the account screen below can show a
        // sign score of 10.
        signToday();
        View my = myPage(open(StartActivity.class, null));
        // Waiting for the loaded balance makes sure the page knows the user is logged in; before
        // that the gated rows open the login screen instead, as the logged-out test shows.
        waitFor(() -> text(my, R.id.account_num).equals("310"));
        assertOpensPop(my, R.id.rl_my_task, UserSalaryFragment.class);
        assertOpensPop(my, R.id.rl_my_consunmer, WalletFragment.class);
        assertOpensPop(my, R.id.rl_my_fav, FindFreeFragment.class);
        assertOpensPop(my, R.id.rl_my_read, NewReadListFragment.class);
        assertOpensPop(my, R.id.rl_my_message, MessageCenterFragment.class);
        assertOpensPop(my, R.id.fl_user_info, UserEditInfoFragment.class);
        assertOpensPop(my, R.id.rl_my_lanuage, LaunageSettingFragment.class);
        // These two rows start activities of their own rather than a PopActivity, so the started
        // intent's class is checked instead.
        click(my.findViewById(R.id.login_sign));
        assertEquals(UserSignActivity.class.getName(), startedClassName());
        click(my.findViewById(R.id.tv_login_charge));
        assertEquals(TestChargeActivity.class.getName(), startedClassName());
        // the account row shows what my page loaded
        click(my.findViewById(R.id.ll_account));
        View account = pop(UserAccountFragment.class);
        // The account screen shows 310 in total, 10 from signing and 0 from tasks, since no task
        // reward was claimed.
        assertEquals("310", text(account, R.id.tv_account_score));
        assertEquals("10", text(account, R.id.tv_account_sign_score));
        assertEquals("0", text(account, R.id.tv_account_salary_score));
    }

    @Test
    public void job3_signOutClearsTheDeviceAndTheShelf() {
        loginSeedAccount();
        signToday();
        StartActivity start = open(StartActivity.class, null);
        // The shelf view is kept so the test can check that sign-out also resets the shelf's sign
        // icon and avatar.
        View shelf = fragmentView(start, NormalBookShelfListFragment.class);
        waitFor(() -> drawableOf(shelf, R.id.iv_qiandao) == R.drawable.qiandao_on);
        View my = myPage(start);
        waitFor(() -> text(my, R.id.account_num).equals("310"));
        // Lets the pending replies land first, so the checks below see only what sign-out changed.
        settle();
        click(my.findViewById(R.id.rl_loginout));
        assertFalse(UserController.getInstance().isUserReady());
        // Sign-out empties the stored session as well as the controller's in-memory user.
        assertEquals("", prefs().getSession());
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_usrwithoutlogin).getVisibility());
        assertEquals("0", text(my, R.id.account_num));
        // The sign-out row's text turns into the login label once logged out.
        assertEquals("登录", text(my, R.id.rl_loginout));
        // The shelf reverts without being reopened, so sign-out reaches fragments outside my page.
        assertEquals(R.drawable.qiandao_off, drawableOf(shelf, R.id.iv_qiandao));
        assertEquals(R.drawable.no_login_head, drawableOf(shelf, R.id.userAvatar));
    }

    @Test
    public void job4_signInFromTheShelf() {
        loginSeedAccount();
        View shelf = fragmentView(open(StartActivity.class, null), NormalBookShelfListFragment.class);
        click(shelf.findViewById(R.id.iv_qiandao));
        View sign = pop(NewUserSignFragment.class);
        // The calendar grid holds the week's 7 days, none of them signed yet.
        waitFor(() -> count(sign, R.id.gv_calandar) == 7);
        assertEquals("7", text(sign, R.id.tv_notsign_day));

        click(sign.findViewById(R.id.tv_sign));
        waitFor(() -> text(sign, R.id.tv_sign_day).equals("1"));
        // The reward dialog shows 10, and the server's score moves from 300 to 310.
        assertEquals("10", text(dialog(R.id.user_num), R.id.user_num));
        assertEquals("已连续签到", text(sign, R.id.tv_sign));
        assertTrue(rowTexts(sign, R.id.gv_calandar, 0).contains("10"));
        assertEquals("310", serverUser().score);
        assertEquals(R.drawable.qiandao_on, drawableOf(shelf, R.id.iv_qiandao));
        // signed today: a second tap sends nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(sign.findViewById(R.id.tv_sign));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        click(sign.findViewById(R.id.tv_rule));
        View rules = pop(RedTitleWebViewFragment.class);
        assertEquals("签到规则", text(rules, R.id.top_menu_text_title));
        // The rules page is loaded from the stub server, so its URL carries the port the server
        // picked for this run.
        assertEquals("http://127.0.0.1:" + server.port() + "/data/h5/sign_miyue.php",
                shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void job4_signInFromMyPageAndStoreAd() {
        loginSeedAccount();
        click(myPage(open(StartActivity.class, null)).findViewById(R.id.login_sign));
        // open builds UserSignActivity from the intent the click just started.
        Activity activity = open(UserSignActivity.class, nextIntent());
        // The decor view lets text lookups search the whole window of the activity.
        View sign = activity.getWindow().getDecorView();
        // This screen's day count carries a "天" suffix, unlike the count of NewUserSignFragment.
        waitFor(() -> text(sign, R.id.tv_sign_day).equals("0天"));
        click(sign.findViewById(R.id.tv_sign));
        waitFor(() -> text(sign, R.id.tv_sign_day).equals("1天"));
        assertEquals("10", text(dialog(R.id.user_num), R.id.user_num));
        assertEquals("已连续签到", text(sign, R.id.tv_sign));
        assertEquals("310", serverUser().score);
        // Once signed, the same button finishes the screen instead of sending another request.
        click(sign.findViewById(R.id.tv_sign)); // signed: the button closes the screen
        assertTrue(activity.isFinishing());

        // the sign screen of the store's "sign" ad, hosted as the ad opens it
        View adSign = host(UserSignFragment.newInstance(null, null));
        waitFor(() -> texts(adSign).contains("已连续签到1天"));
    }

    @Test
    public void job5_rankRewardsTurnOverWhenClaimed() {
        loginSeedAccount();
        // Reading one chapter on the server makes the first rank reward reachable, so the screen
        // shows 1 chapter read.
        readChapter("10101");
        click(fragmentView(open(StartActivity.class, null), NormalBookShelfListFragment.class)
                .findViewById(R.id.iv_qiandao));
        View sign = pop(NewUserSignFragment.class);
        waitFor(() -> count(sign, R.id.gv_level) == 6);
        assertEquals("1", text(sign, R.id.read_chapter));
        AdapterView<?> cards = sign.findViewById(R.id.gv_level);
        // The fanpai background marks a claimable card; card 1 is not reached yet and shows a
        // different one.
        assertEquals(R.drawable.fanpai, cardBackground(cards, 0)); // claimable: face down
        assertNotEquals(R.drawable.fanpai, cardBackground(cards, 1));

        // Clicks position 0 with a null view, which is enough for the grid's item listener.
        cards.performItemClick(null, 0, 0);
        waitFor(() -> cardBackground(cards, 0) != R.drawable.fanpai);
        // The first card pays 5 and names the rank, so the score goes from 300 to 305.
        assertEquals("5", text(dialog(R.id.salary_num), R.id.salary_num));
        assertEquals("列兵", text(dialog(R.id.salary_num), R.id.user_level));
        assertEquals("305", serverUser().score);
        // claimed or unreached cards send nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        cards.performItemClick(null, 0, 0);
        cards.performItemClick(null, 1, 1);
        // Runs the looper so that any dialog these clicks caused would already show before the
        // count is compared.
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void job6_tasksListClaimAndTip() throws Exception {
        // Appends copies of the first six tasks with ids 7 to 12; because adds go to the end,
        // get(i - 7) reads only indices 0 to 5 of the seed, e.g. i = 12 copies index 5 and names
        // it 任务12.
        reseed(seed -> { // 12 tasks: a page of 10, then 2 more on pulling up
            JsonArray tasks = seed.getAsJsonArray("salary");
            for (int i = 7; i <= 12; i++) {
                JsonObject task = tasks.get(i - 7).getAsJsonObject().deepCopy();
                task.addProperty("id", String.valueOf(i));
                task.addProperty("title", "任务" + i);
                tasks.add(task);
            }
        });
        loginSeedAccount();
        readChapter("10101");
        click(myPage(open(StartActivity.class, null)).findViewById(R.id.rl_my_task));
        View tasks = pop(UserSalaryFragment.class);
        // The server pages the list by 10, so the first load shows 10 of the 12 tasks.
        waitFor(() -> count(tasks, R.id.lv_salary) == 10);
        ViewGroup pull = tasks.findViewById(R.id.ptrl_sv);
        // Scrolling to the end first is what lets the upward drag from y 1000 to y 10 load the
        // next page.
        ScrollView scroll = (ScrollView) pull.getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // the end of the list
        drag(pull, 1000, 10);
        // 10 from the first page plus the 2 left gives 12, and the last row is the copy titled
        // 任务12.
        waitFor(() -> count(tasks, R.id.lv_salary) == 12);
        assertEquals("任务12", rowTexts(tasks, R.id.lv_salary, 11).get(0));
        assertTrue(text(tasks, R.id.tip_text).startsWith("注：每周的周日"));
        // After the chapter read above, the first task is reached but not yet claimed.
        assertEquals(Arrays.asList("列兵", "累计阅读1章", "未领取"), rowTexts(tasks, R.id.lv_salary, 0));
        assertEquals("团长", rowTexts(tasks, R.id.lv_salary, 5).get(0));

        // The claim button of the first row pays 5, moving the score from 300 to 305.
        click(row(tasks.findViewById(R.id.lv_salary), 0).findViewById(R.id.ll_get));
        waitFor(() -> rowTexts(tasks, R.id.lv_salary, 0).contains("已领取"));
        assertEquals("305", serverUser().score);
    }

    @Test
    public void job7_welfareShowsTheFourCounters() {
        loginSeedAccount();
        // Recharge option "1" adds 100 coins, the sign-in adds 10 and the direct claim of task 1
        // adds 5; no share is made, so that counter stays at 0.
        recharge("1"); // charge 100
        signToday();   // sign 10
        readChapter("10101");
        User_salary_logsAddRequest claim = new User_salary_logsAddRequest();
        claim.salary_id = "1";
        ask((api, l) -> api.doUser_salary_logsAdd(claim, l)); // welfare 5
        // WelfareFragment is hosted alone with empty arguments and loads its four counters itself.
        View welfare = host(WelfareFragment.newInstance("", ""));
        waitFor(() -> text(welfare, R.id.tv_fulima_num).equals("100"));
        assertEquals("10", text(welfare, R.id.tv_sign_num));
        assertEquals("5", text(welfare, R.id.tv_fuli_num));
        assertEquals("0", text(welfare, R.id.tv_share_num));
    }

    @Test
    public void job8_walletMessagesAndReadingListArePagedListsWithEmptyStates() {
        loginSeedAccount();
        View my = myPage(open(StartActivity.class, null));
        click(my.findViewById(R.id.rl_my_consunmer));
        View wallet = pop(WalletFragment.class);
        // The wallet starts with no records, so its empty view shows first.
        waitFor(() -> wallet.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Buying chapter 10104 on the server makes the spent record of 10 coins; the recharge
        // makes the one recharged record.
        BookPay_itemRequest buy = new BookPay_itemRequest();
        buy.id = "10104";
        ask((api, l) -> api.doBookPay_item(buy, l));
        recharge("1");
        // Switching tabs reloads the list, which is how the records made after the screen opened
        // appear.
        click(wallet.findViewById(R.id.tv_recharged));
        waitFor(() -> count(wallet, R.id.lv_records) == 1);
        assertTrue(rowTexts(wallet, R.id.lv_records, 0).containsAll(Arrays.asList("充值100书币", "100书币")));
        click(wallet.findViewById(R.id.tv_spent));
        waitFor(() -> count(wallet, R.id.lv_records) == 1);
        assertTrue(rowTexts(wallet, R.id.lv_records, 0).containsAll(Arrays.asList("购买《星河剑主》第四章 擂台", "-10书币")));
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_empty).getVisibility());

        readChapter("10101");
        click(my.findViewById(R.id.rl_my_read));
        View read = pop(NewReadListFragment.class);
        waitFor(() -> count(read, R.id.lv_records) == 1);
        assertTrue(rowTexts(read, R.id.lv_records, 0).contains("星河剑主"));

        click(my.findViewById(R.id.rl_my_message));
        View messages = pop(MessageCenterFragment.class);
        waitFor(() -> messages.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Eleven feedbacks make eleven reply messages; the first page holds 10 newest first, and
        // pulling up brings the eleventh, the oldest, at index 10.
        for (int i = 1; i <= 11; i++) {
            feedback("反馈" + i);
        }
        // The list was already loaded empty, so only a pull-down makes it fetch the new messages.
        pullDown(messages.findViewById(R.id.ptrl_sv));
        waitFor(() -> count(messages, R.id.lv_records) == 10); // a page of 10, newest first
        assertTrue(rowTexts(messages, R.id.lv_records, 0).contains("感谢你的反馈：反馈11"));
        pullUp(messages.findViewById(R.id.ptrl_sv), messages.findViewById(R.id.lv_records));
        waitFor(() -> count(messages, R.id.lv_records) == 11);
        assertTrue(rowTexts(messages, R.id.lv_records, 10).contains("感谢你的反馈：反馈1"));
    }

    @Test
    public void job9_languageIsStoredAndFollowed() {
        loginSeedAccount();
        View my = myPage(open(StartActivity.class, null));
        click(my.findViewById(R.id.rl_my_lanuage));
        // openPop builds the PopActivity the last click asked for, so the test holds the activity
        // it checks for finishing.
        PopActivity pop = openPop();
        View lang = fragmentView(pop, LaunageSettingFragment.class);
        assertEquals(View.VISIBLE, lang.findViewById(R.id.iv_lang_cn).getVisibility());
        // Choosing traditional Chinese stores "1" in prefs, closes the screen and sends zh-tw to
        // the server.
        click(lang.findViewById(R.id.rl_lang_tw));
        assertEquals("1", prefs().getLanuageType());
        waitFor(pop::isFinishing);
        assertEquals("zh-tw", serverUser().lang);
        // screens made from now on follow it
        click(my.findViewById(R.id.rl_my_task));
        // Screens built after the change use traditional text: the tip starts with 註 and the shelf
        // tab reads 書架.
        assertTrue(text(pop(UserSalaryFragment.class), R.id.tip_text).startsWith("註：每周的周日"));
        assertEquals("書架", text(open(StartActivity.class, null), R.id.tab_home_text));

        click(my.findViewById(R.id.rl_my_lanuage));
        click(pop(LaunageSettingFragment.class).findViewById(R.id.rl_lang_cn));
        assertEquals("0", prefs().getLanuageType());
        // Switching back stores "0"; the server update is polled since it lands after the screen
        // closes.
        waitFor(() -> "zh-cn".equals(serverUser().lang));
    }

    @Test
    public void job10_editProfileSavesNameAndSex() {
        loginSeedAccount();
        View my = myPage(open(StartActivity.class, null));
        // Waits for the profile so the edit screen opens with the loaded name and sex.
        waitFor(() -> text(my, R.id.tv_user_id).equals("我的账户测试读者"));
        click(my.findViewById(R.id.fl_user_info));
        PopActivity pop = openPop();
        View edit = fragmentView(pop, UserEditInfoFragment.class);
        EditText name = edit.findViewById(R.id.et_nickname);
        assertEquals("测试读者", name.getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_boy)).isChecked());
        name.setText("新名字");
        edit.findViewById(R.id.rb_girl).performClick();
        click(edit.findViewById(R.id.tv_save));
        waitFor(pop::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        UserTable user = serverUser();
        assertEquals("新名字", user.username);
        // The girl button is saved as sex "0"; my page then shows the new name without a tab
        // switch.
        assertEquals("0", user.sex);
        waitFor(() -> text(my, R.id.tv_user_id).equals("我的账户新名字"));
    }

    @Test
    public void job11_rechargeUnpaidKeepsCoinsPaidAddsThem() {
        loginSeedAccount();
        click(myPage(open(StartActivity.class, null)).findViewById(R.id.tv_login_charge));
        TestChargeActivity charge = open(TestChargeActivity.class, nextIntent());
        View screen = charge.getWindow().getDecorView();
        // Four recharge options, and the balance of 300 loaded from the server.
        waitFor(() -> count(screen, R.id.lv_charge_items) == 4 && text(screen, R.id.tv_charge_coin).equals("300"));
        assertEquals(Arrays.asList("100书币", "0.99"), rowTexts(screen, R.id.lv_charge_items, 0));

        AdapterView<?> options = screen.findViewById(R.id.lv_charge_items);
        // With the plain billing service the purchase does not complete: the status text says so,
        // the score stays 300 and the result is cancelled.
        options.performItemClick(null, 0, 0);
        waitFor(() -> screen.findViewById(R.id.tv_charge_status).getVisibility() == View.VISIBLE);
        assertEquals("未完成支付，书币未变", text(screen, R.id.tv_charge_status));
        assertEquals("300", serverUser().score);
        assertEquals(TestChargeActivity.RESULT_CANCELLED, shadowOf(charge).getResultCode());

        // With PaidBilling the second option's purchase succeeds and adds 500, taking the balance
        // from 300 to 800.
        PaidBilling.install();
        options.performItemClick(null, 1, 1);
        waitFor(() -> text(screen, R.id.tv_charge_coin).equals("800"));
        assertEquals("充值成功", text(screen, R.id.tv_charge_status));
        assertEquals("800", serverUser().score);
        assertEquals(TestChargeActivity.RESULT_CHARGED, shadowOf(charge).getResultCode());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void loggedOut_everyGatedRowOpensLogin() {
        // Never logged in, so each gated row must send the user to the login screen.
        View my = myPage(open(StartActivity.class, null));
        int[] gated = {R.id.rl_my_task, R.id.rl_my_consunmer, R.id.rl_my_fav, R.id.rl_my_read, R.id.rl_my_message,
                R.id.unlogin_sign, R.id.tv_login_charge, R.id.ll_charge, R.id.fl_user_info, R.id.rl_my_lanuage,
                R.id.rl_loginout, R.id.ll_usrwithoutlogin};
        for (int id : gated) {
            click(my.findViewById(id));
            Intent intent = nextIntent();
            // The row's resource entry name is the assertion message, so a failure names the row
            // that did not open login.
            assertEquals(my.getResources().getResourceEntryName(id), FacebookLoginActivity.class.getName(),
                    intent.getComponent().getClassName());
            // Every gated row marks the login intent with from = "other".
            assertEquals("other", intent.getStringExtra("from"));
        }
    }

    @Test
    public void errors_expiredSessionEmptyNameNoTasks() throws Exception {
        // Reseeded before the login so the task screen at the end finds an empty task list.
        reseed(seed -> seed.add("salary", new JsonArray())); // a server without tasks, for the task screen at the end

        // a session the server no longer knows: my page (alone, as the shelf's avatar opens it) shows the server's text
        loginSeedAccount();
        // Both the in-memory token and the stored session are replaced, so no request carries the
        // valid session.
        SESSION.getInstance().token = "expired";
        prefs().setSession("expired");
        View my = host(UserFragment.newInstance(null, null));
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in again lets the rest of the test run with a session the server accepts.
        loginSeedAccount();

        // an empty name is refused on the device
        click(my.findViewById(R.id.fl_user_info));
        PopActivity pop = openPop();
        View edit = fragmentView(pop, UserEditInfoFragment.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("  ");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isFinishing());
        assertEquals("测试读者", serverUser().username);

        // a server without tasks: the task screen shows the empty state
        click(my.findViewById(R.id.rl_my_task));
        View empty = pop(UserSalaryFragment.class);
        waitFor(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无内容", text(empty, R.id.ll_empty_text));
        // With no tasks the empty text shows and the tip is hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.ll_tip).getVisibility());
    }

    @Test
    public void viewDestroyed_myPageAndWelfareIgnoreLateRepliesAndEvents() {
        loginSeedAccount();
        UserFragment my = UserFragment.newInstance(null, null);
        host(my);
        waitFor(() -> text(my.getView(), R.id.tv_user_id).equals("我的账户测试读者"));
        // The rebuilt view sends a profile reload and is destroyed before the reply lands; the
        // posted event also finds no view, and settle must get through both without a crash.
        rebuildAndDestroyView(my); // its profile reload is still on its way
        EventBus.getDefault().post(new ReFreshMyEvent("OK"));
        settle();
        // Attaching again shows the fragment still builds and fills a new view after that.
        my.getParentFragmentManager().beginTransaction().attach(my).commitNow();
        waitFor(() -> text(my.getView(), R.id.tv_user_id).equals("我的账户测试读者"));

        signToday();
        WelfareFragment welfare = WelfareFragment.newInstance("", "");
        host(welfare);
        waitFor(() -> text(welfare.getView(), R.id.tv_sign_num).equals("10"));
        rebuildAndDestroyView(welfare); // its counters are still on their way
        settle();
        // The welfare screen's loading dialog must be closed although its view was destroyed
        // before the counters arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its loading dialog
    }

    /** A billing service that takes the payment (tests only). */
    static class PaidBilling extends InAppBilling {
        /**
         * Replaces InAppBilling's static instance, so any code reading it gets a purchase that
         * succeeds.
         */
        static void install() {
            instance = new PaidBilling();
        }

        static void uninstall() {
            instance = new InAppBilling();
        }

        @Override
        public void purchase(Activity a, String productId, String payload, OnPurchaseListener l) {
            // Answers at once with RESULT_OK and order JSON built from the requested product id
            // and payload, with a fixed signature string.
            l.onPurchaseFinished(new Purchase(Purchase.RESULT_OK, "{\"orderId\":\"t1\",\"productId\":\"" + productId
                    + "\",\"developerPayload\":\"" + payload + "\"}", "signature"));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Builds the view of a hosted fragment again (sending its requests) and destroys it at once, the fragment kept. */
    private static void rebuildAndDestroyView(Fragment fragment) {
        // The first detach destroys the current view; attach with commitNow rebuilds it at once,
        // which sends its requests; the second detach destroys it while those replies are still
        // out, and the fragment stays in its manager.
        detach(fragment);
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        detach(fragment);
    }

    private void assertOpensPop(View root, int id, Class<? extends Fragment> fragment) {
        // Cleared first so a fragment left by an earlier row cannot satisfy the check for this
        // row.
        PopActivity.gCurrentFragment = null;
        click(root.findViewById(id));
        openedPop(fragment);
    }

    /** The resource the background of a rank reward card comes from. */
    private static int cardBackground(AdapterView<?> cards, int position) {
        Drawable bg = row(cards, position).findViewById(R.id.iv_book_pic).getBackground();
        // Returns 0 when the card has no background, otherwise the resource id the drawable was
        // made from.
        return bg == null ? 0 : shadowOf(bg).getCreatedFromResId();
    }

    /** Sends feedback; the server answers the user with a message. */
    private static void feedback(String info) {
        BookFeedbackAddRequest request = new BookFeedbackAddRequest();
        request.info = info;
        // Feedback of type "1"; the server answers it with a message to the user.
        request.type = "1";
        ask((api, l) -> api.doBookFeedbackAdd(request, l));
    }

    /** Buys recharge option id on the server as a paid store purchase does. */
    private static void recharge(String id) {
        CoinPayRequest pay = new CoinPayRequest();
        pay.id = id;
        pay.pays = "iap";
        CoinHandleInAppPayNotifyRequest notify = new CoinHandleInAppPayNotifyRequest();
        notify.iap_result = "OK";
        // Two steps as a store purchase makes them: the pay request's data.point1 is sent back as
        // iap_data with result "OK", and the notify step credits the coins.
        notify.iap_data = new CoinPayResponse(ask((api, l) -> api.doCoinPay(pay, l))).data.point1;
        ask((api, l) -> api.doCoinHandleInAppPayNotify(notify, l));
    }

    private static int count(View root, int id) {
        Adapter adapter = ((AdapterView<?>) root.findViewById(id)).getAdapter();
        // A list without an adapter counts as 0, so waitFor can poll before the list is filled.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The shown texts of row position of a list or grid. */
    private static List<String> rowTexts(View root, int id, int position) {
        return texts(row(root.findViewById(id), position));
    }

    /** A pull-down gesture on a PullToRefreshLayout. */
    private static void pullDown(View layout) {
        // Drags from y 10 down to y 1000.
        drag(layout, 10, 1000);
    }

    /** A pull-up gesture at the end of a list inside a PullToRefreshLayout. */
    private static void pullUp(View layout, AdapterView<?> list) {
        // Selecting the last item and running the looper puts the list at its end before the
        // upward drag from y 1000 to y 10.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        drag(layout, 1000, 10);
    }

    // ------------------------------------------------------------------ reused rows

    /** A reused row of the reward cards and of the sign days shows its new item, not what the row showed before. */
    @Test
    public void recycledCardAndSignDayRowsShowTheirOwnItem() throws Exception {
        // Builds the adapters directly, without a screen, so rows can be reused by hand.
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<User_salaryTable> cards = new ArrayList<>();
        // Card 0 is not collected and card 1 is collected, both with the same cover from the stub
        // server.
        for (String state : new String[]{"0", "1"}) {
            cards.add(new User_salaryTable(new JSONObject().put("is_collect", state)
                    .put("imgs", new JSONObject().put("cover", "http://127.0.0.1:" + server.port() + "/img/salary1.png"))));
        }
        NewUserSalaryAdapter cardAdapter = new NewUserSalaryAdapter(context, cards);
        // Card 0's cover starts loading into this row, which is then reused for card 1.
        View card = cardAdapter.getView(0, null, null); // the cover is loading
        // The reused row for the face-down card must show no picture, so a cover still loading for
        // card 0 must not land on it.
        assertEquals(0, drawableOf(cardAdapter.getView(1, card, null), R.id.iv_book_pic)); // face down: no picture

        ArrayList<Sign_listData> days = new ArrayList<>(Arrays.asList(
                day("0", "0", "10"), day("1", "0", "0"), day("1", "0", "20"), day("1", "0", "100"), day("1", "1", "10")));
        SignAdapter signAdapter = new SignAdapter(days, context);
        View row = signAdapter.getView(0, null, null); // an invisible day
        row = signAdapter.getView(1, row, null);       // a missed day
        // A row reused from an invisible day must turn visible again and show the missed mark.
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_sign_loss).getVisibility());
        row = signAdapter.getView(2, row, null);       // a day to come
        // A day still to come hides the missed mark the row showed before.
        assertEquals(View.GONE, row.findViewById(R.id.ll_sign_loss).getVisibility());
        row = signAdapter.getView(3, row, null);       // the week's gift, then a signed day
        row = signAdapter.getView(4, row, null);
        // After the gift day, the signed day's mark comes from the user_shape_icon background.
        assertEquals(R.drawable.user_shape_icon,
                shadowOf(row.findViewById(R.id.tv_sign_success).getBackground()).getCreatedFromResId());
    }

    /** A day of the sign list as the sign screen shows it: not today. */
    private static Sign_listData day(String visible, String signed, String score) {
        Sign_listData day = new Sign_listData();
        day.isVisible = visible;
        // Every day made here is not today, so only the visible, signed and score values change
        // the row.
        day.is_today = "0";
        day.is_sign = signed;
        day.score = score;
        return day;
    }
}
