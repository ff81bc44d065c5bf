package com.lanlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.tframework.protocol.SESSION;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import my.windnovel.app.R;

/**
 * A stored session outlives a restart of the app: the user is ready again and my page shows them.
 */
public class RestartTest extends AppTest {

    @Test
    public void storedSessionKeepsTheUserReadyAfterARestart() throws Exception {
        String token = loginSeedAccount().token;
        // what a restart forgets: the process's singletons and the session it held
        Field instance = UserController.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SESSION.getInstance().token = null;
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(token, SESSION.getInstance().token);
        assertTrue(UserController.getInstance().isUserReady());
        View myPage = myPage(open(StartActivity.class, null));
        waitFor(() -> "我的账户测试读者".equals(text(myPage, R.id.tv_user_id)));
    }
}
