/*
 * Shows a modal loading dialog that cannot be cancelled, with an animated indicator as its
 * content. onCreate sets the layout and looks up the indicator, and show, hide and dismiss start
 * or stop the indicator's animation before handing on to AlertDialog.
 */
package com.pelredor.six.demo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.pelredor.six.demo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends AlertDialog {

    AVLoadingIndicatorView indicatorView;


    public LoadingDialog(@NonNull Context context) {
        // The public constructor applies the LoadingDialog style.
        super(context, R.style.LoadingDialog);
    }

    protected LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The indicator stays null until onCreate runs, which the first show triggers inside
        // super.show(), so that first call skips it.
        if (indicatorView != null) {
            indicatorView.show();
        }
        super.show();
    }

    @Override
    public void hide() {
        if (indicatorView != null) {
            indicatorView.hide();
        }
        super.hide();
    }

    @Override
    public void dismiss() {
        if (indicatorView != null) {
            indicatorView.hide();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.loading_layout);
        indicatorView = findViewById(R.id.indicator_view);
    }
}
