/*
 * Mutable holder for one designer's details plus a list of case entries, each a DesignerCaseBean.
 * Every getter returns its stored field as is, and every setter replaces that field with no
 * checks. The lists are kept by reference, so editing a returned list also changes this object.
 * The class fills in nothing itself, so every field is null, and designerCaseId is 0, until a
 * setter runs.
 */
package com.pelredor.six.demo.model;

import java.util.List;

public class loadDesigignerInfo {

    private String designerCompanyId;
    private String designerCompanyName;
    private String designerId;
    private String designerHeadImg;
    private String designerName;
    private String designerLive;
    private String designerLocation;
    /**
     * A single String code kept beside the designerStyle list, and no code here keeps the two in
     * step.
     */
    private String designerUserStyleCode;
    /**
     * Null until set, so callers that iterate it must check for null before looping.
     */
    private List<String> designerStyle;
    private List<DesignerCaseBean> designerCase;

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDesignerHeadImg() {
        return designerHeadImg;
    }

    public void setDesignerHeadImg(String designerHeadImg) {
        this.designerHeadImg = designerHeadImg;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerLive() {
        return designerLive;
    }

    public void setDesignerLive(String designerLive) {
        this.designerLive = designerLive;
    }

    public String getDesignerLocation() {
        return designerLocation;
    }

    public void setDesignerLocation(String designerLocation) {
        this.designerLocation = designerLocation;
    }

    public String getDesignerCompanyId() {
        return designerCompanyId;
    }

    public void setDesignerCompanyId(String designerCompanyId) {
        this.designerCompanyId = designerCompanyId;
    }

    public String getDesignerCompanyName() {
        return designerCompanyName;
    }

    public void setDesignerCompanyName(String designerCompanyName) {
        this.designerCompanyName = designerCompanyName;
    }

    public String getDesignerUserStyleCode() {
        return designerUserStyleCode;
    }

    public void setDesignerUserStyleCode(String designerUserStyleCode) {
        this.designerUserStyleCode = designerUserStyleCode;
    }

    public List<String> getDesignerStyle() {
        return designerStyle;
    }

    public void setDesignerStyle(List<String> designerStyle) {
        this.designerStyle = designerStyle;
    }

    public List<DesignerCaseBean> getDesignerCase() {
        return designerCase;
    }

    public void setDesignerCase(List<DesignerCaseBean> designerCase) {
        this.designerCase = designerCase;
    }

    /**
     * Static nested class, so it can be built without a loadDesigignerInfo instance, and it holds
     * one case with its own id, text fields and image list.
     */
    public static class DesignerCaseBean {

        /**
         * Primitive int, so a case whose id was never set reads as 0.
         */
        private int designerCaseId;
        private String designerCaseName;
        private String designerCaseContent;
        private String designerCaseStyle;
        /**
         * The case creation time is kept as a String and is never parsed here.
         */
        private String designerCaseCreateTime;
        /**
         * A single String kept beside the designerCaseImage list, and nothing here links the two.
         */
        private String imageCode;
        /**
         * Each element is one image String, and the list may be null or empty, so taking the first
         * image needs both checks. For example, get(0) on an empty list throws
         * IndexOutOfBoundsException.
         */
        private List<String> designerCaseImage;

        public int getDesignerCaseId() {
            return designerCaseId;
        }

        public void setDesignerCaseId(int designerCaseId) {
            this.designerCaseId = designerCaseId;
        }

        public String getDesignerCaseName() {
            return designerCaseName;
        }

        public void setDesignerCaseName(String designerCaseName) {
            this.designerCaseName = designerCaseName;
        }

        public String getDesignerCaseContent() {
            return designerCaseContent;
        }

        public void setDesignerCaseContent(String designerCaseContent) {
            this.designerCaseContent = designerCaseContent;
        }

        public String getDesignerCaseStyle() {
            return designerCaseStyle;
        }

        public void setDesignerCaseStyle(String designerCaseStyle) {
            this.designerCaseStyle = designerCaseStyle;
        }

        public String getDesignerCaseCreateTime() {
            return designerCaseCreateTime;
        }

        public void setDesignerCaseCreateTime(String designerCaseCreateTime) {
            this.designerCaseCreateTime = designerCaseCreateTime;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

        public List<String> getDesignerCaseImage() {
            return designerCaseImage;
        }

        public void setDesignerCaseImage(List<String> designerCaseImage) {
            this.designerCaseImage = designerCaseImage;
        }
    }

}
