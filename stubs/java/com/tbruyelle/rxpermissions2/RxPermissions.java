// Replacement for the RxPermissions library, written from the app's calls: request() answers
// true at once when every permission is granted, else asks through a headless fragment and
// emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RxPermissionsFragment fragment = new RxPermissionsFragment();
                activity.getSupportFragmentManager().beginTransaction()
                        .add(fragment, RxPermissionsFragment.class.getName()).commitNowAllowingStateLoss();
                return fragment.ask(permissions);
            }
        }
        return Observable.just(true);
    }
}
