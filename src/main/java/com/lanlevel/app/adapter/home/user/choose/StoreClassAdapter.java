/*
 * Supplies rows for an Android list or grid from a list of BookTable records, each row showing a
 * rounded cover and the title, using the store item layout. getCount gives the row count, and
 * getView inflates a new row or reuses a recycled one, caching its views in a ViewHolder tag. Each
 * bind sets the title text and its alignment, then either loads the cover or falls back to the
 * default picture.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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

public class StoreClassAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor; null gives zero rows.
     */
    private ArrayList<BookTable> mRecommendBooks;
    private Context mContext;

    public StoreClassAdapter(Context context, ArrayList<BookTable> mRecommendBooks) {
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
        // Ids equal positions, so they do not identify a particular book.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder mViewHolder;
        View rowView = convertView;
        if (rowView == null) {
            mViewHolder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_store_layout, null);
            mViewHolder.ivBookPic = rowView.findViewById(R.id.iv_book_pic);
            // The views are looked up once, when the row is created, and kept in the tag for later
            // binds.
            mViewHolder.tvBookName = rowView.findViewById(R.id.tv_bookname);
            rowView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvBookName.setText(mRecommendBooks.get(position).title);

        // Four-character titles are centred; any other length, for example three or five
        // characters, is left-aligned. Setting gravity on both paths clears the value left by a
        // recycled row.
        if (mRecommendBooks.get(position).title.length() == 4)
            mViewHolder.tvBookName.setGravity(Gravity.CENTER_HORIZONTAL);
        else
            mViewHolder.tvBookName.setGravity(Gravity.LEFT);

        // Without an img the default picture is set, so a recycled row does not keep the previous
        // book's cover.
        if (!TextUtils.isEmpty(mRecommendBooks.get(position).img)) {
            ImageUtils.loadImg(mContext, mViewHolder.ivBookPic, mRecommendBooks.get(position).img);
        } else {
            mViewHolder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }

        return rowView;
    }

    class ViewHolder {
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
    }
}
