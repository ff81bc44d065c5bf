package com.lanlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.table.UserTable;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import my.windnovel.app.R;

/**
 * An AppTest that goes through the app's screens: opens activities as the app starts them, clicks
 * views, reads what they show, and asks the stub server as the device's user.
 */
public abstract class ScreenTest extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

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

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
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

    /** The last activity started, draining the queue. */
    protected static Intent nextIntent() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertNotNull("no activity started", last);
        return last;
    }

    /** Switches StartActivity to its 我的 tab and returns my page's view. */
    protected static View myPage(StartActivity start) {
        click(start.findViewById(R.id.tab_my));
        return fragmentView(start, UserFragment.class);
    }

    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The number of shown dialogs that hold a view with this id. */
    protected static int dialogsWith(int id) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.findViewById(id) != null ? 1 : 0;
        }
        return n;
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

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a moment longer, for replies still on their way (e.g. my page loads twice when first shown). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource the image of an ImageView comes from, 0 for none. */
    protected static int drawableOf(View root, int id) {
        Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    protected static int count(View root, int id) {
        Adapter adapter = ((AdapterView<?>) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The shown texts of row position of a list or grid. */
    protected static List<String> rowTexts(View root, int id, int position) {
        AdapterView<?> list = root.findViewById(id);
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** A pull-down gesture on a PullToRefreshLayout. */
    protected static void pullDown(View layout) {
        drag(layout, 10, 1000);
    }

    /** A pull-up gesture at the end of a list inside a PullToRefreshLayout. */
    protected static void pullUp(View layout, AdapterView<?> list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        drag(layout, 1000, 10);
    }

    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        int step = fromY < toY ? 40 : -40;
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    protected static SharedPrefsUtil prefs() {
        return SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Sends one request as the device's user and waits for its successful reply. */
    protected static JSONObject call(BiConsumer<ApiClient, ApiClient.OnSuccessListener> request) {
        final List<JSONObject> reply = new ArrayList<>();
        request.accept(new ApiClient(RuntimeEnvironment.getApplication(), new ApiClient.OnApiClientListener() {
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
        }), reply::add);
        waitFor(() -> reply.size() == 1);
        return reply.get(0);
    }

    /** The device's user as the server has it now. */
    protected static UserTable serverUser() {
        return new UserGetResponse(call((api, l) -> api.doUserGet(UserGetRequest.getInstance(), l))).data;
    }
}
