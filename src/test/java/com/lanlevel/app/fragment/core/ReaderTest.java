package com.lanlevel.app.fragment.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanlevel.app.AppTest;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.core.view.readview.BaseReadView;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookDetailRequest;
import com.quanenor.api.response.BookDetailResponse;
import com.quanenor.api.table.BookTable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import my.windnovel.app.R;

@Config(qualifiers = "w320dp-h240dp")
public class ReaderTest extends AppTest {
    private Application app;
    private ReadBookActivity reader;

    @Before
    public void freshReaderState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field f = SettingManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void probe() {
        BookDetailRequest r = new BookDetailRequest();
        r.id = "101";
        BookTable book = new BookDetailResponse(ask((c, l) -> c.doBookDetail(r, l))).data.info;
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ReadBookActivity.startActivity(from, book, false, "0", -1, -1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        reader = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        waitFor(() -> page().getPageText().length() > 0);
        System.out.println("PROBE " + page().getWidth() + "x" + page().getHeight() + " text=" + page().getPageText());
        page().nextPage();
        System.out.println("PROBE2 " + page().getPageText());
    }

    private BaseReadView page() {
        return (BaseReadView) ((ViewGroup) reader.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    private static JSONObject ask(BiConsumer<ApiClient, ApiClient.OnSuccessListener> call) {
        final List<JSONObject> reply = new ArrayList<>();
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication(), new ApiClient.OnApiClientListener() {
            public String getApiUrl() {
                return "https://api-android.novelapp.example/api";
            }

            public String getToken() {
                return com.lanlevel.tframework.protocol.SESSION.getInstance().token;
            }

            public void beforeAjaxPost(JSONObject json, String url, boolean ok) {
            }

            public void afterAjaxPost(JSONObject json, String url, boolean ok) {
            }
        });
        call.accept(client, reply::add);
        waitFor(() -> reply.size() == 1);
        return reply.get(0);
    }
}
