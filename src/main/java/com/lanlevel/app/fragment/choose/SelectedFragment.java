/*
 * Shows a paged list of books fetched from the server, with pull-to-refresh and loading on scroll,
 * and opens the reader when an item is tapped. onCreateView binds the views, builds the list and
 * asks for page 1. callback appends each page to readModelArrayList and records haveNext and
 * maxPage, which loadMore and the scroll listener read before asking for the next page. refresh
 * empties the list and starts again from page 1. A tap reuses the latest item SettingManager has
 * for that book, or first asks the server for item info, and the two top buttons post a
 * ChooseIconEvent.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.BookRead_listRequest;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.response.BookRead_listResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.choose.SelectedAdapter;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectedFragment extends BaseFrameFragment implements
		ApiClient.OnSuccessListener, BaseRefreshListener {

	/**
	 * Argument keys read back in onCreate.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Set by the generated injector in onCreateView and nulled again by ButterKnife.reset in
	 * onDestroyView.
	 */
	@InjectView(R.id.rv_readlist)
	RecyclerView rvReadList;
	@InjectView(R.id.ptrl_sv)
	PullToRefreshLayout ptrlSv;
	@InjectView(R.id.ll_empty_text)
	TextView llEmptyText;
	@InjectView(R.id.ll_empty_subtext)
	TextView llEmptySubtext;
	@InjectView(R.id.ll_empty)
	LinearLayout llEmpty;
	@InjectView(R.id.tv_jinxuan)
	TextView tvJinxuan;
	@InjectView(R.id.tv_tuijian)
	TextView tvTuijian;
	@InjectView(R.id.iv_search)
	ImageView ivSearch;
	@InjectView(R.id.userAvatar)
	ImageView userAvatar;

	private String mParam1;
	private String mParam2;
	/**
	 * The adapter shows readModelArrayList itself, so items added to the list appear after a
	 * notify or a new adapter.
	 */
	SelectedAdapter readListAdapter;
	ArrayList<BookTable> readModelArrayList;
	/**
	 * Holds the page last asked for; loadMore reads its page to work out the next one.
	 */
	BookRead_listRequest bookRead_listRequest;
	BookRead_listResponse bookReadListResponse;
	private LinearLayoutManager mRecyclerManager;
	/**
	 * Turns false once a response's page equals its totalPage, which stops loadMore.
	 */
	boolean haveNext = true;
	/**
	 * The totalPage of the latest response, parsed to an int.
	 */
	private int maxPage = 0;
	/**
	 * True while a next page is out, so scrolling does not ask for more pages until it comes.
	 */
	private boolean isLoading = false;
	BookItem_infoRequest bookItemInfoRequest;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * With no arguments both params stay null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds the returned view to container.
		View rootView = inflater.inflate(R.layout.select_layout, container,
				false);
		// Must run before any use of the bound fields, which setRefreshListener and initData both
		// make.
		ButterKnife.inject(this, rootView);
		ptrlSv.setRefreshListener(this);
		myProgressDialog = new MyProgressDialog2(getContext(),
				getContext()
						.getResources().getString(R.string.text_load));
		// Stays up until the first callback dismisses it.
		myProgressDialog.show();

		// The list and adapter must exist before the request, since callback appends to that list.
		initData();
		bookRead_listRequest = new BookRead_listRequest();
		bookRead_listRequest.pageParams = new PageParamsData();
		// Pages are 1-based strings, ten books each.
		bookRead_listRequest.pageParams.page = "1";
		bookRead_listRequest.pageParams.perPage = "10";
		apiClient.doBookRead_list(bookRead_listRequest, this);

		return rootView;
	}



	/**
	 * 初始化数据
	 */
	private void initData(){
		initColor();
		readModelArrayList = new ArrayList<BookTable>();
		rvReadList.setHasFixedSize(true);
		mRecyclerManager = new LinearLayoutManager(getContext());
		rvReadList.setLayoutManager(mRecyclerManager);
		// The scroll listener reads mRecyclerManager, which is set on the line above.
		rvReadList.addOnScrollListener(onScrollListener);
		readListAdapter = new SelectedAdapter(readModelArrayList, getContext());
		rvReadList.setAdapter(readListAdapter);
	}

	/**
	 * 点击事件
	 */
	private void initClick(){
		readListAdapter.setOnRecyclerViewListener(new SelectedAdapter.OnRecyclerViewListener() {
			@Override
			public void onItemClick(final int position) {
					//区分用户是否登录
					if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
						// When a latest item is stored for this book, its id becomes
						// view_book_item_id so the reader opens at that item, and its is_favs is
						// copied too.
						if (SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(position).id) != null) {
							readModelArrayList.get(position).view_book_item_id = SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(position).id).id;
							readModelArrayList.get(position).is_favs = SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(position).id).is_favs;
							ReadBookActivity.startActivity(activity, readModelArrayList.get(position), readModelArrayList.get(position).isFromSD, "0", -1, -1);
						} else {
							// With nothing stored, the reader opens only once the server answers
							// for view_book_item_id.
							myProgressDialog.show();
							bookItemInfoRequest = new BookItem_infoRequest();
							bookItemInfoRequest.id = readModelArrayList.get(position).view_book_item_id;
							apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
								@Override
								public void callback(JSONObject json) {
									// If the fragment is detached or its activity is finishing,
									// pending requests are cancelled and no view or activity is
									// touched.
									if (getActivity() == null) {//判断生命周期
										if (apiClient != null) {
											apiClient.cancelRequests();
										}
										return;
									}
									if (getActivity().isFinishing()) {//判断生命周期
										if (apiClient != null) {
											apiClient.cancelRequests();
										}
										return;
									}
									if (myProgressDialog.isShowing()) {
										myProgressDialog.dismiss();
									}
									new BookItem_infoResponse(json);
									ReadBookActivity.startActivity(activity, readModelArrayList.get(position), readModelArrayList.get(position).isFromSD, "0", -1, -1);


								}
							});
						}

					} else {
						//温馨提示：此情况下没有收藏数据。
						if (SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(position).id) != null) {
							readModelArrayList.get(position).view_book_item_id = SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(position).id).id;
							ReadBookActivity.startActivity(activity, readModelArrayList.get(position), readModelArrayList.get(position).isFromSD, "0", -1, -1);
						} else {
							myProgressDialog.show();
							bookItemInfoRequest = new BookItem_infoRequest();
							bookItemInfoRequest.id = readModelArrayList.get(position).view_book_item_id;
							apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
								@Override
								public void callback(JSONObject json) {
									if (getActivity() == null) {//判断生命周期
										if (apiClient != null) {
											apiClient.cancelRequests();
										}
										return;
									}
									if (getActivity().isFinishing()) {//判断生命周期
										if (apiClient != null) {
											apiClient.cancelRequests();
										}
										return;
									}
									if (myProgressDialog.isShowing()) {
										myProgressDialog.dismiss();
									}
									new BookItem_infoResponse(json);
									ReadBookActivity.startActivity(activity, readModelArrayList.get(position), readModelArrayList.get(position).isFromSD, "0", -1, -1);

								}
							});
						}
					}
			}
		});
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view's requests and loading dialog end with it; onCreateView starts them again.
		if (apiClient != null) {
			apiClient.cancelRequests();
		}
		// Runs after the requests are cancelled, so no callback reopens the dialog.
		myProgressDialog.dismiss();
		//解除绑定
		ButterKnife.reset(this);
	}

	/**
	 * Handles every book list response, whether page 1 from onCreateView or refresh, or a later
	 * page from loadMore.
	 */
	@Override
	public void callback(JSONObject json) {
		if (getActivity() == null) {//判断生命周期
			if (apiClient != null) {
				apiClient.cancelRequests();
			}
			return;
		}
		if (getActivity().isFinishing()) {//判断生命周期
			if (apiClient != null) {
				apiClient.cancelRequests();
			}
			return;
		}
		// Clearing the flag lets the scroll listener ask for the next page again.
		isLoading = false;
		if (myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}

		bookReadListResponse = new BookRead_listResponse(json);
		// Integer.parseInt throws if totalPage is not a decimal number.
		maxPage = Integer.parseInt(bookReadListResponse.data.pageInfo.totalPage);
		if (bookReadListResponse.data.list != null && bookReadListResponse.data.list.size() != 0) {
			llEmpty.setVisibility(View.GONE);
			rvReadList.setVisibility(View.VISIBLE);
			// Compared as strings: page "3" of totalPage "3" is the last, so haveNext becomes
			// false.
			if (bookReadListResponse.data.pageInfo.totalPage.equals(bookReadListResponse.data.pageInfo.page)) {
				haveNext = false;
				ptrlSv.finishRefresh();
			} else {
				haveNext = true;
			}
			readModelArrayList.addAll(bookReadListResponse.data.list);
			// Page 1 gets a fresh adapter over the same list; later pages only notify the existing
			// one.
			if ("1".equals(bookReadListResponse.data.pageInfo.page)) {
				readListAdapter = new SelectedAdapter(readModelArrayList, getContext());
				rvReadList.setAdapter(readListAdapter);
				ptrlSv.finishRefresh();
				Integer.valueOf(bookReadListResponse.data.pageInfo.totalPage);
			} else {
				readListAdapter.notifyDataSetChanged();
			}
			ptrlSv.finishLoadMore();
		} else {
			// An empty list shows the empty-state text in place of the list and ends both the
			// refresh and load-more animations.
			llEmpty.setVisibility(View.VISIBLE);
			llEmptyText.setText(getContext().getString(R.string.text_no_content));
			rvReadList.setVisibility(View.GONE);
			ptrlSv.finishRefresh();
			ptrlSv.finishLoadMore();
		}
		// Reattaches the tap handler, since the adapter may have just been replaced.
		initClick();
	}

	@Override
	public void refresh() {
		// A new request object resets the page that loadMore counts from back to 1.
		bookRead_listRequest = new BookRead_listRequest();
		bookRead_listRequest.pageParams = new PageParamsData();
		bookRead_listRequest.pageParams.page = "1";
		bookRead_listRequest.pageParams.perPage = "10";
		// The list is cleared before the request so that page 1 is not appended to the old items,
		// and a page still out is dropped so that it is not appended to page 1.
		apiClient.cancelRequests();
		readModelArrayList.clear();
		readListAdapter.notifyDataSetChanged();
		apiClient.doBookRead_list(bookRead_listRequest, this);
	}

	@Override
	public void loadMore() {
		int page = Integer.valueOf(bookRead_listRequest.pageParams.page);
		if (haveNext) {
			if (page < maxPage) {
				bookRead_listRequest.pageParams = new PageParamsData();
				bookRead_listRequest.pageParams.page = String.valueOf(page + 1);
				bookRead_listRequest.pageParams.perPage = "10";
				// Blocks further scroll-triggered calls until callback clears it.
				isLoading = true;
				apiClient.doBookRead_list(bookRead_listRequest, this);
			} else {
				ptrlSv.finishLoadMore();
				ptrlSv.setCanLoadMore(false);
			}
		} else {
			ptrlSv.finishLoadMore();
			ptrlSv.setCanLoadMore(false);
		}
	}

	/**
	 * Cancels pending requests and drops the list, adapter and request objects; haveNext goes back
	 * to its starting value.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (apiClient != null) {
			apiClient.cancelRequests();
		}
		mParam1 = null;
		mParam2 = null;
		readModelArrayList = null;
		readListAdapter = null;
		bookRead_listRequest = null;
		bookReadListResponse = null;
		haveNext = true;
	}

	/**
	 * Triggers loadMore from scrolling, separate from the pull-to-refresh layout's own load-more
	 * gesture.
	 */
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Both values come from the layout manager created in initData.
			int mItemCount = mRecyclerManager.getItemCount();
			int lastVisibleItem = mRecyclerManager.findLastVisibleItemPosition();
			// load the next page once the second-to-last item becomes visible
			if (mItemCount > 0) {
				// Example: with 10 items, loading starts when index 8 is the last visible one (8 +
				// 2 == 10); the test is exact equality, so a scroll that skips past index 8 does
				// not trigger it, nor does one while the next page is still out.
				lastVisibleItem += 2;
				if (lastVisibleItem == mItemCount && !isLoading) {
					loadMore();
				}
			}
		}

		// Adds nothing to the default handling.
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}
	};

	/**
	 * Fragments need a public no-argument constructor so the system can recreate them.
	 */
	public SelectedFragment() {
	}

	/**
	 * Tapping tvJinxuan has no effect here.
	 */
	@OnClick(R.id.tv_jinxuan)
	public void clickJinxuan() {
	}

	/**
	 * Posts ChooseIconEvent(1) on the default EventBus; what follows depends on its subscribers.
	 */
	@OnClick(R.id.tv_tuijian)
	public void clickTuijian() {
		EventBus.getDefault().post(new ChooseIconEvent(1));
	}

	/**
	 * Styles tvJinxuan with the off drawable and gray text, and tvTuijian with the on drawable and
	 * white text.
	 */
	private void initColor() {
		tvJinxuan.setBackgroundResource(R.drawable.bc_circle_store_top_off);
		tvJinxuan.setTextColor(getResources().getColor(R.color.gray));
		tvTuijian.setBackgroundResource(R.drawable.bc_circle_store_top_on);
		tvTuijian.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Opens SearchFragment with two empty arguments through the base class.
	 */
	@OnClick(R.id.iv_search)
	public void clickSearch() {
		startActivityWithFragment(SearchFragment.newInstance("", ""));
	}

	/**
	 * Posts ChooseIconEvent(10) on the default EventBus.
	 */
	@OnClick(R.id.userAvatar)
	public void clickAvatar() {
		EventBus.getDefault().post(new ChooseIconEvent(10));
	}
}
