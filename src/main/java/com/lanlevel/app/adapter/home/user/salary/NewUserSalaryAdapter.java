/*
 * Shows one picture per salary row and chooses that picture from the row's is_collect value.
 * getView reuses recycled rows through the ViewHolder tag. For "0" it loads imgs.cover, for "1" it
 * clears the image and shows the fanpai background, and for "2" it loads imgs.bg. If the needed
 * URL is empty it falls back to bc_default_img.
 */
package com.lanlevel.app.adapter.home.user.salary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanenor.api.table.User_salaryTable;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

/**
 * 领取首页活动adapter
 */
public class NewUserSalaryAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<User_salaryTable> mCards;

	public NewUserSalaryAdapter(Context mContext, ArrayList<User_salaryTable> mCards) {
		this.mContext = mContext;
		this.mCards = mCards;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so nothing is drawn; getItem has no such guard and expects
		// a list.
		if (mCards != null) return mCards.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if (view == null) {
			vh = new ViewHolder();
			// Only a newly inflated row gets a ViewHolder tag; later binds read that tag back
			// instead of calling findViewById again.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_salary_layout, null);
			vh.ivBookPic = view.findViewById(R.id.iv_book_pic);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		
		// Any other is_collect value, null included, matches no branch, so the reused ImageView
		// keeps whatever the previous row set.
		if ("0".equals(mCards.get(position).is_collect)) {
			if (!TextUtils.isEmpty(mCards.get(position).imgs.cover)) {
				ImageUtils.loadImg(mContext, vh.ivBookPic, mCards.get(position).imgs.cover);
			} else {
				vh.ivBookPic.setImageResource(R.drawable.bc_default_img);
			}
		} else if ("1".equals(mCards.get(position).is_collect)) {
			// The drawable is cleared so the fixed background is not covered by an image left over
			// from a recycled row.
			vh.ivBookPic.setImageDrawable(null);
			vh.ivBookPic.setBackgroundResource(R.drawable.fanpai);
		} else if ("2".equals(mCards.get(position).is_collect)) {
			if (!TextUtils.isEmpty(mCards.get(position).imgs.bg)) {
				ImageUtils.loadImg(mContext, vh.ivBookPic, mCards.get(position).imgs.bg);
			} else {
				vh.ivBookPic.setImageResource(R.drawable.bc_default_img);
			}
		}

		return view;
	}

	class ViewHolder {
		ImageView	ivBookPic;
	}
}
