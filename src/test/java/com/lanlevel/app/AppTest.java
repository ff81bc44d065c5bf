package com.lanlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookDetailRequest;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.request.UserLoginRequest;
import com.quanenor.api.request.User_bindCallbackRequest;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.response.BookDetailResponse;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.response.UserLoginResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.UserTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import butterknife.internal.DebouncingOnClickListener;
import my.windnovel.app.R;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against a fresh stub server on this machine for each test, and goes
 * through the app's screens: opens activities as the app starts them, clicks views, reads what they
 * show, and asks the stub server as the device's user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private int nightMode;
    private Path seedFile;

    @Before
    public void startAfresh() throws Exception {
        // the app's singletons and some library statics outlive a test in the same class loader: start each test afresh
        staticField(EventBus.class, "defaultInstance").set(null, null);
        SESSION.getInstance().token = null;
        // ButterKnife re-enables clicks by a post that an earlier test may have left unrun in its looper
        staticField(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        // SettingManager keeps the preferences of the application it was first made in
        staticField(SettingManager.class, "mInstance").set(null, null);
        // AppCompat keeps the activities a night-mode switch recreates, and the mode itself
        ((Collection<?>) staticField(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
        nightMode = AppCompatDelegate.getDefaultNightMode();
        server = StubServer.start(0);
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void closeScreensAndStopServer() throws Exception {
        // destroyed screens unregister from EventBus, so they cannot answer the next test's events
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                if (!opened.get(i).get().isDestroyed()) {
                    opened.get(i).pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
            }
        }
        staticField(AppCompatDelegate.class, "sDefaultNightMode").setInt(null, nightMode);
        server.stop();
        if (seedFile != null) {
            System.clearProperty("stub.seed");
            Files.deleteIfExists(seedFile);
        }
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    // ------------------------------------------------------------------ the stub server

    /**
     * From now on the server serves the default seed (stubs/server/seed.json) as changed by edit, afresh:
     * the changed seed goes to a file named by -Dstub.seed, which the server's reset loads.
     */
    protected void reseed(Consumer<JsonObject> edit) throws IOException {
        Path seedPath = Paths.get("stubs", "server", "seed.json");
        JsonObject seed = JsonParser.parseString(Files.readString(seedPath, StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        if (seedFile == null) {
            seedFile = Files.createTempFile("seed", ".json");
        }
        Files.writeString(seedFile, seed.toString(), StandardCharsets.UTF_8);
        System.setProperty("stub.seed", seedFile.toString());
        server.reset();
    }

    /** Runs steps while the stub server holds back its replies; they come afterwards. */
    protected void whileServerWaits(Runnable steps) throws Exception {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(server)) {
            steps.run();
        }
    }

    /** A client of the app's own ApiClient that sends the session of the device, as the screens do. */
    public static ApiClient apiClient() {
        return apiClient(() -> SESSION.getInstance().token, json -> {
        });
    }

    /** A client of the app's own ApiClient that sends token and hands every reply (null for none) to afterReply. */
    public static ApiClient apiClient(Supplier<String> token, Consumer<JSONObject> afterReply) {
        return new ApiClient(RuntimeEnvironment.getApplication(), new ApiClient.OnApiClientListener() {
            public String getApiUrl() {
                return "https://api-android.novelapp.example/api";
            }

            public String getToken() {
                return token.get();
            }

            public void beforeAjaxPost(JSONObject json, String url, boolean ok) {
            }

            public void afterAjaxPost(JSONObject json, String url, boolean ok) {
                afterReply.accept(json);
            }
        });
    }

    /** Sends one request as the device's user and waits for its successful reply; the whole reply. */
    public static JSONObject ask(BiConsumer<ApiClient, ApiClient.OnSuccessListener> request) {
        final List<JSONObject> reply = new ArrayList<>();
        request.accept(apiClient(), reply::add);
        waitFor(() -> reply.size() == 1);
        return reply.get(0);
    }

    /**
     * Logs the seed account in (13800000000 / 123456) and keeps its session on the device, as the
     * account login screen does. Returns the user.
     */
    public static UserTable loginSeedAccount() {
        UserLoginRequest request = new UserLoginRequest();
        request.tele = "13800000000";
        request.password = "123456";
        UserTable user = new UserLoginResponse(ask((api, l) -> api.doUserLogin(request, l))).data;
        keepSession(user);
        return user;
    }

    /** Signs a new user in through User/bindCallback (username null for none) and keeps the session as the app does. */
    public static UserTable bindNewUser(String username) {
        User_bindCallbackRequest request = new User_bindCallbackRequest();
        request.keyid = "0123456789abcdef0123456789abcdef";
        request.username = username;
        UserTable user = new UserTable(ask((api, l) -> api.doUser_bindCallback(request, l)).optJSONObject("data"));
        keepSession(user);
        return user;
    }

    private static void keepSession(UserTable user) {
        prefs().setSession(user.token);
        prefs().setuId(user.id);
        SESSION.getInstance().token = user.token;
        UserController.getInstance().setUserTable(user);
    }

    protected static SharedPrefsUtil prefs() {
        return SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The device's user as the server has it now. */
    protected static UserTable serverUser() {
        return new UserGetResponse(ask((api, l) -> api.doUserGet(UserGetRequest.getInstance(), l))).data;
    }

    /** The books on the device user's shelf on the server. */
    protected static JSONArray shelfOnServer() {
        return ask((api, l) -> api.doBookFavs_lists(new BookFavs_listsRequest(), l)).optJSONObject("data").optJSONArray("list");
    }

    /** A book as its detail comes from the server. */
    protected static BookTable bookDetail(String bookId) {
        BookDetailRequest request = new BookDetailRequest();
        request.id = bookId;
        return new BookDetailResponse(ask((api, l) -> api.doBookDetail(request, l))).data.info;
    }

    /** Reads a chapter as the device's user (the server keeps it as read); the whole reply. */
    protected static JSONObject readChapter(String chapterId) {
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = chapterId;
        return ask((api, l) -> api.doBookItem_info(request, l));
    }

    /** Signs the device's user in for today on the server. */
    protected static void signToday() {
        ask((api, l) -> api.doUser_signAdd(new User_signAddRequest(), l));
    }

    // ------------------------------------------------------------------ the main looper

    /** Runs the main looper until done holds, while replies arrive from the server. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Like waitFor, laying the window of activity out (see layout(Activity)) before each look, so lists make their rows. */
    protected static void waitForLaidOut(Activity activity, BooleanSupplier done) {
        waitFor(() -> {
            layout(activity);
            return done.getAsBoolean();
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a moment longer, for replies still on their way (e.g. my page loads twice when first shown). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Until the pull-to-refresh layout around content has moved it back after a pull, as its animation runs on. */
    protected static void waitForPullEnded(View content) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return content.getTranslationY() == 0;
        });
    }

    // ------------------------------------------------------------------ screens

    /** Detaches fragment from its activity's fragments (as a tab is detached): its view is destroyed, the fragment kept. */
    protected static void detach(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
    }

    /** Collects what subscribers threw (EventBus only logs it); register one on the default bus. */
    public static class Failures {
        public final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    /** Builds an activity as Android starts it with intent (null for none) and shows it; it is closed after the test. */
    protected <T extends Activity> ActivityController<T> openController(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Opens an activity as Android starts it with intent (null for none); it is closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = openController(type, intent).get();
        idle();
        return activity;
    }

    /** The PopActivity the last click started, hosting PopActivity.gCurrentFragment. */
    protected PopActivity openPop() {
        Intent intent = nextIntent();
        assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
        return open(PopActivity.class, intent);
    }

    /** The view of the fragment of the PopActivity the last click started. */
    protected View pop(Class<? extends Fragment> type) {
        return fragmentView(openPop(), type);
    }

    /** Hosts fragment in PopActivity, as startActivityWithFragment does; returns its view. */
    protected View host(BackHandledFragment fragment) {
        PopActivity.gCurrentFragment = fragment;
        open(PopActivity.class, new Intent(RuntimeEnvironment.getApplication(), PopActivity.class));
        return fragment.getView();
    }

    /** The arguments of the fragment the last click opened in PopActivity, which must be of that class. */
    protected static Bundle openedPop(Class<? extends Fragment> type) {
        assertEquals(PopActivity.class.getName(), startedClassName());
        assertEquals(type, PopActivity.gCurrentFragment.getClass());
        return PopActivity.gCurrentFragment.getArguments();
    }

    /** The last activity started, draining the queue. */
    protected static Intent nextIntent() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertNotNull("no activity started", last);
        return last;
    }

    /** The class name of the last activity started, draining the queue. */
    protected static String startedClassName() {
        return nextIntent().getComponent().getClassName();
    }

    /** Runs the main looper until an activity is started (e.g. after a reply); the last started, draining the queue. */
    protected static Intent waitForNextIntent() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent();
    }

    /** The book an Intent opens the reader with, after checking it opens the reader. */
    protected static BookTable readerBook(Intent intent) {
        assertEquals(ReadBookActivity.class.getName(), intent.getComponent().getClassName());
        return (BookTable) intent.getSerializableExtra("recommendBooksBean");
    }

    /** The view of StartActivity's tab bar. */
    protected static View tabs(FragmentActivity start) {
        return start.getSupportFragmentManager().findFragmentById(R.id.tabs_fragment).getView();
    }

    /** Switches StartActivity to its 我的 tab and returns my page's view. */
    protected View myPage(FragmentActivity start) {
        click(start.findViewById(R.id.tab_my));
        return fragmentView(start, UserFragment.class);
    }

    /** The fragment of that class in activity, null when there is none. */
    protected static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Whether activity shows a fragment of that class (added and not hidden). */
    protected static boolean shown(FragmentActivity activity, Class<?> type) {
        Fragment f = (Fragment) find(activity, type);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** The view of the fragment of that class in activity. */
    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment f = find(activity, type);
        if (f == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return f.getView();
    }

    /** The view of the last shown dialog that holds a view with this id. */
    protected static View dialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Measures and lays out the window of activity at 1080x1920 px, a phone's screen. */
    protected static void layout(Activity activity) {
        layout(activity, 1080, 1920);
    }

    /** Measures and lays out the window of activity at width x height px. */
    protected static void layout(Activity activity, int width, int height) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    // ------------------------------------------------------------------ touches

    /** Clicks view and runs the main looper, so the next debounced click is taken. */
    protected void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Clicks the page a ViewPager shows: the one laid out where it is scrolled to. */
    protected void clickShownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("page " + pager.getCurrentItem() + " not shown");
    }

    /** A drag of a finger down (fromY < toY) or up on view, in steps of 40 px. */
    protected static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        int step = fromY < toY ? 40 : -40;
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    // ------------------------------------------------------------------ what the screens show

    /** The texts of the shown TextViews below root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the TextView of that id below root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of that id in the window of activity. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The resource the image of an ImageView comes from, 0 for none. */
    protected static int drawableOf(View root, int id) {
        Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** Row position of a list or grid, as its adapter makes it. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
