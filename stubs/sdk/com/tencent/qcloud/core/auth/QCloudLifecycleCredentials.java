/* Stand-in for the Tencent COS Android SDK (not served here): the upload writes the file on this machine and hands back its address. */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();
}
