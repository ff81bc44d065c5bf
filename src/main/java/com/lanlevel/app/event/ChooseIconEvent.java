package com.lanlevel.app.event;

/**
 * Asks the tab host for a page by code: 1 index, 2 girl, 3 boy, 4 rank, 5 category, 6 more,
 * 10 my page, 11 index with the store tab highlighted.
 */
public class ChooseIconEvent {

    private int pos;

    public ChooseIconEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
