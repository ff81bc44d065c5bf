package com.lanlevel.app.fragment.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanlevel.tframework.tinterface.BackHandledInterface;

/**
 * A fragment that PopActivity can host. newInstance methods set the static title bar values
 * before the fragment is shown: titleResId wins over title when it is not 0.
 */
public class BackHandledFragment extends Fragment {

    public static String title;
    public static int titleResId;
    public static String topRightText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    /**
     * Called by the host when the right text of its title bar is tapped.
     */
    public void onTopRightClick() {
    }

    /**
     * @return true when the fragment handled the back key itself
     */
    public boolean onBackPressed() {
        return false;
    }
}
