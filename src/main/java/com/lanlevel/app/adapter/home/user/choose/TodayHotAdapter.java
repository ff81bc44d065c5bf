/*
 * Supplies ranked rows for an Android list or grid from a list of BookTable records, each showing
 * a rank number, cover, title and hit count. getCount gives the row count, and getView inflates
 * the today-hot item layout or reuses a recycled row, caching its four views in a ViewHolder tag.
 * The rank comes from the row's position, so it shows the order of the list as the caller arranged
 * it.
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
import com.lanlevel.app.common.StringUtil;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

public class TodayHotAdapter extends BaseAdapter {

    /**
     * Kept by reference; a null list yields zero rows.
     */
    private ArrayList<BookTable> mRecommendBooks;
    private Context mContext;

    public TodayHotAdapter(Context context, ArrayList<BookTable> mRecommendBooks) {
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
        // Row ids are positions, matching the rank numbering.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder mViewHolder;
        View rowView = convertView;
        // convertView is tested directly; rowView holds the same value at this point.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_todayhot, null);
            mViewHolder.ivBookPic = rowView.findViewById(R.id.iv_book_pic);
            mViewHolder.tvBookName = rowView.findViewById(R.id.tv_bookname);
            mViewHolder.tvNum = rowView.findViewById(R.id.tv_num);
            mViewHolder.tvHitNum = rowView.findViewById(R.id.tv_hit_num);
            rowView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is the one-based position plus a dot: position 0 shows "1.", and position 9
        // shows "10.".
        mViewHolder.tvNum.setText(String.valueOf(position + 1).concat("."));
        // hits is passed through StringUtil.getWanNum before it is displayed.
        mViewHolder.tvHitNum.setText(StringUtil.getWanNum(mRecommendBooks.get(position).hits));
        mViewHolder.tvBookName.setText(mRecommendBooks.get(position).title);

        // Four-character titles are centred; any other length is left-aligned, and gravity is set
        // on both paths so a recycled row does not keep its old alignment.
        if (mRecommendBooks.get(position).title.length() == 4)
            mViewHolder.tvBookName.setGravity(Gravity.CENTER_HORIZONTAL);
        else
            mViewHolder.tvBookName.setGravity(Gravity.LEFT);

        // A cover load is requested only when img is non-null and non-empty.
        if (!TextUtils.isEmpty(mRecommendBooks.get(position).img)) {
            ImageUtils.loadImg(mContext, mViewHolder.ivBookPic, mRecommendBooks.get(position).img);
        }

        return rowView;
    }

    class ViewHolder {
        RoundAngleImageView ivBookPic;
        TextView tvNum, tvBookName, tvHitNum;
    }
}
