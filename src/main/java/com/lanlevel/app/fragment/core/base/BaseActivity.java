/*
 * Gives each reader screen a fixed start-up order and shared helpers. onCreate sets the layout,
 * colours the status bar, binds views and then calls the three init hooks. The loading dialog is
 * created lazily, reused across show and hide, and released when the activity is destroyed.
 */
package com.lanlevel.app.fragment.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevel.app.view.MyProgressDialog2;

import butterknife.ButterKnife;
import my.windnovel.app.R;

/**
 * Base of the reader: sets the layout of getLayoutId(), injects its views, then runs
 * initToolBar, initDatas and configViews in that order. statusBarColor (set in getLayoutId) is
 * given to the status bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * A value of 0 keeps the window's own status bar colour. A subclass that sets it inside
     * getLayoutId has it applied, because that call comes first.
     */
    protected int statusBarColor = 0;
    private MyProgressDialog2 mDialog;

    public abstract int getLayoutId();

    public abstract void initToolBar();

    public abstract void initDatas();

    public abstract void configViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        // Views are injected after setContentView so they exist, and before the hooks so
        // initToolBar and the rest can use them.
        ButterKnife.inject(this);
        initToolBar();
        initDatas();
        configViews();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so it is not left showing over a
        // destroyed window.
        dismissDialog();
        super.onDestroy();
    }

    protected void gone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void visible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    protected void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The loading dialog, made on first use.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new MyProgressDialog2(this, getString(R.string.text_load));
        }
        // Nothing is shown while the activity is finishing, and a second call while the dialog is
        // visible does nothing.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void dismissDialog() {
        hideDialog();
        // Dropping the instance means the next showDialog builds a fresh one, whereas hideDialog
        // keeps it for reuse.
        mDialog = null;
    }
}
