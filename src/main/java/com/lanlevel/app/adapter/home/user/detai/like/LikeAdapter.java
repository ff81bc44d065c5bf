/*
 * Each getView call reads the book at its position from the caller's list and writes the title. It
 * then loads the cover from the img address through ImageUtils, or shows a default picture. Since
 * the list is only referenced, the caller changes it and calls notifyDataSetChanged to refresh the
 * grid.
 */
package com.lanlevel.app.adapter.home.user.detai.like;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

/**
 * Grid of recommended books on the detail screen: cover and title. The list is kept by reference.
 */
public class LikeAdapter extends BaseAdapter {

    private ArrayList<BookTable> mBooks;
    private Context mContext;

    public LikeAdapter(Context context, ArrayList<BookTable> books) {
        this.mContext = context;
        this.mBooks = books;
    }

    @Override
    public int getCount() {
        // A null list reports zero items.
        if (mBooks != null) {
            return mBooks.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate only when no recycled cell is offered; the holder is kept in the view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_like, parent, false);
            viewHolder.ivBookPic = convertView.findViewById(R.id.iv_book_pic);
            viewHolder.tvBookName = convertView.findViewById(R.id.tv_bookname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvBookName.setText(mBooks.get(position).title);
        // Both branches set the image, so a reused cell with an empty img shows the default
        // picture rather than the previous book's cover.
        if (!TextUtils.isEmpty(mBooks.get(position).img)) {
            ImageUtils.loadImg(mContext, viewHolder.ivBookPic, mBooks.get(position).img);
        } else {
            viewHolder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }
        return convertView;
    }

    /**
     * Caches the two views once per inflated cell, so recycled cells skip findViewById.
     */
    class ViewHolder {
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
    }
}
