/*
 * Keeps the running Application in a static field, then on start-up sets up the image loader,
 * opens three named private preference files and copies the stored login token into SESSION.
 */
package com.lanlevel.tframework;

import android.app.Application;

import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;
import com.lanlevel.tframework.utils.SharedPreferencesUtil;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.UILUtil;
import com.lanlevel.tframework.utils.ViewItemSharedPreferencesUtil;

/**
 * The application: sets going the image loader, the preference helpers and the stored session.
 */
public class TFrameworkApp extends Application {

    private static TFrameworkApp instance;

    public static TFrameworkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UILUtil.getInstance().init();
        ViewItemSharedPreferencesUtil.init(this, "view_item", MODE_PRIVATE);
        SharedPreferencesUtil.init(this, "reader", MODE_PRIVATE);
        CommonSharedPreferencesUtil.init(this, "common", MODE_PRIVATE);
        // getSession falls back to an empty string, not null, when nothing is stored, so a fresh
        // install starts with an empty token.
        SESSION.getInstance().token = SharedPrefsUtil.getInstance(this).getSession();
    }
}
