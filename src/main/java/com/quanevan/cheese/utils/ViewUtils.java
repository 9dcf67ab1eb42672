/*
 * Static helpers for views: sizing, setting EditText text with the cursor at the end, and enabling
 * or showing a view based on EditText contents. Others widen a view's touch area through its
 * parent's TouchDelegate, find the hosting Activity by unwrapping ContextWrapper layers, hand out
 * a wrapping id sequence, and group typed characters with spaces through a TextWatcher. Only the
 * shared sequence counter and each watcher's own fields hold state.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View 相关的使用类
 */
public final class ViewUtils {

    private ViewUtils() {
        throw new IllegalStateException();
    }

    /**
     * Sets the view's layout width and height both to sizePx.
     */
    public static void setViewSize(@NonNull View view, int sizePx) {
        // Layout params must already exist, which means the view has been added to a parent or
        // given params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = sizePx;
        params.height = sizePx;
        view.setLayoutParams(params);
    }

    /**
     * 当前ViewGroup内是否为空
     */
    public static boolean isEmpty(@Nullable ViewGroup viewGroup) {
        return viewGroup == null || viewGroup.getChildCount() == 0;
    }

    /**
     * 设置当前Edit的默认值，并将默认的光标SetSelection至末尾
     */
    public static void setTextAndSelect(@NonNull EditText view, @Nullable CharSequence cs) {
        ((EditText) view).setText(cs);
        // Selecting at length() puts the cursor after the last character, so text 'abc' gets
        // cursor 3.
        Selection.setSelection(view.getText(), view.length());
    }

    /**
     * 追加当前Edit的默认值，并将默认的光标SetSelection至末尾
     */
    public static void appendTextAndSelect(@NonNull EditText view, @Nullable CharSequence cs) {
        ((EditText) view).append(cs);
        Selection.setSelection(view.getText(), view.length());
    }

    /**
     * Starts at 1 and is shared by all threads.
     */
    private static final AtomicInteger sequence = new AtomicInteger(1);

    //生成一个唯一的ID自增序列，有范围控制
    public static int nextSequence() {
        for (; ; ) {
            int current = sequence.get();
            int next = current + 1;
            if (next > 0x00FFFFFF) next = 1;
            // Compare-and-set retries whenever another thread moved the counter, so concurrent
            // callers get distinct values within a cycle. Values run from 1 to 0xFFFFFF
            // (16777215); after 16777215 is returned the counter holds 1 again, and zero is never
            // returned.
            if (sequence.compareAndSet(current, next)) return current;
        }
    }


    /**
     * 当EditText 填充完之后设置View的Enable
     *
     * @param view      需要设置enable的View
     * @param editTexts edittext
     */
    public static void setEnabledIfFilled(View view, EditText... editTexts) {
        for (EditText editText : editTexts) {
            // The first empty EditText disables the view and ends the scan; when no EditTexts are
            // passed, the view is enabled.
            if (editText.length() == 0) {
                view.setEnabled(false);
                return;
            }
        }
        view.setEnabled(true);
    }

    /**
     * 当EditText是否有值， 设置View是否可见
     *
     * @param view 需要设置的View
     * @param edit EditText点击
     */
    public static void setVisibilityIfFilled(View view, EditText edit) {
        // The view is visible only when the field has both text and focus; INVISIBLE rather than
        // GONE keeps its layout space.
        int visibility = edit.length() > 0 && edit.hasFocus() ? View.VISIBLE : View.INVISIBLE;
        view.setVisibility(visibility);
    }

    /**
     * 扩大View的点击范围
     * <p>
     * 扩大某个视图的点击区域：获得父View，在它里面给这个要扩大点击区域的View设置TouchDelegate
     * 在TouchDelegate的Rect中，利用Rect可以扩大与View本身大小的特性达到扩大View的touch区域的目的。
     */
    public static void expandTouchAreaBy(@NonNull View view, int padding) {
        // 获取父view
        ViewGroup parent = (ViewGroup) view.getParent();
        // The cast requires the direct parent to be a ViewGroup.
        expandTouchAreaBy(view, parent, padding);
    }

    public static void expandTouchAreaBy(@NonNull View view, ViewGroup parent, int padding) {
        // Posting defers the work until after layout, when getHitRect gives real bounds in the
        // parent's coordinates.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Each side moves out by padding; a hit rect of (10,10,50,50) with padding 8
                // becomes (2,2,58,58).
                Rect bounds = new Rect();
                // 获取view的点击区域
                view.getHitRect(bounds);

                //1. 扩大四周区域
                bounds.left -= padding;
                bounds.top -= padding;
                bounds.right += padding;
                // A parent holds a single TouchDelegate, so widening two children of the same
                // parent leaves only the later one widened.
                bounds.bottom += padding;
                //2. 延迟设置
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }

        });
    }

    // 用上下文判断
    @Nullable
    public static Activity activityFromView(@NonNull View view) {
        Context context = view.getContext();
        // Walks base contexts outward, because a view's context may be a wrapper, such as a theme
        // wrapper, around the Activity. Returns null once a context that is not a wrapper is
        // reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity activityFromContext(@NonNull Context context) {
        //用上下文判断
        while (context instanceof ContextWrapper) {
            // Same walk as activityFromView, starting from the given context.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    /**
     * Regroups the EditText into runs of groupSize characters separated by single spaces after
     * every edit, keeping the cursor next to what was typed. Typing '5' after '1234' gives '1234
     * 5'.
     */
    public static class GroupingTextWatcher implements TextWatcher {
        private final EditText editText;
        private final int groupSize;
        private int spaceCount;
        /**
         * Set before the watcher's own setText, so the nested afterTextChanged that call triggers
         * returns at once instead of recursing.
         */
        private boolean selfChanging;

        public GroupingTextWatcher(EditText view) {
            this(view, 4);
        }

        public GroupingTextWatcher(EditText editText, int groupSize) {
            this.editText = editText;
            this.groupSize = groupSize;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Counts the spaces before the edit, used later to shift the cursor when the rebuilt
            // text gains spaces.
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') spaceCount++;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selfChanging) {
                selfChanging = false;
                return;
            }
            selfChanging = true;
            int selectionEnd = editText.getSelectionEnd();
            // Every space is stripped, including any the user typed, then one is reinserted at
            // each groupSize boundary.
            String string = s.toString().replace(" ", "");
            char[] cs = string.toCharArray();
            StringBuilder ns = new StringBuilder();
            int count = 0;
            for (int i = 0; i < cs.length; i++) {
                if (i % groupSize == 0 && i != 0) {
                    ns.append(" ");
                    count++;
                }
                ns.append(cs[i]);
            }
            editText.setText(ns.toString());
            // The cursor moves right by the spaces added, then is clamped to 0..length. From
            // '1234' typing '5' puts the cursor at 5 with count 1 and spaceCount 0, so it lands at
            // 6 after '1234 5'.
            if (count > spaceCount) selectionEnd += count - spaceCount;
            selectionEnd = Math.max(0, selectionEnd);
            selectionEnd = Math.min(ns.length(), selectionEnd);
            editText.setSelection(selectionEnd);
        }
    }
}
