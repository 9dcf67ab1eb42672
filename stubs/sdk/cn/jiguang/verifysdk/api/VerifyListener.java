// Stand-in for the JVerify SDK's login result callback (see JVerificationInterface).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
