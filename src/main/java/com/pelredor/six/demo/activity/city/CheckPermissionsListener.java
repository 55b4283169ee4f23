/*
 * Callback pair reporting whether requested permissions were granted, or which ones were denied.
 */
package com.pelredor.six.demo.activity.city;

import java.util.List;

public interface CheckPermissionsListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
