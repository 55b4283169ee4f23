/*
 * Style option with code and name strings; the boolean type flag starts false and is the only
 * field with a setter.
 */
package com.pelredor.six.demo.model;

/**
 * 装修风格，type 是客户端的选中状态
 */
public class LoadStyleListModel {
    private String styleCode;
    private String styleName;
    private boolean type;

    public String getStyleCode() {
        return styleCode;
    }

    public String getStyleName() {
        return styleName;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
