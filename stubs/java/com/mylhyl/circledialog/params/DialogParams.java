// Replacement for the CircleDialog library's DialogParams, written from the app's calls.
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** Corner radius of the dialog's background, in pixels. */
    public int radius;
    /** Padding of the dialog's content: left, top, right, bottom in pixels; null keeps the default. */
    public int[] mPadding;
}
