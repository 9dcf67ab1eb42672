/*
 * Small popup shown for a conversation item, offering top and delete actions plus a copy entry
 * that is hidden. The constructor inflates the layout, hides delete for GROUP conversations, and
 * measures the content, so a caller can read getContentWidth and getContentHeight to place it
 * before showing. Any tap calls the matching Listener method with the item and its position, then
 * closes the popup.
 */
package com.quanevan.cheese.module.chat.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;

public class ChatSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * The item and position are stored so every listener call can report which row the popup
     * belongs to.
     */
    private BaseConversation item;
    private int position;
    private int width;
    private int height;

    public ChatSelectPopupWindow(Context context, BaseConversation item, int position) {
        super(context);
        this.item = item;
        this.position = position;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_popwindow, null);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        // The copy entry still gets a click listener, but it is hidden here, so onCopy is never
        // reached through this layout.
        view.findViewById(R.id.tv_copy).setVisibility(View.GONE);
        view.findViewById(R.id.tv_top).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        // Group conversations cannot be deleted from this popup, so only the top entry is visible
        // for them.
        if (item.getType().equals("GROUP")) {
            view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable lets the popup draw no background of its own
        // while still allowing touches outside it to close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Being focusable lets the popup take back presses and outside taps.
        setFocusable(true);

        // Measuring with UNSPECIFIED gives the content its natural wrap_content size before the
        // popup is shown; width and height keep that size for the getters below.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = getContentView().getMeasuredWidth();
        height = getContentView().getMeasuredHeight();
    }

    public int getContentWidth() {
        return width;
    }

    public int getContentHeight() {
        return height;
    }

    /**
     * A null listener is ignored, so it cannot clear a listener that is already set.
     */
    public void setListener(Listener listener) {
        if (listener != null) this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                if (listener != null) listener.onCopy(item, position);
                break;
            case R.id.tv_top:
                if (listener != null) listener.onTop(item, position);
                break;
            case R.id.tv_delete:
                if (listener != null) listener.onDelete(item, position);
                break;
        }
        // Runs after every tap, including one on an id not listed above, so the popup always
        // closes after a choice.
        dismiss();
    }

    private Listener listener;

    public interface Listener {
        void onCopy(BaseConversation item, int position);

        void onTop(BaseConversation item, int position);

        void onDelete(BaseConversation item, int position);
    }
}
