package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;

/**
 * Checkable sort filter tags (popularity, update time, shelf time) of the category book list,
 * shown as CateWordsAdapter shows the word-count tags.
 */
public class CateHotAdapter<T> extends CateWordsAdapter<T> {

    public CateHotAdapter(Context mContext) {
        super(mContext);
    }
}
