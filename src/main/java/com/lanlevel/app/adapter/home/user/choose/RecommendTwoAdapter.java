/*
 * Feeds an Android list or grid with one image-only row per Book_cateTable entry. getCount gives
 * the row count, and getView inflates the channel item layout or reuses a recycled row. Its image
 * view is cached in a ViewHolder tag, so a rebind only starts the image load for its entry.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

public class RecommendTwoAdapter extends BaseAdapter {

    /**
     * Referenced, not copied, from the caller; null yields zero rows.
     */
    private ArrayList<Book_cateTable> mRecommendBooks;
    private Context mContext;

    public RecommendTwoAdapter(Context context, ArrayList<Book_cateTable> mRecommendBooks) {
        this.mContext = context;
        this.mRecommendBooks = mRecommendBooks;
    }

    @Override
    public int getCount() {
        if (mRecommendBooks != null)
            return mRecommendBooks.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return mRecommendBooks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder mViewHolder;
        View rowView = convertView;
        // The inflate and lookup cost is paid once per row; the holder is then read back from the
        // tag.
        if (rowView == null) {
            mViewHolder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_novel_choose_channel, null);
            mViewHolder.ivBookPic = rowView.findViewById(R.id.iv_book_pic);
            rowView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // img values that are null or empty cause no load call.
        if (!TextUtils.isEmpty(mRecommendBooks.get(position).img)) {
            ImageUtils.loadImg(mContext, mViewHolder.ivBookPic, mRecommendBooks.get(position).img);
        }

        return rowView;
    }

    class ViewHolder {
        ImageView ivBookPic;
    }
}
