/* Stand-in for the Tencent COS Android SDK (not served here): the upload writes the file on this machine and hands back its address. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
