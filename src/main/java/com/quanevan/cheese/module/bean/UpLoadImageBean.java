/*
 * Records one finished upload: the remote path, the local source path and an int type whose values
 * are not interpreted here. All three are set through the only constructor.
 */
package com.quanevan.cheese.module.bean;

/**
 * 上传完成的图片: path 为访问地址, srcPath 为本地文件。
 */
public class UpLoadImageBean {
    private int type;
    private String path;
    private String srcPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public UpLoadImageBean(int type, String path, String srcPath) {
        this.type = type;
        this.path = path;
        this.srcPath = srcPath;
    }
}
