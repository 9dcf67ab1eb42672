/*
 * The states a load-more footer can show: loading, all loaded, failure and dismissed.
 */
package com.quanevan.cheese.widget.recycler.adapter;

public interface LoadMoreCallback {
	void showLoading();

	void showLoadAll();

	void onFailure();

	void onDismiss();
}
