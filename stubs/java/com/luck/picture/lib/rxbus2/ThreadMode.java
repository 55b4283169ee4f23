// Replacement for the PictureSelector library's rxbus2 ThreadMode, written from the app's calls.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    /** Delivered on the main thread. */
    MAIN
}
