package com.solvetec.gululu.modules.login.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * Offers a back press to the activity's visible fragments that implement BackHandler.
 */
public class BackPressHelper {

    /**
     * Returns true as soon as one visible BackHandler fragment consumes the press; false lets the
     * activity handle it.
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible() && fragment instanceof BackHandler
                    && ((BackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
