/*
 * Every method forwards either to FragmentUtil or, under a shorter name, to a sibling here, except
 * the four-argument showFragment, which builds its own transaction. That one hides whatever else
 * is visible in the container before showing or adding the target, so one container can switch
 * between fragments that keep their state, as tabs do.
 */
package com.renvozo.nortadex.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvozo.apputils.ui.FragmentUtil;

/**
 * Fragment transactions by container id, allowing state loss, on top of FragmentUtil.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment) {
        FragmentUtil.addFragment(manager, containerId, fragment);
    }

    public static void add(FragmentManager manager, int containerId, Fragment fragment) {
        addFragment(manager, containerId, fragment);
    }

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment) {
        FragmentUtil.replaceFragment(manager, containerId, fragment);
    }

    public static void replace(FragmentManager manager, int containerId, Fragment fragment) {
        replaceFragment(manager, containerId, fragment);
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        FragmentUtil.removeFragment(manager, fragment);
    }

    public static void remove(FragmentManager manager, Fragment fragment) {
        removeFragment(manager, fragment);
    }

    public static Fragment findFragmentById(FragmentManager manager, int containerId) {
        return FragmentUtil.findFragmentById(manager, containerId);
    }

    public static Fragment findFragment(FragmentManager manager, int containerId) {
        return findFragmentById(manager, containerId);
    }

    /** Shows a fragment with no container, e.g. a dialog fragment, under the tag. */
    public static void showFragment(FragmentManager manager, Fragment fragment, String tag) {
        FragmentUtil.addFragmentWithTag(manager, fragment, tag);
    }

    /**
     * Same as the four-argument form, with no tag given to a newly added fragment.
     */
    public static void showFragment(FragmentManager manager, int containerId, Fragment fragment) {
        showFragment(manager, containerId, fragment, null);
    }

    /**
     * Makes the fragment the one shown in the container: the other fragments there are hidden,
     * and the fragment is added the first time.
     */
    public static void showFragment(FragmentManager manager, int containerId, Fragment fragment, String tag) {
        // Nothing happens without a fragment or a live manager, so no transaction is begun on a
        // destroyed manager.
        if (fragment == null || manager == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // getId() is the container a fragment was added to. Example: A and B in container 5 with A
        // visible; showing B hides A and then shows or adds B.
        for (Fragment other : manager.getFragments()) {
            if (other != fragment && other.getId() == containerId && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        // An added fragment is only shown, keeping its view and state; adding it a second time
        // throws IllegalStateException.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        // Committing allowing state loss does not throw after the state is saved, but this hide
        // and show may then be missing when the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
