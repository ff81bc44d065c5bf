package com.lanlevel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevel.app.controller.UserController;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserLoginRequest;
import com.quanenor.api.response.UserLoginResponse;
import com.quanenor.api.table.UserTable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against a fresh stub server on this machine for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // the app's singletons outlive a test in the same class loader: start each test afresh
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SESSION.getInstance().token = null;
        server = StubServer.start(0);
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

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

    /**
     * Logs the seed account in (13800000000 / 123456) and keeps its session on the device, as the
     * account login screen does. Returns the user.
     */
    public static UserTable loginSeedAccount() {
        UserLoginRequest request = new UserLoginRequest();
        request.tele = "13800000000";
        request.password = "123456";
        final List<UserLoginResponse> reply = new ArrayList<>();
        apiClient().doUserLogin(request, json -> reply.add(new UserLoginResponse(json)));
        waitFor(() -> reply.size() == 1);
        UserTable user = reply.get(0).data;
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSession(user.token);
        prefs.setuId(user.id);
        SESSION.getInstance().token = user.token;
        UserController.getInstance().setUserTable(user);
        return user;
    }

    /** A client of the app's own ApiClient that sends the session of the device, as the screens do. */
    public static ApiClient apiClient() {
        return new ApiClient(RuntimeEnvironment.getApplication(), new ApiClient.OnApiClientListener() {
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
        });
    }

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
}
