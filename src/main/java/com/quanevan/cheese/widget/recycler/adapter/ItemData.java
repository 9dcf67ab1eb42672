/*
 * Pairs one list item with an optional ItemViewDelegate that lays it out; of leaves the delegate
 * null, ofWithDelegate sets it, and the setters can change either one later.
 */
package com.quanevan.cheese.widget.recycler.adapter;

public class ItemData<T> {
	private T data = null;
	private ItemViewDelegate<T> delegate = null;

	private ItemData(T data) {
		this.data = data;
	}

	private ItemData(T data, ItemViewDelegate<T> delegate) {
		this.data = data;
		this.delegate = delegate;
	}

	public static <T> ItemData<T> of(T data) {
		return new ItemData<>(data);
	}

	public static <T> ItemData<T> ofWithDelegate(T data, ItemViewDelegate<T> delegate) {
		return new ItemData<>(data, delegate);
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public ItemViewDelegate<T> getDelegate() {
		return delegate;
	}

	public void setDelegate(ItemViewDelegate<T> delegate) {
		this.delegate = delegate;
	}
}
