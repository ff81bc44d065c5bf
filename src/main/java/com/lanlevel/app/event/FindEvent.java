package com.lanlevel.app.event;

/**
 * Asks for the find page at the given position (0 or 2 from the store's ads).
 */
public class FindEvent {

    private int pos;

    public FindEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
