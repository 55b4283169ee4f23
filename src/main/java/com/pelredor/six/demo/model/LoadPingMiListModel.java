/*
 * Area filter option made of a name, min and max sizes kept as strings, and a selection flag.
 * Every field has a setter, so instances can be built entirely in code. The sizes must be parsed
 * before any numeric comparison.
 */
package com.pelredor.six.demo.model;

/**
 * 面积筛选项（客户端），type 是选中状态
 */
public class LoadPingMiListModel {
    private String styleName;
    private String minSize;
    private String maxSize;
    private boolean type;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getMinSize() {
        return minSize;
    }

    public void setMinSize(String minSize) {
        this.minSize = minSize;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
