package com.lanlevel.app.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes a click on to {@link #doOnClick(View)} only when the previous
 * accepted click is at least {@link #MIN_CLICK_DELAY} ms old; faster repeated clicks are ignored.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;

    /** Starts one full delay in the past, so the very first click always passes. */
    private long lastClickTime = -MIN_CLICK_DELAY;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            doOnClick(v);
        }
    }

    public abstract void doOnClick(View view);
}
