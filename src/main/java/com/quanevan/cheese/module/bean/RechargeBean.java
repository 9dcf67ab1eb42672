/*
 * Wraps a top-up order result in one data object. PayForData holds the WeChat request fields and
 * the Alipay orderString side by side, and fields not used by the chosen channel stay null.
 * getAppId reads through the wrapper so callers need not check data first.
 */
package com.quanevan.cheese.module.bean;

/**
 * 充值下单结果: 微信支付参数或支付宝 orderString。
 */
public class RechargeBean {
    /**
     * Null until set. getData returns it as is, so direct callers must handle null, unlike callers
     * of getAppId.
     */
    private PayForData data;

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
        /**
         * appId through sign match the fields of the WeChat SDK's pay request, all held as
         * strings, timeStamp included.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;
        /**
         * Shares the object with the WeChat fields above, so whichever set the response omits
         * stays null.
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

    /**
     * 微信 appId, 取自 data。
     */
    public String getAppId() {
        // With data null, this returns null instead of throwing. Otherwise it returns data's
        // appId, which may itself be null.
        return data == null ? null : data.getAppId();
    }
}
