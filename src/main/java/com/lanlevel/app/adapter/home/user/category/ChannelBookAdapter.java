package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

/**
 * Category cells (picture and name) of the older store home's girl grid. The list is kept by
 * reference, so the caller refills it and notifies.
 */
public class ChannelBookAdapter extends BaseAdapter {

    private ArrayList<Book_cateTable> mCates;
    private Context mContext;

    public ChannelBookAdapter(Context context, ArrayList<Book_cateTable> cates) {
        this.mContext = context;
        this.mCates = cates;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (mCates != null)
            return mCates.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return mCates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        View rowView = convertView;
        // Inflated only when no row is offered for reuse; the holder travels in the view tag.
        if (rowView == null) {
            mViewHolder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_novel_cate_channel, null);
            mViewHolder.ivCatePic = rowView.findViewById(R.id.iv_cate_pic);
            mViewHolder.tvCateName = rowView.findViewById(R.id.tv_cate_name);
            rowView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvCateName.setText(mCates.get(position).name);
        if (!TextUtils.isEmpty(mCates.get(position).img)) {
            ImageUtils.loadImg(mContext, mViewHolder.ivCatePic, mCates.get(position).img);
        } else {
            mViewHolder.ivCatePic.setImageResource(R.drawable.bc_default_img);
        }
        return rowView;
    }

    class ViewHolder {
        ImageView ivCatePic;
        TextView tvCateName;
    }
}
