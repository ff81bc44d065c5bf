/*
 * Draws sign-in cells from Sign_listData and hides a cell's root when isVisible is not "1". For
 * visible cells it switches five panels (day, status, flag, success, missed) using is_today,
 * is_sign and score. Signed days show success, and unsigned days show the score with the "趣豆"
 * suffix. On days other than today, a score of "100" shows a week badge and a score of "0" shows
 * the missed panel. isVisible, is_today and is_sign must not be null, and neither may score on
 * unsigned days other than today.
 */
package com.lanlevel.app.adapter.home.user.sign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanenor.api.data.Sign_listData;

import java.util.ArrayList;

import my.windnovel.app.R;

/**
 * 签到列表adapter
 */
public class SignAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Sign_listData> mSignModels;

	public SignAdapter(ArrayList<Sign_listData> signModels, Context mContext) {
		this.mSignModels = signModels;
		this.mContext = mContext;

	}

	@Override
	public int getCount() {
		if (mSignModels != null) {
			return mSignModels.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mSignModels.get(position);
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
			view = LayoutInflater.from(mContext).inflate(R.layout.item_novel_sign_layout, null);
			wh.llRoot = view.findViewById(R.id.ll_root);
			wh.tvDay = view.findViewById(R.id.tv_day);
			wh.llDayBg = view.findViewById(R.id.ll_day_bg);
			wh.llStatusBg = view.findViewById(R.id.ll_sign_status_bg);
			wh.tvSignFlag = view.findViewById(R.id.tv_sign_flag);
			wh.llSignSuccess = view.findViewById(R.id.ll_sign_success);
			wh.llSignLoss = view.findViewById(R.id.ll_sign_loss);
			wh.tvSignSuccess = view.findViewById(R.id.tv_sign_success);
			view.setTag(wh);
		} else {
			wh = (ViewHolder) view.getTag();
		}

		// llSignLoss and the success background are reset first, because later branches change
		// them only in certain cases, and a recycled cell would otherwise keep them.
		if (mSignModels.get(position).isVisible.equals("1")){
			wh.llRoot.setVisibility(View.VISIBLE);
			wh.llSignLoss.setVisibility(View.GONE);
			wh.tvSignSuccess.setBackgroundResource(R.drawable.user_shape_icon);
			String isTodaySign = mSignModels.get(position).is_today;
			String isSign = mSignModels.get(position).is_sign;

			if (isTodaySign.equals("1")) {
				if (isSign.equals("1")){

					wh.llDayBg.setVisibility(View.GONE);
					wh.llStatusBg.setVisibility(View.GONE);
					wh.tvSignFlag.setVisibility(View.GONE);
					wh.llSignSuccess.setVisibility(View.VISIBLE);

				}else {
					wh.llDayBg.setVisibility(View.VISIBLE);
					wh.llStatusBg.setVisibility(View.GONE);
					wh.tvSignFlag.setVisibility(View.VISIBLE);
					wh.llSignSuccess.setVisibility(View.GONE);
					// Example: score "10" shows "10趣豆" in the bg_Main colour.
					wh.tvDay.setText(mSignModels.get(position).score + "趣豆");
					wh.tvDay.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
				}
			} else {
				if (isSign.equals("1")){

					wh.llDayBg.setVisibility(View.GONE);
					wh.llStatusBg.setVisibility(View.GONE);
					wh.tvSignFlag.setVisibility(View.GONE);
					wh.llSignSuccess.setVisibility(View.VISIBLE);

				}else {
					// score is compared before the empty check below, so it must not be null here.
					// A score of "100" is drawn like a success and replaces the user_shape_icon
					// background with sign_week.
					if (mSignModels.get(position).score.equals("100")){
						wh.llDayBg.setVisibility(View.GONE);
						wh.llStatusBg.setVisibility(View.GONE);
						wh.tvSignFlag.setVisibility(View.GONE);
						wh.llSignSuccess.setVisibility(View.VISIBLE);

						wh.tvSignSuccess.setBackground(mContext.getResources().getDrawable(R.drawable.sign_week));

					}else {

						// An empty score shows only the flag, with the day and success panels
						// hidden.
						if (TextUtils.isEmpty(mSignModels.get(position).score)) {
							wh.llStatusBg.setVisibility(View.GONE);
							wh.tvSignFlag.setVisibility(View.VISIBLE);
							wh.llDayBg.setVisibility(View.GONE);
							wh.llSignSuccess.setVisibility(View.GONE);
						} else {
							wh.llDayBg.setVisibility(View.VISIBLE);
							wh.llStatusBg.setVisibility(View.GONE);
							wh.tvSignFlag.setVisibility(View.GONE);
							wh.llSignSuccess.setVisibility(View.GONE);
							wh.tvDay.setText(mSignModels.get(position).score + "趣豆");
							wh.tvDay.setTextColor(mContext.getResources().getColor(R.color.bg_Main));

							// This must run after the general branch above. For "0" that branch
							// first shows the day panel with "0趣豆", and this block then hides it
							// and shows the missed panel.
							if (mSignModels.get(position).score.equals("0")) {
								wh.llDayBg.setVisibility(View.GONE);
								wh.llSignLoss.setVisibility(View.VISIBLE);
							}
						}

					}

				}

			}
		}else{
			// Only llRoot is hidden; the item view still fills its list position, and its height
			// depends on the layout.
			wh.llRoot.setVisibility(View.GONE);
		}



		return view;
	}

	/**
	 * Caches every child view that getView toggles, so a reused cell skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView 			tvDay;     //日期
		TextView			tvSignFlag;

		RelativeLayout		llDayBg;     //日期的底布局

		LinearLayout 		llStatusBg;     //签到状况的底布局
		LinearLayout llSignSuccess;     //签到成功的布局
		LinearLayout llSignLoss;     //错过的布局

		TextView tvSignSuccess;     //签到成功的布局

		LinearLayout llRoot;
	}



}
