/*
 * Binds each SelProcessMain progress step of an order to R.layout.activity_order_progress_item.
 * convert sets the title, state and content, and fills an optional three-column picture grid
 * through a nested OrderDetailsItemItemAdapter. It then uses the state value, flow type, button
 * text and type, and the global App.user role to decide whether the owner panel, name label, time
 * and avatar are shown. Clicks on confirm, reply and bottom are only registered here and reach the
 * listener attached to this adapter. getStandardDate turns an epoch-seconds string into the
 * relative label shown in the time view.
 */
package com.pelredor.six.demo.adapter.order;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.orderdetails.PicViewerLIstActivity;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.SelProcessMain;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情---进度列表适配器
 */

public class OrderDetailsFragmentAdapter extends BaseQuickAdapter<SelProcessMain, BaseViewHolder> {
    /**
     * Refers to the nested picture adapter of the most recently bound row that has pictures; each
     * such bind creates a new one.
     */
    OrderDetailsItemItemAdapter mAdapter;
    String starttime, endtime;


    public OrderDetailsFragmentAdapter() {
        super(R.layout.activity_order_progress_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, final SelProcessMain item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        final TextView content = helper.getView(R.id.content);
        View yezhu = helper.getView(R.id.yezhuLinearLayout);
        View name = helper.getView(R.id.name);
        View time = helper.getView(R.id.time);
        // Hidden first so a recycled row does not keep the panel from an earlier item; only the
        // picture branch below can show it again.
        yezhu.setVisibility(View.GONE);
        View listItem = helper.getView(R.id.list_item);
        // These child ids are reported, with the row position, through this adapter's
        // OnItemChildClickListener rather than handled here.
        helper.addOnClickListener(R.id.confirm);
        helper.addOnClickListener(R.id.reply);
        helper.addOnClickListener(R.id.bottom);
        Resources res = mContext.getResources();
        // These are fallback avatars. img is used for flow type 3 rows that show an avatar. img2
        // is used for other rows with state neither 1 nor 2 when the user role is not "4".
        Bitmap img = BitmapFactory.decodeResource(res, R.mipmap.shejishi2);
        Bitmap img2 = BitmapFactory.decodeResource(res, R.mipmap.touxianganzhuangshi);


        helper.setText(R.id.pinglun, item.getTitle());
        helper.setText(R.id.zhuangtai, item.getState());
        if (TextUtils.isEmpty(item.getContent())) {
            content.setVisibility(View.GONE);

        } else {
            content.setVisibility(View.VISIBLE);
        }
        // Concatenation turns a null content into the text "null", but the branch above has
        // already hidden the view in that case.
        helper.setText(R.id.content, "" + item.getContent());
        // A non-null but empty picture list still shows the list area, with an empty grid.
        if (item.getPicture() != null) {
            listItem.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // addData appends, so a fresh adapter per bind keeps one row's pictures from piling
            // onto another's when views are recycled.
            mAdapter = new OrderDetailsItemItemAdapter();
            recyclerView.setAdapter(mAdapter);
            recyclerView.setFocusable(false);
            mAdapter.addData(item.getPicture());
            // Fires for clicks on the touxiangs image that OrderDetailsItemItemAdapter registers,
            // and opens the viewer with the whole list and the tapped position; the Serializable
            // cast requires the runtime list to implement Serializable.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<SelProcessMain.PictureBean> data = item.getPicture();
                    Intent intent = new Intent(mContext, PicViewerLIstActivity.class);
                    intent.putExtra("urls", (Serializable) data);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });

            // The owner panel shows only when pictures exist, the user role is "4", the flow type
            // is 4 or 8 and the state value is 2; for example role "4", type 8, state 1 keeps it
            // hidden.
            if (App.user.getUserRoleLocation().equals("4")) {
                if (item.getFlowType() == 4 || item.getFlowType() == 8) {
                    if (item.getStateValue()==2){
                        yezhu.setVisibility(View.VISIBLE);
                    } else {
                        yezhu.setVisibility(View.GONE);
                    }
                } else {
                    yezhu.setVisibility(View.GONE);
                }

            } else {
                yezhu.setVisibility(View.GONE);
            }

        } else {
            listItem.setVisibility(View.GONE);
        }
        // A non-empty nickname always wins. Without one, flow type 3 shows "设计师" unless state 1
        // has no button or has button type "1". Other types hide the label for role "4"; for other
        // roles, state 1 shows it only with a button and a type other than 5, state 2 hides it,
        // and any other state shows "安装师".
        if (TextUtils.isEmpty(item.getNickName())) {
            if (item.getFlowType() == 3) {
                if (item.getStateValue() == 1) {

                    if (!TextUtils.isEmpty(item.getButton())) {
                        if (item.getButtonType().equals("1")) {
                            name.setVisibility(View.GONE);

                        } else {
                            helper.setText(R.id.name, "设计师");
                            name.setVisibility(View.VISIBLE);
                        }
                    } else {
                        name.setVisibility(View.GONE);
                    }

                } else {
                    helper.setText(R.id.name, "设计师");
                    name.setVisibility(View.VISIBLE);
                }
            } else {
                if (App.user.getUserRoleLocation().equals("4")) {
                    name.setVisibility(View.GONE);

                } else {
                    if (item.getStateValue() == 1) {

                        if (!TextUtils.isEmpty(item.getButton())) {
                            if (item.getFlowType() == 5 || item.getFlowType() == 3) {
                                name.setVisibility(View.GONE);
                            } else {
                                name.setVisibility(View.VISIBLE);
                            }
                        } else {
                            name.setVisibility(View.GONE);
                        }

                    } else {
                        if (item.getStateValue() == 2) {
                            name.setVisibility(View.GONE);
                        } else {
                            helper.setText(R.id.name, "安装师");
                            name.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        } else {
            name.setVisibility(View.VISIBLE);
            helper.setText(R.id.name, "" + item.getNickName());
        }


        // Only state value 4 with a non-empty date shows a time; for example a date 7200 seconds
        // in the past reads "2小时前".
        if (item.getStateValue() == 4) {

            if (!TextUtils.isEmpty(item.getDate())) {
                time.setVisibility(View.VISIBLE);
                helper.setText(R.id.time, getStandardDate(item.getDate()));
            } else {
                time.setVisibility(View.GONE);
            }
        } else {
            time.setVisibility(View.GONE);
        }

        TextView bottom = helper.getView(R.id.bottom);
        // The bottom button is hidden when it has no text; its clicks go through the child click
        // listener registered above.
        if (TextUtils.isEmpty(item.getButton())) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.bottom, item.getButton());
        CircleImageView imageView = helper.getView(R.id.touxiang);

        // A non-empty head image URL is always loaded. Otherwise the avatar follows the same
        // branches as the name label: img where the label reads "设计师", img2 where it reads "安装师",
        // and hidden where the label is hidden.
        if (TextUtils.isEmpty(item.getHeadImg())) {

            if (item.getFlowType() == 3) {
                if (item.getStateValue() == 1) {

                    if (!TextUtils.isEmpty(item.getButton())) {
                        if (item.getButtonType().equals("1")) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            ImageLoader.loadImage(mContext, img, imageView);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                } else {
                    ImageLoader.loadImage(mContext, img, imageView);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (App.user.getUserRoleLocation().equals("4")) {
                    imageView.setVisibility(View.GONE);
                } else {
                    if (item.getStateValue() == 1) {


                        if (!TextUtils.isEmpty(item.getButton())) {
                            if (item.getFlowType() == 5 || item.getFlowType() == 3) {
                                imageView.setVisibility(View.GONE);
                            } else {
                                imageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                    } else {
                        if (item.getStateValue() == 2) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(mContext, img2, imageView);
                        }
                    }


                }
            }

        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getHeadImg(), imageView);
        }
    }

    /**
     * Computes the difference between now and timeStr in seconds and picks the coarsest non-zero
     * unit: 30-day months, then days, hours, minutes, then seconds above 1. Example: 90061 seconds
     * ago gives days 1, hours 1, minutes 1 and seconds 1, so the result is "1天前".
     */
    public static String getStandardDate(String timeStr) {

        // Returned unchanged when parsing throws, so a null or non-numeric timeStr yields "".
        String temp = "";
        try {
            long t = System.currentTimeMillis() / 1000;
            long time = Long.parseLong(timeStr);
            long diff = t - time;
            // months and days both divide the whole difference, while hours and minutes count only
            // what is left after whole days and whole hours.
            long months = diff / (60 * 60 * 24 * 30);
            long days = diff / (60 * 60 * 24);
            long hours = (diff - days * (60 * 60 * 24)) / (60 * 60);
            long minutes = (diff - days * (60 * 60 * 24) - hours * (60 * 60)) / (60);
            // A difference of 0 or 1 second falls through to "刚刚". So does a future time, whose
            // units are all zero or negative; for example -100000 gives days -1 and seconds -40.
            long second = ((diff - days * (60 * 60 * 24) - hours * (60 * 60)) % 60);

            if (months > 0) {
                temp = months + "月前";
            } else if (days > 0) {
                temp = days + "天前";
            } else if (hours > 0) {
                temp = hours + "小时前";
            } else if (minutes > 0) {
                temp = minutes + "分钟前";
            } else if (second > 1) {
                temp = second + "秒前";
            } else {
                temp = "刚刚";
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return temp;

    }
}
