/*
 * Mutable bag of strings for one payment. It holds the request fields, the orderInfo reply, and
 * the WeChat fields prepayId, partnerId, packageValue, nonceStr and timeStamp. Every value stays
 * text, and nothing here parses, validates or computes any of them.
 */
package com.cyralin.shenqi.common.bean;

/**
 * An order on its way to Alipay or WeChat Pay: the fields sent to create it, the order info the
 * server returns, and the WeChat pay request fields parsed from that info.
 */
public class PreOrder {

    /**
     * Set but has no getter in this class.
     */
    private String accId;
    private String appId;
    /**
     * Signature string, kept as given; this class neither computes nor checks it.
     */
    private String sign;
    private String body;
    private String paymentType;
    private String subject;
    /**
     * Amount as text; no unit or format is enforced here.
     */
    private String totalFee;
    /** Order string returned by the server. */
    private String orderInfo;
    private String prepayId;
    private String partnerId;
    /**
     * Holds WeChat's package field. package is a Java keyword, so it cannot be the field name.
     */
    private String packageValue;
    private String nonceStr;
    /**
     * Timestamp as text, not parsed here.
     */
    private String timeStamp;

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
