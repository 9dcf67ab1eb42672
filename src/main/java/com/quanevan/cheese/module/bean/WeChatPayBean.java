/*
 * Round-trips purchase details through a WeChat payment. The payload travels as a JSON string in
 * json and is read back as an object with getJsonData, for example as PayData. code carries the
 * payment result, and isSuccess reduces it to a boolean.
 */
package com.quanevan.cheese.module.bean;

import com.google.gson.Gson;

/**
 * 随微信支付 extData 往返的支付信息: tag 标明来处, json 为 PayData; code 为支付结果(0 成功)。
 */
public class WeChatPayBean {
    private String tag;
    private String json;
    private int code;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 所购数量与价格
     */
    public static class PayData {
        private int size;
        /**
         * Nothing here computes totalPrice from size and unitPrice; all three are stored exactly
         * as set.
         */
        private double totalPrice;
        private double unitPrice;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }
    }

    /**
     * Only code 0 counts as success; every other value, negative ones included, is failure.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public <T> T getJsonData(Class<T> type) {
        // Creates a new Gson on each call and parses json into the requested type. With json null,
        // Gson returns null instead of throwing.
        return new Gson().fromJson(json, type);
    }
}
