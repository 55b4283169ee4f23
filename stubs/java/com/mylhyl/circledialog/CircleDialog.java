// Replacement for the CircleDialog library, written from the app's calls: the builder shows an
// AlertDialog with a title, a text, a list of items and positive / negative buttons, on a plain
// background with rounded corners, configured by the params the callbacks set.
package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TitleParams;

/**
 * Builds and shows an AlertDialog from the fields that the Builder's setters and config callbacks
 * fill. show() reads those fields once, so settings made after it do not change that dialog. From
 * the params objects it takes only the corner radius, the content padding, the title's height and
 * the negative button's text colour, and the title's size and colour are fixed. The library shows
 * its dialogs through a support DialogFragment instead, so this dialog is not brought back when
 * the activity is recreated.
 */
public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final TitleParams titleParams = new TitleParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private String title;
        private String text;
        private String[] items;
        private AdapterView.OnItemClickListener itemListener;
        private String positive;
        private View.OnClickListener positiveListener;
        private String negative;
        private View.OnClickListener negativeListener;
        private float width;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
            dialogParams.radius = (int) (10 * activity.getResources().getDisplayMetrics().density);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** A tap on an item runs the listener and closes the dialog. */
        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        /** A press runs the listener (which may be null) and closes the dialog. */
        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positive = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negative = text;
            this.negativeListener = listener;
            return this;
        }

        /** The dialog's width as a share of the screen's width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(titleParams);
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
            if (title != null) {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.BLACK);
                titleView.setGravity(Gravity.CENTER);
                titleView.setMinHeight(titleParams.height);
                int padding = dialogParams.radius + 8;
                titleView.setPadding(padding, padding, padding, 0);
                builder.setCustomTitle(titleView);
            }
            if (text != null) {
                builder.setMessage(text);
            }
            if (items != null) {
                builder.setItems(items, null);
            }
            if (positive != null) {
                builder.setPositiveButton(positive, buttonListener(positiveListener));
            }
            if (negative != null) {
                builder.setNegativeButton(negative, buttonListener(negativeListener));
            }
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (items != null) {
                dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
                    dialog.dismiss();
                    if (itemListener != null) {
                        itemListener.onItemClick(parent, view, position, id);
                    }
                });
            }
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dialogParams.radius);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(background);
            dialog.show();
            if (dialogParams.mPadding != null) {
                int[] p = dialogParams.mPadding;
                window.getDecorView().setPadding(p[0], p[1], p[2], p[3]);
            }
            if (width > 0) {
                window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (negative != null && negativeParams.textColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeParams.textColor);
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener buttonListener(final View.OnClickListener listener) {
            return (dialog, which) -> {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            };
        }
    }
}
