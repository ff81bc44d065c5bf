package com.lanlevel.app.view.abview;

/**
 * Told which page of an {@link AbSlidingPlayView} was tapped.
 */
public interface AbOnItemClickListener {

    /**
     * @param position index of the tapped page, in the order the pages were added
     */
    void onClick(int position);
}
