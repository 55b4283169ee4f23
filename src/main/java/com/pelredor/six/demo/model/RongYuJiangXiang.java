/*
 * Certificate entry with an int id, an image string and a text string; it is the element type of
 * Users.getCertificateImg().
 */
package com.pelredor.six.demo.model;

/**
 * 荣誉奖项（证书）
 */
public class RongYuJiangXiang {
    private int id;
    private String certificateImg;
    private String certificateContext;

    public int getId() {
        return id;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public String getCertificateContext() {
        return certificateContext;
    }
}
