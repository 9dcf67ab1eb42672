/*
 * Callback the overlay manager uses to report that no floating windows remain.
 */
package com.quanevan.cheese.module.chat.floatChat.floatingview;

public interface FloatingListener {

    /**
     * 悬浮窗为空
     */
    void onEmpty();
}
