/* Stand-in for the Tencent COS Android SDK (not served here): the upload writes the file on this machine and hands back its address. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

/**
 * One upload: copies the file on a background thread and reports state, progress and the result
 * to the listeners there, as the SDK does.
 */
public class COSXMLUploadTask {

    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String key, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, key);
        this.srcPath = srcPath;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    void start() {
        Thread thread = new Thread(this::run, "cos-upload");
        thread.start();
    }

    private void run() {
        state(TransferState.IN_PROGRESS);
        File source = new File(srcPath == null ? "" : srcPath);
        try {
            if (!source.isFile()) {
                throw new java.io.FileNotFoundException(srcPath);
            }
            long size = source.length();
            String url = service.putObject(request.bucket, request.key, source);
            if (progressListener != null) {
                progressListener.onProgress(size, size == 0 ? 1 : size);
            }
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = url;
            state(TransferState.COMPLETED);
            if (resultListener != null) {
                resultListener.onSuccess(request, result);
            }
        } catch (Exception e) {
            state(TransferState.FAILED);
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(e.toString(), e), null);
            }
        }
    }

    private void state(TransferState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
