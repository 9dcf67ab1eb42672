/*
 * A bottom-anchored wheel picker that shows a list of any item type as text and reports the chosen
 * item. The constructors store the items, the text formatter and the starting value. initView then
 * formats every item, finds the starting index by equals() and configures the LoopView, so
 * loopView must already be bound when it runs. Confirm dismisses the dialog and passes the wheel's
 * current index, mapped back into the same list, to the listener set by setOnItemSelectedListener.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BaseSelectDialog<T> extends BaseDialog {

    @BindView(R.id.loop_view)
    LoopView loopView;

    private List<T>                     items;
    private ItemTextFormatter<T>        formatter;
    private OnItemSelectedListener<T>   listener;
    private T                           selectedItem;

    /**
     * Turns the index into the item at that position so both constructors share one path; an index
     * outside the list throws from List.get here, before super runs.
     */
    public BaseSelectDialog(Context context, List<T> items, ItemTextFormatter<T> formatter, int initPosition) {
        this(context, items, formatter, items.get(initPosition));
    }

    public BaseSelectDialog(Context context, List<T> items, ItemTextFormatter<T> formatter, T initValue) {
        super(context);
        this.items = items;
        this.formatter = formatter;
        this.selectedItem = initValue;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_picker_layout;
    }

    @Override
    protected void initView() {
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        int initPosition = 0;
        List<String> itemsStr = new ArrayList<>();
        // Builds the display strings in list order, so wheel index i always names items.get(i);
        // the confirm handler depends on that match.
        for (int i = 0; i < items.size(); ++i) {
            itemsStr.add(formatter.formatItem(items.get(i)));
            // No break, so with duplicate equal items the last match wins; if nothing equals the
            // start value, the wheel starts at index 0.
            if(items.get(i).equals(selectedItem)) {
                initPosition = i;
            }
        }
        loopView.setNotLoop();
        loopView.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.dark_303030));
        loopView.setOuterTextColor(ContextCompat.getColor(getContext(), R.color.dark_bdbdbd));
        loopView.setTextSize(15);
        loopView.setItemsVisibleCount(7);
        loopView.setItems(itemsStr);
        loopView.setInitPosition(initPosition);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The dialog closes before the callback, so a listener that opens another dialog
                // does not stack it on this one.
                dismiss();
                if(listener != null) {
                    // The wheel's selected index is read twice, once to fetch the item and once as
                    // the reported position; both reads give the same index for a single click.
                    listener.onItemSelected(items.get(loopView.getSelectedItem()), loopView.getSelectedItem());
                }
                break;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public interface ItemTextFormatter<T> {
        String formatItem(T item);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item, int position);
    }

}
