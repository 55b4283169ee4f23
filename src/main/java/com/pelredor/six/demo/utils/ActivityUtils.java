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
        // Returns false when no entry with this name exists, so a new transaction follows.
        boolean fragmentPopped = context.getSupportFragmentManager().popBackStackImmediate(backStackName, 0);
        if (!fragmentPopped) {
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
