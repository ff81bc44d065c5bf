package com.lanlevel.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import my.windnovel.app.R;

/**
 * A small modal progress dialog: a spinning wheel over the given text on a rounded dark panel.
 * The Context may be an activity or a fragment's getContext()/getActivity(). Back cancels it,
 * a touch outside does not. show and dismiss are safe when the activity is finishing or gone.
 */
public class MyProgressDialog2 extends Dialog {

    public MyProgressDialog2(Context context, String text) {
        super(context, R.style.dialog);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        panel.setBackground(background);

        panel.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, (int) (10 * density), 0, 0);
        panel.addView(message);

        setContentView(panel);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        // A window needs a live activity; without one there is nothing to show the dialog on.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window went away together with its activity.
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
