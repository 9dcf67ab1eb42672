/*
 * Supplies Tencent Cloud session credentials built from a QCloudCredentialBean. The provider base
 * class calls fetchNewCredentials, and each call returns the values captured at construction.
 */
package com.quanevan.cheese.utils;

import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

/**
 * 腾讯云临时密钥凭证提供
 */

public class TencentCredentialProvider extends BasicLifecycleCredentialProvider {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private long startTime;
    private long expiredTime;

    TencentCredentialProvider(QCloudCredentialBean cloudCredentialBean) {
        startTime = System.currentTimeMillis();
        // Times are in milliseconds from construction: 1000 × 3600 adds 3,600,000 ms, which is one
        // hour.
        expiredTime = startTime + 1000 * 3600;
        tmpSecretId = cloudCredentialBean.getTmpSecretId();
        tmpSecretKey = cloudCredentialBean.getTmpSecretKey();
        sessionToken = cloudCredentialBean.getSessionToken();
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
                sessionToken, startTime, expiredTime);
    }
}
