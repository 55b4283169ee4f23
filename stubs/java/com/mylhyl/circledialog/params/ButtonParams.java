// Replacement for the CircleDialog library's ButtonParams, written from the app's calls.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    /** Text colour of the button; 0 keeps the theme's colour. */
    public int textColor;
}
