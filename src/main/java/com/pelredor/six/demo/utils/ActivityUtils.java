package com.pelredor.six.demo.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * methods about activity fragment
 */
public class ActivityUtils {

    /**
     * Going back to an existing back stack entry named after the fragment's class takes the place
     * of adding; the passed instance is then not used.
     */
    public static void addFragment(AppCompatActivity context, Fragment fragment, boolean addToBackStack, int fragmentBodyLayout) {
        context.invalidateOptionsMenu();
        String backStackName = fragment.getClass().getSimpleName();
        // Returns false when no entry with this name exists, and also when that entry is already on
        // top; only the first case is followed by a new transaction.
        boolean fragmentPopped = context.getSupportFragmentManager().popBackStackImmediate(backStackName, 0);
        int entries = context.getSupportFragmentManager().getBackStackEntryCount();
        if (!fragmentPopped && (entries == 0
                || !backStackName.equals(context.getSupportFragmentManager().getBackStackEntryAt(entries - 1).getName()))) {
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            transaction.add(fragmentBodyLayout, fragment, backStackName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (addToBackStack) {
                transaction.addToBackStack(backStackName);
            }
            transaction.commit();
        }
    }
}
