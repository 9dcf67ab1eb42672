/*
 * Supplies the string key that UniqueList compares with equals to reject duplicates.
 */
package com.quanevan.cheese.widget.list;

//辅助计算唯一性
public interface UniqueKeyProvider<E> {
    String uniqueKey(E element);
}
