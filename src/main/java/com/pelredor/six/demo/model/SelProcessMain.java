/*
 * Serializable record of one task detail step: title, state, content, nickname, head image and
 * date strings, a list of PictureBean, button text and type strings, and int flowType and
 * stateValue. There are only getters, so fields stay null or 0 unless filled reflectively.
 */
package com.pelredor.six.demo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务详情的一个步骤
 */
public class SelProcessMain implements Serializable {
    private String title;
    private String state;
    private String content;
    private String nickName;
    private String headImg;
    private String date;
    /**
     * This list is written when the outer object is serialized, so its elements must be
     * Serializable as well.
     */
    private List<PictureBean> picture;
    private String button;
    private String buttonType;
    /**
     * flowType and stateValue are ints, unlike state and buttonType, so callers compare numbers
     * for them.
     */
    private int flowType;
    private int stateValue;

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDate() {
        return date;
    }

    public List<PictureBean> getPicture() {
        return picture;
    }

    public String getButton() {
        return button;
    }

    public String getButtonType() {
        return buttonType;
    }

    public int getFlowType() {
        return flowType;
    }

    public int getStateValue() {
        return stateValue;
    }

    /**
     * Implements Serializable because serializing a SelProcessMain writes each PictureBean in
     * picture; a non-serializable element would throw NotSerializableException. It is static, so
     * it needs no enclosing instance.
     */
    public static class PictureBean implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
