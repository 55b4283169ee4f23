/*
 * Serializable snapshot of a task and its team. It holds int flowType and isPublisher, plus
 * strings for the task id, location, size, publisher name and head, flow state, create and end
 * times, userRoleLlocation, the designer's name, head and id, the installer's name and head, and
 * the owner's name and head. There are only getters, so fields stay null or 0 unless filled
 * reflectively. No serialVersionUID is declared, so the runtime derives one from the class shape;
 * adding or removing fields makes earlier serialized copies unreadable.
 */
package com.pelredor.six.demo.model;

import java.io.Serializable;

/**
 * 任务详情的项目团队
 */
public class SelProcessMainModel implements Serializable {
    private int flowType;
    /**
     * An int rather than a boolean, so callers test its value, for example against 1.
     */
    private int isPublisher;
    private String newTaskFlow;
    private String location;
    private String size;
    private String publisherName;
    private String publisherHead;
    private String flowState;
    private String createTime;
    private String endTime;
    private String userRoleLlocation;
    private String designerName;
    private String designerHead;
    /**
     * designerId is a String here, not a number.
     */
    private String designerId;
    private String installerName;
    private String installerHead;
    private String ownerName;
    private String ownerHead;

    public int getFlowType() {
        return flowType;
    }

    public int getIsPublisher() {
        return isPublisher;
    }

    public String getNewTaskFlow() {
        return newTaskFlow;
    }

    public String getLocation() {
        return location;
    }

    public String getSize() {
        return size;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherHead() {
        return publisherHead;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUserRoleLlocation() {
        return userRoleLlocation;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getDesignerHead() {
        return designerHead;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getInstallerName() {
        return installerName;
    }

    public String getInstallerHead() {
        return installerHead;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerHead() {
        return ownerHead;
    }
}
