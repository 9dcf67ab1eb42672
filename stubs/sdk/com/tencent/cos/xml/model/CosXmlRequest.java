/* Stand-in for the Tencent COS Android SDK (not served here): the upload writes the file on this machine and hands back its address. */
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket;
    public final String key;

    public CosXmlRequest(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }
}
