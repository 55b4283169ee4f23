/*
 * Shows one image per fragment page. newInstance puts the URL or file path into the argument
 * Bundle, and onCreateView inflates the page layout and passes that string and the layout's image
 * view to ImageLoader. The value lives in the arguments rather than in a field, so a fragment the
 * system recreates after a configuration change shows the same image.
 */
package com.pelredor.six.demo.fragment.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.glide.ImageLoader;

/**
 * One page of the image viewers: a single image, full screen, from a URL or a local file path.
 */
public class PictureSlideFragment extends Fragment {
    private static final String ARG_URL = "url";

    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_slide, container, false);
        // Requires creation through newInstance; a fragment built any other way has no arguments,
        // and getArguments() returns null here.
        ImageLoader.loadImage(getContext(), getArguments().getString(ARG_URL), view.findViewById(R.id.picture_slide_image));
        return view;
    }
}
