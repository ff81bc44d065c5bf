/*
 * Binds task rows (title, abst, is_collect) to list items that each carry a claim button. Taps on
 * that button go to the listener registered through setOnGetSalaryClickListener. getView inflates
 * or reuses a row through the ViewHolder tag, fills both texts, then picks the button background
 * and label from is_collect. The listener field is read only when a tap happens, so it can be set
 * before or after rows are drawn. While it is null, taps do nothing.
 */
package com.lanlevel.app.adapter.home.user.salary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.api.table.User_salaryTable;

import java.util.ArrayList;

import my.windnovel.app.R;

/**
 * 领取任务 adapter
 */
public class UserSalaryAdapter extends BaseAdapter {


    /**
     * Null until setOnGetSalaryClickListener runs; each click checks it again.
     */
    OnGetSalaryClickListener onGetSalaryClickListener;

    private Context mContext;
    /**
     * May be null; getCount then reports zero rows. Items are read by position straight from this
     * list.
     */
    ArrayList<User_salaryTable> userSalaryTables;

    public UserSalaryAdapter(ArrayList<User_salaryTable> userSalaryTables, Context mContext) {
        this.userSalaryTables = userSalaryTables;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        if (userSalaryTables != null) {
            return userSalaryTables.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return userSalaryTables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder wh;
        if (view == null) {
            wh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_novel_user_salary_layout, null);
            wh.tvBookName = view.findViewById(R.id.tv_book_name);
            wh.tvTaskDesc = view.findViewById(R.id.tv_task_desc);
            wh.llGet = view.findViewById(R.id.ll_get);
            wh.tvGet = view.findViewById(R.id.tv_get);
            view.setTag(wh);
        } else {
            wh = (ViewHolder) view.getTag();
        }
        // Empty or null titles set "" on purpose, so a recycled row does not go on showing the
        // title of the item it held before.
        if (!TextUtils.isEmpty(userSalaryTables.get(position).title) && !userSalaryTables.get(position).title.equals("")) {
            wh.tvBookName.setText(userSalaryTables.get(position).title);
        } else {
            wh.tvBookName.setText("");
        }
        // Same rule as the title: an empty abst clears the text left from a reused row.
        if (!TextUtils.isEmpty(userSalaryTables.get(position).abst) && !userSalaryTables.get(position).abst.equals("")) {
            wh.tvTaskDesc.setText(userSalaryTables.get(position).abst);
        } else {
            wh.tvTaskDesc.setText("");
        }

        // Mapping: "0" gives bc_get_yes with text_get_no; "1" gives bc_get_no with text_get_no;
        // any other non-empty value, for example "2", gives bc_get_yes with text_get_yes; null or
        // "" is handled like "0". The description turns gray in every case.
        if (!TextUtils.isEmpty(userSalaryTables.get(position).is_collect) && !userSalaryTables.get(position).is_collect.equals("")) {
            if (userSalaryTables.get(position).is_collect.equals("0")) {

                wh.llGet.setBackgroundResource(R.drawable.bc_get_yes);
                wh.tvGet.setText(mContext.getString(R.string.text_get_no));
                wh.tvTaskDesc.setTextColor(mContext.getResources().getColor(R.color.gray));
            } else if (userSalaryTables.get(position).is_collect.equals("1")) {

                wh.llGet.setBackgroundResource(R.drawable.bc_get_no);
                wh.tvGet.setText(mContext.getString(R.string.text_get_no));
                wh.tvTaskDesc.setTextColor(mContext.getResources().getColor(R.color.gray));
            } else {
                wh.llGet.setBackgroundResource(R.drawable.bc_get_yes);
                wh.tvGet.setText(mContext.getString(R.string.text_get_yes));
                wh.tvTaskDesc.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        } else {
            wh.llGet.setBackgroundResource(R.drawable.bc_get_yes);
            wh.tvGet.setText(mContext.getString(R.string.text_get_no));
            wh.tvTaskDesc.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // A new listener is set on each bind and replaces the one from the row's earlier position,
        // so the captured position always matches the item now shown.
        wh.llGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGetSalaryClickListener != null) {
                    onGetSalaryClickListener.getSalary(position);

                }
            }
        });
        return view;
    }


    /**
     * Caches the child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView tvBookName;      //书本名字
        TextView tvTaskDesc;    //任务描述
        LinearLayout llGet;     //领取的按钮外部布局
        TextView tvGet;     //领取的按钮
    }

    public void setOnGetSalaryClickListener(OnGetSalaryClickListener onGetSalaryClickListener) {
        this.onGetSalaryClickListener = onGetSalaryClickListener;
    }

    /**
     * Gets the adapter position of the tapped button, which indexes the same list that getItem
     * reads.
     */
    public interface OnGetSalaryClickListener {
        void getSalary(int position);

    }


}
