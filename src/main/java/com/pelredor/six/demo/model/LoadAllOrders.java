/*
 * Mutable holder for one order row, with nine private fields. Each field has a plain getter and
 * setter that store and return the value with no check or conversion. The String and Object fields
 * stay null, and money stays 0, until their setters run.
 */
package com.pelredor.six.demo.model;

public class LoadAllOrders {

    private String headImg;
    private String newTaskFlow;
    private String orderName;
    private String userRoleLocation;
    private String createTime;
    /**
     * Typed as Object, unlike createTime, so it can hold a value of any type, and callers must
     * check that type before casting it.
     */
    private Object endTime;
    private String orderStatus;
    /**
     * Also typed as Object, so any value may be stored, and a cast in the reader fails with
     * ClassCastException if the stored type differs.
     */
    private Object flowStatus;
    /**
     * Primitive int, so an unset amount reads as 0 rather than null and cannot be told apart from
     * a real zero.
     */
    private int money;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNewTaskFlow() {
        return newTaskFlow;
    }

    public void setNewTaskFlow(String newTaskFlow) {
        this.newTaskFlow = newTaskFlow;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getUserRoleLocation() {
        return userRoleLocation;
    }

    public void setUserRoleLocation(String userRoleLocation) {
        this.userRoleLocation = userRoleLocation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Object getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(Object flowStatus) {
        this.flowStatus = flowStatus;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
