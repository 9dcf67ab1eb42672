/*
 * Uploads a local image file to the COS object storage service and reports the outcome only
 * through EventPoster events. init stores the context and credential that every later uploadImage
 * call uses, so it must run first. Each upload builds its own COS service and transfer manager and
 * attaches three listeners. Progress is only logged. The result listener downloads the uploaded
 * file back and forwards its URL under an event chosen by type. The state listener posts start,
 * end and unknown-error events.
 */
package com.quanevan.cheese.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.UpLoadImageBean;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUploader {

    /**
     * Lazily created shared instance. It keeps the Context passed to init for as long as the
     * instance lives.
     */
    @SuppressLint("StaticFieldLeak")
    private static ImageUploader instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static ImageUploader getInstance() {
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null) {
                    instance = new ImageUploader();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "UpLoadImageUtilsTAG";
    private static final String region = "ap-shanghai";
    private static final String bucket = "image-APPID";

    private Context context;
    private QCloudCredentialBean credential;

    public void init(Context context, QCloudCredentialBean credential) {
        this.context = context;
        this.credential = credential;
    }

    /**
     * type selects which event receives the uploaded image's data on success. Only 1 and 110 are
     * forwarded; for other values the upload is just logged and announced as finished.
     */
    public void uploadImage(String filePath, final int type) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .setDebuggable(true)
                .builder();
        TencentCredentialProvider credentialProvider = new TencentCredentialProvider(credential);

        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(context, serviceConfig, credentialProvider);

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        // The object key is the current time in milliseconds plus ".jpg".
        final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, System.currentTimeMillis() + ".jpg", filePath, null);

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(long progress, long max) {
                // Percentage of bytes sent, e.g. 512 of 2048 gives 25. The value is only logged.
                float result = progress * 1.0F / max * 100.0F;
                Logger.error(TAG, "cosxmlUploadTask-->进度展示:" + String.format("progress = %d%%", (int) result));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                // This event is also posted on failure and by the state listener on completion or
                // failure, so it marks the end of an upload rather than its success.
                EventPoster.post("up_load_img_success");
                Logger.error(TAG, "cosxmlUploadTask-->Success: " + result.accessUrl);
                // Fetches the uploaded image from its access URL to check that it can be read
                // back. This blocking download runs on whichever thread delivers the callback.
                Bitmap bitmap = downloadBitmap(result.accessUrl);
                if (bitmap == null) {
                    showUploadError(type, "图片路径读取失败,请重新上传!");
                } else {
                    // The bean carries the type, the remote URL and the local file path.
                    UpLoadImageBean bean = new UpLoadImageBean(type, result.accessUrl, filePath);
                    if (type == 1) {
                        EventPoster.postWithBody("event_register_upload_head", bean);
                    } else if (type == 110) {
                        EventPoster.postWithBody("event_feed_back_img", bean);
                    }
                }

            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                EventPoster.post("up_load_img_success");
                EventPoster.post("up_load_invalid_access_key_id");
                // When clientException is null the service exception supplies the message, and the
                // same text is appended to the error shown to the user.
                Logger.error(TAG, "cosxmlUploadTask-->Failed: " + (clientException == null ? serviceException.getMessage() : clientException.toString()));
                showUploadError(type, "上传图片异常,请截图联系客服后尝试重新上传!" + (clientException == null ? serviceException.getMessage() : clientException.toString()));
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {

                Logger.error(TAG, "-->Task state:" + state.name());
                // Compares enum names as strings. COMPLETED and FAILED post the same end event,
                // and only UNKNOWN raises an error here, since onFail reports failures.
                if (state.name().equals(TransferState.IN_PROGRESS.toString())) {
                    EventPoster.post("up_load_img");
                } else if (state.name().equals(TransferState.COMPLETED.toString())) {
                    EventPoster.post("up_load_img_success");                    //上传完成
                } else if (state.name().equals(TransferState.FAILED.toString())) {
                    EventPoster.post("up_load_img_success");                   //上传失败
                } else if (state.name().equals(TransferState.UNKNOWN.toString())) {
                    showUploadError(type, "未知错误！");
                }
            }
        });
    }

    /**
     * Every error is posted under one event name, with the message as its body.
     */
    private void showUploadError(int type, String error) {
        EventPoster.postWithBody("event_register_upload_error", error);
    }

    //网络上的图片路径的bitmap
    private static Bitmap downloadBitmap(String photoUrl) {
        // Returns null when the URL cannot be opened or read, or when BitmapFactory cannot decode
        // the stream. The stream is closed and the connection disconnected on every path.
        Bitmap bitmap;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(photoUrl);
            //在这里使用HttpURLConnection
            httpURLConnection = (HttpURLConnection) url.openConnection();
            //设置允许Input流
            httpURLConnection.setDoInput(true);
            //进行网络连接
            httpURLConnection.connect();
            //获取输入流
            InputStream is = httpURLConnection.getInputStream();
            //将输入流转换为bitmap
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            bitmap = null;
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return bitmap;
    }
}
