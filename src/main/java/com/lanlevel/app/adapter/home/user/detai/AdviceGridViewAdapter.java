/*
 * The checked look of each cell is derived in getView from whether its id is in the shared
 * selection list. choiceState therefore only edits that list and asks for a redraw. Because the
 * list object is the caller's own, the caller reads the choices from it directly, with nothing
 * copied back.
 */
package com.lanlevel.app.adapter.home.user.detai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevel.app.bean.AdviceBean;

import java.util.List;

import my.windnovel.app.R;

/**
 * The error kinds of the feedback dialog. A tap (choiceState) checks or unchecks a kind; the ids
 * of the checked kinds are kept, in the order checked, in the caller's list.
 */
public class AdviceGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<AdviceBean> mList;
    private List<String> mSelected;

    public AdviceGridViewAdapter(Context context, List<AdviceBean> list, List<String> selected) {
        this.mContext = context;
        this.mList = list;
        this.mSelected = selected;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // A recycled cell is reused as is. Text, background and colour are all set below, so no
        // earlier state survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_advice, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_advice);
        AdviceBean bean = mList.get(position);
        // Checked state is matched by id through equals, not by position. Two kinds sharing an id
        // would look checked together.
        boolean checked = mSelected.contains(bean.getId());
        textView.setText(bean.getName());
        textView.setBackgroundResource(checked ? R.drawable.bg_advice_checked : R.drawable.bg_advice_unchecked);
        textView.setTextColor(mContext.getResources().getColor(checked ? R.color.white : R.color.text_color));
        return convertView;
    }

    public void choiceState(int position) {
        String id = mList.get(position).getId();
        // List.remove returns false when the id was absent, so one call toggles. For example, with
        // [a] selected, a tap on b gives [a, b] and a later tap on a gives [b].
        if (!mSelected.remove(id)) {
            mSelected.add(id);
        }
        notifyDataSetChanged();
    }
}
