package com.lanlevel.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short Toast showing one text on a rounded dark panel. {@link #showMessage(Context, String)}
 * replaces the message still on screen instead of queueing behind it.
 */
public class ToastView {

    /** The toast of the last showMessage call, cancelled when the next one comes. */
    private static Toast lastMessage;

    private final Toast toast;

    public ToastView(Context context, String text) {
        // The application context keeps the toast from holding on to an activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);

        float density = appContext.getResources().getDisplayMetrics().density;
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(0xCC000000);
        panel.setCornerRadius(8 * density);
        TextView textView = new TextView(appContext);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(panel);
        textView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        // A toast with its own view honours setGravity.
        toast.setView(textView);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    /**
     * Shows text at once. A null context (a fragment already detached) shows nothing.
     */
    public static void showMessage(Context context, String text) {
        if (context == null) {
            return;
        }
        if (lastMessage != null) {
            lastMessage.cancel();
        }
        ToastView toastView = new ToastView(context, text);
        lastMessage = toastView.toast;
        toastView.show();
    }
}
