/*
 * Feeds a list of ReadTheme entries to an adapter view, one swatch per entry painted in its page
 * colour. Each entry's theme index is compared with selected to decide which swatch gets the
 * frame. select moves that frame and redraws the list, and subclasses change the row through
 * getItemLayout.
 */
package com.lanlevel.app.fragment.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlevel.app.fragment.core.bean.support.ReadTheme;

import java.util.List;

import my.windnovel.app.R;

/**
 * The row of theme swatches in the settings panel; the selected one gets a frame.
 */
public class ReadThemeAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<ReadTheme> mList;
    /**
     * This is the theme index of the framed entry. select sets it from a list position, which
     * matches the index in ThemeManager's lists, where entry i has theme i.
     */
    protected int selected;

    public ReadThemeAdapter(Context context, List<ReadTheme> list, int selected) {
        this.mContext = context;
        this.mList = list;
        this.selected = selected;
    }

    protected int getItemLayout() {
        return R.layout.item_read_theme;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both backgrounds are set on every call, so a recycled row never keeps the frame of the
        // entry it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        }
        ReadTheme theme = mList.get(position);
        convertView.findViewById(R.id.view_theme_color).setBackgroundColor(theme.bgColor);
        convertView.findViewById(R.id.fl_theme_frame).setBackgroundResource(theme.theme == selected ? R.color.bg_Main : R.color.transparent);
        return convertView;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
