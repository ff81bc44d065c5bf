package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;

import com.quanenor.api.table.Book_cateTable;

import java.util.ArrayList;

/**
 * Category cells (picture and name) of the boy category grids.
 * The cells are ChannelBookAdapter's.
 */
public class ChannelBoyAdapter extends ChannelBookAdapter {

    public ChannelBoyAdapter(Context context, ArrayList<Book_cateTable> cates) {
        super(context, cates);
    }
}
