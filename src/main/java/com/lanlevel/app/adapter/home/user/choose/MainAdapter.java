/*
 * Renders one book tile per BookTable for a list widget: a title and, when the record has an image
 * address, a cover loaded into a RoundAngleImageView through ImageUtils. Inflated rows keep a
 * ViewHolder in their tag, so recycled rows reuse the cached title and image views instead of
 * searching the layout again.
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

/**
 * 推荐页面的书籍选择--
 */
public class MainAdapter extends BaseAdapter {

	/**
	 * Referenced, not copied, from the constructor; a null list only makes getCount return zero.
	 */
	private ArrayList<BookTable> mRecommendBooks;
	private Context mContext;

	public MainAdapter(Context context, ArrayList<BookTable> update) {
		this.mContext = context;
		this.mRecommendBooks = update;
	}

	@Override
	public int getCount() {
		if (mRecommendBooks != null) {
			return mRecommendBooks.size();
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return mRecommendBooks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it identifies a slot, not a book.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.item_layout_novel_choose_recommend, null);
			// The field's type requires iv_book_pic in this layout to be a RoundAngleImageView.
			viewHolder.ivBookPic = contentView
					.findViewById(R.id.iv_book_pic);
			viewHolder.tvBookName = contentView
					.findViewById(R.id.tv_bookname);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}

		viewHolder.tvBookName.setText(mRecommendBooks.get(position).title);
		// Alignment is written on each bind: four characters centre the title horizontally, and
		// any other length, e.g. two or five, sets it left-aligned.
		if(mRecommendBooks.get(position).title.length()==4){
			viewHolder.tvBookName.setGravity(Gravity.CENTER_HORIZONTAL);
		}else{
			viewHolder.tvBookName.setGravity(Gravity.LEFT);
		}
		// An empty or null image address skips loading, so the image view is not touched on that
		// bind.
		if(!TextUtils.isEmpty(mRecommendBooks.get(position).img)){
			ImageUtils.loadImg(mContext,viewHolder.ivBookPic,mRecommendBooks.get(position).img);
		}
		return contentView;
	}

	class ViewHolder {
		RoundAngleImageView ivBookPic;
		TextView tvBookName;
	}

}
