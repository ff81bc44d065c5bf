/*
 * Turns a list of tag values into small tag views, one per item, styled by a sex flag that setSex
 * should set before the views are drawn. Data enters only through onlyAddAll or clearAndAddAll,
 * and both end in notifyDataSetChanged so the host redraws. getView inflates a fresh item for each
 * position, picks background and text colour, and shows the value as text only when it is a
 * String.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

/**
 * 书籍标签数据适配器
 */
public class BookTypeTagAdapter<T> extends BaseAdapter {
    private final List<T> mDataList;
    private final Context mContext;
    private List<Integer> selectedPositionList;
    /**
     * "1" selects the default tag background and colour selector; any other value, such as "2",
     * selects the girl styling.
     */
    private  String sex="1";
    /**
     * At its starting "0" each item root gets a white background; "1" would make it transparent.
     */
    private String isUpdateBg="0";


    public void setSex(String sex) {
        this.sex = sex;
    }

    public BookTypeTagAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
    }

    public int getCount() {
        return mDataList.size();
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_evaluate_tag, null);
        TextView textView = view.findViewById(R.id.item_text);
        LinearLayout llRoot= view.findViewById(R.id.ll_root);
        if(!sex.equals("1")) {
            textView.setBackgroundResource(R.drawable.bg_book_type_tag_girl);
            textView.setTextColor(mContext.getResources().getColor(R.color.tag_girl_book));
        }else{
            textView.setBackgroundResource(R.drawable.bg_book_type_tag_);
            textView.setTextColor(mContext.getResources().getColor(R.color.evaluate_color_selector));
        }
        if(isUpdateBg.equals("1")) {
            llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }else{
            llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        T itemData = mDataList.get(position);
        // Items of any other type leave the text view unset.
        if (itemData instanceof String) {
            textView.setText((String) itemData);
        }
        return view;
    }

    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    //清空数据然后添加
    public void clearAndAddAll(List<T> datas) {
        // Clearing first leaves the list holding only the new items, and the single notify inside
        // onlyAddAll covers both steps.
        mDataList.clear();
        onlyAddAll(datas);
    }
}
