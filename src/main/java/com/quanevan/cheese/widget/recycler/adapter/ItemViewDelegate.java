package com.quanevan.cheese.widget.recycler.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Describes one item type: its layout, how its holder is built and how data is bound.
 */
public abstract class ItemViewDelegate<T> {
	public interface ItemCallback<D> {
		void accept(D e);
	}

	/**
	 * A row asks to be removed, with the id of its data.
	 */
	public interface OnItemRemoveListener {
		void onHistoryItemRemove(Object id);
	}

	/**
	 * @return Item View布局文件资源ID
	 */
	public abstract int getLayoutId();

	/**
	 * 默认以布局文件资源ID作为View Type
	 *
	 * @return Item View Type
	 */
	public int getItemViewType() {
		// Delegates that share a layout therefore share a view type, and their holders can be
		// recycled between them.
		return getLayoutId();
	}

	/**
	 * 创建ViewHolder
	 *
	 * @param parent ViewHolder父亲
	 * @return ViewHolder实例
	 */
	public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
		return new BaseViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(getLayoutId(), parent, false));
	}

	/**
	 * 绑定View数据
	 *
	 * @param holder 视图持有者
	 * @param item   视图数据
	 */
	public void bind(BaseViewHolder holder, T item) {
		convert(holder, item);
	}

	/**
	 * The names some delegates implement instead of bind: each hands on to the next.
	 */
	public void convert(BaseViewHolder holder, T item) {
		onBindViewHolder(holder, item);
	}

	public void onBindViewHolder(BaseViewHolder holder, T item) {
		bindItem(holder, item);
	}

	public void bindItem(BaseViewHolder holder, T item) {
	}

	/**
	 * 绑定View数据，可以在列表调用notify*Change
	 *
	 * @param holder   视图持有者
	 * @param item     视图数据
	 * @param payloads 额外方法标记，由列表notify*Change传入
	 */
	public void bindViewHolder(BaseViewHolder holder, T item, List<Object> payloads) {
		// Payloads are ignored by default, so a partial change triggers a full bind.
		bind(holder, item);
	}

	// ==================================================
	//
	// ListSelect Actions
	//
	// ==================================================

	/**
	 * 选中某项，状态由内部维护
	 *
	 * @param holder   视图持有者
	 * @param position 选中在列表位置
	 */
	protected void select(BaseViewHolder holder, long position) {
		// Stored in the adapter, not the holder, so the selection survives recycling. The key is
		// the position passed in, so it must match what isSelected2 is later asked about.
		holder.getAdapter().getSelectedArray().put(position, true);
	}

	/**
	 * 不选中某项，状态由内部维护
	 *
	 * @param holder   视图持有者
	 * @param position 不选中在列表位置
	 */
	protected void deselect(BaseViewHolder holder, long position) {
		// The entry is removed rather than set to false. An absent key reads as not selected.
		holder.getAdapter().getSelectedArray().delete(position);
	}

	/**
	 * @param holder   视图持有者
	 * @param position 在列表中位置
	 * @return 是否被选中
	 */
	protected boolean isSelected2(BaseViewHolder holder, long position) {
		// Positions with no entry count as not selected.
		return holder.getAdapter().getSelectedArray().get(position, false);
	}
}
