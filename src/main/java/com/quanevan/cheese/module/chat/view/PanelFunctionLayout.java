/*
 * Shows chat functions as a four-column grid. Each setFunctions call builds a fresh adapter over
 * the given list and reports a tap as a position together with its item.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.module.chat.adapter.FunctionPanelAdapter;
import com.quanevan.cheese.module.chat.d.ChatCodeMessage;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

public class PanelFunctionLayout extends RecyclerView {

    private FunctionPanelAdapter functionAdapterHelper;

    public PanelFunctionLayout(Context context) {
        this(context, null);
    }

    public PanelFunctionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelFunctionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHasFixedSize(true);
        setLayoutManager(new GridLayoutManager(context, 4));
        // One item helper is made here and reused by every adapter that setFunctions builds.
        functionAdapterHelper = new FunctionPanelAdapter();
    }

    /**
     * The tapped item is read from functions by position at tap time. listener may be null, in
     * which case taps are ignored.
     */
    public void setFunctions(List<ChatCodeMessage> functions, FunctionClickListener listener) {
        FasterAdapter fasterAdapter = new FasterAdapter.Builder<ChatCodeMessage>()
                .setLoadMoreEnabled(false)
                .setOnItemClickListener(new FasterAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(FasterAdapter adapter, View v, int realPosition) {
                        if (listener != null) {
                            listener.onFunctionClick(realPosition, functions.get(realPosition));
                        }
                    }
                })
                .setData(functions, functionAdapterHelper)
                .build();
        // Replaces any adapter set by an earlier call.
        setAdapter(fasterAdapter);
    }

    public interface FunctionClickListener {
        void onFunctionClick(int itemPosition, ChatCodeMessage data);
    }
}
