/*
 * Chat item holding a message plus its text content, read back through getContent; both binding
 * hooks are empty, so this item supplies no views or actions of its own.
 */
package com.quanevan.cheese.module.chat.message;

import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public class TextMessage extends BaseMessageItem {

    private String content;

    public TextMessage(V2TIMMessage v2TIMMessage, String content) {
        super(v2TIMMessage);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void bindBubble(BaseViewHolder holder) {


    }

    @Override
    public void bindExtra(BaseViewHolder holder) {

    }
}
