/*
 * Pairs an ImageType with a path and can travel through a Parcel. writeToParcel writes the type's
 * ordinal and then the path. The Parcel constructor reads them back in that same order, and
 * CREATOR uses it to rebuild single items and arrays.
 */
package com.pelredor.six.demo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片列表的一项：一张图片，或添加图片的按钮
 */
public class ImageModel implements Parcelable {
    private ImageType type;
    private String path;

    public ImageModel(ImageType type, String path) {
        this.type = type;
        this.path = path;
    }

    protected ImageModel(Parcel in) {
        // The ordinal is mapped back through values(), so ImageType's constant order must be the
        // same on the writing and the reading side.
        type = ImageType.values()[in.readInt()];
        path = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type must be non-null here; the read order in the constructor must match this write
        // order.
        dest.writeInt(type.ordinal());
        dest.writeString(path);
    }

    public ImageType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
