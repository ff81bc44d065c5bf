package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;

import com.quanenor.api.table.Book_cateTable;

import java.util.ArrayList;

/**
 * Category cells (picture and name) of the channel pages' category grid and of the category
 * page's girl grid.
 * The cells are ChannelBookAdapter's.
 */
public class ChannelGirlAdapter extends ChannelBookAdapter {

    public ChannelGirlAdapter(Context context, ArrayList<Book_cateTable> cates) {
        super(context, cates);
    }
}
