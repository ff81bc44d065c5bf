/*
 * Reuses the parent's swatch and frame drawing on a row layout that also holds the theme's name.
 */
package com.lanlevel.app.fragment.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevel.app.fragment.core.bean.support.ReadTheme;

import java.util.List;

import my.windnovel.app.R;

/**
 * The full theme panel: each swatch with its name.
 */
public class ReadThemeSetAdapter extends ReadThemeAdapter {

    public ReadThemeSetAdapter(Context context, List<ReadTheme> list, int selected) {
        super(context, list, selected);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_read_theme_set;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates through getItemLayout, so this row is item_read_theme_set. That
        // layout must hold the swatch and frame ids as well as tv_theme_name.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.tv_theme_name)).setText(mList.get(position).name);
        return view;
    }
}
