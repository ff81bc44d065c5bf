package com.lanlevel.app.view.evaluate;

import java.util.List;

/**
 * Told the checked tags of a {@link FlowTagLayout} each time a tap changes them.
 */
public interface OnTagSelectListener {

    /**
     * @param parent       the layout whose tag was tapped
     * @param selectedList adapter positions of the checked tags, in ascending order (empty when
     *                     the tap unchecked the last one)
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
