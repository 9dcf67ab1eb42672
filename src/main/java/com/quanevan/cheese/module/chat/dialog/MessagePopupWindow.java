/*
 * Long-press popup for one chat message, offering copy, revoke and delete. The constructor decides
 * which entries are visible: revoke only for the current user's own messages, copy only for text
 * messages. It picks the background image from isExit and measures the content before it is shown.
 * Each tap calls the matching Listener method with the message and its position, then dismisses
 * the popup.
 */
package com.quanevan.cheese.module.chat.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;

public class MessagePopupWindow extends PopupWindow implements View.OnClickListener {
    private BaseMessageItem message;
    private int position;
    private boolean isTextMessage;

    public MessagePopupWindow(Context context, BaseMessageItem message, int position, boolean isTextMessage, boolean isExit) {
        super(context);
        this.message = message;
        this.position = position;
        this.isTextMessage = isTextMessage;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_chat_popwindow, null);
        // Revoke is shown only when the message sender equals the logged-in user's IM account, so
        // it never appears on messages from others.
        if (this.message.getMessage2().getSender().equals(App.user.getImAccount())) {
            view.findViewById(R.id.tv_revoke).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_revoke).setVisibility(View.GONE);
        }
        // Copy is shown only when the caller marks the message as text.
        view.findViewById(R.id.tv_copy).setVisibility(isTextMessage ? View.VISIBLE : View.GONE);
        // isExit only switches between two background images for the popup frame.
        view.findViewById(R.id.llReportPopWindow).setBackgroundResource(isExit ? R.drawable.icon_pop_message1 : R.drawable.icon_pop_message2);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_revoke).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background drawable lets touches outside close the popup without drawing
        // a background of its own.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        // Measures the content at its natural wrap_content size before showing; the measured size
        // stays on the content view and is not stored in fields.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * A null listener is ignored, so any listener set earlier stays in place.
     */
    public void setListener(Listener listener) {
        if (listener != null) this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                if (listener != null) listener.onCopy(message, position);
                break;
            case R.id.tv_revoke:
                if (listener != null) listener.onRevoke(message, position);
                break;
            case R.id.tv_delete:
                if (listener != null) listener.onDelete(message, position);
                break;
        }
        // The popup closes after every tap, whether or not a listener handled it.
        dismiss();
    }

    private Listener listener;

    public interface Listener {
        void onCopy(BaseMessageItem messageItem, int position);

        void onRevoke(BaseMessageItem messageItem, int position);

        void onDelete(BaseMessageItem messageItem, int position);
    }
}
