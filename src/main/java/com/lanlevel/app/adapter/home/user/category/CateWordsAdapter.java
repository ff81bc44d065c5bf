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

/**
 * Checkable word-count filter tags of the category book list. The tag's checked look comes from
 * its layout's selector; the FlowTagLayout marks the checked ones. Only String items get their
 * text set.
 */
public class CateWordsAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;

    public CateWordsAdapter(Context mContext) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cate_tag, null);
        TextView textView = view.findViewById(R.id.item_text);
        T item = mDataList.get(position);

        if (item instanceof String) {
            textView.setText((String) item);
        }

        return view;
    }

    /**
     * Appends to the current items and refreshes.
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
