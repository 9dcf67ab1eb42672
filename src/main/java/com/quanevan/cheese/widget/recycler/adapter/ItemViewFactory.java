/*
 * Chooses the ItemViewDelegate to use for a given data item.
 */
package com.quanevan.cheese.widget.recycler.adapter;

public interface ItemViewFactory<Data>{
    ItemViewDelegate<Data> createDelegate(final Data data);
}
