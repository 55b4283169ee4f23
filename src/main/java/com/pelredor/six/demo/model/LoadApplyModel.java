/*
 * Applicant record with an int id and quoted price, a user name, and content. Content is the only
 * field with a setter.
 */
package com.pelredor.six.demo.model;

/**
 * 申请接单的人和报价
 */
public class LoadApplyModel {
    private int id;
    private String userName;
    private int quotedPrice;
    private String content;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public int getQuotedPrice() {
        return quotedPrice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
