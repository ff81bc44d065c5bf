package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import my.windnovel.app.R;

/**
 * Asked when leaving a book that is not on the shelf: the listener gets confirm true for "just
 * leave" and false for "add to shelf".
 */
public class BookShelfDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private OnCloseListener listener;

    public BookShelfDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(R.layout.dialog_book_shelf);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.btn_shelf_leave).setOnClickListener(this);
        findViewById(R.id.btn_shelf_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(this, v.getId() == R.id.btn_shelf_leave);
    }
}
