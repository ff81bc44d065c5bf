package com.lanlevel.app.adapter.home.user.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.api.table.Book_commentTable;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

/**
 * Comment rows: avatar, user name, time, text and the like count. A tap on the like count is
 * reported by position through OnPraiseClickListener; with no listener it does nothing.
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Held by reference; callers change it in place and call notifyDataSetChanged.
     */
    private ArrayList<Book_commentTable> mComments;
    private Context mContext;
    private OnPraiseClickListener onPraiseClickListener;

    public CommentAdapter(ArrayList<Book_commentTable> comments, Context context) {
        this.mComments = comments;
        this.mContext = context;
    }

    public void setOnPraiseClickListener(OnPraiseClickListener onPraiseClickListener) {
        this.onPraiseClickListener = onPraiseClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (mComments != null) {
            return mComments.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled through the holder in the tag, so every field is set on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
            viewHolder.ivAvatar = convertView.findViewById(R.id.iv_comment_avatar);
            viewHolder.tvName = convertView.findViewById(R.id.tv_comment_name);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_comment_time);
            viewHolder.tvInfo = convertView.findViewById(R.id.tv_comment_info);
            viewHolder.tvPraise = convertView.findViewById(R.id.tv_comment_praise);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Book_commentTable comment = mComments.get(position);
        viewHolder.tvName.setText(comment.username);
        viewHolder.tvTime.setText(comment.add_time);
        viewHolder.tvInfo.setText(comment.info);
        // An empty count shows as 0.
        viewHolder.tvPraise.setText(TextUtils.isEmpty(comment.digg) ? "0" : comment.digg);
        if (!TextUtils.isEmpty(comment.img)) {
            ImageUtils.loadImg(mContext, viewHolder.ivAvatar, comment.img);
        } else {
            viewHolder.ivAvatar.setImageResource(R.drawable.no_login_head);
        }
        // Set again on each bind so it reports the position this row shows now.
        viewHolder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPraiseClickListener != null) {
                    onPraiseClickListener.clickOnPraise(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RoundedImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvInfo;
        TextView tvPraise;
    }

    public interface OnPraiseClickListener {
        void clickOnPraise(int position);
    }
}
