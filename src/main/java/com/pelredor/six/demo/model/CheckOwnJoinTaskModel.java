/*
 * Holds one joined task: its id, size, location and publisher name as strings, plus a list of
 * ListBean steps. There are only getters and no constructor arguments, so fields stay null unless
 * filled reflectively, as a JSON mapper does.
 */
package com.pelredor.six.demo.model;

import java.util.List;

/**
 * 我参与的任务
 */
public class CheckOwnJoinTaskModel {
    private String newTaskFlow;
    private String size;
    private String location;
    private String publisherName;
    private List<ListBean> list;

    public String getNewTaskFlow() {
        return newTaskFlow;
    }

    public String getSize() {
        return size;
    }

    public String getLocation() {
        return location;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The class is static, so instances need no enclosing CheckOwnJoinTaskModel, which a
     * reflective mapper requires when it builds list elements.
     */
    public static class ListBean {
        private String flow;
        private String flowStatus;

        public String getFlow() {
            return flow;
        }

        public String getFlowStatus() {
            return flowStatus;
        }
    }
}
