// Replacement for the PictureSelector library's LocalMedia, written from the app's calls: one
// picked or taken picture as a readable local file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** No compression is done here, so this is the picked file itself. */
    public String getCompressPath() {
        return path;
    }
}
