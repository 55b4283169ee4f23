/*
 * Static helpers start a Glide load of any model Glide accepts into an ImageView, with overloads
 * taking an Activity, a Context or a framework Fragment as the request owner. Each call builds the
 * request through the generated GlideApp entry point and sets a placeholder that shows until the
 * image arrives. It then passes the view to into(), which starts the load. The three-argument
 * forms use a ColorDrawable of R.color.image_bg_color as the placeholder, the four-argument forms
 * take a drawable resource id, and the GIF forms decode the result as an animated GIF.
 */
package com.pelredor.six.demo.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.pelredor.six.demo.R;

public class ImageLoader {
    public static void loadImage(Activity context, Object resUrl, ImageView imageView) {
        GlideApp.with(context).load(resUrl).placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.image_bg_color))).into(imageView);
    }

    public static void loadImage(Context context, Object resUrl, ImageView imageView) {
        GlideApp.with(context).load(resUrl).placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.image_bg_color))).into(imageView);
    }

    public static void loadImage(Fragment context, Object resUrl, ImageView imageView) {
        // The placeholder color is read through the fragment's host activity, so the fragment must
        // be attached when this runs.
        GlideApp.with(context).load(resUrl).placeholder(new ColorDrawable(ContextCompat.getColor(context.getActivity(), R.color.image_bg_color))).into(imageView);
    }

    public static void loadImage(Activity context, Object resUrl, ImageView imageView, int placeHolderRes) {
        GlideApp.with(context).load(resUrl).placeholder(placeHolderRes).into(imageView);
    }

    public static void loadImage(Context context, Object resUrl, ImageView imageView, int placeHolderRes) {
        GlideApp.with(context).load(resUrl).placeholder(placeHolderRes).into(imageView);
    }

    public static void loadImage(Fragment context, Object resUrl, ImageView imageView, int placeHolderRes) {
        GlideApp.with(context).load(resUrl).placeholder(placeHolderRes).into(imageView);
    }

    public static void loadGifImage(Activity context, Object resUrl, ImageView imageView) {
        // asGif() is set before load() so that the request decodes into a GIF drawable rather than
        // a still bitmap.
        GlideApp.with(context)
                .asGif()
                .load(resUrl)
                .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.image_bg_color)))
                .into(imageView);
    }

    public static void loadGifImage(Context context, Object resUrl, ImageView imageView) {
        GlideApp.with(context)
                .asGif()
                .load(resUrl)
                .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.image_bg_color)))
                .into(imageView);
    }

    public static void loadGifImage(Fragment context, Object resUrl, ImageView imageView) {
        GlideApp.with(context).asGif().load(resUrl).placeholder(new ColorDrawable(ContextCompat.getColor(context.getActivity(), R.color.image_bg_color))).into(imageView);
    }
}
