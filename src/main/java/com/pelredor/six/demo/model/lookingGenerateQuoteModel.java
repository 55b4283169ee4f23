/*
 * Mutable holder for one quote record, with its id and amounts as boxed Integers and its times and
 * text as Strings. Each field has a plain getter and setter. The boxed types let a missing value
 * stay null instead of 0. No method computes totals or checks the amounts.
 */
package com.pelredor.six.demo.model;

public class lookingGenerateQuoteModel {

    /**
     * Boxed, so an unset id is null, and assigning getId() to an int throws NullPointerException
     * in that case.
     */
    private Integer id;
    private String newTaskFlow;
    private String orderNumber;
    /**
     * The six quotation fields are independent and nothing here sums them. With materialQuotation
     * 100 and designerQuotation 50, offerQuotation stays whatever was set, not 150.
     */
    private Integer materialQuotation;
    private Integer designerQuotation;
    private Integer installerQuotation;
    private Integer salesQuotation;
    private Integer publisherQuotation;
    private Integer offerQuotation;
    /**
     * The creation time is a String with no format enforced, unlike the Integer amounts.
     */
    private String creationTime;
    /**
     * An Integer rather than a boolean, so it may be null or any int, and no setter limits its
     * range.
     */
    private Integer paymentSuccess;
    /**
     * successDate is set independently of paymentSuccess, and nothing here keeps the two
     * consistent.
     */
    private String successDate;
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNewTaskFlow() {
        return newTaskFlow;
    }

    public void setNewTaskFlow(String newTaskFlow) {
        this.newTaskFlow = newTaskFlow;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Integer getMaterialQuotation() {
        return materialQuotation;
    }

    public void setMaterialQuotation(Integer materialQuotation) {
        this.materialQuotation = materialQuotation;
    }

    public Integer getDesignerQuotation() {
        return designerQuotation;
    }

    public void setDesignerQuotation(Integer designerQuotation) {
        this.designerQuotation = designerQuotation;
    }

    public Integer getInstallerQuotation() {
        return installerQuotation;
    }

    public void setInstallerQuotation(Integer installerQuotation) {
        this.installerQuotation = installerQuotation;
    }

    public Integer getSalesQuotation() {
        return salesQuotation;
    }

    public void setSalesQuotation(Integer salesQuotation) {
        this.salesQuotation = salesQuotation;
    }

    public Integer getPublisherQuotation() {
        return publisherQuotation;
    }

    public void setPublisherQuotation(Integer publisherQuotation) {
        this.publisherQuotation = publisherQuotation;
    }

    public Integer getOfferQuotation() {
        return offerQuotation;
    }

    public void setOfferQuotation(Integer offerQuotation) {
        this.offerQuotation = offerQuotation;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public Integer getPaymentSuccess() {
        return paymentSuccess;
    }

    public void setPaymentSuccess(Integer paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public String getSuccessDate() {
        return successDate;
    }

    public void setSuccessDate(String successDate) {
        this.successDate = successDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
