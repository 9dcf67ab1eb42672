/*
 * Holds the data of an available app update and turns it into a shown UpdateDialog, forced when
 * require is 1.
 */
package com.quanevan.cheese.module.bean;

import android.content.Context;

import com.quanevan.cheese.ui.dialog.UpdateDialog;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemVersionBean {
    /**
     * 版本号
     */
    private String version;
    /**
     * 升级路径
     */
    private String url;
    /**
     * 版本编号
     */
    private int code;
    /**
     * 是否强制 1强制 0非强制
     */
    private int require;
    /**
     * 特性说明用;分割的字符串
     */
    private String log;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    /**
     * Shows the dialog before returning it, so callers get a dialog that is already visible.
     */
    public UpdateDialog showUpdateDialog(Context context) {
        List<String> message = new ArrayList<>();
        if (!EmptyUtils.isEmpty(log)) {
            // Pieces that EmptyUtils reports as empty, such as the middle one of "Fix;;New UI",
            // are skipped, leaving the lines "Fix" and "New UI"; an empty log gives an empty list.
            String[] msg = log.split(";");

            if (!EmptyUtils.isEmpty(log)) {
                for (String str : msg) {
                    if (!EmptyUtils.isEmpty(str)) {
                        message.add(str);
                    }
                }
            }

        }

        // The title embeds version in fixed text; require == 1 passes true as the forced flag and
        // any other value passes false.
        UpdateDialog updateDialog = new UpdateDialog(context, "示例应用" + version + "版本已发布", version, message, url, require == 1);
        updateDialog.show();
        return updateDialog;
    }
}
