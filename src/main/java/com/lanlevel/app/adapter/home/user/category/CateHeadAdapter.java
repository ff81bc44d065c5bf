/*
 * Supplies image cells for an AdapterView, one for each Text_arrayData entry, and loads each
 * entry's img URL into the cell's image view. A null list counts as zero items, so the view asks
 * for no cells. Cells are recycled through convertView, with the image view kept in a ViewHolder
 * tag.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanenor.api.data.Text_arrayData;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

public class CateHeadAdapter extends BaseAdapter {

    private ArrayList<Text_arrayData> mRecommendBooks;
    private Context mContext;

    public CateHeadAdapter(Context mContext, ArrayList<Text_arrayData> mRecommendBooks) {
        this.mContext = mContext;
        this.mRecommendBooks = mRecommendBooks;
    }

    @Override
    public int getCount() {
        // A null list reports 0 cells instead of throwing.
        if (mRecommendBooks != null) {
            return mRecommendBooks.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the data entry itself. Only valid while the list is non-null and position is
        // below getCount.
        return mRecommendBooks.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_novel_cate_head, null);
            viewHolder.ivCate = convertView.findViewById(R.id.iv_rank);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty img skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(mRecommendBooks.get(position).img)) {
            ImageUtils.loadImg(mContext, viewHolder.ivCate, mRecommendBooks.get(position).img);
        }
        return convertView;
    }

    class ViewHolder {


        ImageView ivCate;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

}
