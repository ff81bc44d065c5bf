package com.lanlevel.app.adapter.home.user.find;

import android.content.Context;

import com.quanenor.api.table.BookTable;

import java.util.ArrayList;

/**
 * Book rows of the find page's share tab (the first row is the book that get_icon shares), as
 * FindNewAdapter makes them.
 */
public class FindShareAdapter extends FindNewAdapter {

    public FindShareAdapter(ArrayList<BookTable> books, Context context) {
        super(books, context);
    }
}
