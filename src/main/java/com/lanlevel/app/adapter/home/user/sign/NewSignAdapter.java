/*
 * Draws sign-in calendar cells from Sign_listData rows, showing each cell as either a day panel or
 * a signed panel. getView decides from is_today and is_sign. A signed day always shows the signed
 * panel with its score. An unsigned day shows the day panel with num, and day "7" gets the gift
 * icon. is_today, is_sign and num are compared with equals, so they must not be null.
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
public class NewSignAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Sign_listData> mSignModels;

	public NewSignAdapter(ArrayList<Sign_listData> signModels, Context mContext) {
		this.mSignModels = signModels;
		this.mContext = mContext;

	}

	@Override
	public int getCount() {
		// A null list gives zero cells; getItem and getView read the list without a null check.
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
			view = LayoutInflater.from(mContext).inflate(R.layout.item_novel_newsign_layout, null);
			wh.tvDay = view.findViewById(R.id.tv_day);
			wh.llDayBg = view.findViewById(R.id.ll_day_bg);
			wh.llSignSuccess = view.findViewById(R.id.ll_sign_success);
			wh.tvSignNum = view.findViewById(R.id.tv_sign_num);
			wh.tvSignCoin = view.findViewById(R.id.tv_sign_coin);
			view.setTag(wh);
		} else {
			wh = (ViewHolder) view.getTag();
		}

		// Today and other days differ only when unsigned: today just shows num, while other days
		// also treat day "7" and an empty score as special cases.
		if (mSignModels.get(position).is_today.equals("1")){
			if (mSignModels.get(position).is_sign.equals("1")){
				wh.llDayBg.setVisibility(View.GONE);
				wh.llSignSuccess.setVisibility(View.VISIBLE);
				// score is shown as is, for example "10" displays "10".
				wh.tvSignNum.setText(mSignModels.get(position).score);
			}else {
				wh.llDayBg.setVisibility(View.VISIBLE);
				wh.llSignSuccess.setVisibility(View.GONE);
				wh.tvDay.setText(mSignModels.get(position).num);
			}
		}else {
			if (mSignModels.get(position).is_sign.equals("1")){
				wh.llDayBg.setVisibility(View.GONE);
				wh.llSignSuccess.setVisibility(View.VISIBLE);
				wh.tvSignNum.setText(mSignModels.get(position).score);
			}else {
				// The coin-icon background is set only for day "7"; other unsigned days leave
				// tvSignCoin with the layout default or with what a recycled cell last set.
				if (mSignModels.get(position).num.equals("7")){
					wh.llDayBg.setVisibility(View.VISIBLE);
					wh.llSignSuccess.setVisibility(View.GONE);

					if (mSignModels.get(position).num.equals("7")){
						wh.tvSignCoin.setBackgroundResource(R.drawable.sign_gift);
					}else {
						wh.tvSignCoin.setBackgroundResource(R.drawable.sign_coin);
					}

					wh.tvDay.setText(mSignModels.get(position).num);
				}else {
					// With an empty score the day panel is shown but tvDay is not set, so a reused
					// cell keeps the num text of its previous day.
					if (TextUtils.isEmpty(mSignModels.get(position).score)) {
						wh.llDayBg.setVisibility(View.VISIBLE);
						wh.llSignSuccess.setVisibility(View.GONE);
					} else {
						wh.llDayBg.setVisibility(View.VISIBLE);
						wh.llSignSuccess.setVisibility(View.GONE);
						wh.tvDay.setText(mSignModels.get(position).num);
					}

				}

			}

		}

		return view;
	}

	/**
	 * Holds the cell's child views so they are looked up once, when the cell is first inflated.
	 */
	class ViewHolder {
		TextView 			tvDay;     //日期
		TextView 			tvSignNum;     //签到获得的数量
		TextView 			tvSignCoin;     //奖励图标

		RelativeLayout llDayBg;     //日期的底布局

		LinearLayout llSignSuccess;     //签到成功的布局
	}
}
