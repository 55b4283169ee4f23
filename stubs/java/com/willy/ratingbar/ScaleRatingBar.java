// Replacement for the com.willy.ratingbar library's ScaleRatingBar, written from the app's calls: the
// five-star bar the app's layouts use (see BaseRatingBar).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
