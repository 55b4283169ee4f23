/*
 * Shows a list of strings as avatar images loaded through ImageLoader. A tap on an avatar reports
 * its position to the OnFirstOneListener, if one is set. The CheckSelect given at construction is
 * kept in the select field.
 */
package com.pelredor.six.demo.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.CheckSelect;

public class FirstListFragmentItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public interface OnFirstOneListener {
        /**
         * 条目点击事件回调
         *
         * @param position 在第几个
         */
        void onFirstOneClick(int position);
    }

    CheckSelect select;

    private OnFirstOneListener onFirstOneListener;

    /**
     * May be set or replaced at any time, because each click reads the field when it happens.
     */
    public void setOnFirstOneListener(OnFirstOneListener onFirstOneListener) {
        this.onFirstOneListener = onFirstOneListener;
    }

    public FirstListFragmentItemAdapter(CheckSelect select) {
        super(R.layout.first_fragment_item_item);
        this.select = select;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.touxiangs);

        ImageLoader.loadImage(mContext, item, imageView);

        // Each bind sets a new click listener on the image, replacing the one left by the row's
        // previous item.
        helper.getView(R.id.touxiangs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFirstOneListener != null) {
                    // The position is found by searching the data for an equal string rather than
                    // by holder position. The last match wins, and 0 is used when none matches.
                    // For example, with data [a, b, a], tapping either a reports 2.
                    int position = 0;
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).equals(item)) {
                            position = i;
                        }
                    }
                    onFirstOneListener.onFirstOneClick(position);
                }
            }
        });


    }
}
