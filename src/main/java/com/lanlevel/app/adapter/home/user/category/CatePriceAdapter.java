package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;

/**
 * Checkable price filter tags of the category book list, shown as CateWordsAdapter shows the
 * word-count tags.
 */
public class CatePriceAdapter<T> extends CateWordsAdapter<T> {

    public CatePriceAdapter(Context mContext) {
        super(mContext);
    }
}
