/*
 * Opens a one-to-one chat conversation for the account id passed under the "im_account" argument;
 * all other chat behavior comes from BaseChatFragment.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

public class C2CChatFragment extends BaseChatFragment {

    @Override
    protected TIMConversation createConversation(@NonNull Bundle arguments) {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, arguments.getString("im_account"));
    }


}
