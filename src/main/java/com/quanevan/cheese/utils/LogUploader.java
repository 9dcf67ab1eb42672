/*
 * Uploads a log file to the COS object storage service and reports the result to one optional
 * UploadCallback. uploadLog builds a fresh COS service and transfer manager for each call from the
 * credential passed in, and names the object after the current user's id and a random UUID. It
 * attaches three listeners: progress is logged, success hands the access URL to the callback, and
 * cancellation, failure or an unknown state reach the callback through the state listener with a
 * fixed message.
 */
package com.quanevan.cheese.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.util.UUID;

public class LogUploader {
    private static final String bucket = "image-APPID";
    private static final String region = "ap-shanghai";

    public interface UploadCallback {
        void onUploadSuccess(String url);
        void onUploadFailed(String error);
    }

    /**
     * Set at most once; see setCallback.
     */
    private UploadCallback callback;

    /**
     * Only the first non-null callback is kept. Once one is set, later calls are ignored, so it
     * can be neither replaced nor cleared.
     */
    public void setCallback(UploadCallback callback) {
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    public void uploadLog(final Context context, String filePath, QCloudCredentialBean credential) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .setDebuggable(true)
                .builder();
        TencentCredentialProvider credentialProvider = new TencentCredentialProvider(credential);

        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(context, serviceConfig, credentialProvider);

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        // A 32-character hex UUID with the dashes removed makes name clashes between uploads
        // unlikely; the result looks like agora_<id>_<uuid>.log.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        String name = "agora_" + App.user.getId() + "_" + uuid + ".log";
        final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, name, filePath, null);

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(long progress, long max) {
                float result = progress * 1.0F / max * 100.0F;
                Logger.error("cosxmlUploadTask-->进度展示:" + String.format("progress = %d%%", (int) result));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.error("cosxmlUploadTask-->Success: " + result.accessUrl);
                // The callback is optional, as on the failure paths below.
                if (callback != null) {
                    callback.onUploadSuccess(result.accessUrl);
                }

            }

            // Only logs. The callback hears of failures from the state listener below, not from
            // here.
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                               CosXmlServiceException serviceException) {
                Logger.error("cosxmlUploadTask-->Failed: " + (clientException == null ?
                        serviceException.getMessage() : clientException.toString()));
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // Each listed state maps to its own message. IN_PROGRESS, COMPLETED and any other
                // states are ignored here.
                if (state.name().equals(TransferState.CANCELED.toString())) {
                    if (callback != null) {
                        callback.onUploadFailed("已取消上传！");
                    }
                } else if (state.name().equals(TransferState.FAILED.toString())) {
                    if (callback != null) {
                        callback.onUploadFailed("上传失败！");
                    }
                } else if (state.name().equals(TransferState.UNKNOWN.toString())) {
                    if (callback != null) {
                        callback.onUploadFailed("未知错误！");
                    }
                }
            }
        });
    }
}
