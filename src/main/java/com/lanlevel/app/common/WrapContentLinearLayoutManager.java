package com.lanlevel.app.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that measures to its content, so a list inside a scrolling
 * parent shows all its rows. A layout pass that finds the adapter changed under it (the
 * "Inconsistency detected" IndexOutOfBoundsException) is dropped instead of crashing; the next
 * pass lays out the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

	public WrapContentLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			android.util.Log.e("WrapContentLLM", "onLayoutChildren", e);
		}
	}
}
