/*
 * Wraps FragmentManager transactions for adding, replacing, showing, hiding, removing and finding
 * fragments. Each method checks its inputs and the manager's destroyed state first and returns
 * quietly when a guard fails, so callers get no error. Every transaction uses
 * commitAllowingStateLoss, so it is accepted even after the host's state is saved, at the cost of
 * being lost if that state is restored. The tag-based add methods flush pending transactions right
 * away so a following findFragmentByTag sees the result.
 */
package com.renvozo.apputils.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.renvozo.nortadex.R;

import java.util.List;

public class FragmentUtil {
    public static void addFragment(FragmentManager manager, int id, Fragment fragment) {
        // Skipping an already-added fragment avoids adding the same instance twice.
        if (fragment == null || fragment.isAdded() || manager == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void addFragmentWithTag(FragmentManager manager, Fragment fragment, String tag) {
        addFragmentWithTagAndBackStack(manager, fragment, tag, false);
    }

    public static void addFragmentWithTagAndBackStack(FragmentManager manager, Fragment fragment, String tag, boolean needBackStack) {
        if (fragment == null || fragment.isAdded() || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Added with a tag but no container id, so the fragment gets no view slot; it is found
        // later by tag.
        transaction.add(fragment, tag);
        if(needBackStack){
            // With a back-stack entry, pressing back undoes this add.
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
        // Runs the commit immediately instead of waiting for the main loop, so the fragment is
        // attached when this method returns.
        manager.executePendingTransactions();
    }

    public static void replaceOrAddFragmentWithTag(FragmentManager manager,int id, Fragment fragment, String tag) {
        if (fragment == null || fragment.isAdded() || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Any fragment already holding this tag is removed in the same transaction, so afterwards
        // only the new fragment carries the tag.
        Fragment oldFragment = findFragmentByTag(manager, tag);
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        transaction.add(id, fragment, tag);
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * 显示 FragmentManager中包含且已隐藏的Fragment
     */
    public static void showFragment(FragmentManager manager, Fragment fragment) {
        if (fragment == null || manager == null || manager.isDestroyed()) {
            return;
        }
        List<Fragment> allFragments = manager.getFragments();
        if (allFragments == null) {
            return;
        }
        // Identity comparison: the fragment is shown only if this exact instance is in the
        // manager's list; otherwise nothing happens.
        for (Fragment item : allFragments) {
            if (item == fragment) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
                return;
            }
        }
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (fragment == null || manager == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        // An already hidden fragment needs no transaction.
        if (fragment == null || fragment.isHidden() || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void hideFragmentByTag(FragmentManager manager,String tag) {
        // Looks the fragment up by tag and returns if none matches or it is already hidden.
        if (manager.isDestroyed() || TextUtils.isEmpty(tag)) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if(fragment==null || fragment.isHidden()){
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, int id, Fragment fragment) {
        if (fragment == null || fragment.isAdded() || manager == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes the fragments currently in container id before adding the new one.
        transaction.replace(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragmentWithBackStack(FragmentManager manager, int id, Fragment fragment, String tag){
        if (fragment == null || fragment.isAdded() || manager == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The first two animations run on this forward replace, and the last two run when the
        // entry is popped with back.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(id, fragment, tag);
        // Naming the entry "backRecord" lets a caller pop back to it by that name.
        transaction.addToBackStack("backRecord");
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragmentWithTag(FragmentManager manager, int id, Fragment fragment, String tag) {
        if (fragment == null || fragment.isAdded() || manager == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(id, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public static Fragment findFragmentById(FragmentManager manager, int id) {
        // Has no null or destroyed check, unlike findFragmentByTag below.
        return manager.findFragmentById(id);
    }

    public static Fragment findFragmentByTag(FragmentManager manager, String tag) {
        if (manager == null || manager.isDestroyed() || TextUtils.isEmpty(tag)) {
            // Returns null both for bad input and when no fragment has the tag.
            return null;
        }
        return manager.findFragmentByTag(tag);
    }
}
