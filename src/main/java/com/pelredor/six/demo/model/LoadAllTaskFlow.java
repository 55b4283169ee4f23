/*
 * Mutable holder for one task-flow row made of eight String fields. Each field has a getter and
 * setter that store and return the value unchanged. Nothing is parsed or validated, and every
 * field is null until its setter runs.
 */
package com.pelredor.six.demo.model;

public class LoadAllTaskFlow {

    private String newTaskFlow;
    /**
     * createTime and endTime stay Strings, so any date ordering or comparison has to parse them
     * first.
     */
    private String createTime;
    /**
     * Kept as a String here, while LoadAllOrders types its endTime as Object, so copying a value
     * between the two classes needs a conversion.
     */
    private String endTime;
    /**
     * flowState is free text, and no setter limits it to a fixed set of values.
     */
    private String flowState;
    private String publisherName;
    private String publisherHeadImg;
    private String publisherRoleLocation;
    private String flowPlanName;

    public String getNewTaskFlow() {
        return newTaskFlow;
    }

    public void setNewTaskFlow(String newTaskFlow) {
        this.newTaskFlow = newTaskFlow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFlowState() {
        return flowState;
    }

    public void setFlowState(String flowState) {
        this.flowState = flowState;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherHeadImg() {
        return publisherHeadImg;
    }

    public void setPublisherHeadImg(String publisherHeadImg) {
        this.publisherHeadImg = publisherHeadImg;
    }

    public String getPublisherRoleLocation() {
        return publisherRoleLocation;
    }

    public void setPublisherRoleLocation(String publisherRoleLocation) {
        this.publisherRoleLocation = publisherRoleLocation;
    }

    public String getFlowPlanName() {
        return flowPlanName;
    }

    public void setFlowPlanName(String flowPlanName) {
        this.flowPlanName = flowPlanName;
    }
}
