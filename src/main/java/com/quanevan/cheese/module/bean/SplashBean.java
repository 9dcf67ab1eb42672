/*
 * Has no fields of its own and only groups the nested CoverBean, which carries one image address.
 */
package com.quanevan.cheese.module.bean;

/**
 * 启动页。
 */
public class SplashBean {

    /**
     * 启动封面: 图片地址。
     */
    public static class CoverBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
