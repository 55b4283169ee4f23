/*
 * Holds a title and an image string for one demo list entry, exposed through getters only.
 */
package com.pelredor.six.demo.demo.model;

/**
 * 列表 Demo 的一项
 */
public class DemoItem {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
