package com.lanlevel.tframework.tinterface;

import com.lanlevel.app.fragment.base.BackHandledFragment;

/**
 * Implemented by activities that let the fragment they show handle the back key first.
 */
public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment selectedFragment);
}
