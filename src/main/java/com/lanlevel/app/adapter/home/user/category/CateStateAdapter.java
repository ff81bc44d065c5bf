package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;

/**
 * Checkable state filter tags (all, finished, ongoing) of the category book list, shown as
 * CateWordsAdapter shows the word-count tags.
 */
public class CateStateAdapter<T> extends CateWordsAdapter<T> {

    public CateStateAdapter(Context mContext) {
        super(mContext);
    }
}
