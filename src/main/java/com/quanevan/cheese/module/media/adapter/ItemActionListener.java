/*
 * Callback pair for removing or opening one item of type T.
 */
package com.quanevan.cheese.module.media.adapter;

public interface ItemActionListener<T> {
    void onItemRemove(T data);
    void onItemClick(T data);
}
