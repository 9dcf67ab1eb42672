package com.quanevan.cheese.widget.recycler.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of items, each bound by its own ItemViewDelegate. Rows are laid
 * out as: header views, then the items (or, when there are none, the error view or the empty
 * view), then the load-more footer, then the footer views.
 * <p>
 * Load more: while the footer is in the "can load" state, binding it (the list scrolled to its
 * end) sets it to loading and calls the OnLoadMoreListener once. The caller then appends the next
 * page (appendItems/showLoadMore), marks the end (showNoMore) or reports a failure
 * (loadMoreFailed), after which a tap on the footer retries.
 */
public class FasterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        /**
         * @param listPosition position in the item list (headers not counted)
         */
        void onItemClick(FasterAdapter<?> adapter, View view, int listPosition);
    }

    public interface OnItemClickListener2 extends OnItemClickListener {
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_EMPTY = Integer.MIN_VALUE;
    private static final int TYPE_ERROR = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 2;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 100;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 200;

    /**
     * The view types of the rows that are no items (empty, error, load-more, the first header and
     * footer), e.g. for an item decoration to skip.
     */
    public static final int[] SPECIAL_TYPES = {TYPE_EMPTY, TYPE_ERROR, TYPE_LOAD_MORE, TYPE_HEADER, TYPE_FOOTER};

    private static final Object LOAD_STATE_PAYLOAD = new Object();

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_NO_MORE = 2;
    private static final int LOAD_FAILED = 3;

    private final List<ItemData<T>> entries = new ArrayList<>();
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    private final Map<Class<?>, Object> typeDelegates = new LinkedHashMap<>();
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final LongSparseArray<Boolean> selectedArray = new LongSparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View emptyView;
    private View errorView;
    private View loadMoreView;
    private boolean emptyEnabled = true;
    private boolean errorEnabled;
    private boolean loadMoreEnabled;
    private int loadState = LOAD_IDLE;
    private boolean destroyed;

    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    protected FasterAdapter(Builder<T> builder) {
        emptyView = builder.emptyView;
        errorView = builder.errorView;
        loadMoreView = builder.loadMoreView;
        emptyEnabled = builder.emptyEnabled;
        loadState = builder.loadingEnabled ? LOAD_IDLE : LOAD_LOADING;
        onItemClickListener = builder.onItemClickListener;
        onLoadMoreListener = builder.onLoadMoreListener;
        loadMoreEnabled = builder.loadMoreEnabled || onLoadMoreListener != null || loadMoreView != null;
        headerViews.addAll(builder.headerViews);
        footerViews.addAll(builder.footerViews);
        typeDelegates.putAll(builder.typeDelegates);
        if (builder.items != null) {
            addEntries(0, builder.items, builder.delegate);
        }
    }

    // ==================================================
    // Items
    // ==================================================

    /**
     * Adds the items at the list position; each is bound by the delegate given, else by the one
     * registered for its class.
     */
    private void addEntries(int listPosition, List<T> items, ItemViewDelegate<T> delegate) {
        for (T item : items) {
            ItemViewDelegate<T> itemDelegate = delegate != null ? delegate : delegateFor(item);
            if (itemDelegate != null) {
                delegates.put(itemDelegate.getItemViewType(), itemDelegate);
            }
            entries.add(listPosition++, ItemData.ofWithDelegate(item, itemDelegate));
        }
    }

    @SuppressWarnings("unchecked")
    private ItemViewDelegate<T> delegateFor(T item) {
        Object registered = item == null ? null : typeDelegates.get(item.getClass());
        if (registered == null && item != null) {
            for (Map.Entry<Class<?>, Object> entry : typeDelegates.entrySet()) {
                if (entry.getKey().isInstance(item)) {
                    registered = entry.getValue();
                    break;
                }
            }
        }
        if (registered instanceof ItemViewFactory) {
            return ((ItemViewFactory<T>) registered).createDelegate(item);
        }
        return (ItemViewDelegate<T>) registered;
    }

    /**
     * Replaces the items with these, bound by the delegate, and clears the error state.
     */
    public void fillItems(@NonNull List<T> items, @Nullable ItemViewDelegate<T> delegate) {
        entries.clear();
        errorEnabled = false;
        addEntries(0, items, delegate);
        notifyDataSetChanged();
    }

    /**
     * Inserts the items at the list position.
     */
    public void insert(int listPosition, @NonNull List<T> items, @Nullable ItemViewDelegate<T> delegate) {
        boolean wasEmpty = entries.isEmpty();
        addEntries(listPosition, items, delegate);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerViews.size() + listPosition, items.size());
        }
    }

    /**
     * Adds these items after the present ones.
     */
    public void appendItems(@NonNull List<T> items, @Nullable ItemViewDelegate<T> delegate) {
        insert(entries.size(), items, delegate);
    }

    public void add(T item) {
        insert(entries.size(), Collections.singletonList(item), null);
    }

    public void addAll(@NonNull List<T> items) {
        insert(entries.size(), items, null);
    }

    public void addAll(int listPosition, @NonNull List<T> items) {
        insert(listPosition, items, null);
    }

    public T getListItem(int listPosition) {
        return entries.get(listPosition).getData();
    }

    public T getItem(int listPosition) {
        return getListItem(listPosition);
    }

    /**
     * A copy of the items, in list order.
     */
    public List<T> getList() {
        List<T> list = new ArrayList<>(entries.size());
        for (ItemData<T> entry : entries) {
            list.add(entry.getData());
        }
        return list;
    }

    /**
     * The entries themselves (each item with its delegate); a change to this list shows after a
     * notify call.
     */
    public List<ItemData<T>> getItems() {
        return entries;
    }

    public List<ItemData<T>> getItemList() {
        return entries;
    }

    public List<T> getData() {
        return getList();
    }

    public List<T> getDataList() {
        return getList();
    }

    public List<T> getSnapList() {
        return getList();
    }

    public int getDataCount() {
        return entries.size();
    }

    public int getListSize() {
        return entries.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Adds a footer view below the items (and below the load-more row).
     */
    public void addFooterView(View view) {
        footerViews.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * For a screen that is going away: drops the items and the listeners, and a pending
     * load-more call.
     */
    public void release() {
        entries.clear();
        notifyDataSetChanged();
        onItemClickListener = null;
        onLoadMoreListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void remove(int listPosition) {
        entries.remove(listPosition);
        if (entries.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(headerViews.size() + listPosition);
        }
    }

    public void remove(T item) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getData() == item || (item != null && item.equals(entries.get(i).getData()))) {
                remove(i);
                return;
            }
        }
    }

    /**
     * Removes every item that the filter accepts.
     */
    public void removeItems(com.quanevan.cheese.utils.CollectionUtils.ItemFilter<T> filter) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (filter.test(entries.get(i).getData())) {
                entries.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        clear(true);
    }

    /**
     * Removes every item; the list is redrawn when notify is true.
     */
    public void clear(boolean notify) {
        entries.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Selection state by list position, kept here so that it survives view recycling.
     */
    public LongSparseArray<Boolean> getSelectedArray() {
        return selectedArray;
    }

    public LongSparseArray<Boolean> getSelectedMap() {
        return selectedArray;
    }

    // ==================================================
    // Empty, error and load-more states
    // ==================================================

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        if (listener != null) {
            setLoadMoreEnabled(true);
        }
    }

    /**
     * Replaces the view shown while there are no items.
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
        notifyDataSetChanged();
    }

    /**
     * Whether the empty view shows while there are no items.
     */
    public void setEmptyEnabled(boolean enabled) {
        if (emptyEnabled != enabled) {
            emptyEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void setShowEmpty(boolean enabled) {
        setEmptyEnabled(enabled);
    }

    public void setEmptyViewEnabled(boolean enabled) {
        setEmptyEnabled(enabled);
    }

    public void setEmptyVisible(boolean enabled) {
        setEmptyEnabled(enabled);
    }

    /**
     * Whether the error view shows, in place of the empty view, while there are no items.
     */
    public void setErrorEnabled(boolean enabled) {
        if (errorEnabled != enabled) {
            errorEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void showError(boolean enabled) {
        setErrorEnabled(enabled);
    }

    public void showErrorView(boolean enabled) {
        setErrorEnabled(enabled);
    }

    public void setShowError(boolean enabled) {
        setErrorEnabled(enabled);
    }

    public void setNetErrorVisible(boolean enabled) {
        setErrorEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * While false, the footer does not ask for the next page; showLoadMore() allows it again.
     */
    public void setLoadingEnabled(boolean enabled) {
        setLoadState(enabled ? LOAD_IDLE : LOAD_LOADING);
    }

    /**
     * The next page may be loaded.
     */
    public void showLoadMore() {
        setLoadState(LOAD_IDLE);
    }

    /**
     * Every page is loaded.
     */
    public void showNoMore() {
        setLoadState(LOAD_NO_MORE);
    }

    /**
     * Loading the next page failed; a tap on the footer retries.
     */
    public void loadMoreFailed() {
        setLoadState(LOAD_FAILED);
    }

    public void showLoadMoreError() {
        loadMoreFailed();
    }

    public void loadMoreFailure() {
        loadMoreFailed();
    }

    private void setLoadState(int state) {
        if (loadState != state) {
            loadState = state;
            if (hasLoadMoreRow()) {
                // With a payload the footer's holder is rebound in place, not swapped for a new one.
                notifyItemChanged(headerViews.size() + entries.size(), LOAD_STATE_PAYLOAD);
            }
        }
    }

    private boolean hasLoadMoreRow() {
        return loadMoreEnabled && !entries.isEmpty();
    }

    /**
     * The row shown in place of the items, or 0 for none.
     */
    private int stateRowType() {
        if (!entries.isEmpty()) return 0;
        if (errorEnabled && errorView != null) return TYPE_ERROR;
        if (emptyEnabled && emptyView != null) return TYPE_EMPTY;
        return 0;
    }

    // ==================================================
    // RecyclerView.Adapter
    // ==================================================

    @Override
    public int getItemCount() {
        int count = headerViews.size() + footerViews.size();
        if (!entries.isEmpty()) {
            count += entries.size() + (loadMoreEnabled ? 1 : 0);
        } else if (stateRowType() != 0) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        position -= headerViews.size();
        if (entries.isEmpty()) {
            int state = stateRowType();
            if (state != 0) {
                if (position == 0) return state;
                position--;
            }
            return TYPE_FOOTER + position;
        }
        if (position < entries.size()) {
            ItemViewDelegate<T> delegate = entries.get(position).getDelegate();
            return delegate == null ? 0 : delegate.getItemViewType();
        }
        position -= entries.size();
        if (loadMoreEnabled) {
            if (position == 0) return TYPE_LOAD_MORE;
            position--;
        }
        return TYPE_FOOTER + position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        if (viewType == TYPE_EMPTY) {
            holder = new BaseViewHolder(detach(emptyView));
            // Not kept for reuse, so that a replaced empty view shows in a fresh holder.
            holder.setIsRecyclable(false);
        } else if (viewType == TYPE_ERROR) {
            holder = new BaseViewHolder(detach(errorView));
        } else if (viewType == TYPE_LOAD_MORE) {
            holder = new BaseViewHolder(detach(loadMoreView != null ? loadMoreView : new LoadMoreLayout(parent.getContext())));
            holder.itemView.setOnClickListener(v -> {
                if (loadState == LOAD_FAILED) {
                    showLoadMore();
                }
            });
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            holder = new BaseViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER)));
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            holder = new BaseViewHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
        } else {
            holder = delegates.get(viewType).onCreateViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(FasterAdapter.this, v, position - headerViews.size());
                }
            });
            holder.onViewBound(holder.itemView);
        }
        holder.setAdapter(this);
        return holder;
    }

    /**
     * A fixed view is laid out full width and taken out of any parent it is still in.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE) {
            bindLoadMore(holder.itemView);
            return;
        }
        int listPosition = position - headerViews.size();
        // Header, footer, empty and error rows are fixed views with nothing to bind.
        if (viewType < TYPE_FOOTER + 1000 || listPosition < 0 || listPosition >= entries.size()) {
            return;
        }
        ItemData<T> entry = entries.get(listPosition);
        entry.getDelegate().bindViewHolder(holder, entry.getData(), payloads);
    }

    private void bindLoadMore(View footer) {
        if (!(footer instanceof LoadMoreCallback)) {
            if (loadState == LOAD_IDLE) requestMore();
            return;
        }
        LoadMoreCallback callback = (LoadMoreCallback) footer;
        switch (loadState) {
            case LOAD_IDLE:
                callback.showLoading();
                requestMore();
                break;
            case LOAD_LOADING:
                callback.showLoading();
                break;
            case LOAD_NO_MORE:
                callback.showLoadAll();
                break;
            default:
                callback.onFailure();
                break;
        }
    }

    private void requestMore() {
        if (onLoadMoreListener == null) return;
        // Set without a notify: the footer already shows loading. The listener runs after the
        // layout pass, since it may change the list.
        loadState = LOAD_LOADING;
        handler.post(() -> {
            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        destroyed = false;
    }

    /**
     * Once the list lets go of this adapter (its screen is gone), rows should not start loading.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onDetach();
    }

    // ==================================================
    // Builder
    // ==================================================

    public static class Builder<T> {
        private View emptyView;
        private View errorView;
        private View loadMoreView;
        private boolean emptyEnabled = true;
        private boolean loadMoreEnabled;
        private boolean loadingEnabled = true;
        private OnItemClickListener onItemClickListener;
        private OnLoadMoreListener onLoadMoreListener;
        private final List<View> headerViews = new ArrayList<>();
        private final List<View> footerViews = new ArrayList<>();
        private List<T> items;
        private ItemViewDelegate<T> delegate;
        private final Map<Class<?>, Object> typeDelegates = new LinkedHashMap<>();

        /**
         * Items of this class (or a subclass) added without a delegate are bound by this one.
         */
        public Builder<T> register(Class<?> type, ItemViewDelegate<?> delegate) {
            typeDelegates.put(type, delegate);
            return this;
        }

        /**
         * Items of this class are bound by the delegate the factory picks for each.
         */
        public Builder<T> register(Class<?> type, ItemViewFactory<?> factory) {
            typeDelegates.put(type, factory);
            return this;
        }

        public Builder<T> bind(Class<?> type, ItemViewDelegate<?> delegate) {
            return register(type, delegate);
        }

        public Builder<T> bind(Class<?> type, ItemViewFactory<?> factory) {
            return register(type, factory);
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public Builder<T> itemClickListener(OnItemClickListener listener) {
            return setOnItemClickListener(listener);
        }

        public Builder<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
            this.onLoadMoreListener = listener;
            return this;
        }

        public Builder<T> loadMoreListener(OnLoadMoreListener listener) {
            return setOnLoadMoreListener(listener);
        }

        public Builder<T> setEmptyView(View view) {
            this.emptyView = view;
            return this;
        }

        public Builder<T> emptyView(View view) {
            return setEmptyView(view);
        }

        public Builder<T> setEmptyLayout(View view) {
            return setEmptyView(view);
        }

        public Builder<T> setEmptyEnabled(boolean enabled) {
            this.emptyEnabled = enabled;
            return this;
        }

        public Builder<T> emptyEnabled(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> setErrorView(View view) {
            this.errorView = view;
            return this;
        }

        public Builder<T> errorView(View view) {
            return setErrorView(view);
        }

        public Builder<T> setNetErrorView(View view) {
            return setErrorView(view);
        }

        public Builder<T> setLoadMoreEnabled(boolean enabled) {
            this.loadMoreEnabled = enabled;
            return this;
        }

        public Builder<T> loadMoreEnabled(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> setEnableLoadMore(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        /**
         * False: the footer asks for no page until setLoadingEnabled(true) or showLoadMore().
         */
        public Builder<T> setLoadingEnabled(boolean enabled) {
            this.loadingEnabled = enabled;
            return this;
        }

        public Builder<T> setLoadMoreView(View view) {
            this.loadMoreView = view;
            return this;
        }

        public Builder<T> loadMoreView(View view) {
            return setLoadMoreView(view);
        }

        public Builder<T> addHeaderView(View view) {
            headerViews.add(view);
            return this;
        }

        public Builder<T> setFooterView(View view) {
            footerViews.add(view);
            return this;
        }

        /**
         * The first items, bound by the delegate.
         */
        public Builder<T> fillData(List<T> items, ItemViewDelegate<T> delegate) {
            this.items = items;
            this.delegate = delegate;
            return this;
        }

        public Builder<T> setData(List<T> items, ItemViewDelegate<T> delegate) {
            return fillData(items, delegate);
        }

        public Builder<T> setItems(List<T> items, ItemViewDelegate<T> delegate) {
            return fillData(items, delegate);
        }

        public FasterAdapter<T> build() {
            return new FasterAdapter<>(this);
        }
    }
}
