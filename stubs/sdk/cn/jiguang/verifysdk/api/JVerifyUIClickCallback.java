// Stand-in for the JVerify SDK's custom view click callback (see JVerificationInterface).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
