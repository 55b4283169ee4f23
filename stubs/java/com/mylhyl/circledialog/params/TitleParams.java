// Replacement for the CircleDialog library's TitleParams, written from the app's calls.
package com.mylhyl.circledialog.params;

public class TitleParams {
    /** Minimum height of the title, in pixels. */
    public int height;
}
