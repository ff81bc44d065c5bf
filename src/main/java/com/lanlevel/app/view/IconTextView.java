package com.lanlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tappable text view that shows an icon glyph (such as a back arrow) as its text, centred in
 * its bounds.
 */
public class IconTextView extends TextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centred unless the layout sets its own gravity.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
    }
}
