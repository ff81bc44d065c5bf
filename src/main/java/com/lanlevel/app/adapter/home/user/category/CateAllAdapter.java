/*
 * Holds a list of items and shows each one as a text label in an item_selected_tag view. Only
 * String items get text; others show the layout's default. A fresh view is inflated on every
 * getView call and convertView is ignored. Data changes go through onlyAddAll or clearAndAddAll,
 * and each ends in a single notifyDataSetChanged.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

public class CateAllAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;

    private List<Integer> selectedPositionList;

    public CateAllAdapter(Context mContext) {
        this.mContext = mContext;
        this.mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selected_tag, null);
        TextView textView = view.findViewById(R.id.item_text);
        T item = mDataList.get(position);

        if (item instanceof String) {
            textView.setText((String) item);
        }

        return view;
    }

    /**
     * Appends after any existing items, then notifies once.
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Clears the list, then delegates to onlyAddAll, so observers get a single change notification
     * for the whole replacement.
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        onlyAddAll(datas);
    }
}
