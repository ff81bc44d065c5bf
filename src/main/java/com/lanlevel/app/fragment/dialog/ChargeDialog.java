package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import my.windnovel.app.R;

/**
 * Too few coins to buy the chapter: the listener gets confirm false for "top up" (the dialog stays
 * until the top-up screen returns) and true for "cancel", which also closes the dialog.
 */
public class ChargeDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private OnCloseListener listener;

    public ChargeDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(R.layout.dialog_charge);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.btn_charge_cancel).setOnClickListener(this);
        findViewById(R.id.btn_charge_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.btn_charge_cancel;
        if (confirm) {
            dismiss();
        }
        listener.onClick(this, confirm);
    }
}
