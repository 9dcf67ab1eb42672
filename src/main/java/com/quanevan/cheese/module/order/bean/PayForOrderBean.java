/*
 * Holds the result of placing an order: its id and number, a consult count, the pay channel name
 * and the third-party payment data. orderString appears twice, once on the order and once inside
 * PayForData, and the bean does not pick one. PayForData groups the fields of a payment request as
 * strings: app and partner ids, prepay id, package value, nonce, timestamp and signature.
 */
package com.quanevan.cheese.module.order.bean;

/**
 * 下单结果: payChannelEnum 为 BALANCE/WECHAT/ALIPAY, data 为第三方支付参数。
 */
public class PayForOrderBean {
    private long id;
    private String number;
    private int consultCount;
    /**
     * This is a String, not a Java enum, so an unknown channel name comes through as is.
     */
    private String payChannelEnum;
    private String orderString;
    /**
     * Nested payment data. The getter returns the same object the bean holds, so changes made
     * through it reach this bean.
     */
    private PayForData data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public String getPayChannelEnum() {
        return payChannelEnum;
    }

    public void setPayChannelEnum(String payChannelEnum) {
        this.payChannelEnum = payChannelEnum;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public PayForData getData() {
        return data;
    }

    public void setData(PayForData data) {
        this.data = data;
    }

    /**
     * 支付参数
     */
    public static class PayForData {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        /**
         * timeStamp is a string, so no unit conversion or number parsing happens here.
         */
        private String timeStamp;
        /**
         * sign is kept as received; this bean neither computes nor checks it.
         */
        private String sign;
        /**
         * It has the same name as the outer orderString; which of the two a caller reads is up to
         * the caller.
         */
        private String orderString;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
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

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOrderString() {
            return orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }
    }
}
