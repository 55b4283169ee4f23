/*
 * Read-only task record holding task id, publisher name and head image, location, size, decoration
 * style, house type, description, creation time, flow state, and a list of image strings. Every
 * value is a String or List<String>, including size and createTime, so callers parse them before
 * doing arithmetic. There are no setters, so fields stay null unless filled reflectively.
 */
package com.pelredor.six.demo.model;

import java.util.List;

/**
 * 任务大厅的一条任务
 */
public class CheckSelect {
    private String newTaskFlow;
    private String publisherName;
    private String publisherHeadImg;
    private String location;
    private String size;
    private String decorationStyle;
    private String houseType;
    private String description;
    private String createTime;
    private String flowState;
    private List<String> images;

    public String getNewTaskFlow() {
        return newTaskFlow;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherHeadImg() {
        return publisherHeadImg;
    }

    public String getLocation() {
        return location;
    }

    public String getSize() {
        return size;
    }

    public String getDecorationStyle() {
        return decorationStyle;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFlowState() {
        return flowState;
    }

    public List<String> getImages() {
        return images;
    }
}
