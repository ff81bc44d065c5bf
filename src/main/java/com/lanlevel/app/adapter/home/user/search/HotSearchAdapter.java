/*
 * Shows hot-search entries as tag rows from a list the adapter owns. The list only grows:
 * onlyAddAll appends entries and notifies the view, and nothing here removes them. Each getView
 * inflates a new item_search_tag row and sets text only for String items.
 */
package com.lanlevel.app.adapter.home.user.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

/**
 * @Des: 搜索页热搜列表adapter
 */
public class HotSearchAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;
    private List<Integer> selectedPositionList;

    public HotSearchAdapter(Context context) {

        mContext = context;
        mDataList = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, null);
        TextView textView = view.findViewById(R.id.item_text);

        T item = mDataList.get(position);
        if (item instanceof String) {
            String text = (String) item;
            textView.setText(text);
        }
        return view;
    }

    /**
     * 仅仅添加数据
     */
    public void onlyAddAll(List<T> mDataList) {
        // Entries are appended without any duplicate check, so adding the same list twice shows
        // each entry twice.
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

}
