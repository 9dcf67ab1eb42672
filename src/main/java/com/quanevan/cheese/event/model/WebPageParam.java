package com.quanevan.cheese.event.model;

/**
 * WebPageConfig of an assessment page, which also carries its order id and assessment id.
 */
public class WebPageParam extends WebPageConfig {
    private String orderId;
    private String id;
    private boolean backIntercept;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isBackIntercept() {
        return backIntercept;
    }

    public boolean isHtmlContent() {
        return isHtml();
    }
}
